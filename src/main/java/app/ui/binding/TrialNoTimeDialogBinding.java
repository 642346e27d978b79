/*
 * Binds the dialog_trial_no_time layout. inflate builds it with no parent, checks six ids in order
 * and throws, naming the first missing one. The constructor keeps the views plus alias fields, two
 * of which are looked up again by other ids and can be null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.privilin.cloudpc.mobile.R;
import androidx.viewbinding.ViewBindings;

public final class TrialNoTimeDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final ImageView ivBg;
    @NonNull
    public final ImageView ivBtn;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvTitle;

    /** Fields under the names the code reads: the same views, or views the layout adds for them. */
    public final ImageView backgroundImage;
    /**
     * Not a copy of ivBtn: the constructor resolves it by its own id, so it is null when the
     * layout has no such view.
     */
    public final ImageView buttonImage;
    public final ImageView closeIcon;
    /**
     * Likewise found by its own id rather than copied from tvContent, with the same null case.
     */
    public final TextView contentText;
    public final TextView titleText;

    /**
     * The three ImageView parameters arrive as iv_bg, iv_btn and iv_close, in that order. Swapping
     * any two compiles but binds the wrong image.
     */
    private TrialNoTimeDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull RelativeLayout relativeLayout, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView =  rootView;
        this.ivBg =  imageView;
        this.ivBtn =  imageView2;
        this.ivClose =  imageView3;
        this.tvContent =  textView;
        this.tvTitle =  textView2;
        this.backgroundImage = this.ivBg;
        this.buttonImage = rootView.findViewById(R.id.button_image);
        this.closeIcon = this.ivClose;
        this.contentText = rootView.findViewById(R.id.content_text);
        this.titleText = this.tvTitle;
    }

    @NonNull
    public static TrialNoTimeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root's own layout attributes are not applied and the caller
        // attaches the view.
        View inflate =  inflater.inflate(R.layout.dialog_trial_no_time,  null,  false);
        int i =  R.id.iv_bg;
        ImageView imageView =  (ImageView) ViewBindings.findChildViewById(inflate, R.id.iv_bg);
        if (imageView !=  null) {
            i =  R.id.iv_btn;
            ImageView imageView2 =  (ImageView) ViewBindings.findChildViewById(inflate, R.id.iv_btn);
            if (imageView2 !=  null) {
                i =  R.id.iv_close;
                ImageView imageView3 =  (ImageView) ViewBindings.findChildViewById(inflate, R.id.iv_close);
                if (imageView3 !=  null) {
                    i =  R.id.rl_all_view;
                    RelativeLayout relativeLayout =  (RelativeLayout) ViewBindings.findChildViewById(inflate, R.id.rl_all_view);
                    if (relativeLayout !=  null) {
                        i =  R.id.tv_content;
                        TextView textView =  (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_content);
                        if (textView !=  null) {
                            i =  R.id.tv_title;
                            TextView textView2 =  (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_title);
                            if (textView2 !=  null) {
                                // Reached only after all six lookups succeed. The root must be a
                                // LinearLayout.
                                return new TrialNoTimeDialogBinding((LinearLayout)  inflate, imageView, imageView2, imageView3, relativeLayout, textView, textView2);
                            }
                        }
                    }
                }
            }
        }
        // Worked case: if iv_close is absent, i holds R.id.iv_close and the message names that id;
        // the later ids are never checked.
        throw new NullPointerException("Missing required view with ID: ".concat( inflate.getResources().getResourceName(i)));
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
