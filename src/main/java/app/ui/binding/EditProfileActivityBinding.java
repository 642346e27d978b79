/*
 * Inflates the activity_edit_profile layout and exposes its avatar, cover background and profile
 * row views as final fields. inflate finds eighteen child views by id in a fixed order. It throws
 * a NullPointerException naming the first one it cannot find, and calls the private constructor
 * only when all are present. The constructor then fills ten more fields under other names:
 * avatarImage and coverBackgroundImage reuse views already found, while the other eight are looked
 * up again by their own ids with findViewById and are not required. Code that reads those eight
 * must allow for null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EditProfileActivityBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout clAvatar;

    @NonNull
    public final LinearLayout itemAge;

    @NonNull
    public final LinearLayout itemCoverBackground;

    @NonNull
    public final LinearLayout itemGender;

    @NonNull
    public final LinearLayout itemNickname;

    @NonNull
    public final LinearLayout itemSchool;

    @NonNull
    public final LinearLayout itemSignature;

    /**
     * avatarImage holds this same reference, so a change made through either name affects one
     * view.
     */
    @NonNull
    public final ShapeableImageView ivAvatar;

    @NonNull
    public final ShapeableImageView ivCoverBackground;

    @NonNull
    public final TextView tvAge;

    @NonNull
    public final TextView tvCoverBackgroundHint;

    @NonNull
    public final TextView tvEditMonthNum;

    @NonNull
    public final TextView tvGender;

    @NonNull
    public final TextView tvNickname;

    @NonNull
    public final TextView tvSchool;

    @NonNull
    public final TextView tvSignature;

    /** Fields under the names the code reads: the same views, or views the layout adds for them. */
    public final LinearLayout ageItem;
    /**
     * Same object as ivAvatar; it is assigned in the constructor after ivAvatar.
     */
    public final ShapeableImageView avatarImage;
    /**
     * Filled by findViewById on avatar_layout, outside inflate's checks, so it is null when the
     * layout has no view with that id.
     */
    public final LinearLayout avatarLayout;
    /**
     * Looked up by change_avatar_text, an id separate from the tv_change_avatar view that inflate
     * requires; it is null if that id is absent.
     */
    public final TextView changeAvatarText;
    /**
     * Same object as ivCoverBackground.
     */
    public final ShapeableImageView coverBackgroundImage;
    /**
     * Like ageItem and the item fields below it, this is looked up by its own id in the
     * constructor and is null when that id is missing. A view carries one id, so if it is found it
     * is a different view from the item_cover_background view in itemCoverBackground.
     */
    public final LinearLayout coverBackgroundItem;
    public final LinearLayout genderItem;
    public final LinearLayout nicknameItem;
    public final LinearLayout schoolItem;
    public final LinearLayout signatureItem;

    /**
     * Every parameter is non-null because the constructor is private and inflate checks each view
     * before calling it.
     */
    private EditProfileActivityBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clAvatar,
                                       @NonNull LinearLayout itemAge, @NonNull LinearLayout itemCoverBackground,
                                       @NonNull LinearLayout itemGender, @NonNull LinearLayout itemNickname,
                                       @NonNull LinearLayout itemSchool, @NonNull LinearLayout itemSignature,
                                       @NonNull ShapeableImageView ivAvatar, @NonNull ImageView ivCamera,
                                       @NonNull ShapeableImageView ivCoverBackground,
                                       @NonNull TextView tvAge, @NonNull TextView tvChangeAvatar, @NonNull TextView tvCoverBackgroundHint,
                                       @NonNull TextView tvEditMonthNum, @NonNull TextView tvGender,
                                       @NonNull TextView tvNickname, @NonNull TextView tvSchool,
                                       @NonNull TextView tvSignature) {
        this.rootView = rootView;
        this.clAvatar = clAvatar;
        this.itemAge = itemAge;
        this.itemCoverBackground = itemCoverBackground;
        this.itemGender = itemGender;
        this.itemNickname = itemNickname;
        this.itemSchool = itemSchool;
        this.itemSignature = itemSignature;
        this.ivAvatar = ivAvatar;
        this.ivCoverBackground = ivCoverBackground;
        this.tvAge = tvAge;
        this.tvCoverBackgroundHint = tvCoverBackgroundHint;
        this.tvEditMonthNum = tvEditMonthNum;
        this.tvGender = tvGender;
        this.tvNickname = tvNickname;
        this.tvSchool = tvSchool;
        this.tvSignature = tvSignature;
        // From here on, fields are resolved in the constructor itself. findViewById searches the
        // root and its descendants and returns null if nothing matches, so these fields can be
        // null even after inflate succeeds.
        this.ageItem = rootView.findViewById(R.id.age_item);
        // The aliases read ivAvatar and ivCoverBackground, so they depend on the assignments above
        // running first.
        this.avatarImage = this.ivAvatar;
        this.avatarLayout = rootView.findViewById(R.id.avatar_layout);
        this.changeAvatarText = rootView.findViewById(R.id.change_avatar_text);
        this.coverBackgroundImage = this.ivCoverBackground;
        this.coverBackgroundItem = rootView.findViewById(R.id.cover_background_item);
        this.genderItem = rootView.findViewById(R.id.gender_item);
        this.nicknameItem = rootView.findViewById(R.id.nickname_item);
        this.schoolItem = rootView.findViewById(R.id.school_item);
        this.signatureItem = rootView.findViewById(R.id.signature_item);
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static EditProfileActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is built detached and the caller must place it, for
        // example as the activity's content view.
        View root = inflater.inflate(R.layout.activity_edit_profile, null, false);
        // id tracks the id tried last; if item_gender is missing, the chain stops there and the
        // message names item_gender even if tv_signature is missing as well.
        int id = R.id.cl_avatar;
        ConstraintLayout clAvatar = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
        if (clAvatar != null) {
            id = R.id.item_age;
            LinearLayout itemAge = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (itemAge != null) {
                id = R.id.item_cover_background;
                LinearLayout itemCoverBackground = (LinearLayout) ViewBindings.findChildViewById(root, id);
                if (itemCoverBackground != null) {
                    id = R.id.item_gender;
                    LinearLayout itemGender = (LinearLayout) ViewBindings.findChildViewById(root, id);
                    if (itemGender != null) {
                        id = R.id.item_nickname;
                        LinearLayout itemNickname = (LinearLayout) ViewBindings.findChildViewById(root, id);
                        if (itemNickname != null) {
                            id = R.id.item_school;
                            LinearLayout itemSchool = (LinearLayout) ViewBindings.findChildViewById(root, id);
                            if (itemSchool != null) {
                                id = R.id.item_signature;
                                LinearLayout itemSignature = (LinearLayout) ViewBindings.findChildViewById(root, id);
                                if (itemSignature != null) {
                                    id = R.id.iv_avatar;
                                    ShapeableImageView ivAvatar = (ShapeableImageView) ViewBindings.findChildViewById(root, id);
                                    if (ivAvatar != null) {
                                        // iv_camera and tv_change_avatar are required like the
                                        // rest, so a layout without them cannot be inflated
                                        // through this method.
                                        id = R.id.iv_camera;
                                        ImageView ivCamera = (ImageView) ViewBindings.findChildViewById(root, id);
                                        if (ivCamera != null) {
                                            id = R.id.iv_cover_background;
                                            ShapeableImageView ivCoverBackground = (ShapeableImageView) ViewBindings.findChildViewById(root, id);
                                            if (ivCoverBackground != null) {
                                                id = R.id.tv_age;
                                                TextView tvAge = (TextView) ViewBindings.findChildViewById(root, id);
                                                if (tvAge != null) {
                                                    id = R.id.tv_change_avatar;
                                                    TextView tvChangeAvatar = (TextView) ViewBindings.findChildViewById(root, id);
                                                    if (tvChangeAvatar != null) {
                                                        id = R.id.tv_cover_background_hint;
                                                        TextView tvCoverBackgroundHint = (TextView) ViewBindings.findChildViewById(root, id);
                                                        if (tvCoverBackgroundHint != null) {
                                                            id = R.id.tv_edit_month_num;
                                                            TextView tvEditMonthNum = (TextView) ViewBindings.findChildViewById(root, id);
                                                            if (tvEditMonthNum != null) {
                                                                id = R.id.tv_gender;
                                                                TextView tvGender = (TextView) ViewBindings.findChildViewById(root, id);
                                                                if (tvGender != null) {
                                                                    id = R.id.tv_nickname;
                                                                    TextView tvNickname = (TextView) ViewBindings.findChildViewById(root, id);
                                                                    if (tvNickname != null) {
                                                                        id = R.id.tv_school;
                                                                        TextView tvSchool = (TextView) ViewBindings.findChildViewById(root, id);
                                                                        if (tvSchool != null) {
                                                                            id = R.id.tv_signature;
                                                                            TextView tvSignature = (TextView) ViewBindings.findChildViewById(root, id);
                                                                            if (tvSignature != null) {
                                                                                // The root is cast to LinearLayout; a different top
                                                                                // element makes this line throw ClassCastException.
                                                                                return new EditProfileActivityBinding((LinearLayout) root,
                                                                                        clAvatar, itemAge, itemCoverBackground, itemGender, itemNickname,
                                                                                        itemSchool, itemSignature, ivAvatar, ivCamera, ivCoverBackground,
                                                                                        tvAge, tvChangeAvatar, tvCoverBackgroundHint, tvEditMonthNum,
                                                                                        tvGender, tvNickname, tvSchool, tvSignature);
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
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName converts the int id into
        // package:id/name text, so a missing tv_school produces a message ending in :id/tv_school.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
