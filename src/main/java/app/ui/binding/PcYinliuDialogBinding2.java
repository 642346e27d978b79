/*
 * Inflates a dialog layout that holds a clickable text, a close icon, a description and a title,
 * and exposes the first three under two names each. inflate checks the four children in order and
 * stops at the first absent one, throwing with its resource name. Otherwise it builds the binding,
 * and the root is returned unattached for the caller to display.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PcYinliuDialogBinding2 implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView btnClick;

  public final ImageView ivClose;

  public final TextView tvDesc;

  /** Fields under the names the code reads: the same views, or views the layout adds for them. */
  public final TextView clickButton;
  public final ImageView closeIcon;
  public final TextView descText;

  private PcYinliuDialogBinding2(LinearLayout rootView, TextView btnClick,
      ImageView ivClose, TextView tvDesc, TextView tvTitle) {
    this.rootView = rootView;
    this.btnClick = btnClick;
    this.ivClose = ivClose;
    this.tvDesc = tvDesc;
    // The aliases are set after the fields they copy, so both names in each pair reference one
    // view object.
    this.clickButton = this.btnClick;
    this.closeIcon = this.ivClose;
    this.descText = this.tvDesc;
  }

  public static PcYinliuDialogBinding2 inflate(LayoutInflater inflater) {
    // Inflated with a null parent and no attachment, so the dialog's own container decides the
    // root's final layout params.
    View rootView = inflater.inflate(R.layout.dialog_pc_yinliu2, null, false);
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A layout lacking iv_close passes the btn_click check first, and id holds R.id.iv_close when
    // the exception is built.
    missingId: {
      id = R.id.btn_click;
      // btn_click is typed as TextView, so a Button under that id also passes the cast because
      // Button extends TextView.
      TextView btnClick = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnClick == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the top element is not a LinearLayout.
      return new PcYinliuDialogBinding2((LinearLayout) rootView, btnClick, ivClose, tvDesc,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
