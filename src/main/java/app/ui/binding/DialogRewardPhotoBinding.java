/*
 * Inflates the reward-photo dialog layout and requires two children: a close icon and a
 * ShapeableImageView. A NullPointerException names whichever one is missing first. A returned
 * binding exposes the root LinearLayout and both views, none of them null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogRewardPhotoBinding implements ViewBinding {

    public final LinearLayout root;

    public final ImageView ivClose;

    public final ShapeableImageView ivIcon;

    private DialogRewardPhotoBinding(LinearLayout root, ImageView ivClose, ShapeableImageView ivIcon) {
        this.root = root;
        this.ivClose = ivClose;
        this.ivIcon = ivIcon;
    }

    public static DialogRewardPhotoBinding inflate(LayoutInflater layoutInflater) {
        // id of the child that is missing
        int id;
        // No parent is given, so the returned top view is not attached anywhere.
        View view = layoutInflater.inflate(R.layout.dialog_reward_photo, null, false);
        ImageView ivClose = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_close);
        if (ivClose != null) {
            // Looked up only after iv_close was found, so a layout missing both reports iv_close.
            ShapeableImageView ivIcon = (ShapeableImageView) ViewBindings.findChildViewById(view, R.id.iv_icon);
            if (ivIcon != null) {
                // The root is cast to LinearLayout; another top-level type throws
                // ClassCastException.
                return new DialogRewardPhotoBinding((LinearLayout) view, ivClose, ivIcon);
            }
            id = R.id.iv_icon;
        } else {
            id = R.id.iv_close;
        }
        // id names the failed lookup, expanded by getResourceName into the full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
