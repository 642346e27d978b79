/*
 * Inflates the exit-queue settle dialog layout and holds its views in final fields, so callers
 * never need their own findViewById lookups. inflate is the only way to get an instance. It checks
 * each required id in a fixed order and stops at the first one that is absent, throwing an
 * exception that names it. Otherwise it passes the found views to the private constructor, which
 * stores them and also copies them into a second set of field names. getRoot returns the top
 * LinearLayout, and the caller must attach it, because inflate attaches it to no parent.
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

public final class ExitQueueSettleDialogBinding implements ViewBinding {
  public final Button btnExit;

  public final ImageView ivBtnClose;

  /**
   * Top view of the inflated layout; inflate casts it to LinearLayout, so a layout whose root is
   * another type fails with ClassCastException.
   */
  public final LinearLayout rootView;

  public final TextView tvFeedback;

  public final LinearLayout viewFeedback;

  /** Fields under the names the code reads: the same views, or views the layout adds for them. */
  public final ImageView closeButton;
  public final Button exitButton;
  public final TextView feedbackText;
  public final LinearLayout feedbackView;
  public final LinearLayout rootLayout;

  /**
   * The ll_result_layout and tv_game_time views arrive here because inflate requires them, but the
   * constructor keeps no field for either.
   */
  private ExitQueueSettleDialogBinding(LinearLayout rootView, Button btnExit,
      ImageView ivBtnClose, LinearLayout llResultLayout,
      TextView tvFeedback, TextView tvGameTime,
      LinearLayout viewFeedback) {
    this.rootView = rootView;
    this.btnExit = btnExit;
    this.ivBtnClose = ivBtnClose;
    this.tvFeedback = tvFeedback;
    this.viewFeedback = viewFeedback;
    this.closeButton = this.ivBtnClose;
    this.exitButton = this.btnExit;
    this.feedbackText = this.tvFeedback;
    // Unlike the other alias lines, this is a fresh search under the root for the feedback_view
    // id, not a copy of viewFeedback, so it is null when the layout has no view with that id.
    this.feedbackView = rootView.findViewById(R.id.feedback_view);
    this.rootLayout = this.rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ExitQueueSettleDialogBinding inflate(LayoutInflater inflater) {
    // A null parent with attachToRoot false returns the layout's own top view, unattached and
    // without layout params taken from any parent.
    View root = inflater.inflate(R.layout.dialog_exit_queue_settle, null, false);
    // id is set before each lookup, so after a break it still holds the id that failed, which the
    // message below turns into a name.
    int id;
    // Each break skips the return and falls through to the throw after the block; the return is
    // reached only when all six lookups find their view.
    missingId: {
      id = R.id.btn_exit;
      Button btnExit = (Button) ViewBindings.findChildViewById(root, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.iv_btn_close;
      ImageView ivBtnClose = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivBtnClose == null) {
        break missingId;
      }

      id = R.id.ll_result_layout;
      LinearLayout llResultLayout = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (llResultLayout == null) {
        break missingId;
      }

      id = R.id.tv_feedback;
      TextView tvFeedback = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tv_game_time;
      TextView tvGameTime = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvGameTime == null) {
        break missingId;
      }

      id = R.id.view_feedback;
      LinearLayout viewFeedback = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (viewFeedback == null) {
        break missingId;
      }

      return new ExitQueueSettleDialogBinding((LinearLayout) root, btnExit, ivBtnClose,
          llResultLayout, tvFeedback, tvGameTime, viewFeedback);
    }
    // Example: if the layout lacks tv_game_time, the first four lookups succeed, id holds
    // R.id.tv_game_time, and getResourceName gives its full "package:type/entry" name for the
    // message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
