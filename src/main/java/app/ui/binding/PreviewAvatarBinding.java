/*
 * Inflates the avatar preview layout without a parent and binds a ConstraintLayout, a FrameLayout,
 * two image views and a save text. Inflate checks six children, including a header view that it
 * wraps with HeaderBinding.bind before construction. It throws a NullPointerException naming the
 * first missing ID. The constructor stores five views and sets four aliases: three copy stored
 * fields and one, background, comes from a fresh findViewById.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.privilin.cloudpc.mobile.R;

public final class PreviewAvatarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clPreviewContent;

  @NonNull
  public final FrameLayout flUcropHost;

  @NonNull
  public final ShapeableImageView ivPreviewAvatar;

  @NonNull
  public final ImageView ivPreviewBackground;

  @NonNull
  public final TextView tvSave;

  /** Fields under the names the code reads: the same views, or views the layout adds for them. */
  public final ImageView background;
  public final ConstraintLayout previewContent;
  public final TextView saveText;
  public final FrameLayout ucropHost;

  private PreviewAvatarBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clPreviewContent, @NonNull FrameLayout flUcropHost,
      @NonNull ShapeableImageView ivPreviewAvatar, @NonNull ImageView ivPreviewBackground,
      @NonNull HeaderBinding layoutPreviewHeader, @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.clPreviewContent = clPreviewContent;
    this.flUcropHost = flUcropHost;
    this.ivPreviewAvatar = ivPreviewAvatar;
    this.ivPreviewBackground = ivPreviewBackground;
    this.tvSave = tvSave;
    // background is looked up by its own ID rather than copied from ivPreviewBackground, so it is
    // null when no view has R.id.background and is a different view from ivPreviewBackground when
    // one does.
    this.background = rootView.findViewById(R.id.background);
    this.previewContent = this.clPreviewContent;
    this.saveText = this.tvSave;
    this.ucropHost = this.flUcropHost;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.activity_preview_avatar, null, false);
    int id;
    missingId: {
      id = R.id.cl_preview_content;
      ConstraintLayout clPreviewContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clPreviewContent == null) {
        break missingId;
      }

      id = R.id.fl_ucrop_host;
      FrameLayout flUcropHost = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flUcropHost == null) {
        break missingId;
      }

      id = R.id.iv_preview_avatar;
      ShapeableImageView ivPreviewAvatar = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewAvatar == null) {
        break missingId;
      }

      id = R.id.iv_preview_background;
      ImageView ivPreviewBackground = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewBackground == null) {
        break missingId;
      }

      id = R.id.layout_preview_header;
      // The header view is fetched untyped and passed to HeaderBinding.bind only after the null
      // check, so bind never receives a null view.
      View layoutPreviewHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutPreviewHeader == null) {
        break missingId;
      }
      HeaderBinding binding_layoutPreviewHeader = HeaderBinding.bind(layoutPreviewHeader);

      // tv_save is checked after the header is bound, so a missing save text is reported only once
      // the header lookup and bind have both gone through.
      id = R.id.tv_save;
      TextView tvSave = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout at the top of the layout.
      return new PreviewAvatarBinding((LinearLayout) rootView, clPreviewContent, flUcropHost,
          ivPreviewAvatar, ivPreviewBackground, binding_layoutPreviewHeader, tvSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
