/*
 * Inflates dialog_sign_day with no parent. It binds a close icon, a result LinearLayout with a
 * coin text, a RelativeLayout holding a RecyclerView, a TextView used as a button, and a content
 * text. inflate requires eight IDs and throws on the first one missing. Three alias fields repeat
 * views under other names, and each is the same object as its counterpart.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.cloudpc.mobile.R;

public final class SignDayDialogBinding implements ViewBinding {
  /**
   * A TextView found under tv_btn, not a Button widget.
   */
  @NonNull
  public final TextView button;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final LinearLayout resultLayout;

  @NonNull
  public final TextView resultCoinText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout signLayout;

  @NonNull
  public final RelativeLayout root;

  /** Fields under the names the code reads: the same views, or views the layout adds for them. */
  public final ImageView ivClose;
  public final TextView tvBtn;
  public final TextView tvResultCoinNum;

  /**
   * Private; built only by inflate, after all eight lookups have succeeded.
   */
  private SignDayDialogBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
      @NonNull LinearLayout llResultView, @NonNull RelativeLayout rlSignLayout,
      @NonNull RecyclerView rvRecyclerView, @NonNull TextView tvBtn, @NonNull TextView tvContent,
      @NonNull TextView tvResultCoinNum, @NonNull TextView tvTitle) {
    this.root = rootView;
    this.closeIcon = ivClose;
    this.resultLayout = llResultView;
    this.signLayout = rlSignLayout;
    this.recyclerView = rvRecyclerView;
    this.button = tvBtn;
    this.contentText = tvContent;
    this.resultCoinText = tvResultCoinNum;
    // These aliases copy fields set just above, so they must stay after those assignments.
    this.ivClose = this.closeIcon;
    this.tvBtn = this.button;
    this.tvResultCoinNum = this.resultCoinText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static SignDayDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is returned unattached and without LayoutParams, for the dialog that
    // shows it to supply.
    View root = inflater.inflate(R.layout.dialog_sign_day, null, false);
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(root, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_result_view;
      LinearLayout llResultView = ViewBindings.findChildViewById(root, id);
      if (llResultView == null) {
        break missingId;
      }

      id = R.id.rl_sign_layout;
      RelativeLayout rlSignLayout = ViewBindings.findChildViewById(root, id);
      if (rlSignLayout == null) {
        break missingId;
      }

      id = R.id.rv_recyclerView;
      RecyclerView rvRecyclerView = ViewBindings.findChildViewById(root, id);
      if (rvRecyclerView == null) {
        break missingId;
      }

      id = R.id.tv_btn;
      TextView tvBtn = ViewBindings.findChildViewById(root, id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(root, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_result_coin_num;
      TextView tvResultCoinNum = ViewBindings.findChildViewById(root, id);
      if (tvResultCoinNum == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(root, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root element is not a RelativeLayout.
      return new SignDayDialogBinding((RelativeLayout) root, ivClose, llResultView, rlSignLayout,
          rvRecyclerView, tvBtn, tvContent, tvResultCoinNum, tvTitle);
    }
    // For example, a missing tv_content passes the first five checks, and the message ends in
    // id/tv_content.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
