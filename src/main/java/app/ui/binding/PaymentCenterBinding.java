/*
 * Inflates the payment center screen: a ConstraintLayout root with a TabLayout, a ViewPager, a
 * nested title bar wrapped by HeaderBinding, a pay button and price texts. inflate checks eleven
 * ids in order and throws on the first missing one. clPay, line, tvPayAmountTitle and tvRelPayUnit
 * must exist but are not stored. The constructor copies three views into second-name fields and
 * looks up five further ids without checks, and those stay null when the layout lacks them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.privilin.cloudpc.android.widget.shape.view.ShapeTextView;
import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PaymentCenterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Holds the HeaderBinding built from the included title bar, not the bar's root view.
   */
  @NonNull
  public final HeaderBinding titleBar;

  @NonNull
  public final ShapeTextView tvGoPay;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView tvPayNum;

  @NonNull
  public final TextView tvServiceHelp;

  @NonNull
  public final ViewPager viewPager;

  /** Fields under the names the code reads: the same views, or views the layout adds for them. */
  public final TextView originalPriceText;
  public final ShapeTextView payButton;
  public final TextView payNumText;
  public final TextView priceText;
  public final View wechatOption;
  public final View wechatChecked;
  public final View alipayOption;
  public final View alipayChecked;

  /**
   * clPay, line, tvPayAmountTitle and tvRelPayUnit are parameters only so inflation requires them.
   * They are not stored.
   */
  private PaymentCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPay, @NonNull View line, @NonNull TabLayout tabLayout,
      @NonNull HeaderBinding titleBar, @NonNull ShapeTextView tvGoPay,
      @NonNull TextView tvOriginalPrice, @NonNull TextView tvPayAmountTitle,
      @NonNull TextView tvPayNum, @NonNull TextView tvRelPayUnit,
      @NonNull TextView tvServiceHelp, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
    this.tvGoPay = tvGoPay;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvPayNum = tvPayNum;
    this.tvServiceHelp = tvServiceHelp;
    this.viewPager = viewPager;
    // originalPriceText, payButton and payNumText are the same objects as tvOriginalPrice, tvGoPay
    // and tvPayNum.
    this.originalPriceText = this.tvOriginalPrice;
    this.payButton = this.tvGoPay;
    this.payNumText = this.tvPayNum;
    // These five use findViewById on the root, which returns null when no view has the id. No
    // check follows, so callers must allow for null in priceText and the four option views.
    this.priceText = rootView.findViewById(R.id.price_text);
    this.wechatOption = rootView.findViewById(R.id.wechat_option);
    this.wechatChecked = rootView.findViewById(R.id.wechat_checked);
    this.alipayOption = rootView.findViewById(R.id.alipay_option);
    this.alipayChecked = rootView.findViewById(R.id.alipay_checked);
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, so the root is detached and without parent LayoutParams.
    View rootView = inflater.inflate(R.layout.activity_payment_center, null, false);
    int id;
    // Leaves the block with id set to the first view that is missing.
    missingId: {
      id = R.id.cl_pay;
      ConstraintLayout clPay = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clPay == null) {
        break missingId;
      }

      // This id comes from the R class of a separately packaged library rather than the app's own.
      // The lookup succeeds only if the layout's view carries that id, and a miss names that
      // resource.
      id = com.huawei.hms.scankit.R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // bind runs as soon as title_bar is found, before tv_go_pay and the later ids are checked.
      HeaderBinding binding_titleBar = HeaderBinding.bind(titleBar);

      id = R.id.tv_go_pay;
      ShapeTextView tvGoPay = (ShapeTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGoPay == null) {
        break missingId;
      }

      id = R.id.tv_original_price;
      TextView tvOriginalPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tv_pay_amount_title;
      TextView tvPayAmountTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPayAmountTitle == null) {
        break missingId;
      }

      id = R.id.tv_pay_num;
      TextView tvPayNum = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPayNum == null) {
        break missingId;
      }

      id = R.id.tv_rel_pay_unit;
      TextView tvRelPayUnit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRelPayUnit == null) {
        break missingId;
      }

      id = R.id.tv_service_help;
      TextView tvServiceHelp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvServiceHelp == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout. Arguments
      // follow the constructor's parameter order, and several neighbouring TextViews would compile
      // if swapped.
      return new PaymentCenterBinding((ConstraintLayout) rootView, clPay, line, tabLayout,
          binding_titleBar, tvGoPay, tvOriginalPrice, tvPayAmountTitle, tvPayNum, tvRelPayUnit,
          tvServiceHelp, viewPager);
    }
    // Example: with only tv_service_help absent, id still holds R.id.tv_service_help when the
    // block is left. The message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
