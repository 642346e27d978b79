package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.privilin.cloudpc.mobile.R;

import i3.a_2;
import i3.b_2;

/**
 * Binding for dialog_reward_photo: a close button and a ShapeableImageView.
 */
public final class DialogRewardPhotoBinding implements a_2 {

    public final LinearLayout root;

    public final ImageView ivClose;

    public final ShapeableImageView ivIcon;

    private DialogRewardPhotoBinding(LinearLayout root, ImageView ivClose, ShapeableImageView ivIcon) {
        this.root = root;
        this.ivClose = ivClose;
        this.ivIcon = ivIcon;
    }

    /**
     * The parent is null, so the root is returned unattached and its XML layout_* attributes are
     * not applied.
     */
    public static DialogRewardPhotoBinding inflate(LayoutInflater layoutInflater) {
        // id of the child that is missing
        int id;
        View view = layoutInflater.inflate(R.layout.dialog_reward_photo, null, false);
        ImageView ivClose = (ImageView) b_2.a(R.id.iv_close, view);
        if (ivClose != null) {
            // iv_icon must be a ShapeableImageView or a subclass, otherwise this cast throws
            // ClassCastException.
            ShapeableImageView ivIcon = (ShapeableImageView) b_2.a(R.id.iv_icon, view);
            if (ivIcon != null) {
                // The root element of the layout must be a LinearLayout for this cast to succeed.
                return new DialogRewardPhotoBinding((LinearLayout) view, ivClose, ivIcon);
            }
            id = R.id.iv_icon;
        } else {
            id = R.id.iv_close;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
