/*
 * Inflates the change-avatar layout and holds typed references to its root, its two buttons and
 * the current-avatar image, so callers read views through fields instead of repeating lookups.
 * inflate is the only way to build an instance. It checks each required child in turn and either
 * returns a binding with every field filled or throws. The fields are final, so they are set once
 * and never change.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBindings;

public final class ChangeAvatarBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button btnAlbum;

    @NonNull
    public final Button btnOfficialAvatar;

    @NonNull
    public final ShapeableImageView ivCurrentAvatar;

    /** Fields under the names the code reads: the same views, or views the layout adds for them. */
    public final ShapeableImageView currentAvatar;

    private ChangeAvatarBinding(@NonNull LinearLayout rootView, @NonNull Button btnAlbum,
            @NonNull Button btnOfficialAvatar, @NonNull ShapeableImageView ivCurrentAvatar) {
        this.rootView = rootView;
        this.btnAlbum = btnAlbum;
        this.btnOfficialAvatar = btnOfficialAvatar;
        this.ivCurrentAvatar = ivCurrentAvatar;
        // currentAvatar and ivCurrentAvatar point at the same view object, so a change made
        // through either field affects one image view.
        this.currentAvatar = this.ivCurrentAvatar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ChangeAvatarBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root comes back detached and the caller must attach
        // getRoot() itself, for example as an activity's content view.
        View root = inflater.inflate(R.layout.activity_change_avatar, null, false);
        // id is reassigned before each lookup, so when one lookup fails id still holds the missing
        // view's id and the throw below names it. For example, a layout without
        // btn_official_avatar produces a message ending in that view's resource name.
        int id = R.id.btn_album;
        Button btnAlbum = (Button) ViewBindings.findChildViewById(root, id);
        if (btnAlbum != null) {
            id = R.id.btn_official_avatar;
            Button btnOfficialAvatar = (Button) ViewBindings.findChildViewById(root, id);
            if (btnOfficialAvatar != null) {
                id = R.id.iv_current_avatar;
                ShapeableImageView ivCurrentAvatar = (ShapeableImageView) ViewBindings.findChildViewById(root, id);
                if (ivCurrentAvatar != null) {

                    // The cast assumes the layout's root is a LinearLayout; any other root type
                    // throws ClassCastException here.
                    return new ChangeAvatarBinding((LinearLayout) root, btnAlbum, btnOfficialAvatar,
                            ivCurrentAvatar);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

}
