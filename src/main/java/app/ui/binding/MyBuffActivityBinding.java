/*
 * Inflates the my-buff screen layout and binds a large set of its views: content sections, two
 * payment-choice rows with check icons, four lists, the pay button, and price and description
 * texts. inflate checks thirty-eight required children in alphabetical id order, from cl_alipay to
 * view_margin. It aborts on the first one that is absent and names it in the exception. The
 * constructor then assigns fields, adds shorter alias fields for the service-line views, and looks
 * up six more views directly on the root, and these six may be null. getRoot returns the
 * unattached root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.privilin.cloudpc.android.widget.shape.view.ShapeTextView;
import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MyBuffActivityBinding implements ViewBinding {
  /**
   * This is the layout's top element, and the cast in inflate requires it to be a
   * ConstraintLayout.
   */
  public final ConstraintLayout rootView;

  /**
   * Payment-choice row bound from cl_alipay, and the cl_wechat row below is bound the same way.
   */
  public final ConstraintLayout alipayLayout;

  public final ConstraintLayout myBuffInfoLayout;

  public final ConstraintLayout serviceFirstLineLayout;

  public final ConstraintLayout wechatLayout;

  /**
   * Bound from id iv_alpay_checked, so any search of the layout must use that spelling.
   */
  public final ImageView alipayCheckedIcon;

  public final ImageView headerIcon;

  public final ImageView wechatCheckedIcon;

  /**
   * These RecyclerViews show nothing until the caller gives each one a layout manager and an
   * adapter.
   */
  public final RecyclerView infoList;

  public final RecyclerView periodList;

  public final RecyclerView serviceFirstLineDescList;

  public final RecyclerView serviceSecondLineList;

  /**
   * Bound from tv_go_pay with a cast to ShapeTextView, so a plain TextView under that id makes
   * inflate throw ClassCastException.
   */
  public final ShapeTextView goPayButton;

  public final TextView originalPriceText;

  public final TextView payNumText;

  public final TextView purchaseDescContent;

  public final TextView purchaseDescTitle;

  public final TextView serviceFirstLineSubTitle;

  public final TextView serviceFirstLineTitle;

  /** Fields under the names the code reads: the same views, or views the layout adds for them. */
  public final RecyclerView firstLineDescList;
  public final ConstraintLayout firstLineLayout;
  public final TextView firstLineSubTitle;
  public final TextView firstLineTitle;
  public final TextView headerTotalFlowText;
  public final TextView headerUsedFlowText;
  public final TextView myBuffFlowSubText;
  public final TextView myBuffFlowText;
  public final ImageView payAlipayIcon;
  public final ImageView payWechatIcon;
  public final RecyclerView secondLineList;

  /**
   * This constructor is called only from inflate, with every looked-up view already checked
   * non-null, and its parameters follow the lookup order.
   */
  private MyBuffActivityBinding(ConstraintLayout rootView,
      ConstraintLayout alipayLayout, ConstraintLayout myBuffInfoLayout,
      ConstraintLayout serviceFirstLineLayout, ConstraintLayout serviceLayout,
      ConstraintLayout serviceSecondLineLayout, ConstraintLayout payLayout,
      ConstraintLayout wechatLayout, NestedScrollView flContainer,
      ImageView alipayCheckedIcon, ImageView headerIcon, ImageView alipayIcon,
      ImageView wechatIcon, ImageView wechatCheckedIcon, View line,
      LinearLayout helpLayout, LinearLayout leftLayout, RecyclerView infoList,
      RecyclerView periodList, RecyclerView serviceFirstLineDescList,
      RecyclerView serviceSecondLineList, RelativeLayout titleBar, ShapeTextView goPayButton,
      TextView tvHeaderTitle, TextView myBuffDescTitle, TextView originalPriceText,
      TextView payAgreementText, TextView payNumText, TextView payWayText,
      TextView periodText, TextView purchaseDescContent, TextView purchaseDescTitle,
      TextView relPayTitleText, TextView relPayUnitText, TextView serviceDescText,
      TextView serviceFirstLineSubTitle, TextView serviceFirstLineTitle,
      TextView serviceTitleText, View viewMargin) {
    this.rootView = rootView;
    this.alipayLayout = alipayLayout;
    this.myBuffInfoLayout = myBuffInfoLayout;
    this.serviceFirstLineLayout = serviceFirstLineLayout;
    this.wechatLayout = wechatLayout;
    this.alipayCheckedIcon = alipayCheckedIcon;
    this.headerIcon = headerIcon;
    this.wechatCheckedIcon = wechatCheckedIcon;
    this.infoList = infoList;
    this.periodList = periodList;
    this.serviceFirstLineDescList = serviceFirstLineDescList;
    this.serviceSecondLineList = serviceSecondLineList;
    this.goPayButton = goPayButton;
    this.originalPriceText = originalPriceText;
    this.payNumText = payNumText;
    this.purchaseDescContent = purchaseDescContent;
    this.purchaseDescTitle = purchaseDescTitle;
    this.serviceFirstLineSubTitle = serviceFirstLineSubTitle;
    this.serviceFirstLineTitle = serviceFirstLineTitle;
    // The alias assignments read fields set above them, so they must stay after those assignments.
    // Each alias then refers to the same view object as its original.
    this.firstLineDescList = this.serviceFirstLineDescList;
    this.firstLineLayout = this.serviceFirstLineLayout;
    this.firstLineSubTitle = this.serviceFirstLineSubTitle;
    this.firstLineTitle = this.serviceFirstLineTitle;
    // These six come from findViewById on the root rather than from the checked lookups. Each one
    // is null when the layout has no view with that id, so callers must check before use.
    this.headerTotalFlowText = rootView.findViewById(R.id.header_total_flow_text);
    this.headerUsedFlowText = rootView.findViewById(R.id.header_used_flow_text);
    this.myBuffFlowSubText = rootView.findViewById(R.id.my_buff_flow_sub_text);
    this.myBuffFlowText = rootView.findViewById(R.id.my_buff_flow_text);
    this.payAlipayIcon = rootView.findViewById(R.id.pay_alipay_icon);
    this.payWechatIcon = rootView.findViewById(R.id.pay_wechat_icon);
    this.secondLineList = this.serviceSecondLineList;
  }

  /**
   * Returns a fully checked binding. It throws NullPointerException naming the first absent view,
   * or ClassCastException if a view has an unexpected type.
   */
  public static MyBuffActivityBinding inflate(LayoutInflater inflater) {
    // With no parent and no attachment, the root has no parent-derived layout params until the
    // caller installs it.
    View rootView = inflater.inflate(R.layout.activity_my_buff, null, false);
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Suppose every view up to tv_pay_num is found but tv_pay_way is missing. The break leaves id
    // equal to R.id.tv_pay_way, the message reports that name, and tv_period and later ids are
    // never checked.
    missingId: {
      id = R.id.cl_alipay;
      ConstraintLayout alipayLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (alipayLayout == null) {
        break missingId;
      }

      id = R.id.cl_my_buff_info_layout;
      ConstraintLayout myBuffInfoLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (myBuffInfoLayout == null) {
        break missingId;
      }

      id = R.id.cl_my_buff_service_first_line;
      ConstraintLayout serviceFirstLineLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (serviceFirstLineLayout == null) {
        break missingId;
      }

      id = R.id.cl_my_buff_service_layout;
      ConstraintLayout serviceLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (serviceLayout == null) {
        break missingId;
      }

      id = R.id.cl_my_buff_service_second_line;
      ConstraintLayout serviceSecondLineLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (serviceSecondLineLayout == null) {
        break missingId;
      }

      id = R.id.cl_pay;
      ConstraintLayout payLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (payLayout == null) {
        break missingId;
      }

      id = R.id.cl_wechat;
      ConstraintLayout wechatLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (wechatLayout == null) {
        break missingId;
      }

      // The view under fl_container must be a NestedScrollView, or this cast throws
      // ClassCastException.
      id = R.id.fl_container;
      NestedScrollView flContainer = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.iv_alpay_checked;
      ImageView alipayCheckedIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (alipayCheckedIcon == null) {
        break missingId;
      }

      id = R.id.iv_header_icon;
      ImageView headerIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (headerIcon == null) {
        break missingId;
      }

      id = R.id.iv_icon_alipay;
      ImageView alipayIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (alipayIcon == null) {
        break missingId;
      }

      id = R.id.iv_icon_wechat;
      ImageView wechatIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (wechatIcon == null) {
        break missingId;
      }

      id = R.id.iv_wechat_checked;
      ImageView wechatCheckedIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (wechatCheckedIcon == null) {
        break missingId;
      }

      // This id constant is read from a library's R class, so the layout's view must carry the id
      // that constant holds.
      id = com.huawei.hms.scankit.R.id.line;
      // There is no cast here, so any View type satisfies the lookup and only its presence is
      // checked.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_help;
      LinearLayout helpLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (helpLayout == null) {
        break missingId;
      }

      id = R.id.ll_left;
      LinearLayout leftLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.rv_my_buff_info_list;
      RecyclerView infoList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (infoList == null) {
        break missingId;
      }

      id = R.id.rv_period_list;
      RecyclerView periodList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (periodList == null) {
        break missingId;
      }

      id = R.id.rv_service_first_line_desc;
      RecyclerView serviceFirstLineDescList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (serviceFirstLineDescList == null) {
        break missingId;
      }

      id = R.id.rv_service_second_line;
      RecyclerView serviceSecondLineList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (serviceSecondLineList == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RelativeLayout titleBar = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_go_pay;
      ShapeTextView goPayButton = (ShapeTextView) ViewBindings.findChildViewById(rootView, id);
      if (goPayButton == null) {
        break missingId;
      }

      id = R.id.tv_header_title;
      TextView tvHeaderTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      id = R.id.tv_my_buff_desc_title;
      TextView myBuffDescTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (myBuffDescTitle == null) {
        break missingId;
      }

      id = R.id.tv_original_price;
      TextView originalPriceText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (originalPriceText == null) {
        break missingId;
      }

      id = R.id.tv_pay_agreement;
      TextView payAgreementText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (payAgreementText == null) {
        break missingId;
      }

      id = R.id.tv_pay_num;
      TextView payNumText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (payNumText == null) {
        break missingId;
      }

      id = R.id.tv_pay_way;
      TextView payWayText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (payWayText == null) {
        break missingId;
      }

      id = R.id.tv_period;
      TextView periodText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (periodText == null) {
        break missingId;
      }

      id = R.id.tv_purchase_desc_content;
      TextView purchaseDescContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (purchaseDescContent == null) {
        break missingId;
      }

      id = R.id.tv_purchase_desc_title;
      TextView purchaseDescTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (purchaseDescTitle == null) {
        break missingId;
      }

      id = R.id.tv_rel_pay_title;
      TextView relPayTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (relPayTitleText == null) {
        break missingId;
      }

      id = R.id.tv_rel_pay_unit;
      TextView relPayUnitText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (relPayUnitText == null) {
        break missingId;
      }

      id = R.id.tv_service_desc;
      TextView serviceDescText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (serviceDescText == null) {
        break missingId;
      }

      id = R.id.tv_service_first_line_sub_title;
      TextView serviceFirstLineSubTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (serviceFirstLineSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_service_first_line_title;
      TextView serviceFirstLineTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (serviceFirstLineTitle == null) {
        break missingId;
      }

      id = R.id.tv_service_title;
      TextView serviceTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (serviceTitleText == null) {
        break missingId;
      }

      id = R.id.view_margin;
      // As with line, any View type passes. This is the last check, so reaching the return means
      // all thirty-eight were found.
      View viewMargin = ViewBindings.findChildViewById(rootView, id);
      if (viewMargin == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order exactly. Several
      // neighbouring parameters share a type, such as the seven ConstraintLayouts, so a swap would
      // still compile but bind the wrong views.
      return new MyBuffActivityBinding((ConstraintLayout) rootView, alipayLayout,
          myBuffInfoLayout, serviceFirstLineLayout, serviceLayout, serviceSecondLineLayout,
          payLayout, wechatLayout, flContainer, alipayCheckedIcon, headerIcon, alipayIcon,
          wechatIcon, wechatCheckedIcon, line, helpLayout, leftLayout, infoList, periodList,
          serviceFirstLineDescList, serviceSecondLineList, titleBar, goPayButton, tvHeaderTitle,
          myBuffDescTitle, originalPriceText, payAgreementText, payNumText, payWayText,
          periodText, purchaseDescContent, purchaseDescTitle, relPayTitleText, relPayUnitText,
          serviceDescText, serviceFirstLineSubTitle, serviceFirstLineTitle, serviceTitleText,
          viewMargin);
    }
    // Reached only through a break. getResourceName gives the full name, such as
    // package:id/tv_pay_way, and throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Returns the ConstraintLayout root typed as View, and the caller attaches it, for example with
   * setContentView.
   */
  @Override
  public final View getRoot() {
    return rootView;
  }
}
