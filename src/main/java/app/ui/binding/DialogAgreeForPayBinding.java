/*
 * Binds a dialog layout rooted in a LinearLayout. inflate requires five child views: a button
 * container, a close image, a message text, a button and a title text. It throws a
 * NullPointerException naming the first one missing. Only the close image, message text and button
 * become public fields; the container and title must exist but are not exposed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.privilin.cloudpc.mobile.R;
import androidx.viewbinding.ViewBindings;

public final class DialogAgreeForPayBinding implements androidx.viewbinding.ViewBinding {
  public final LinearLayout rootView;

  public final ImageView ivClose;

  public final TextView tvMsg;

  public final Button tvRight;

  /**
   * clBtn and tvTitle arrive here only to be dropped; keeping a reference to either would need a
   * new field.
   */
  private DialogAgreeForPayBinding(LinearLayout rootView,
      ConstraintLayout clBtn, ImageView ivClose, TextView tvMsg,
      Button tvRight, TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvMsg = tvMsg;
    this.tvRight = tvRight;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static DialogAgreeForPayBinding inflate(LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.dialog_agree_for_pay, null, false);
    int id;
    missingId: {
      id = R.id.cl_btn;
      ConstraintLayout clBtn = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clBtn == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_right;
      // tv_right is cast to Button, so the layout must declare a Button or a subclass there.
      // Otherwise the cast throws ClassCastException before the null check is reached.
      Button tvRight = (Button) ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogAgreeForPayBinding((LinearLayout) rootView, clBtn, ivClose, tvMsg, tvRight,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
