/*
 * Binds the verify tip dialog layout, which needs five child views. inflate checks each by id in a
 * fixed order and builds the object only when all are found. The close image and the two text
 * views are kept under their own names and under the aliases closeButton, sureButton and tipText.
 * getRoot returns the ConstraintLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VerifyTipDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView tvSure;

    @NonNull
    public final TextView tvTip;

    /** Fields under the names the code reads: the same views, or views the layout adds for them. */
    public final ImageView closeButton;
    public final TextView sureButton;
    public final TextView tipText;

    /**
     * Called only from inflate, which passes the views in the same order it looks them up.
     */
    private VerifyTipDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivBottom, @NonNull ImageView ivClose,
            @NonNull ImageView ivHeader, @NonNull TextView tvSure, @NonNull TextView tvTip) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.tvSure = tvSure;
        this.tvTip = tvTip;
        // Aliases are set after their sources so they copy stored views, not null.
        this.closeButton = this.ivClose;
        this.sureButton = this.tvSure;
        this.tipText = this.tvTip;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static VerifyTipDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // The layout resource is named dialog_verify_tipl, and the R.layout reference must match
        // that name exactly. It is inflated without a parent.
        View root = inflater.inflate(R.layout.dialog_verify_tipl, null, false);
        // iv_bottom and iv_header are required too: inflate throws if either is missing.
        int i = R.id.iv_bottom;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(root, R.id.iv_bottom);
        if (imageView != null) {
            i = R.id.iv_close;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(root, R.id.iv_close);
            if (imageView2 != null) {
                i = R.id.iv_header;
                ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(root, R.id.iv_header);
                if (imageView3 != null) {
                    i = R.id.tv_sure;
                    TextView textView = (TextView) ViewBindings.findChildViewById(root, R.id.tv_sure);
                    if (textView != null) {
                        i = R.id.tv_tip;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(root, R.id.tv_tip);
                        if (textView2 != null) {
                            // The root is cast to ConstraintLayout, so a different root class
                            // fails here.
                            return new VerifyTipDialogBinding((ConstraintLayout) root, imageView, imageView2, imageView3, textView, textView2);
                        }
                    }
                }
            }
        }
        // For example, with iv_header absent, i holds R.id.iv_header, and tv_sure and tv_tip are
        // never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
    }
}
