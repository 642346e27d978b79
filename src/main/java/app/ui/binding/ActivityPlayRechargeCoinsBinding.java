/*
 * Binds activity_play_recharge_coins with a ConstraintLayout root. bind() requires eighteen ids
 * but keeps only nine of the views. The other nine, such as cl_pay, tv_title and iv_icon_alipay,
 * are looked up as plain View and then dropped, so the layout must still contain them for bind()
 * to succeed. The kept views are clAlipay and clWechat with their check marks, the close icon, the
 * card list and three pay texts.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.cloudpc.mobile.R;

/**
 * Binding for activity_play_recharge_coins, the in-game coin recharge panel. PlayRechargeCoinsActivity builds it
 * itself through the public constructor after its own lookups.
 */
public final class ActivityPlayRechargeCoinsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAlipay;

  @NonNull
  public final ConstraintLayout clWechat;

  @NonNull
  public final ImageView ivAlpayChecked;

  @NonNull
  public final ImageView ivCloseIcon;

  @NonNull
  public final ImageView ivWechatChecked;

  @NonNull
  public final RecyclerView rvCardList;

  @NonNull
  public final TextView tvGoPay;

  @NonNull
  public final TextView tvPayNum;

  @NonNull
  public final TextView tvPaySubtitle;

  /**
   * Takes only the nine kept views; the presence-only ids have no parameter, so building the
   * binding here does not require them to exist.
   */
  public ActivityPlayRechargeCoinsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAlipay, @NonNull ConstraintLayout clWechat,
      @NonNull ImageView ivAlpayChecked, @NonNull ImageView ivCloseIcon,
      @NonNull ImageView ivWechatChecked, @NonNull RecyclerView rvCardList,
      @NonNull TextView tvGoPay, @NonNull TextView tvPayNum, @NonNull TextView tvPaySubtitle) {
    this.rootView = rootView;
    this.clAlipay = clAlipay;
    this.clWechat = clWechat;
    this.ivAlpayChecked = ivAlpayChecked;
    this.ivCloseIcon = ivCloseIcon;
    this.ivWechatChecked = ivWechatChecked;
    this.rvCardList = rvCardList;
    this.tvGoPay = tvGoPay;
    this.tvPayNum = tvPayNum;
    this.tvPaySubtitle = tvPaySubtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayRechargeCoinsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayRechargeCoinsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static ActivityPlayRechargeCoinsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached so bind() gets the new root, not the parent; with attachToParent true the
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_play_recharge_coins, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayRechargeCoinsBinding bind(@NonNull View rootView) {
    // The first missing view is named in the exception.
    int id;
    // Lookups follow alphabetical id order and stop at the first miss. Since the presence-only ids
    // are interleaved, a missing cl_bottom_view is reported even when cl_wechat, a kept view, is
    // also absent.
    missingId: {
      id = R.id.cl_alipay;
      ConstraintLayout clAlipay = ViewBindings.findChildViewById(rootView, id);
      if (clAlipay == null) {
        break missingId;
      }

      id = R.id.cl_bottom_view;
      // Found as plain View and not stored; its only effect is that bind() throws when the id is
      // absent.
      View clBottomView = ViewBindings.findChildViewById(rootView, id);
      if (clBottomView == null) {
        break missingId;
      }

      id = R.id.cl_pay;
      View clPay = ViewBindings.findChildViewById(rootView, id);
      if (clPay == null) {
        break missingId;
      }

      id = R.id.cl_wechat;
      ConstraintLayout clWechat = ViewBindings.findChildViewById(rootView, id);
      if (clWechat == null) {
        break missingId;
      }

      id = R.id.iv_alpay_checked;
      ImageView ivAlpayChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivAlpayChecked == null) {
        break missingId;
      }

      id = R.id.iv_close_icon;
      ImageView ivCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseIcon == null) {
        break missingId;
      }

      // Same presence-only check as cl_bottom_view, here and for iv_icon_wechat.
      id = R.id.iv_icon_alipay;
      View ivIconAlipay = ViewBindings.findChildViewById(rootView, id);
      if (ivIconAlipay == null) {
        break missingId;
      }

      id = R.id.iv_icon_wechat;
      View ivIconWechat = ViewBindings.findChildViewById(rootView, id);
      if (ivIconWechat == null) {
        break missingId;
      }

      id = R.id.iv_wechat_checked;
      ImageView ivWechatChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivWechatChecked == null) {
        break missingId;
      }

      id = R.id.rv_card_list;
      RecyclerView rvCardList = ViewBindings.findChildViewById(rootView, id);
      if (rvCardList == null) {
        break missingId;
      }

      id = R.id.tv_go_pay;
      TextView tvGoPay = ViewBindings.findChildViewById(rootView, id);
      if (tvGoPay == null) {
        break missingId;
      }

      id = R.id.tv_pay_num;
      TextView tvPayNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPayNum == null) {
        break missingId;
      }

      id = R.id.tv_pay_subtitle;
      TextView tvPaySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPaySubtitle == null) {
        break missingId;
      }

      // The five ids from tv_pay_title through tv_title are presence-only checks as well; none
      // reaches the constructor.
      id = R.id.tv_pay_title;
      View tvPayTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPayTitle == null) {
        break missingId;
      }

      id = R.id.tv_pay_way;
      View tvPayWay = ViewBindings.findChildViewById(rootView, id);
      if (tvPayWay == null) {
        break missingId;
      }

      id = R.id.tv_rel_pay;
      View tvRelPay = ViewBindings.findChildViewById(rootView, id);
      if (tvRelPay == null) {
        break missingId;
      }

      id = R.id.tv_rel_pay_unit;
      View tvRelPayUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvRelPayUnit == null) {
        break missingId;
      }

      id = R.id.tv_title;
      View tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Only reached after all eighteen lookups succeed; the root cast throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new ActivityPlayRechargeCoinsBinding((ConstraintLayout) rootView, clAlipay, clWechat, ivAlpayChecked, ivCloseIcon,
          ivWechatChecked, rvCardList, tvGoPay, tvPayNum, tvPaySubtitle);
    }
    // id still holds the failed lookup, whether a kept or a presence-only view, and
    // getResourceName turns it into package:id/name text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
