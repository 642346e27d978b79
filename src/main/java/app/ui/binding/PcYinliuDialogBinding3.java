/*
 * Inflates the dialog_pc_yinliu layout and exposes its click target, close icon and icon image
 * through final fields. inflate requires btn_click, iv_close and iv_icon in that order and throws
 * a NullPointerException naming the first missing id. The root must be a LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PcYinliuDialogBinding3 implements ViewBinding {
    public final LinearLayout rootView;
    /**
     * Typed as a plain View, so btn_click can be any view type in the layout, and callers get only
     * View methods without a cast.
     */
    public final View btnClick;
    public final ImageView ivClose;
    public final ImageView ivIcon;

    private PcYinliuDialogBinding3(LinearLayout rootView,
                                   View btnClick,
                                   ImageView ivClose,
                                   ImageView ivIcon) {
        this.rootView = rootView;
        this.btnClick = btnClick;
        this.ivClose = ivClose;
        this.ivIcon = ivIcon;
    }

    @Override
    public final View getRoot() { return rootView; }

    public static PcYinliuDialogBinding3 inflate(LayoutInflater inflater) {
        // No parent and not attached, so the caller decides where getRoot is placed.
        View root = inflater.inflate(R.layout.dialog_pc_yinliu, null, false);
        int id;
        missingId: {
            id = R.id.btn_click;
            View btnClick = ViewBindings.findChildViewById(root, id);
            if (btnClick == null) break missingId;

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(root, id);
            if (ivClose == null) break missingId;

            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(root, id);
            if (ivIcon == null) break missingId;

            // The cast raises ClassCastException if the layout's top element is not a
            // LinearLayout.
            return new PcYinliuDialogBinding3((LinearLayout) root, btnClick, ivClose, ivIcon);
        }
        String missingId2 = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
