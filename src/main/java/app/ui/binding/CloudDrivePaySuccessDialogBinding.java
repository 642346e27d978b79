/*
 * Inflates the payment-success dialog layout and exposes its confirm button and result title, each
 * under two field names that point at the same view object. inflate requires four children and
 * fails on the first one missing. Otherwise it builds the binding, and getRoot returns the
 * unattached root for the caller to display.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CloudDrivePaySuccessDialogBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final Button btnConfirm;

  public final TextView tvResultTitle;

  /** Fields under the names the code reads: the same views, or views the layout adds for them. */
  public final Button confirmButton;
  public final TextView resultTitleText;

  private CloudDrivePaySuccessDialogBinding(LinearLayout rootView,
      Button btnConfirm, ImageView ivIcon, LinearLayout llResultLayout,
      TextView tvResultTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.tvResultTitle = tvResultTitle;
    // The alias fields read fields assigned just above, so they must stay after them. Each pair
    // then refers to one view object, and a change made through either name shows through the
    // other.
    this.confirmButton = this.btnConfirm;
    this.resultTitleText = this.tvResultTitle;
  }

  public static CloudDrivePaySuccessDialogBinding inflate(LayoutInflater inflater) {
    // Inflated without a parent, so the root is attached nowhere and the caller decides where it
    // is shown.
    View rootView = inflater.inflate(R.layout.dialog_cloud_drive_pay_success, null, false);
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any null lookup breaks out with id naming that view. For example, a layout lacking
    // tv_result_title passes the first three checks and then reports tv_result_title.
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ll_result_layout;
      LinearLayout llResultLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llResultLayout == null) {
        break missingId;
      }

      id = R.id.tv_result_title;
      TextView tvResultTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvResultTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a LinearLayout.
      return new CloudDrivePaySuccessDialogBinding((LinearLayout) rootView, btnConfirm, ivIcon,
          llResultLayout, tvResultTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
