package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.privilin.cloudpc.mobile.R;

/**
 * Holds the views of the general notice dialog. The t1, t2 and t3 views all come from one layout
 * and must all be present at once, whichever group the dialog shows.
 */
public final class GeneralNoticeDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final ShapeableImageView t1IvIcon;
    @NonNull
    public final LinearLayout t1LlAll;
    @NonNull
    public final LinearLayout t1LlView;
    @NonNull
    public final TextView t1TvContent;
    @NonNull
    public final TextView t1TvTitle;
    @NonNull
    public final ShapeableImageView t2IvIcon;
    @NonNull
    public final LinearLayout t3LlAll;
    @NonNull
    public final LinearLayout t3LlView;
    @NonNull
    public final TextView t3TvContent;
    @NonNull
    public final TextView t3TvTitle;

    /**
     * Argument order must match the call in inflate(). ShapeableImageView, LinearLayout and
     * TextView arguments each appear more than once, so a swap compiles but binds the wrong view.
     */
    private GeneralNoticeDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView, @NonNull RelativeLayout relativeLayout, @NonNull ShapeableImageView imageView2, @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2, @NonNull NestedScrollView nestedScrollView, @NonNull TextView textView, @NonNull TextView textView2, @NonNull ShapeableImageView imageView3, @NonNull LinearLayout linearLayout3, @NonNull LinearLayout linearLayout4, @NonNull TextView textView3, @NonNull TextView textView4) {
        this.rootView =  rootView;
        this.ivClose =  imageView;
        this.t1IvIcon =  imageView2;
        this.t1LlAll =  linearLayout;
        this.t1LlView =  linearLayout2;
        this.t1TvContent =  textView;
        this.t1TvTitle =  textView2;
        this.t2IvIcon =  imageView3;
        this.t3LlAll =  linearLayout3;
        this.t3LlView =  linearLayout4;
        this.t3TvContent =  textView3;
        this.t3TvTitle =  textView4;
    }

    @NonNull
    public static GeneralNoticeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and not attached. The caller, typically the dialog, sets the root as its
        // content.
        View inflate =  inflater.inflate(R.layout.dialog_general_notice,  null,  false);
        // i records the id under check so the exception names the first view that failed.
        int i =  R.id.iv_close;
        ImageView imageView =  (ImageView) i3.b_2.a(R.id.iv_close, inflate);
        if (imageView !=  null) {
            i =  R.id.rl_all_view;
            RelativeLayout relativeLayout =  (RelativeLayout) i3.b_2.a(R.id.rl_all_view, inflate);
            if (relativeLayout !=  null) {
                i =  R.id.t1_iv_icon;
                // t1_iv_icon and t2_iv_icon must both be ShapeableImageView in the layout, or
                // their casts throw ClassCastException.
                ShapeableImageView shapeableImageView =  (ShapeableImageView) i3.b_2.a(R.id.t1_iv_icon, inflate);
                if (shapeableImageView !=  null) {
                    i =  R.id.t1_ll_all;
                    LinearLayout linearLayout =  (LinearLayout) i3.b_2.a(R.id.t1_ll_all, inflate);
                    if (linearLayout !=  null) {
                        i =  R.id.t1_ll_view;
                        LinearLayout linearLayout2 =  (LinearLayout) i3.b_2.a(R.id.t1_ll_view, inflate);
                        if (linearLayout2 !=  null) {
                            i =  R.id.t1_scroll_view;
                            // t1_scroll_view must be a NestedScrollView, and a missing one fails
                            // inflate() like any other id.
                            NestedScrollView nestedScrollView =  (NestedScrollView) i3.b_2.a(R.id.t1_scroll_view, inflate);
                            if (nestedScrollView !=  null) {
                                i =  R.id.t1_tv_content;
                                TextView textView =  (TextView) i3.b_2.a(R.id.t1_tv_content, inflate);
                                if (textView !=  null) {
                                    i =  R.id.t1_tv_title;
                                    TextView textView2 =  (TextView) i3.b_2.a(R.id.t1_tv_title, inflate);
                                    if (textView2 !=  null) {
                                        i =  R.id.t2_iv_icon;
                                        ShapeableImageView shapeableImageView2 =  (ShapeableImageView) i3.b_2.a(R.id.t2_iv_icon, inflate);
                                        if (shapeableImageView2 !=  null) {
                                            i =  R.id.t3_ll_all;
                                            LinearLayout linearLayout3 =  (LinearLayout) i3.b_2.a(R.id.t3_ll_all, inflate);
                                            if (linearLayout3 !=  null) {
                                                i =  R.id.t3_ll_view;
                                                LinearLayout linearLayout4 =  (LinearLayout) i3.b_2.a(R.id.t3_ll_view, inflate);
                                                if (linearLayout4 !=  null) {
                                                    i =  R.id.t3_tv_content;
                                                    TextView textView3 =  (TextView) i3.b_2.a(R.id.t3_tv_content, inflate);
                                                    if (textView3 !=  null) {
                                                        i =  R.id.t3_tv_title;
                                                        TextView textView4 =  (TextView) i3.b_2.a(R.id.t3_tv_title, inflate);
                                                        if (textView4 !=  null) {
                                                            // The root must be a LinearLayout, or this cast
                                                            // throws ClassCastException.
                                                            return new GeneralNoticeDialogBinding((LinearLayout)  inflate, imageView, relativeLayout, shapeableImageView, linearLayout, linearLayout2, nestedScrollView, textView, textView2, shapeableImageView2, linearLayout3, linearLayout4, textView3, textView4);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached on the first null lookup. Example: if both t3_ll_view and t3_tv_title are
        // missing, only t3_ll_view is named, because it is checked first.
        throw new NullPointerException("Missing required view with ID: ".concat( inflate.getResources().getResourceName(i)));
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
