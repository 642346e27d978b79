/*
 * Gives typed access to the eleven views of the payment layout that callers use. The inflate
 * overloads converge on the three-argument form, which inflates pay_center detached, optionally
 * adds it to the parent and passes the root to bind. bind resolves each required id in a fixed
 * order. The first absent one aborts with an exception naming it, and only when all eleven resolve
 * is the binding built around the root cast to ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.cloudpc.mobile.R;

/**
 * Binding for pay_center, the payment centre: the three product tabs, the page container and the pay bar.
 */
public final class PayCenterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final ImageView ivAlipay;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivPayHelp;

  @NonNull
  public final ImageView ivWechat;

  @NonNull
  public final LinearLayout sllPay;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final LinearLayout viewCoin;

  @NonNull
  public final LinearLayout viewDurationCard;

  @NonNull
  public final LinearLayout viewUnlimitedCard;

  /**
   * Assigns the views without lookup or checks. bind is the path that guarantees each one was
   * found under the same root.
   */
  public PayCenterBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clRoot,
      @NonNull FrameLayout flContainer, @NonNull ImageView ivAlipay, @NonNull ImageView ivClose,
      @NonNull ImageView ivPayHelp, @NonNull ImageView ivWechat, @NonNull LinearLayout sllPay,
      @NonNull TextView tvHelp, @NonNull LinearLayout viewCoin,
      @NonNull LinearLayout viewDurationCard, @NonNull LinearLayout viewUnlimitedCard) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.flContainer = flContainer;
    this.ivAlipay = ivAlipay;
    this.ivClose = ivClose;
    this.ivPayHelp = ivPayHelp;
    this.ivWechat = ivWechat;
    this.sllPay = sllPay;
    this.tvHelp = tvHelp;
    this.viewCoin = viewCoin;
    this.viewDurationCard = viewDurationCard;
    this.viewUnlimitedCard = viewUnlimitedCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from one and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static PayCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so inflate returns the new root. Passing true would return parent,
    // and bind would then search the parent.
    View root = inflater.inflate(R.layout.pay_center, parent, false);
    // A true flag with a null parent fails at addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayCenterBinding bind(@NonNull View rootView) {
    // The first missing view is named in the exception.
    int id;
    // Lookups run from cl_root to view_unlimited_card and stop at the first null. Only one missing
    // id is reported even when several are absent.
    missingId: {
      // findChildViewById searches the root's children and their descendants, so cl_root is a view
      // inside the root rather than the root itself.
      id = R.id.cl_root;
      ConstraintLayout clRoot = ViewBindings.findChildViewById(rootView, id);
      if (clRoot == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.iv_alipay;
      ImageView ivAlipay = ViewBindings.findChildViewById(rootView, id);
      if (ivAlipay == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_pay_help;
      ImageView ivPayHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivPayHelp == null) {
        break missingId;
      }

      id = R.id.iv_wechat;
      ImageView ivWechat = ViewBindings.findChildViewById(rootView, id);
      if (ivWechat == null) {
        break missingId;
      }

      id = R.id.sll_pay;
      LinearLayout sllPay = ViewBindings.findChildViewById(rootView, id);
      if (sllPay == null) {
        break missingId;
      }

      id = R.id.tv_help;
      TextView tvHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.view_coin;
      LinearLayout viewCoin = ViewBindings.findChildViewById(rootView, id);
      if (viewCoin == null) {
        break missingId;
      }

      id = R.id.view_duration_card;
      LinearLayout viewDurationCard = ViewBindings.findChildViewById(rootView, id);
      if (viewDurationCard == null) {
        break missingId;
      }

      id = R.id.view_unlimited_card;
      LinearLayout viewUnlimitedCard = ViewBindings.findChildViewById(rootView, id);
      if (viewUnlimitedCard == null) {
        break missingId;
      }

      // All lookups succeeded before this cast. A root of another ViewGroup class fails here with
      // ClassCastException instead of the missing-view message.
      return new PayCenterBinding((ConstraintLayout) rootView, clRoot, flContainer, ivAlipay, ivClose, ivPayHelp,
          ivWechat, sllPay, tvHelp, viewCoin, viewDurationCard, viewUnlimitedCard);
    }
    // id holds the value set just before the failing lookup. If sll_pay is missing, the message
    // names sll_pay, and the six ids before it were all found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
