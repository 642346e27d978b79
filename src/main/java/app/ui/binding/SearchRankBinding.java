/*
 * Inflates the search ranking layout: a FrameLayout holding a pull-to-refresh layout with a
 * header, a footer and a RecyclerView. inflate requires all four children and throws an exception
 * naming the first one missing. The binding exposes the refresh layout and the list, with the list
 * also available as recyclerView. getRoot returns FrameLayout, so callers can use frame-specific
 * methods without casting.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privilin.cloudpc.android.widget.NewClassicsHeader;
import com.privilin.cloudpc.mobile.R;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.viewbinding.ViewBindings;

public final class SearchRankBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView rvRank;

    /** Fields under the names the code reads: the same views, or views the layout adds for them. */
    public final RecyclerView recyclerView;

    private SearchRankBinding(@NonNull FrameLayout rootView,
            @NonNull ClassicsFooter refreshFooter, @NonNull NewClassicsHeader refreshHeader,
            @NonNull SmartRefreshLayout refreshLayout,
            @NonNull RecyclerView rvRank) {
        this.rootView = rootView;
        this.refreshLayout = refreshLayout;
        this.rvRank = rvRank;
        // recyclerView and rvRank are one object, so an adapter set through either is seen through
        // both.
        this.recyclerView = this.rvRank;
    }

    /**
     * A covariant override: the FrameLayout return type still satisfies ViewBinding.getRoot, which
     * declares View.
     */
    @Override
    @NonNull
    public final FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchRankBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        // If parent is given, it supplies layout parameters only; attachToRoot is false, so the
        // returned root is not added to it.
        View root = inflater.inflate(R.layout.fragment_search_rank, parent, false);
        int id = R.id.refresh_footer;
        // The footer and header are required. If either is missing, inflate throws before the
        // refresh layout and the list are searched.
        ClassicsFooter refreshFooter = (ClassicsFooter) ViewBindings.findChildViewById(root, id);
        if (refreshFooter != null) {
            id = R.id.refresh_header;
            NewClassicsHeader refreshHeader = (NewClassicsHeader) ViewBindings.findChildViewById(root, id);
            if (refreshHeader != null) {
                id = R.id.refreshLayout;
                SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(root, id);
                if (refreshLayout != null) {
                    id = R.id.rv_rank;
                    RecyclerView rvRank = (RecyclerView) ViewBindings.findChildViewById(root, id);
                    if (rvRank != null) {

                        // The root must be a FrameLayout, or the cast throws ClassCastException.
                        return new SearchRankBinding((FrameLayout) root, refreshFooter, refreshHeader, refreshLayout,
                                rvRank);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

}
