/*
 * Inflates the scan-to-confirm-login screen and binds its confirm Button, user header image and
 * three TextViews by ID. The root is kept as a plain View and passed on without a cast, so no root
 * type is enforced. findChildViewById only finds children when that root is a ViewGroup, and
 * inflate throws NullPointerException naming the first missing child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;
import com.privilin.cloudpc.mobile.R;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ScanSureLoginBinding implements ViewBinding {
  /**
   * Typed View, so the inflated root is stored as is and getRoot returns exactly the view the
   * inflater produced.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final Button btnSureLogin;

  @NonNull
  public final ShapeableImageView ivUserHeader;

  @NonNull
  public final TextView tvCancelLogin;

  @NonNull
  public final TextView tvScanTip;

  @NonNull
  public final TextView tvUserName;

  private ScanSureLoginBinding(@NonNull View rootView, @NonNull Button btnSureLogin,
      @NonNull ShapeableImageView ivUserHeader, @NonNull TextView tvCancelLogin,
      @NonNull TextView tvScanTip, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.btnSureLogin = btnSureLogin;
    this.ivUserHeader = ivUserHeader;
    this.tvCancelLogin = tvCancelLogin;
    this.tvScanTip = tvScanTip;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanSureLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, so the root is detached until the caller sets it as content, and
    // its root layout_* attributes are not applied.
    View root = inflater.inflate(R.layout.activity_scan_sure_login, null, false);
    int id;
    // Each step sets id before its lookup; if tv_scan_tip is missing, the three checks before it
    // pass, id becomes R.id.tv_scan_tip and the break reports that ID.
    missingId: {
      id = R.id.btn_sure_login;
      // Cast to Button; a TextView that is not a Button under this ID throws ClassCastException,
      // while a missing view casts to null and reaches the check.
      Button btnSureLogin = (Button) ViewBindings.findChildViewById(root, id);
      if (btnSureLogin == null) {
        break missingId;
      }

      id = R.id.iv_user_header;
      // Cast to the Material ShapeableImageView; a plain ImageView under this ID throws
      // ClassCastException.
      ShapeableImageView ivUserHeader = (ShapeableImageView) ViewBindings.findChildViewById(root, id);
      if (ivUserHeader == null) {
        break missingId;
      }

      id = R.id.tv_cancel_login;
      TextView tvCancelLogin = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvCancelLogin == null) {
        break missingId;
      }

      id = R.id.tv_scan_tip;
      TextView tvScanTip = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvScanTip == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvUserName == null) {
        break missingId;
      }

      // root is passed unchanged, with no cast, so any layout root type reaches the constructor
      // once all five children are found.
      return new ScanSureLoginBinding(root, btnSureLogin, ivUserHeader, tvCancelLogin, tvScanTip,
          tvUserName);
    }
    // Reached only through a break; getResourceName gives the package:type/name of the failing ID
    // for the exception message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
