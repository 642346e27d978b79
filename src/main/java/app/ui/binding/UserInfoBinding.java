package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.privilin.cloudpc.mobile.R;

/**
 * Holds the views of the user-info layout. Built only through inflate(), and every field is
 * non-null.
 */
public final class UserInfoBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final LinearLayout itemPhoto;
    @NonNull
    public final LinearLayout itemUserName;
    @NonNull
    public final LinearLayout itemUserVerify;
    @NonNull
    public final ShapeableImageView ivHeader;
    @NonNull
    public final ImageView ivUserVerifyArrow;
    @NonNull
    public final TextView tvMobileNum;
    @NonNull
    public final TextView tvNickName;
    @NonNull
    public final TextView tvUserVerify;

    /**
     * imageView is a ShapeableImageView while imageView2 is a plain ImageView. The order must
     * match the call in inflate(), since swapping same-typed LinearLayout or TextView arguments
     * still compiles.
     */
    private UserInfoBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout3, @NonNull LinearLayout linearLayout4, @NonNull ShapeableImageView imageView, @NonNull ImageView imageView2, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3) {
        this.rootView =  rootView;
        this.itemPhoto =  linearLayout2;
        this.itemUserName =  linearLayout3;
        this.itemUserVerify =  linearLayout4;
        this.ivHeader =  imageView;
        this.ivUserVerifyArrow =  imageView2;
        this.tvMobileNum =  textView;
        this.tvNickName =  textView2;
        this.tvUserVerify =  textView3;
    }

    @NonNull
    public static UserInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller must attach the returned root.
        View inflate =  inflater.inflate(R.layout.activity_user_info,  null,  false);
        // i follows each id before its lookup, so a failure reports the exact missing view.
        // item_phone is checked first, so it is reported when several views are missing.
        int i =  R.id.item_phone;
        LinearLayout linearLayout =  (LinearLayout) i3.b_2.a(R.id.item_phone, inflate);
        if (linearLayout !=  null) {
            i =  R.id.item_photo;
            LinearLayout linearLayout2 =  (LinearLayout) i3.b_2.a(R.id.item_photo, inflate);
            if (linearLayout2 !=  null) {
                i =  R.id.item_user_name;
                LinearLayout linearLayout3 =  (LinearLayout) i3.b_2.a(R.id.item_user_name, inflate);
                if (linearLayout3 !=  null) {
                    i =  R.id.item_user_verify;
                    LinearLayout linearLayout4 =  (LinearLayout) i3.b_2.a(R.id.item_user_verify, inflate);
                    if (linearLayout4 !=  null) {
                        i =  R.id.iv_header;
                        // iv_header must be a ShapeableImageView (or a subclass) in the layout. A
                        // plain ImageView there makes this cast throw ClassCastException.
                        ShapeableImageView shapeableImageView =  (ShapeableImageView) i3.b_2.a(R.id.iv_header, inflate);
                        if (shapeableImageView !=  null) {
                            i =  R.id.iv_user_verify_arrow;
                            ImageView imageView =  (ImageView) i3.b_2.a(R.id.iv_user_verify_arrow, inflate);
                            if (imageView !=  null) {
                                i =  R.id.tv_mobile_num;
                                TextView textView =  (TextView) i3.b_2.a(R.id.tv_mobile_num, inflate);
                                if (textView !=  null) {
                                    i =  R.id.tv_nick_name;
                                    TextView textView2 =  (TextView) i3.b_2.a(R.id.tv_nick_name, inflate);
                                    if (textView2 !=  null) {
                                        i =  R.id.tv_user_verify;
                                        TextView textView3 =  (TextView) i3.b_2.a(R.id.tv_user_verify, inflate);
                                        if (textView3 !=  null) {
                                            // Requires the layout root to be a LinearLayout.
                                            return new UserInfoBinding((LinearLayout)  inflate, linearLayout, linearLayout2, linearLayout3, linearLayout4, shapeableImageView, imageView, textView, textView2, textView3);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached after a null lookup. Example: if tv_nick_name is missing, the message names
        // tv_nick_name and tv_user_verify is never checked.
        throw new NullPointerException("Missing required view with ID: ".concat( inflate.getResources().getResourceName(i)));
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
