/*
 * Binds an already inflated badge item view rather than inflating one. It checks four children in
 * order: an icon FrameLayout, an ImageView, a badge TextView and a title TextView. Each step sets
 * id before its lookup, so the first one missing is named in a NullPointerException. On success
 * only the root ConstraintLayout is kept and returned by getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemIconBadgeBinding implements ViewBinding {

    public final ConstraintLayout root;

    /**
     * Receives four checked children, but only root becomes a field.
     */
    private ItemIconBadgeBinding(ConstraintLayout root, FrameLayout iconContainer, ImageView ivIcon, TextView tvBadge, TextView tvTitle) {
        this.root = root;
    }

    /**
     * Works on a view the caller already owns, so no inflater or parent is involved; the view must
     * itself be the ConstraintLayout root.
     */
    public static ItemIconBadgeBinding bind(View view) {
        // id of the child being looked up, named in the exception if it is missing
        int id = R.id.icon_container;
        FrameLayout iconContainer = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (iconContainer != null) {
            id = R.id.iv_icon;
            ImageView ivIcon = (ImageView) ViewBindings.findChildViewById(view, id);
            if (ivIcon != null) {
                id = R.id.tv_badge;
                TextView tvBadge = (TextView) ViewBindings.findChildViewById(view, id);
                if (tvBadge != null) {
                    id = R.id.tv_title;
                    TextView tvTitle = (TextView) ViewBindings.findChildViewById(view, id);
                    if (tvTitle != null) {
                        // The cast to ConstraintLayout throws ClassCastException if the view given
                        // to bind is another type.
                        return new ItemIconBadgeBinding((ConstraintLayout) view, iconContainer, ivIcon, tvBadge, tvTitle);
                    }
                }
            }
        }
        // Reached after any failed lookup, naming the id last assigned.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
