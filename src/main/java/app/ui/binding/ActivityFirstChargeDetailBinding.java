/*
 * Inflates the first-charge detail layout and checks four children in order: a fragment container,
 * the included title, a header icon and a header RelativeLayout. A NullPointerException names the
 * first one not found. On success, the binding keeps the root ConstraintLayout, a HeaderBinding
 * over the included title and the header layout; the fragment container and icon are required to
 * exist but are not kept as fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityFirstChargeDetailBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final HeaderBinding includeTitle;

    public final RelativeLayout rlHeader;

    /**
     * Only root, includeTitle and rlHeader are stored; fragContainer and ivHeaderIcon arrive
     * already null-checked by inflate.
     */
    private ActivityFirstChargeDetailBinding(ConstraintLayout root, FragmentContainerView fragContainer, HeaderBinding includeTitle, ImageView ivHeaderIcon, RelativeLayout rlHeader) {
        this.root = root;
        this.includeTitle = includeTitle;
        this.rlHeader = rlHeader;
    }

    public static ActivityFirstChargeDetailBinding inflate(LayoutInflater layoutInflater) {
        // id of the child that is missing
        int id;
        View view = layoutInflater.inflate(R.layout.activity_first_charge_detail, null, false);
        // The fragment container is looked up first, so a layout missing it fails here before any
        // other child is examined.
        FragmentContainerView fragContainer = (FragmentContainerView) ViewBindings.findChildViewById(view, R.id.frag_container);
        if (fragContainer != null) {
            View includeTitle = ViewBindings.findChildViewById(view, R.id.include_title);
            if (includeTitle != null) {
                // The include's top view is wrapped in its own HeaderBinding, so the title's
                // children are reached through includeTitle.
                HeaderBinding header = HeaderBinding.bind(includeTitle);
                ImageView ivHeaderIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_header_icon);
                if (ivHeaderIcon != null) {
                    RelativeLayout rlHeader = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.rl_header);
                    if (rlHeader != null) {
                        // Root is cast to ConstraintLayout; a different top-level type in the
                        // layout throws ClassCastException here.
                        return new ActivityFirstChargeDetailBinding((ConstraintLayout) view, fragContainer, header, ivHeaderIcon, rlHeader);
                    }
                    id = R.id.rl_header;
                } else {
                    id = R.id.iv_header_icon;
                }
            } else {
                id = R.id.include_title;
            }
        } else {
            id = R.id.frag_container;
        }
        // id holds the first failed lookup; e.g. a missing rl_header after the other three were
        // found names rl_header.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
