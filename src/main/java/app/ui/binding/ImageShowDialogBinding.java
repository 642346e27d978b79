/*
 * Inflates a dialog layout with a RelativeLayout root, a close ImageView and an image ImageView.
 * It exposes all three again under second names, closeIcon, imageView and rootLayout, which hold
 * the very same objects. inflate checks the two child ids in order and throws naming the first one
 * it does not find.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageShowDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivImg;

  /** Fields under the names the code reads: the same views, or views the layout adds for them. */
  public final ImageView closeIcon;
  public final ImageView imageView;
  public final RelativeLayout rootLayout;

  private ImageShowDialogBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivImg) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivImg = ivImg;
    // These copy fields set just above, so each second name and its original refer to one view. A
    // click listener set on closeIcon is the listener of ivClose.
    this.closeIcon = this.ivClose;
    this.imageView = this.ivImg;
    this.rootLayout = this.rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageShowDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // The dialog root is inflated with no parent and left detached for the caller to place.
    View rootView = inflater.inflate(R.layout.dialog_image_show, null, false);
    int id;
    // Leaves the block with id set to the first view that is missing.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_img;
      ImageView ivImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout root is not a RelativeLayout.
      return new ImageShowDialogBinding((RelativeLayout) rootView, ivClose, ivImg);
    }
    // Example: if iv_close is found but iv_img is not, id still holds R.id.iv_img, and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
