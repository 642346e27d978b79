package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privilin.cloudpc.mobile.R;

import bindingsupport.RootBinding;
import bindingsupport.ViewFinder;

/**
 * View references for dialog_exit_queue_settle, created only through inflate once all lookups
 * succeed.
 */
public final class ExitQueueSettleDialogBinding implements RootBinding {
  public final Button btnExit;

  public final ImageView ivBtnClose;

  public final LinearLayout rootView;

  public final TextView tvFeedback;

  public final LinearLayout viewFeedback;

  /**
   * All arguments are non-null views checked by inflate.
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
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the caller attaches the root where it is shown. Any missing
   * required id ends in a NullPointerException naming it.
   */
  public static ExitQueueSettleDialogBinding inflate(LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.dialog_exit_queue_settle, null, false);
    int id;
    missingId: {
      id = R.id.btn_exit;
      Button btnExit = (Button) ViewFinder.findView(id, root);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.iv_btn_close;
      ImageView ivBtnClose = (ImageView) ViewFinder.findView(id, root);
      if (ivBtnClose == null) {
        break missingId;
      }

      id = R.id.ll_result_layout;
      LinearLayout llResultLayout = (LinearLayout) ViewFinder.findView(id, root);
      if (llResultLayout == null) {
        break missingId;
      }

      id = R.id.tv_feedback;
      TextView tvFeedback = (TextView) ViewFinder.findView(id, root);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tv_game_time;
      TextView tvGameTime = (TextView) ViewFinder.findView(id, root);
      if (tvGameTime == null) {
        break missingId;
      }

      id = R.id.view_feedback;
      LinearLayout viewFeedback = (LinearLayout) ViewFinder.findView(id, root);
      if (viewFeedback == null) {
        break missingId;
      }

      // The layout's root element must be a LinearLayout for this cast.
      return new ExitQueueSettleDialogBinding((LinearLayout) root, btnExit, ivBtnClose,
          llResultLayout, tvFeedback, tvGameTime, viewFeedback);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
