/*
 * Inflates the sign-day history dialog with a close icon, left and right arrows, a month label and
 * a list, and exposes each of these under two field names. closeIcon, leftIcon, rightIcon,
 * monthText, recyclerView and rootLayout copy the references held by the primary fields, so both
 * names reach one view. inflate checks eight children in a fixed order and throws naming the first
 * absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SignDayHistoryDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final RecyclerView rvRecyclerView;

  @NonNull
  public final TextView tvMonth;

  /** Fields under the names the code reads: the same views, or views the layout adds for them. */
  public final ImageView closeIcon;
  public final ImageView leftIcon;
  public final TextView monthText;
  public final RecyclerView recyclerView;
  public final ImageView rightIcon;
  public final LinearLayout rootLayout;

  private SignDayHistoryDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivLeft, @NonNull ImageView ivRight, @NonNull LinearLayout llHeader,
      @NonNull LinearLayout llList, @NonNull LinearLayout llTitle,
      @NonNull RecyclerView rvRecyclerView, @NonNull TextView tvMonth) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.rvRecyclerView = rvRecyclerView;
    this.tvMonth = tvMonth;
    // Each alias reads a field assigned just above. Java rejects reading a blank final field
    // before assignment, so these lines must stay below the primary ones.
    this.closeIcon = this.ivClose;
    this.leftIcon = this.ivLeft;
    this.monthText = this.tvMonth;
    this.recyclerView = this.rvRecyclerView;
    this.rightIcon = this.ivRight;
    this.rootLayout = this.rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SignDayHistoryDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the root is returned unattached and without
    // parent LayoutParams, so the caller must attach it.
    View rootView = inflater.inflate(R.layout.dialog_sign_day_history, null, false);
    int id;
    // Every step assigns id before searching, so a break leaves id on the first view that came
    // back null.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_left;
      ImageView ivLeft = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      // These container lookups make ll_header, ll_list and ll_title required; a layout without
      // any one of them makes inflate throw.
      id = R.id.ll_header;
      LinearLayout llHeader = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.ll_list;
      LinearLayout llList = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llList == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.rv_recyclerView;
      RecyclerView rvRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvRecyclerView == null) {
        break missingId;
      }

      id = R.id.tv_month;
      TextView tvMonth = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a check, so another root type throws
      // ClassCastException.
      return new SignDayHistoryDialogBinding((LinearLayout) rootView, ivClose, ivLeft, ivRight,
          llHeader, llList, llTitle, rvRecyclerView, tvMonth);
    }
    // For example, if iv_right is absent, the block breaks right after iv_left is found, and the
    // message names iv_right even when later views are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
