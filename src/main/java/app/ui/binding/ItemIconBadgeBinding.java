package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.privilin.cloudpc.mobile.R;

import i3.a_2;
import i3.b_2;

/**
 * Binding for the icon-with-badge item layout. Unlike the inflate variants, it wraps a view that
 * has already been inflated.
 */
public final class ItemIconBadgeBinding implements a_2 {

    public final ConstraintLayout root;

    private ItemIconBadgeBinding(ConstraintLayout root, FrameLayout iconContainer, ImageView ivIcon, TextView tvBadge, TextView tvTitle) {
        this.root = root;
    }

    /**
     * view must be the item's root and a ConstraintLayout. All four children must be present
     * before an instance is returned, and a missing one is reported by id in the order checked.
     */
    public static ItemIconBadgeBinding bind(View view) {
        // id of the child being looked up, named in the exception if it is missing
        int id = R.id.icon_container;
        FrameLayout iconContainer = (FrameLayout) b_2.a(id, view);
        if (iconContainer != null) {
            id = R.id.iv_icon;
            ImageView ivIcon = (ImageView) b_2.a(id, view);
            if (ivIcon != null) {
                id = R.id.tv_badge;
                TextView tvBadge = (TextView) b_2.a(id, view);
                if (tvBadge != null) {
                    id = R.id.tv_title;
                    TextView tvTitle = (TextView) b_2.a(id, view);
                    if (tvTitle != null) {
                        return new ItemIconBadgeBinding((ConstraintLayout) view, iconContainer, ivIcon, tvBadge, tvTitle);
                    }
                }
            }
        }
        // id holds the first child whose lookup returned null, because each step reassigns it
        // before looking up.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
