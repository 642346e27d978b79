/*
 * Inflates the coin recharge screen and requires a pay area, a list, a title bar, a pay button,
 * two pay-amount texts, a unit text and a divider view. It exposes the root ConstraintLayout, the
 * list, a nested HeaderBinding for the title bar, the pay button and the pay amount text. The
 * title bar is bound through HeaderBinding.bind, so callers reach its inner views through that
 * nested binding. tvCoinNum is looked up separately in the constructor and may be null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.cloudpc.android.widget.shape.view.ShapeTextView;
import com.privilin.cloudpc.mobile.R;

public final class RechargeCoinsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final HeaderBinding titleBar;

  @NonNull
  public final ShapeTextView tvGoPay;

  @NonNull
  public final TextView tvPayNum;

  /** Fields under the names the code reads: the same views, or views the layout adds for them. */
  public final TextView tvCoinNum;

  /**
   * Arguments are positional. As inflate calls it, rootLayout is the same object as rootView.
   */
  private RechargeCoinsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPay, @NonNull ConstraintLayout rootLayout,
      @NonNull RecyclerView rvList, @NonNull HeaderBinding titleBar,
      @NonNull ShapeTextView tvGoPay, @NonNull TextView tvPayNum, @NonNull TextView tvRelPay,
      @NonNull TextView tvRelPayUnit, @NonNull View viewLine) {
    this.rootView = rootView;
    this.rvList = rvList;
    this.titleBar = titleBar;
    this.tvGoPay = tvGoPay;
    this.tvPayNum = tvPayNum;
    // inflate never checks tv_coin_num, and findViewById returns null when no view matches. The
    // field carries no @NonNull, so callers must handle null.
    this.tvCoinNum = rootView.findViewById(R.id.tv_coin_num);
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static RechargeCoinsBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.activity_recharge_coins, null, false);
    int id;
    // Leaving this block reports the id of the first missing view.
    missingId: {
      id = R.id.cl_pay;
      ConstraintLayout clPay = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clPay == null) {
        break missingId;
      }

      // The root itself is cast, with no lookup. This cast runs after cl_pay was found, so a root
      // that is not a ConstraintLayout throws ClassCastException here before the remaining views
      // are checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.rv_list;
      RecyclerView rvList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // Fetched as a plain View and only handed to HeaderBinding.bind once found. Any exception
      // from that call propagates out of inflate unchanged instead of producing the message below.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      HeaderBinding binding_titleBar = HeaderBinding.bind(titleBar);

      id = R.id.tv_go_pay;
      ShapeTextView tvGoPay = (ShapeTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGoPay == null) {
        break missingId;
      }

      id = R.id.tv_pay_num;
      TextView tvPayNum = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPayNum == null) {
        break missingId;
      }

      id = R.id.tv_rel_pay;
      TextView tvRelPay = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRelPay == null) {
        break missingId;
      }

      id = R.id.tv_rel_pay_unit;
      TextView tvRelPayUnit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRelPayUnit == null) {
        break missingId;
      }

      id = R.id.view_line;
      // No cast here, so any view class is accepted for view_line.
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new RechargeCoinsBinding((ConstraintLayout) rootView, clPay, rootLayout, rvList,
          binding_titleBar, tvGoPay, tvPayNum, tvRelPay, tvRelPayUnit, viewLine);
    }
    // Reports the first id whose lookup returned null by its resource name, for example one ending
    // in id/rv_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
