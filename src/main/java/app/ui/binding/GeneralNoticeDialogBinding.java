/*
 * Binds the dialog_general_notice layout to typed fields. inflate builds the tree with no parent,
 * checks thirteen ids in order and throws, naming the first one that is absent, so the @NonNull
 * fields of a returned instance are set. The constructor keeps the views it found and then fills a
 * second group of fields. In that group closeIcon is the same object as ivClose, while each top
 * and bottom field is looked up again by an id of its own and can be null.
 */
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
import androidx.viewbinding.ViewBindings;

public final class GeneralNoticeDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final ImageView ivClose;
    /**
     * Typed as ShapeableImageView, the Material Components subclass of ImageView, so it takes
     * shape appearance settings as well as the usual image calls.
     */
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

    /** Fields under the names the code reads: the same views, or views the layout adds for them. */
    public final LinearLayout bottomAllLayout;
    public final TextView bottomContentText;
    /**
     * bottomIcon and topIcon are declared as plain ImageView, so reaching ShapeableImageView
     * methods through them needs a cast, unlike t1IvIcon and t2IvIcon.
     */
    public final ImageView bottomIcon;
    public final TextView bottomTitleText;
    public final LinearLayout bottomViewLayout;
    /**
     * The only field in this group copied from a primary field rather than found by id, so it is
     * never null.
     */
    public final ImageView closeIcon;
    public final LinearLayout topAllLayout;
    public final TextView topContentText;
    public final ImageView topIcon;
    public final TextView topTitleText;
    public final LinearLayout topViewLayout;

    /**
     * Parameters follow the lookup order in inflate. Image, LinearLayout and TextView slots of the
     * same type sit side by side, so swapping two of one type compiles but misbinds them.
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
        // Each findViewById below walks the tree from rootView and returns null when no view
        // carries the id. The result is cast implicitly to the field's type, so a view of another
        // class under that id throws ClassCastException.
        this.bottomAllLayout = rootView.findViewById(R.id.bottom_all_layout);
        this.bottomContentText = rootView.findViewById(R.id.bottom_content_text);
        this.bottomIcon = rootView.findViewById(R.id.bottom_icon);
        this.bottomTitleText = rootView.findViewById(R.id.bottom_title_text);
        this.bottomViewLayout = rootView.findViewById(R.id.bottom_view_layout);
        this.closeIcon = this.ivClose;
        this.topAllLayout = rootView.findViewById(R.id.top_all_layout);
        this.topContentText = rootView.findViewById(R.id.top_content_text);
        this.topIcon = rootView.findViewById(R.id.top_icon);
        this.topTitleText = rootView.findViewById(R.id.top_title_text);
        this.topViewLayout = rootView.findViewById(R.id.top_view_layout);
    }

    @NonNull
    public static GeneralNoticeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root's own layout attributes are not applied, so whoever shows
        // the dialog must attach getRoot() itself.
        View inflate =  inflater.inflate(R.layout.dialog_general_notice,  null,  false);
        // i tracks the id currently being checked, so the exception at the end can name it.
        int i =  R.id.iv_close;
        ImageView imageView =  (ImageView) ViewBindings.findChildViewById(inflate, R.id.iv_close);
        if (imageView !=  null) {
            i =  R.id.rl_all_view;
            RelativeLayout relativeLayout =  (RelativeLayout) ViewBindings.findChildViewById(inflate, R.id.rl_all_view);
            if (relativeLayout !=  null) {
                i =  R.id.t1_iv_icon;
                ShapeableImageView shapeableImageView =  (ShapeableImageView) ViewBindings.findChildViewById(inflate, R.id.t1_iv_icon);
                if (shapeableImageView !=  null) {
                    i =  R.id.t1_ll_all;
                    LinearLayout linearLayout =  (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.t1_ll_all);
                    if (linearLayout !=  null) {
                        i =  R.id.t1_ll_view;
                        LinearLayout linearLayout2 =  (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.t1_ll_view);
                        if (linearLayout2 !=  null) {
                            i =  R.id.t1_scroll_view;
                            // Like rl_all_view, this lookup only gates success: if it is absent,
                            // inflate throws.
                            NestedScrollView nestedScrollView =  (NestedScrollView) ViewBindings.findChildViewById(inflate, R.id.t1_scroll_view);
                            if (nestedScrollView !=  null) {
                                i =  R.id.t1_tv_content;
                                TextView textView =  (TextView) ViewBindings.findChildViewById(inflate, R.id.t1_tv_content);
                                if (textView !=  null) {
                                    i =  R.id.t1_tv_title;
                                    TextView textView2 =  (TextView) ViewBindings.findChildViewById(inflate, R.id.t1_tv_title);
                                    if (textView2 !=  null) {
                                        i =  R.id.t2_iv_icon;
                                        ShapeableImageView shapeableImageView2 =  (ShapeableImageView) ViewBindings.findChildViewById(inflate, R.id.t2_iv_icon);
                                        if (shapeableImageView2 !=  null) {
                                            i =  R.id.t3_ll_all;
                                            LinearLayout linearLayout3 =  (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.t3_ll_all);
                                            if (linearLayout3 !=  null) {
                                                i =  R.id.t3_ll_view;
                                                LinearLayout linearLayout4 =  (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.t3_ll_view);
                                                if (linearLayout4 !=  null) {
                                                    i =  R.id.t3_tv_content;
                                                    TextView textView3 =  (TextView) ViewBindings.findChildViewById(inflate, R.id.t3_tv_content);
                                                    if (textView3 !=  null) {
                                                        i =  R.id.t3_tv_title;
                                                        TextView textView4 =  (TextView) ViewBindings.findChildViewById(inflate, R.id.t3_tv_title);
                                                        if (textView4 !=  null) {
                                                            // Reached only when all thirteen checks passed. The
                                                            // root must be a LinearLayout or the cast throws.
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
        // Worked case: if t1_iv_icon is missing, i was last set to R.id.t1_iv_icon, the ifs unwind
        // to here and the message ends with that id's resource name. Later missing ids go
        // unreported.
        throw new NullPointerException("Missing required view with ID: ".concat( inflate.getResources().getResourceName(i)));
    }

    @NonNull
    @Override
    public final View getRoot() {
        // Returns the root stored at construction.
        return this.rootView;
    }
}
