/*
 * Inflates the new-follower list layout and checks five children in order: the included title, a
 * refresh footer, a refresh header, the refresh layout and a RecyclerView. The first missing one
 * is named in a NullPointerException. A returned binding exposes the title's HeaderBinding, the
 * footer, the refresh layout and the list. header and recyclerView are set to the same objects as
 * includeTitle and rvList, so code can use either name. The refresh header must be present but is
 * not stored.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.privilin.cloudpc.android.widget.NewClassicsHeader;
import com.privilin.cloudpc.mobile.R;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityNewFollowerBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final HeaderBinding includeTitle;

    public final ClassicsFooter refreshFooter;

    public final SmartRefreshLayout refreshLayout;

    public final RecyclerView rvList;

    /** Fields under the names the code reads: the same views, or views the layout adds for them. */
    public final HeaderBinding header;
    public final RecyclerView recyclerView;

    /**
     * Receives the refresh header from inflate only after its null check; no field keeps it.
     */
    private ActivityNewFollowerBinding(ConstraintLayout root, HeaderBinding includeTitle, ClassicsFooter refreshFooter, NewClassicsHeader refreshHeader, SmartRefreshLayout refreshLayout, RecyclerView rvList) {
        this.root = root;
        this.includeTitle = includeTitle;
        this.refreshFooter = refreshFooter;
        this.refreshLayout = refreshLayout;
        this.rvList = rvList;
        // Same HeaderBinding object as includeTitle; both names lead to one binding.
        this.header = this.includeTitle;
        // Same RecyclerView as rvList, so adapter or layout changes through either name affect one
        // list.
        this.recyclerView = this.rvList;
    }

    public static ActivityNewFollowerBinding inflate(LayoutInflater layoutInflater) {
        // id of the child that is missing
        int id;
        View view = layoutInflater.inflate(R.layout.activity_new_follower, null, false);
        View includeTitle = ViewBindings.findChildViewById(view, R.id.include_title);
        if (includeTitle != null) {
            // The include's top view is bound through HeaderBinding before the other lookups, so a
            // missing title stops inflate before any refresh view is examined.
            HeaderBinding header = HeaderBinding.bind(includeTitle);
            ClassicsFooter refreshFooter = (ClassicsFooter) ViewBindings.findChildViewById(view, R.id.refresh_footer);
            if (refreshFooter != null) {
                // The refresh header is checked even though no field keeps it, so a layout without
                // it cannot produce a binding.
                NewClassicsHeader refreshHeader = (NewClassicsHeader) ViewBindings.findChildViewById(view, R.id.refresh_header);
                if (refreshHeader != null) {
                    SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(view, R.id.refresh_layout);
                    if (refreshLayout != null) {
                        RecyclerView rvList = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rv_list);
                        if (rvList != null) {
                            // Only reached when all five lookups returned views; the root is cast
                            // to ConstraintLayout.
                            return new ActivityNewFollowerBinding((ConstraintLayout) view, header, refreshFooter, refreshHeader, refreshLayout, rvList);
                        }
                        id = R.id.rv_list;
                    } else {
                        id = R.id.refresh_layout;
                    }
                } else {
                    // id ends as the failed lookup; e.g. refresh_header missing after the title
                    // and footer were found.
                    id = R.id.refresh_header;
                }
            } else {
                id = R.id.refresh_footer;
            }
        } else {
            id = R.id.include_title;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
