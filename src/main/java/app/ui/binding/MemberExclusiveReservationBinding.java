/*
 * Inflates the member-exclusive reservation layout and exposes its frame container, its
 * pull-to-refresh layout with footer, and its game list RecyclerView. inflate looks up five ids in
 * order. It either constructs the binding or throws a NullPointerException naming the first id
 * absent from the tree. getRoot returns the LinearLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.cloudpc.android.widget.NewClassicsHeader;
import com.privilin.cloudpc.mobile.R;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class MemberExclusiveReservationBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final FrameLayout ffRoot;

    @NonNull
    public final ClassicsFooter refreshFooter;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView rvGameList;

    /**
     * Views arrive in inflate's lookup order. The header is among the required views passed in,
     * but no field holds it.
     */
    private MemberExclusiveReservationBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout ffRoot, @NonNull ClassicsFooter refreshFooter,
            @NonNull NewClassicsHeader refreshHeader,
            @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvGameList) {
        this.rootView = rootView;
        this.ffRoot = ffRoot;
        this.refreshFooter = refreshFooter;
        this.refreshLayout = refreshLayout;
        this.rvGameList = rvGameList;
    }

    @NonNull
    public static MemberExclusiveReservationBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with false returns the root unattached, and its own layout_ attributes are
        // not turned into layout params.
        View rootView = inflater.inflate(R.layout.activity_member_exclusive_reservation, null, false);
        int id;
        // Leaving the block early means the view with the current id is missing.
        missingId: {
            id = R.id.ff_root;
            FrameLayout ffRoot = ViewBindings.findChildViewById(rootView, id);
            if (ffRoot == null) {
                break missingId;
            }

            id = R.id.refresh_footer;
            ClassicsFooter refreshFooter = ViewBindings.findChildViewById(rootView, id);
            if (refreshFooter == null) {
                break missingId;
            }

            // findChildViewById returns the view cast to the declared type. A view of another
            // class under this id therefore fails with ClassCastException at this assignment
            // rather than taking the missing-view path.
            id = R.id.refresh_header;
            NewClassicsHeader refreshHeader = ViewBindings.findChildViewById(rootView, id);
            if (refreshHeader == null) {
                break missingId;
            }

            // The ids mix naming styles (refresh_header, refreshLayout), and each lookup uses its
            // id exactly as named.
            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.rv_game_list;
            RecyclerView rvGameList = ViewBindings.findChildViewById(rootView, id);
            if (rvGameList == null) {
                break missingId;
            }

            return new MemberExclusiveReservationBinding((LinearLayout) rootView, ffRoot,
                    refreshFooter, refreshHeader, refreshLayout, rvGameList);
        }
        // Example: if only rv_game_list is absent, four lookups succeed and id is left at
        // R.id.rv_game_list. The message then ends with that id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the LinearLayout root.
        return rootView;
    }
}
