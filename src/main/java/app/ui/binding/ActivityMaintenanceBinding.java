/*
 * Inflates the maintenance layout without a parent and checks five child views by id, in a fixed
 * order, before it builds the binding. Each lookup stores its id first, so when one returns null
 * the labeled block is left and that id's resource name goes into a NullPointerException. Only the
 * root ConstraintLayout and the confirm button are kept as fields; the two images and two text
 * views must exist but are not held.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.cloudpc.mobile.R;

public final class ActivityMaintenanceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnConfirm;

  private ActivityMaintenanceBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnConfirm, @NonNull ImageView logo, @NonNull ImageView logoUpdate,
      @NonNull TextView msg, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMaintenanceBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.activity_maintenance, null, false);
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.logo_update;
      ImageView logoUpdate = ViewBindings.findChildViewById(rootView, id);
      if (logoUpdate == null) {
        break missingId;
      }

      id = R.id.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = com.alipay.sdk.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast throws if the root is not a
      // ConstraintLayout.
      return new ActivityMaintenanceBinding((ConstraintLayout) rootView, btnConfirm, logo,
          logoUpdate, msg, title);
    }
    // Example: if msg is absent, id still holds R.id.msg, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
