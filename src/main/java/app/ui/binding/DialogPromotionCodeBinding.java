/*
 * Inflates the promotion-code dialog layout and exposes its start button, code input, close icon
 * and shaped icon, plus second names for some of them. inflate checks five ids, including the
 * layout_center container, and throws a NullPointerException naming the first absent one. The
 * constructor sets ivImage, rootLayout and startButton to the very objects held by icon, rootView
 * and codeBtn, so no separate view stands behind any alias.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.privilin.cloudpc.mobile.R;
import androidx.viewbinding.ViewBindings;

public final class DialogPromotionCodeBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView codeBtn;

    @NonNull
    public final EditText codeInput;

    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final ShapeableImageView icon;

    /** Fields under the names the code reads: the same views, or views the layout adds for them. */
    public final ShapeableImageView ivImage;
    public final LinearLayout rootLayout;
    public final TextView startButton;

    private DialogPromotionCodeBinding(@NonNull LinearLayout rootView,
            @NonNull TextView codeBtn, @NonNull EditText codeInput, @NonNull ImageView closeIcon,
            @NonNull ShapeableImageView icon, @NonNull ConstraintLayout layoutContent) {
        this.rootView = rootView;
        this.codeBtn = codeBtn;
        this.codeInput = codeInput;
        this.closeIcon = closeIcon;
        this.icon = icon;
        // Three aliases, each a copy of a reference set just above: ivImage is icon (iv_icon),
        // rootLayout is the dialog root, and startButton is codeBtn (btn_start).
        this.ivImage = this.icon;
        this.rootLayout = this.rootView;
        this.startButton = this.codeBtn;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPromotionCodeBinding inflate(@NonNull LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.dialog_promotion_code, null, false);
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            // btn_start backs the field codeBtn. The field name and the id differ, so search by
            // the id when tracing the layout.
            id = R.id.btn_start;
            TextView codeBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (codeBtn == null) {
                break missingId;
            }

            id = R.id.et_code;
            EditText codeInput = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (codeInput == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView closeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            ShapeableImageView icon = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            // layout_center is required: a layout without it fails here even if every other view
            // is present.
            id = R.id.layout_center;
            ConstraintLayout layoutContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutContent == null) {
                break missingId;
            }

            // The root is cast to LinearLayout once, here; rootView and rootLayout then share that
            // object.
            return new DialogPromotionCodeBinding((LinearLayout) rootView, codeBtn, codeInput,
                    closeIcon, icon, layoutContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
