package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.privilin.cloudpc.mobile.R;

import i3.a_2;
import i3.b_2;

/**
 * Binding for the verify tip dialog layout, exposing the close icon, the confirm text and the tip
 * text.
 */
public final class VerifyTipDialogBinding implements a_2 {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView tvSure;

    @NonNull
    public final TextView tvTip;

    private VerifyTipDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivBottom, @NonNull ImageView ivClose,
            @NonNull ImageView ivHeader, @NonNull TextView tvSure, @NonNull TextView tvTip) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.tvSure = tvSure;
        this.tvTip = tvTip;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static VerifyTipDialogBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.dialog_verify_tipl, null, false);
        // i tracks the current id for the error message. All five ids are required: a missing
        // iv_bottom or iv_header fails inflation just as a missing close icon would.
        int i = R.id.iv_bottom;
        ImageView imageView = (ImageView) b_2.a(R.id.iv_bottom, root);
        if (imageView != null) {
            i = R.id.iv_close;
            ImageView imageView2 = (ImageView) b_2.a(R.id.iv_close, root);
            if (imageView2 != null) {
                i = R.id.iv_header;
                ImageView imageView3 = (ImageView) b_2.a(R.id.iv_header, root);
                if (imageView3 != null) {
                    i = R.id.tv_sure;
                    TextView textView = (TextView) b_2.a(R.id.tv_sure, root);
                    if (textView != null) {
                        i = R.id.tv_tip;
                        TextView textView2 = (TextView) b_2.a(R.id.tv_tip, root);
                        if (textView2 != null) {
                            // Reached only when all five lookups returned non-null. Arguments are
                            // matched by position, and three ImageViews sit side by side.
                            return new VerifyTipDialogBinding((ConstraintLayout) root, imageView, imageView2, imageView3, textView, textView2);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
    }
}
