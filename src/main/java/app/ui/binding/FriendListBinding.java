/*
 * Binds the views of the fragment_friend_list layout: a SmartRefreshLayout, a ClassicsFooter, a
 * header and a RecyclerView. inflate takes an optional parent and looks up the four required ids
 * in order inside a labelled block. It passes the views to the private constructor, and the first
 * id found missing becomes a NullPointerException naming its resource. Only the footer, the
 * refresh layout and the list are kept beside the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.privilin.cloudpc.android.widget.NewClassicsHeader;
import com.privilin.cloudpc.mobile.R;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FriendListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ClassicsFooter refreshFooter;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView rvList;

    /**
     * refreshHeader is not stored; its lookup in inflate only makes refresh_header mandatory.
     */
    private FriendListBinding(@NonNull ConstraintLayout rootView,
            @NonNull ClassicsFooter refreshFooter, @NonNull NewClassicsHeader refreshHeader,
            @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvList) {
        this.rootView = rootView;
        this.refreshFooter = refreshFooter;
        this.refreshLayout = refreshLayout;
        this.rvList = rvList;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FriendListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        // Because attachToRoot is false, a given parent only supplies LayoutParams for the root,
        // and the caller must add the view itself. With a null parent, the root's layout
        // attributes are not applied.
        View rootView = inflater.inflate(R.layout.fragment_friend_list, parent, false);
        int id;
        missingId: {
            id = R.id.refresh_footer;
            ClassicsFooter refreshFooter = (ClassicsFooter) ViewBindings.findChildViewById(rootView, id);
            if (refreshFooter == null) {
              break missingId;
            }
            id = R.id.refresh_header;
            NewClassicsHeader refreshHeader = (NewClassicsHeader) ViewBindings.findChildViewById(rootView, id);
            if (refreshHeader == null) {
              break missingId;
            }
            id = R.id.refresh_layout;
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
              break missingId;
            }
            id = R.id.rv_list;
            RecyclerView rvList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvList == null) {
              break missingId;
            }

            // The root is cast to ConstraintLayout only after every child lookup has succeeded.
            return new FriendListBinding((ConstraintLayout) rootView, refreshFooter, refreshHeader,
                    refreshLayout, rvList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
