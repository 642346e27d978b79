/*
 * Binds the activity_user_info layout to typed fields. inflate builds the tree with no parent,
 * checks nine ids in order and throws, naming the first one that is absent. The constructor stores
 * the views and then sets seven alias fields. Each alias points at the same object as a primary
 * field, so either name reaches the same view.
 */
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
import androidx.viewbinding.ViewBindings;

public final class UserInfoBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final LinearLayout itemPhoto;
    @NonNull
    public final LinearLayout itemUserName;
    @NonNull
    public final LinearLayout itemUserVerify;
    /**
     * Typed as ShapeableImageView; it has no alias in the group below.
     */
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

    /** Fields under the names the code reads: the same views, or views the layout adds for them. */
    public final TextView mobileNumText;
    public final TextView nickNameText;
    public final LinearLayout photoItem;
    public final LinearLayout userNameItem;
    public final ImageView userVerifyArrow;
    public final LinearLayout userVerifyItem;
    public final TextView userVerifyText;

    /**
     * Parameters follow the lookup order in inflate, starting with item_phone, and itemPhoto takes
     * linearLayout2, the item_photo view. Four LinearLayout and three TextView parameters sit in a
     * row, so any reorder compiles but misbinds.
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
        // Aliases read the fields assigned above and so must stay after them. Each is the same
        // reference, for example mobileNumText == tvMobileNum.
        this.mobileNumText = this.tvMobileNum;
        this.nickNameText = this.tvNickName;
        this.photoItem = this.itemPhoto;
        this.userNameItem = this.itemUserName;
        this.userVerifyArrow = this.ivUserVerifyArrow;
        this.userVerifyItem = this.itemUserVerify;
        this.userVerifyText = this.tvUserVerify;
    }

    @NonNull
    public static UserInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root's layout attributes unapplied, so the caller attaches
        // getRoot() itself.
        View inflate =  inflater.inflate(R.layout.activity_user_info,  null,  false);
        // i is set before each lookup. item_phone is checked first, so a layout missing it fails
        // before any other id is tried.
        int i =  R.id.item_phone;
        LinearLayout linearLayout =  (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.item_phone);
        if (linearLayout !=  null) {
            i =  R.id.item_photo;
            LinearLayout linearLayout2 =  (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.item_photo);
            if (linearLayout2 !=  null) {
                i =  R.id.item_user_name;
                LinearLayout linearLayout3 =  (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.item_user_name);
                if (linearLayout3 !=  null) {
                    i =  R.id.item_user_verify;
                    LinearLayout linearLayout4 =  (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.item_user_verify);
                    if (linearLayout4 !=  null) {
                        i =  R.id.iv_header;
                        // The header view must be a ShapeableImageView; a plain ImageView under
                        // iv_header throws ClassCastException at this cast.
                        ShapeableImageView shapeableImageView =  (ShapeableImageView) ViewBindings.findChildViewById(inflate, R.id.iv_header);
                        if (shapeableImageView !=  null) {
                            i =  R.id.iv_user_verify_arrow;
                            ImageView imageView =  (ImageView) ViewBindings.findChildViewById(inflate, R.id.iv_user_verify_arrow);
                            if (imageView !=  null) {
                                i =  R.id.tv_mobile_num;
                                TextView textView =  (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_mobile_num);
                                if (textView !=  null) {
                                    i =  R.id.tv_nick_name;
                                    TextView textView2 =  (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_nick_name);
                                    if (textView2 !=  null) {
                                        i =  R.id.tv_user_verify;
                                        TextView textView3 =  (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_user_verify);
                                        if (textView3 !=  null) {
                                            // Reached only after all nine checks pass. The root is
                                            // cast to LinearLayout.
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
        // Worked case: with item_phone and item_photo present but item_user_name absent, i holds
        // R.id.item_user_name and the message ends with that id's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat( inflate.getResources().getResourceName(i)));
    }

    @NonNull
    @Override
    public final View getRoot() {
        // Returns the root kept at construction.
        return this.rootView;
    }
}
