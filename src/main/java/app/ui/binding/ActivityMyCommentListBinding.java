/*
 * Inflates the my-comment-list activity layout: a RecyclerView inside a SmartRefreshLayout with a
 * classics header and footer, plus an included title header. inflate checks five ids in order and
 * wraps the title include in a HeaderBinding as soon as it is found, then builds the binding. The
 * first absent id is reported by name in a NullPointerException. The fields header and
 * recyclerView point at the same objects as includeTitle and rvList, so either name may be used.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privilin.cloudpc.android.widget.NewClassicsHeader;
import com.privilin.cloudpc.mobile.R;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import androidx.viewbinding.ViewBindings;

public final class ActivityMyCommentListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final HeaderBinding includeTitle;

    @NonNull
    public final ClassicsFooter refreshFooter;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView rvList;

    /** Fields under the names the code reads: the same views, or views the layout adds for them. */
    public final HeaderBinding header;
    public final RecyclerView recyclerView;

    private ActivityMyCommentListBinding(@NonNull ConstraintLayout rootView,
            @NonNull HeaderBinding includeTitle, @NonNull ClassicsFooter refreshFooter,
            @NonNull NewClassicsHeader refreshHeader,
            @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvList) {
        this.rootView = rootView;
        this.includeTitle = includeTitle;
        this.refreshFooter = refreshFooter;
        this.refreshLayout = refreshLayout;
        this.rvList = rvList;
        // Both aliases copy references stored just above, so header == includeTitle and
        // recyclerView == rvList for every instance.
        this.header = this.includeTitle;
        this.recyclerView = this.rvList;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMyCommentListBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root comes back detached and without LayoutParams generated
        // from a container.
        View rootView = inflater.inflate(R.layout.activity_my_comment_list, null, false);
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.include_title;
            View includeTitle = ViewBindings.findChildViewById(rootView, id);
            if (includeTitle == null) {
                break missingId;
            }
            // HeaderBinding.bind runs before refresh_footer and the later ids are checked. It
            // therefore runs even when a later view turns out to be absent and inflate then
            // throws.
            HeaderBinding binding_includeTitle = HeaderBinding.bind(includeTitle);
            id = R.id.refresh_footer;
            ClassicsFooter refreshFooter = (ClassicsFooter) ViewBindings.findChildViewById(rootView, id);
            if (refreshFooter == null) {
                break missingId;
            }

            id = R.id.refresh_header;
            // refresh_header is a required id: its absence stops inflation in the same way as the
            // other ids.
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

            return new ActivityMyCommentListBinding((ConstraintLayout) rootView, binding_includeTitle,
                    refreshFooter, refreshHeader, refreshLayout, rvList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
