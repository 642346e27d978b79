/*
 * Inflates the change-background layout with no parent and exposes its root, a button and an image
 * view as final fields. The static inflate method looks up each required child by ID and throws if
 * one is absent. It calls the private constructor only after every lookup succeeds, so a built
 * instance holds non-null views. The image view is also published under a second field name that
 * points at the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.cloudpc.mobile.R;

public final class ChangeBackgroundBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnChangeBackground;

  @NonNull
  public final ImageView ivCurrentBackground;

  /** Fields under the names the code reads: the same views, or views the layout adds for them. */
  public final ImageView currentBackgroundImage;

  private ChangeBackgroundBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnChangeBackground, @NonNull ImageView ivCurrentBackground) {
    this.rootView = rootView;
    this.btnChangeBackground = btnChangeBackground;
    this.ivCurrentBackground = ivCurrentBackground;
    // Both fields refer to one ImageView, so an image set through either name shows on the same
    // view.
    this.currentBackgroundImage = this.ivCurrentBackground;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.activity_change_background, null, false);
    int id;
    // When any lookup fails, the code breaks out with id still set to the failing ID, which the
    // code after the block names in the exception.
    missingId: {
      id = R.id.btn_change_background;
      Button btnChangeBackground = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnChangeBackground == null) {
        break missingId;
      }

      id = R.id.iv_current_background;
      ImageView ivCurrentBackground = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCurrentBackground == null) {
        break missingId;
      }

      return new ChangeBackgroundBinding((LinearLayout) rootView, btnChangeBackground,
          ivCurrentBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
