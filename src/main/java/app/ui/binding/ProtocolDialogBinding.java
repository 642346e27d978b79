/*
 * Inflates the protocol dialog layout and holds its cancel and confirm buttons and content text,
 * each under two field names that point at the same objects. inflate requires five ids in order:
 * cl_btn, tv_cancel, tv_confirm, tv_content and tv_title. At the first one absent it breaks out
 * and throws with that id's resource name. getRoot returns the unattached LinearLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProtocolDialogBinding implements ViewBinding {
  /**
   * Declared as Button despite the tv prefix; inflate casts the tv_cancel view to Button, so a
   * plain TextView there raises ClassCastException.
   */
  public final Button tvCancel;

  public final Button tvConfirm;

  public final TextView tvContent;

  public final LinearLayout rootView;

  /** The same views under the names HmProtocolDialog reads. */
  public final Button cancelButton;

  public final Button confirmButton;

  public final TextView contentText;

  /**
   * clBtn and tvTitle reach the constructor because inflate requires them, but no field keeps
   * them.
   */
  private ProtocolDialogBinding(LinearLayout rootView, LinearLayout clBtn,
      Button tvCancel, Button tvConfirm, TextView tvContent,
      TextView tvTitle) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
    // Aliases copy the same references, so setting text or a click listener through either name
    // acts on one view.
    this.cancelButton = tvCancel;
    this.confirmButton = tvConfirm;
    this.contentText = tvContent;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ProtocolDialogBinding inflate(LayoutInflater inflater) {
    // A null parent with attachToRoot false returns the top view without attaching it.
    View root = inflater.inflate(R.layout.dialog_protocol, null, false);
    int id;
    missingId: {
      // cl_btn and tv_title are as required as the bound views: if either is absent from the
      // layout, inflate throws.
      id = R.id.cl_btn;
      LinearLayout clBtn = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (clBtn == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      Button tvCancel = (Button) ViewBindings.findChildViewById(root, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      Button tvConfirm = (Button) ViewBindings.findChildViewById(root, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ProtocolDialogBinding((LinearLayout) root, clBtn, tvCancel, tvConfirm, tvContent,
          tvTitle);
    }
    // Only the first missing id in lookup order is reported; for example, if both tv_content and
    // tv_title are absent, the message names tv_content.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
