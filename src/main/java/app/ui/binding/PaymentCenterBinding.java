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

import i3.a_2;
import i3.b_2;

/**
 * Binding for activity_payment_center. Its viewPager is the androidx.viewpager ViewPager, not
 * ViewPager2.
 */
public final class PaymentCenterBinding implements a_2 {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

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
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentCenterBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.activity_payment_center, null, false);
    int id;
    // Leaves the block with id set to the first view that is missing.
    missingId: {
      id = R.id.cl_pay;
      ConstraintLayout clPay = (ConstraintLayout) b_2.a(id, rootView);
      if (clPay == null) {
        break missingId;
      }

      // This id constant comes from the com.huawei.hms.scankit R class rather than the app's. Both
      // the lookup and any error name follow whatever that constant resolves to.
      id = com.huawei.hms.scankit.R.id.line;
      View line = b_2.a(id, rootView);
      if (line == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = (TabLayout) b_2.a(id, rootView);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // Fetched as a plain View because title_bar is wrapped in HeaderBinding rather than stored
      // directly.
      View titleBar = b_2.a(id, rootView);
      if (titleBar == null) {
        break missingId;
      }
      // HeaderBinding.bind runs before the later ids are checked, so any failure inside it
      // surfaces first.
      HeaderBinding binding_titleBar = HeaderBinding.bind(titleBar);

      id = R.id.tv_go_pay;
      ShapeTextView tvGoPay = (ShapeTextView) b_2.a(id, rootView);
      if (tvGoPay == null) {
        break missingId;
      }

      id = R.id.tv_original_price;
      TextView tvOriginalPrice = (TextView) b_2.a(id, rootView);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tv_pay_amount_title;
      TextView tvPayAmountTitle = (TextView) b_2.a(id, rootView);
      if (tvPayAmountTitle == null) {
        break missingId;
      }

      id = R.id.tv_pay_num;
      TextView tvPayNum = (TextView) b_2.a(id, rootView);
      if (tvPayNum == null) {
        break missingId;
      }

      id = R.id.tv_rel_pay_unit;
      TextView tvRelPayUnit = (TextView) b_2.a(id, rootView);
      if (tvRelPayUnit == null) {
        break missingId;
      }

      id = R.id.tv_service_help;
      TextView tvServiceHelp = (TextView) b_2.a(id, rootView);
      if (tvServiceHelp == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = (ViewPager) b_2.a(id, rootView);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast comes last. A root that is not a ConstraintLayout throws ClassCastException,
      // not the missing-view error.
      return new PaymentCenterBinding((ConstraintLayout) rootView, clPay, line, tabLayout,
          binding_titleBar, tvGoPay, tvOriginalPrice, tvPayAmountTitle, tvPayNum, tvRelPayUnit,
          tvServiceHelp, viewPager);
    }
    // Reports only the first missing id. getResourceName throws Resources.NotFoundException if the
    // id has no entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
