package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.privilin.cloudpc.mobile.R;

/**
 * Binds dialog_agree_for_pay. clBtn and tvTitle must exist at inflate but are not kept as fields.
 */
public final class DialogAgreeForPayBinding implements i3.a_2 {
  public final LinearLayout rootView;

  public final ImageView ivClose;

  public final TextView tvMsg;

  public final Button tvRight;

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
    // Null parent and attachToRoot false: whoever shows the dialog must attach getRoot() itself.
    View rootView = inflater.inflate(R.layout.dialog_agree_for_pay, null, false);
    int id;
    missingId: {
      id = R.id.cl_btn;
      ConstraintLayout clBtn = (ConstraintLayout) i3.b_2.a(id, rootView);
      if (clBtn == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) i3.b_2.a(id, rootView);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = (TextView) i3.b_2.a(id, rootView);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_right;
      Button tvRight = (Button) i3.b_2.a(id, rootView);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) i3.b_2.a(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      // The layout's root tag must be a LinearLayout or this cast throws ClassCastException.
      return new DialogAgreeForPayBinding((LinearLayout) rootView, clBtn, ivClose, tvMsg, tvRight,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
