/*
 * Wraps an already inflated payment-method view tree rather than inflating one. The caller passes
 * the root to bind, and it must be a LinearLayout. bind looks up twenty child ids in a fixed order
 * and either hands the views to the private constructor or throws, naming the first id absent. The
 * constructor keeps the root and fifteen views: the two option containers with their check marks
 * and labels, the go-pay row, and the pay, amount, method, agreement, description and subscription
 * texts.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Fields are final and set once in the constructor. A binding refers to the views of one root
 * only, so binding another root needs a new bind call.
 */
public final class PayMethodBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clAlipay;

  @NonNull
  public final ConstraintLayout clWechat;

  @NonNull
  public final ImageView ivAlpayChecked;

  @NonNull
  public final ImageView ivWechatChecked;

  @NonNull
  public final TextView tvAlipay;

  @NonNull
  public final LinearLayout llGoPay;

  @NonNull
  public final TextView tvPay;

  @NonNull
  public final TextView tvPayAgreement;

  @NonNull
  public final TextView tvPayAgreementAuto;

  @NonNull
  public final TextView tvPayNum;

  @NonNull
  public final TextView tvPayWay;

  @NonNull
  public final TextView tvPurchaseDescContent;

  @NonNull
  public final TextView tvPurchaseDescTitle;

  @NonNull
  public final TextView tvSubscription;

  @NonNull
  public final TextView tvWechat;

  /**
   * Several required views, such as llHelp, llPay and tvRelPayUnit, must be present for
   * bind to succeed, though no field holds them.
   */
  private PayMethodBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clAlipay,
      @NonNull ConstraintLayout clWechat, @NonNull ImageView ivAlpayChecked,
      @NonNull ImageView ivIconAlipay, @NonNull ImageView ivIconWechat,
      @NonNull ImageView ivWechatChecked, @NonNull LinearLayout llHelp, @NonNull LinearLayout llPay,
      @NonNull LinearLayout root, @NonNull TextView tvAlipay, @NonNull LinearLayout llGoPay,
      @NonNull TextView tvPay, @NonNull TextView tvPayAgreement, @NonNull TextView tvPayAgreementAuto,
      @NonNull TextView tvPayNum, @NonNull TextView tvPayWay,
      @NonNull TextView tvPurchaseDescContent, @NonNull TextView tvPurchaseDescTitle,
      @NonNull TextView tvRelPayUnit, @NonNull TextView tvSubscription,
      @NonNull TextView tvWechat) {
    this.rootView = rootView;
    this.clAlipay = clAlipay;
    this.clWechat = clWechat;
    this.ivAlpayChecked = ivAlpayChecked;
    this.ivWechatChecked = ivWechatChecked;
    this.tvAlipay = tvAlipay;
    this.llGoPay = llGoPay;
    this.tvPay = tvPay;
    this.tvPayAgreement = tvPayAgreement;
    this.tvPayAgreementAuto = tvPayAgreementAuto;
    this.tvPayNum = tvPayNum;
    this.tvPayWay = tvPayWay;
    this.tvPurchaseDescContent = tvPurchaseDescContent;
    this.tvPurchaseDescTitle = tvPurchaseDescTitle;
    this.tvSubscription = tvSubscription;
    this.tvWechat = tvWechat;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Searches beneath the given rootView instead of inflating. The caller keeps the root and
   * decides where it is attached.
   */
  @NonNull
  public static PayMethodBinding bind(@NonNull View rootView) {
    // Holds the id being checked at each step, so at the throw it names the lookup that failed.
    int id;
    // Leaves the block with id set to the first view that is missing.
    missingId: {
      id = R.id.cl_alipay;
      ConstraintLayout clAlipay = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clAlipay == null) {
        break missingId;
      }

      id = R.id.cl_wechat;
      ConstraintLayout clWechat = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clWechat == null) {
        break missingId;
      }

      id = R.id.iv_alpay_checked;
      ImageView ivAlpayChecked = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAlpayChecked == null) {
        break missingId;
      }

      id = R.id.iv_icon_alipay;
      ImageView ivIconAlipay = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivIconAlipay == null) {
        break missingId;
      }

      id = R.id.iv_icon_wechat;
      ImageView ivIconWechat = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivIconWechat == null) {
        break missingId;
      }

      id = R.id.iv_wechat_checked;
      ImageView ivWechatChecked = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivWechatChecked == null) {
        break missingId;
      }

      id = R.id.ll_help;
      LinearLayout llHelp = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llHelp == null) {
        break missingId;
      }

      id = R.id.ll_pay;
      LinearLayout llPay = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llPay == null) {
        break missingId;
      }

      // root is not looked up; it is the passed root cast to LinearLayout, so the constructor
      // receives one object twice. This cast runs after ll_pay is found and before tv_alipay is
      // checked. A root of another type therefore throws ClassCastException here, even if later
      // ids are missing.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.tv_alipay;
      TextView tvAlipay = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAlipay == null) {
        break missingId;
      }

      // The view with id tv_go_pay is cast to LinearLayout and kept as llGoPay. The layout must
      // declare that id on a LinearLayout or a subclass, or the cast throws ClassCastException.
      id = R.id.tv_go_pay;
      LinearLayout llGoPay = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llGoPay == null) {
        break missingId;
      }

      id = R.id.tv_pay;
      TextView tvPay = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPay == null) {
        break missingId;
      }

      id = R.id.tv_pay_agreement;
      TextView tvPayAgreement = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPayAgreement == null) {
        break missingId;
      }

      id = R.id.tv_pay_agreement_auto;
      TextView tvPayAgreementAuto = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPayAgreementAuto == null) {
        break missingId;
      }

      id = R.id.tv_pay_num;
      TextView tvPayNum = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPayNum == null) {
        break missingId;
      }

      id = R.id.tv_pay_way;
      TextView tvPayWay = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPayWay == null) {
        break missingId;
      }

      id = R.id.tv_purchase_desc_content;
      TextView tvPurchaseDescContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPurchaseDescContent == null) {
        break missingId;
      }

      id = R.id.tv_purchase_desc_title;
      TextView tvPurchaseDescTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPurchaseDescTitle == null) {
        break missingId;
      }

      // tv_rel_pay_unit is required even though the binding keeps no reference to it.
      id = R.id.tv_rel_pay_unit;
      TextView tvRelPayUnit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRelPayUnit == null) {
        break missingId;
      }

      id = R.id.tv_subscription;
      TextView tvSubscription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSubscription == null) {
        break missingId;
      }

      id = R.id.tv_wechat;
      TextView tvWechat = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWechat == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters. Many neighbours are TextView or
      // ImageView, so a swap would still compile and silently bind the wrong view.
      return new PayMethodBinding((LinearLayout) rootView, clAlipay, clWechat, ivAlpayChecked,
          ivIconAlipay, ivIconWechat, ivWechatChecked, llHelp, llPay, root, tvAlipay, llGoPay, tvPay,
          tvPayAgreement, tvPayAgreementAuto, tvPayNum, tvPayWay, tvPurchaseDescContent,
          tvPurchaseDescTitle, tvRelPayUnit, tvSubscription, tvWechat);
    }
    // Example: if tv_rel_pay_unit is absent, every view up to tv_purchase_desc_title has been
    // found. The break leaves id = R.id.tv_rel_pay_unit, whose resource name appears in the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
