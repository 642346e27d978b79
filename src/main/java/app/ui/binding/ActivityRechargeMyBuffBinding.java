package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.privilin.cloudpc.mobile.R;

/**
 * Holds views of activity_recharge_my_buff. Only the fourteen fields stay reachable after
 * construction; the other views are checked in inflate and then dropped.
 */
public final class ActivityRechargeMyBuffBinding implements i3.a_2 {
  public final ConstraintLayout rootView;

  public final ConstraintLayout clAlipay;

  public final ConstraintLayout clWechat;

  public final ImageView ivAlipayChecked;

  public final ImageView ivWechatChecked;

  public final RecyclerView rvList;

  public final HeaderBinding titleBar;

  public final LinearLayout tvGoPay;

  public final TextView tvOriginalPrice;

  public final TextView tvPayAgreement;

  public final TextView tvPayNum;

  public final TextView tvPurchaseDescContent;

  public final TextView tvPurchaseDescTitle;

  public final TextView tvVipDesc;

  /**
   * Receives every looked-up view but stores only the fields above. The extra arguments exist so
   * inflate checks those views too and fails if they are absent.
   */
  private ActivityRechargeMyBuffBinding(ConstraintLayout rootView,
      ConstraintLayout clAlipay, LinearLayout clPay,
      LinearLayout clPayWay, ConstraintLayout clWechat,
      NestedScrollView flContainer, ImageView ivAlipayChecked,
      ImageView ivIconAlipay, ImageView ivIconWechat,
      ImageView ivVipDesc1, ImageView ivVipDesc2, ImageView ivVipDesc3,
      ImageView ivWechatChecked, View line, LinearLayout llHelp,
      LinearLayout llPay, LinearLayout llTips, RecyclerView rvList,
      HeaderBinding titleBar, LinearLayout tvGoPay,
      TextView tvMyBuffDescTitle, TextView tvOriginalPrice, TextView tvPay,
      TextView tvPayAgreement, TextView tvPayNum, TextView tvPayWay,
      TextView tvPurchaseDescContent, TextView tvPurchaseDescTitle,
      TextView tvRecharge, TextView tvRelPayUnit, TextView tvVipDesc,
      View viewMargin) {
    this.rootView = rootView;
    this.clAlipay = clAlipay;
    this.clWechat = clWechat;
    this.ivAlipayChecked = ivAlipayChecked;
    this.ivWechatChecked = ivWechatChecked;
    this.rvList = rvList;
    this.titleBar = titleBar;
    this.tvGoPay = tvGoPay;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvPayAgreement = tvPayAgreement;
    this.tvPayNum = tvPayNum;
    this.tvPurchaseDescContent = tvPurchaseDescContent;
    this.tvPurchaseDescTitle = tvPurchaseDescTitle;
    this.tvVipDesc = tvVipDesc;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ActivityRechargeMyBuffBinding inflate(LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the caller must attach getRoot() itself. No
    // parent layout params are applied here.
    View rootView = inflater.inflate(R.layout.activity_recharge_my_buff, null, false);
    int id;
    // Each required view sets id before its null check. On break, id still holds the view that was
    // missing, so the message below names the right one.
    missingId: {
      id = R.id.cl_alipay;
      ConstraintLayout clAlipay = (ConstraintLayout) i3.b_2.a(id, rootView);
      if (clAlipay == null) {
        break missingId;
      }

      id = R.id.cl_pay;
      LinearLayout clPay = (LinearLayout) i3.b_2.a(id, rootView);
      if (clPay == null) {
        break missingId;
      }

      // Optional view: may be null
      LinearLayout clPayWay = (LinearLayout) i3.b_2.a(R.id.cl_pay_way, rootView);

      id = R.id.cl_wechat;
      ConstraintLayout clWechat = (ConstraintLayout) i3.b_2.a(id, rootView);
      if (clWechat == null) {
        break missingId;
      }

      id = R.id.fl_container;
      NestedScrollView flContainer = (NestedScrollView) i3.b_2.a(id, rootView);
      if (flContainer == null) {
        break missingId;
      }

      // The id is spelled iv_alpay_checked while the field is ivAlipayChecked. The layout must
      // keep this exact spelling or inflate throws.
      id = R.id.iv_alpay_checked;
      ImageView ivAlipayChecked = (ImageView) i3.b_2.a(id, rootView);
      if (ivAlipayChecked == null) {
        break missingId;
      }

      id = R.id.iv_icon_alipay;
      ImageView ivIconAlipay = (ImageView) i3.b_2.a(id, rootView);
      if (ivIconAlipay == null) {
        break missingId;
      }

      id = R.id.iv_icon_wechat;
      ImageView ivIconWechat = (ImageView) i3.b_2.a(id, rootView);
      if (ivIconWechat == null) {
        break missingId;
      }

      id = R.id.iv_vip_desc1;
      ImageView ivVipDesc1 = (ImageView) i3.b_2.a(id, rootView);
      if (ivVipDesc1 == null) {
        break missingId;
      }

      id = R.id.iv_vip_desc2;
      ImageView ivVipDesc2 = (ImageView) i3.b_2.a(id, rootView);
      if (ivVipDesc2 == null) {
        break missingId;
      }

      id = R.id.iv_vip_desc3;
      ImageView ivVipDesc3 = (ImageView) i3.b_2.a(id, rootView);
      if (ivVipDesc3 == null) {
        break missingId;
      }

      id = R.id.iv_wechat_checked;
      ImageView ivWechatChecked = (ImageView) i3.b_2.a(id, rootView);
      if (ivWechatChecked == null) {
        break missingId;
      }

      // This id comes from another package's R class, not the app's. The layout's view must carry
      // that same id or this check throws.
      id = com.huawei.hms.scankit.R.id.line;
      View line = i3.b_2.a(id, rootView);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_help;
      LinearLayout llHelp = (LinearLayout) i3.b_2.a(id, rootView);
      if (llHelp == null) {
        break missingId;
      }

      // Optional view: may be null
      LinearLayout llPay = (LinearLayout) i3.b_2.a(R.id.ll_pay, rootView);

      id = R.id.ll_tips;
      LinearLayout llTips = (LinearLayout) i3.b_2.a(id, rootView);
      if (llTips == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = (RecyclerView) i3.b_2.a(id, rootView);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // The title bar is an included layout. The raw View is null-checked first and only then
      // wrapped by HeaderBinding.bind.
      View titleBar = i3.b_2.a(id, rootView);
      if (titleBar == null) {
        break missingId;
      }
      HeaderBinding binding_titleBar = HeaderBinding.bind(titleBar);

      id = R.id.tv_go_pay;
      LinearLayout tvGoPay = (LinearLayout) i3.b_2.a(id, rootView);
      if (tvGoPay == null) {
        break missingId;
      }

      id = R.id.tv_my_buff_desc_title;
      TextView tvMyBuffDescTitle = (TextView) i3.b_2.a(id, rootView);
      if (tvMyBuffDescTitle == null) {
        break missingId;
      }

      id = R.id.tv_original_price;
      TextView tvOriginalPrice = (TextView) i3.b_2.a(id, rootView);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tv_pay;
      TextView tvPay = (TextView) i3.b_2.a(id, rootView);
      if (tvPay == null) {
        break missingId;
      }

      id = R.id.tv_pay_agreement;
      TextView tvPayAgreement = (TextView) i3.b_2.a(id, rootView);
      if (tvPayAgreement == null) {
        break missingId;
      }

      id = R.id.tv_pay_num;
      TextView tvPayNum = (TextView) i3.b_2.a(id, rootView);
      if (tvPayNum == null) {
        break missingId;
      }

      id = R.id.tv_pay_way;
      TextView tvPayWay = (TextView) i3.b_2.a(id, rootView);
      if (tvPayWay == null) {
        break missingId;
      }

      id = R.id.tv_purchase_desc_content;
      TextView tvPurchaseDescContent = (TextView) i3.b_2.a(id, rootView);
      if (tvPurchaseDescContent == null) {
        break missingId;
      }

      id = R.id.tv_purchase_desc_title;
      TextView tvPurchaseDescTitle = (TextView) i3.b_2.a(id, rootView);
      if (tvPurchaseDescTitle == null) {
        break missingId;
      }

      id = R.id.tv_recharge;
      TextView tvRecharge = (TextView) i3.b_2.a(id, rootView);
      if (tvRecharge == null) {
        break missingId;
      }

      id = R.id.tv_rel_pay_unit;
      TextView tvRelPayUnit = (TextView) i3.b_2.a(id, rootView);
      if (tvRelPayUnit == null) {
        break missingId;
      }

      id = R.id.tv_vip_desc;
      TextView tvVipDesc = (TextView) i3.b_2.a(id, rootView);
      if (tvVipDesc == null) {
        break missingId;
      }

      id = R.id.view_margin;
      View viewMargin = i3.b_2.a(id, rootView);
      if (viewMargin == null) {
        break missingId;
      }

      // The cast assumes the layout's root tag is a ConstraintLayout. Any other root throws
      // ClassCastException here, even after all lookups passed.
      return new ActivityRechargeMyBuffBinding((ConstraintLayout) rootView, clAlipay, clPay,
          clPayWay, clWechat, flContainer, ivAlipayChecked, ivIconAlipay, ivIconWechat, ivVipDesc1,
          ivVipDesc2, ivVipDesc3, ivWechatChecked, line, llHelp, llPay, llTips, rvList,
          binding_titleBar, tvGoPay, tvMyBuffDescTitle, tvOriginalPrice, tvPay, tvPayAgreement,
          tvPayNum, tvPayWay, tvPurchaseDescContent, tvPurchaseDescTitle, tvRecharge, tvRelPayUnit,
          tvVipDesc, viewMargin);
    }
    // Reached only through a break. getResourceName gives the full "package:id/name" form of the
    // missing id, and throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException so a layout without a required id fails at inflate, not later
    // at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
