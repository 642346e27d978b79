/*
 * Binds the save-money dialog layout, resolving a background image, a text button and a content
 * container before building the object. The constructor also looks up an optional view with id
 * content from the root. The required views are aliased as bgImage and knownButton.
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

public final class MemberSaveMoneyDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView bgImg;

    @NonNull
    public final TextView btnKnown;

    @NonNull
    public final ConstraintLayout llContent;

    /** Fields under the names the code reads: the same views, or views the layout adds for them. */
    public final ImageView bgImage;
    public final View content;
    public final TextView knownButton;

    private MemberSaveMoneyDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView bgImg, @NonNull TextView btnKnown,
            @NonNull ConstraintLayout llContent) {
        this.rootView = rootView;
        this.bgImg = bgImg;
        this.btnKnown = btnKnown;
        this.llContent = llContent;
        this.bgImage = this.bgImg;
        // content is found by View.findViewById on the root, which checks the root and everything
        // under it. It is not checked the way the other views are, so it stays null when the
        // layout has no view with id content.
        this.content = rootView.findViewById(R.id.content);
        this.knownButton = this.btnKnown;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static MemberSaveMoneyDialogBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.dialog_member_save_money, null, false);
        int i = R.id.bg_img;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(root, R.id.bg_img);
        if (imageView != null) {
            i = R.id.btn_known;
            TextView textView = (TextView) ViewBindings.findChildViewById(root, R.id.btn_known);
            if (textView != null) {
                i = R.id.ll_content;
                ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.ll_content);
                if (constraintLayout != null) {
                    // The root is cast to ConstraintLayout, so a layout with a different root
                    // class fails here with ClassCastException.
                    return new MemberSaveMoneyDialogBinding((ConstraintLayout) root, imageView, textView, constraintLayout);
                }
            }
        }
        // Names the first missing view in check order: bg_img, then btn_known, then ll_content.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
    }
}
