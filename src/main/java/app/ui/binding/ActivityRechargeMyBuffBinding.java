/*
 * Binds the recharge screen's layout by looking up its child views by id one after another.
 * inflate stops at the first required view that is absent and throws a NullPointerException naming
 * it, while two views are fetched without that check and may be null. The found views go to the
 * private constructor, which stores a subset as public fields. It then fills six more fields
 * itself: two as aliases of the checked-mark images and four by searching the inflated tree with
 * findViewById. Callers reach everything through these fields and getRoot.
 */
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
import androidx.viewbinding.ViewBindings;

public final class ActivityRechargeMyBuffBinding implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout rootView;

  public final ConstraintLayout clAlipay;

  public final ConstraintLayout clWechat;

  public final ImageView ivAlipayChecked;

  public final ImageView ivWechatChecked;

  public final RecyclerView rvList;

  public final HeaderBinding titleBar;

  public final LinearLayout tvGoPay;

  public final TextView tvOriginalPrice;

  public final TextView tvMyBuffDescTitle;

  public final TextView tvPay;

  public final TextView tvPayAgreement;

  public final TextView tvPayNum;

  public final TextView tvPurchaseDescContent;

  public final TextView tvPurchaseDescTitle;

  public final TextView tvVipDesc;

  /** Fields under the names the code reads: the same views, or views the layout adds for them. */
  public final ImageView ivAlipay;
  public final ImageView ivWechat;
  /**
   * This field and the next three are filled by findViewById in the constructor rather than
   * checked in inflate, so each is null, not an exception, when the layout lacks that id.
   */
  public final TextView tvBalance;
  public final TextView tvCountToDiscount;
  public final TextView tvPayTips;
  public final TextView tvPayWay;

  /**
   * Receives every view inflate found, including ones with no field such as clPay, flContainer,
   * llHelp and viewMargin. Only the arguments assigned below outlive the call.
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
    this.tvMyBuffDescTitle = tvMyBuffDescTitle;
    this.tvPay = tvPay;
    this.tvPayAgreement = tvPayAgreement;
    this.tvPayNum = tvPayNum;
    this.tvPurchaseDescContent = tvPurchaseDescContent;
    this.tvPurchaseDescTitle = tvPurchaseDescTitle;
    this.tvVipDesc = tvVipDesc;
    // ivAlipay and ivWechat hold the very same objects as ivAlipayChecked and ivWechatChecked, so
    // anything set through one name shows through the other.
    this.ivAlipay = this.ivAlipayChecked;
    this.ivWechat = this.ivWechatChecked;
    // These lookups run against the already-inflated tree and depend only on rootView.
    // findViewById also tests the root itself, while ViewBindings.findChildViewById searches only
    // its children.
    this.tvBalance = rootView.findViewById(R.id.tv_balance);
    this.tvCountToDiscount = rootView.findViewById(R.id.tv_count_to_discount);
    this.tvPayTips = rootView.findViewById(R.id.tv_pay_tips);
    // tvPayWay is searched for again by id instead of taking the tvPayWay argument. When the
    // layout holds a single view with that id, both searches land on the same view.
    this.tvPayWay = rootView.findViewById(R.id.tv_pay_way);
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Inflating with a null parent and attachToParent false gives the root no layout params from a
   * container. The caller must attach getRoot itself.
   */
  public static ActivityRechargeMyBuffBinding inflate(LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.activity_recharge_my_buff, null, false);
    int id;
    // Each required lookup first stores its id in id, so breaking out of this block leaves id at
    // the view that was missing. For example, a layout lacking iv_icon_wechat stops at that check,
    // and no view after it is searched.
    missingId: {
      id = R.id.cl_alipay;
      ConstraintLayout clAlipay = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clAlipay == null) {
        break missingId;
      }

      id = R.id.cl_pay;
      LinearLayout clPay = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (clPay == null) {
        break missingId;
      }

      // Optional view: may be null
      LinearLayout clPayWay = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.cl_pay_way);

      // The optional lookup above leaves id untouched because it has no failure branch; the
      // required checks resume here.
      id = R.id.cl_wechat;
      ConstraintLayout clWechat = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clWechat == null) {
        break missingId;
      }

      id = R.id.fl_container;
      NestedScrollView flContainer = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      // The image found here is later exposed both as ivAlipayChecked and as ivAlipay.
      id = R.id.iv_alpay_checked;
      ImageView ivAlipayChecked = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAlipayChecked == null) {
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

      id = R.id.iv_vip_desc1;
      ImageView ivVipDesc1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivVipDesc1 == null) {
        break missingId;
      }

      id = R.id.iv_vip_desc2;
      ImageView ivVipDesc2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivVipDesc2 == null) {
        break missingId;
      }

      id = R.id.iv_vip_desc3;
      ImageView ivVipDesc3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivVipDesc3 == null) {
        break missingId;
      }

      id = R.id.iv_wechat_checked;
      ImageView ivWechatChecked = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivWechatChecked == null) {
        break missingId;
      }

      // This id is taken from a library's R class, not the app's own. The lookup still searches
      // this layout for a view carrying that id, and its absence aborts inflation like any other
      // required view.
      id = com.huawei.hms.scankit.R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_help;
      LinearLayout llHelp = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llHelp == null) {
        break missingId;
      }

      // Optional view: may be null
      LinearLayout llPay = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ll_pay);

      id = R.id.ll_tips;
      LinearLayout llTips = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTips == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      // The title bar is found as a plain View and handed to HeaderBinding.bind. The binding that
      // returns, not the raw view, goes to the constructor.
      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      HeaderBinding binding_titleBar = HeaderBinding.bind(titleBar);

      id = R.id.tv_go_pay;
      LinearLayout tvGoPay = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tvGoPay == null) {
        break missingId;
      }

      id = R.id.tv_my_buff_desc_title;
      TextView tvMyBuffDescTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMyBuffDescTitle == null) {
        break missingId;
      }

      id = R.id.tv_original_price;
      TextView tvOriginalPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice == null) {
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

      id = R.id.tv_pay_num;
      TextView tvPayNum = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPayNum == null) {
        break missingId;
      }

      // This view must exist for inflate to succeed, but the constructor fills its own tvPayWay
      // field by a second search.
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

      id = R.id.tv_recharge;
      TextView tvRecharge = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRecharge == null) {
        break missingId;
      }

      id = R.id.tv_rel_pay_unit;
      TextView tvRelPayUnit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRelPayUnit == null) {
        break missingId;
      }

      id = R.id.tv_vip_desc;
      TextView tvVipDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVipDesc == null) {
        break missingId;
      }

      id = R.id.view_margin;
      View viewMargin = ViewBindings.findChildViewById(rootView, id);
      if (viewMargin == null) {
        break missingId;
      }

      // Reached only when every required view was found; clPayWay and llPay may still be null
      // here.
      return new ActivityRechargeMyBuffBinding((ConstraintLayout) rootView, clAlipay, clPay,
          clPayWay, clWechat, flContainer, ivAlipayChecked, ivIconAlipay, ivIconWechat, ivVipDesc1,
          ivVipDesc2, ivVipDesc3, ivWechatChecked, line, llHelp, llPay, llTips, rvList,
          binding_titleBar, tvGoPay, tvMyBuffDescTitle, tvOriginalPrice, tvPay, tvPayAgreement,
          tvPayNum, tvPayWay, tvPurchaseDescContent, tvPurchaseDescTitle, tvRecharge, tvRelPayUnit,
          tvVipDesc, viewMargin);
    }
    // Only reached through a break, with id holding the first missing view. getResourceName gives
    // a package:type/name string that the exception message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
