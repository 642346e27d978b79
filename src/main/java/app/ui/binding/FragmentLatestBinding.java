/*
 * Binds a fragment layout built around a SmartRefreshLayout with a header, a footer and a recycler
 * list, plus two plain views. inflate builds it against the given parent without attaching it and
 * looks up six children in order. It returns a binding or throws naming the first missing id.
 * Every child found is kept as a public final field, so callers reach the refresh parts and the
 * list directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.cloudpc.android.widget.NewClassicsHeader;
import com.privilin.cloudpc.android.widget.SafeClickRecyclerView;
import com.privilin.cloudpc.mobile.R;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentLatestBinding implements ViewBinding {
    public final RelativeLayout root;
    /**
     * Declared as a plain View, so the layout may use any widget type for banner_mask_bg, and
     * likewise for title_top_layout.
     */
    public final View bannerMaskBg;
    public final ClassicsFooter refreshFooter;
    public final NewClassicsHeader refreshHeader;
    public final SmartRefreshLayout refreshLayout;
    public final SafeClickRecyclerView rvRank;
    public final View titleTopLayout;

    private FragmentLatestBinding(RelativeLayout root,
                                 View bannerMaskBg,
                                 ClassicsFooter refreshFooter,
                                 NewClassicsHeader refreshHeader,
                                 SmartRefreshLayout refreshLayout,
                                 SafeClickRecyclerView rvRank,
                                 View titleTopLayout) {
        this.root = root;
        this.bannerMaskBg = bannerMaskBg;
        this.refreshFooter = refreshFooter;
        this.refreshHeader = refreshHeader;
        this.refreshLayout = refreshLayout;
        this.rvRank = rvRank;
        this.titleTopLayout = titleTopLayout;
    }

    public static FragmentLatestBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The parent supplies layout parameters for the root, but attachToRoot false leaves adding
        // the view to the caller.
        View view = inflater.inflate(R.layout.fragment_latest, parent, false);
        int id = R.id.banner_mask_bg;
        View bannerMaskBg = ViewBindings.findChildViewById(view, id);
        if (bannerMaskBg != null) {
            id = R.id.refresh_footer;
            ClassicsFooter refreshFooter = ViewBindings.findChildViewById(view, id);
            if (refreshFooter != null) {
                id = R.id.refresh_header;
                // The lookup's generic return type lets this assignment compile, and a different
                // widget class under refresh_header in the layout would fail with
                // ClassCastException on this line; the same holds for rv_rank.
                NewClassicsHeader refreshHeader = ViewBindings.findChildViewById(view, id);
                if (refreshHeader != null) {
                    // refreshLayout is the one camel-case id among the underscore ids in this
                    // layout.
                    id = R.id.refreshLayout;
                    SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(view, id);
                    if (refreshLayout != null) {
                        id = R.id.rv_rank;
                        SafeClickRecyclerView rvRank = ViewBindings.findChildViewById(view, id);
                        if (rvRank != null) {
                            id = R.id.title_top_layout;
                            View titleTopLayout = ViewBindings.findChildViewById(view, id);
                            if (titleTopLayout != null) {
                                // Reached after all six checks pass; the cast assumes a
                                // RelativeLayout root.
                                return new FragmentLatestBinding((RelativeLayout) view, bannerMaskBg, refreshFooter, refreshHeader, refreshLayout, rvRank, titleTopLayout);
                            }
                        }
                    }
                }
            }
        }
        String idName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(idName));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
