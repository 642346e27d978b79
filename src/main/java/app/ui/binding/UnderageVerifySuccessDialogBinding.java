/*
 * Inflates the verification-success dialog layout and exposes its content and confirm text views,
 * each also under an alias. inflate requires five children, namely a header image, a text
 * container, a tip label, the content view and the confirm view. It throws an exception naming the
 * first one missing. sureText is the same object as tvSure, while contentText comes from a
 * separate findViewById call on content_text.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBindings;

public final class UnderageVerifySuccessDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvSure;

    /** Fields under the names the code reads: the same views, or views the layout adds for them. */
    public final TextView contentText;
    public final TextView sureText;

    private UnderageVerifySuccessDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivHeader,
            @NonNull LinearLayout llTextContainer, @NonNull TextView psTvCompleteTip, @NonNull TextView tvContent,
            @NonNull TextView tvSure) {
        this.rootView = rootView;
        this.tvContent = tvContent;
        this.tvSure = tvSure;
        // Found by R.id.content_text instead of being copied from tvContent. Since a view has one
        // id, contentText is never the tv_content view: it is another view, or null when
        // content_text is absent.
        this.contentText = rootView.findViewById(R.id.content_text);
        // sureText, by contrast, shares tvSure's object.
        this.sureText = this.tvSure;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static UnderageVerifySuccessDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the dialog root is returned detached for the caller to hand to
        // the dialog.
        View root = inflater.inflate(R.layout.dialog_underage_verify_success, null, false);
        int id = R.id.iv_header;
        ImageView ivHeader = (ImageView) ViewBindings.findChildViewById(root, id);
        if (ivHeader != null) {
            id = R.id.ll_text_container;
            LinearLayout llTextContainer = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (llTextContainer != null) {
                // The tip label is required; a layout without ps_tv_complete_tip makes inflate
                // throw before tv_content is searched.
                id = R.id.ps_tv_complete_tip;
                TextView psTvCompleteTip = (TextView) ViewBindings.findChildViewById(root, id);
                if (psTvCompleteTip != null) {
                    id = R.id.tv_content;
                    TextView tvContent = (TextView) ViewBindings.findChildViewById(root, id);
                    if (tvContent != null) {
                        id = R.id.tv_sure;
                        TextView tvSure = (TextView) ViewBindings.findChildViewById(root, id);
                        if (tvSure != null) {

                            // The cast assumes a ConstraintLayout root; any other root type throws
                            // ClassCastException.
                            return new UnderageVerifySuccessDialogBinding((ConstraintLayout) root, ivHeader, llTextContainer,
                                    psTvCompleteTip, tvContent, tvSure);
                        }
                    }
                }
            }
        }
        // For example, with tv_sure missing, the four earlier views were found, id is
        // R.id.tv_sure, and the message names it.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

}
