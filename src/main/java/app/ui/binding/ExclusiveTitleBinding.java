/*
 * Wraps a view tree that is already inflated, holding the exclusive list and its title row; it
 * does not inflate one itself. bind requires rv_exclusive and view_exclusive_title under the given
 * root. The extra fields tipView, recycler and moreArea point at the same objects as rootView,
 * rvExclusive and viewExclusiveTitle, and exclusiveContent is looked up by id in the constructor.
 * A missing required id raises a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ExclusiveTitleBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final RecyclerView rvExclusive;
    public final LinearLayout viewExclusiveTitle;
    public final LinearLayout container;

    /** Fields under the names the code reads: the same views, or views the layout adds for them. */
    public final LinearLayout tipView;
    public final RecyclerView recycler;
    public final LinearLayout moreArea;
    public final View exclusiveContent;

    private ExclusiveTitleBinding(LinearLayout rootView,
                                  RecyclerView rvExclusive,
                                  LinearLayout viewExclusiveTitle,
                                  LinearLayout container) {
        this.rootView = rootView;
        this.rvExclusive = rvExclusive;
        this.viewExclusiveTitle = viewExclusiveTitle;
        this.container = container;
        // tipView, container and rootView are all the root itself, so a change made through any
        // one of them affects the same view.
        this.tipView = rootView;
        this.recycler = rvExclusive;
        this.moreArea = viewExclusiveTitle;
        // Looked up with findViewById, which also matches the root itself. The result is not
        // checked, so this field is null when the tree has no exclusive_content view.
        this.exclusiveContent = rootView.findViewById(R.id.exclusive_content);
    }

    @Override
    public final View getRoot() { return rootView; }

    public static ExclusiveTitleBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.rv_exclusive;
            RecyclerView rvExclusive = ViewBindings.findChildViewById(rootView, id);
            if (rvExclusive == null) break missingId;

            id = R.id.view_exclusive_title;
            LinearLayout viewExclusiveTitle = ViewBindings.findChildViewById(rootView, id);
            if (viewExclusiveTitle == null) break missingId;

            // The root is cast only after both lookups pass. A root that is not a LinearLayout
            // throws ClassCastException rather than the missing-view error.
            LinearLayout container = (LinearLayout) rootView;

            // container is passed twice, once as the root and once as the container argument.
            return new ExclusiveTitleBinding(container, rvExclusive, viewExclusiveTitle, container);
        }
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
