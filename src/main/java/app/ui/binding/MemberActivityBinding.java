/*
 * Inflates the member screen's layout and holds its child views in public final fields for direct
 * access. inflate checks twenty-three ids in a fixed order under the inflated root and throws a
 * NullPointerException naming the first one that is absent; only a full set reaches the private
 * constructor. The constructor stores the checked views, then does three further findViewById
 * lookups on ids that inflate never checks. As a result helpLayout, relPayUnit and rightAction can
 * be null, while the checked view fields cannot. tvPayNum is a second name for the same view as
 * payNum.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.privilin.cloudpc.android.widget.UserLevelDisplayView;
import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/** Generated viewbinding style for {@link R.layout#activity_member}. */
public final class MemberActivityBinding implements ViewBinding {
  /** Root ConstraintLayout. */
  public final ConstraintLayout root;

  /**
   * Called only from inflate, with views already checked for null. The parameter order must match
   * the argument order at the return in inflate: several parameters share a type, so a swap would
   * compile but bind the wrong view.
   */
  private MemberActivityBinding(
      final ConstraintLayout root,
      final AppBarLayout AppBarLayout,
      final CoordinatorLayout clTop,
      final CollapsingToolbarLayout ctl,
      final FrameLayout flRoot,
      final FrameLayout flTipContainer,
      final ImageView ivBack,
      final ImageView ivBgTop,
      final ImageView ivCheckFirst,
      final ImageView ivSaveMoney,
      final LinearLayout llHelp,
      final RelativeLayout llIndicatorContainer,
      final LinearLayout llPay,
      final LinearLayout llTitle,
      final RecyclerView rvCardStyle,
      final Space spaceBar,
      final LinearLayout tvGoPay,
      final TextView tvPay,
      final TextView tvPayBefore,
      final TextView tvPayNum,
      final TextView tvRelPayUnit,
      final TextView tvTitle,
      final UserLevelDisplayView userLevelDisplayView,
      final ViewPager2 viewPager) {
    this.root = root;
    this.appBar = AppBarLayout;
    this.clTop = clTop;
    this.rootFrame = flRoot;
    this.tipContainer = flTipContainer;
    this.back = ivBack;
    this.bgTop = ivBgTop;
    this.checkFirst = ivCheckFirst;
    this.saveMoney = ivSaveMoney;
    this.payLayout = llPay;
    this.cardStyleList = rvCardStyle;
    this.spaceBar = spaceBar;
    this.goPayLayout = tvGoPay;
    this.pay = tvPay;
    this.payBefore = tvPayBefore;
    this.payNum = tvPayNum;
    this.title = tvTitle;
    this.userLevelDisplay = userLevelDisplayView;
    this.viewPager = viewPager;
    // Plain findViewById on root rather than a checked lookup, so the field is null if no view
    // carries help_layout. The generic result is cast to the field's type, so a view of another
    // class there throws ClassCastException.
    this.helpLayout = root.findViewById(R.id.help_layout);
    this.relPayUnit = root.findViewById(R.id.rel_pay_unit);
    this.rightAction = root.findViewById(R.id.right_action);
    // Same object as payNum, not a separate lookup, so any change made through either field shows
    // in both.
    this.tvPayNum = this.payNum;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  /**
   * Inflates with no parent and without attaching, so the caller must place getRoot() itself, for
   * example as an activity's content view.
   */
  public static MemberActivityBinding inflate(final LayoutInflater inflater) {
    final View root = inflater.inflate(R.layout.activity_member, null, false);
    // Kept outside the labeled block so the code after it knows which lookup failed.
    int id;
    // Each missing view leaves the block with id set to that view's id.
    lookup: {
      // The first lookup; since inflate stops at the first absence, a layout missing several views
      // reports only the earliest one in this order.
      id = R.id.AppBarLayout;
      final AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(root, id);
      if (appBarLayout == null) {
        break lookup;
      }
      id = R.id.cl_top;
      final CoordinatorLayout clTop = (CoordinatorLayout) ViewBindings.findChildViewById(root, id);
      if (clTop == null) {
        break lookup;
      }
      id = R.id.ctl;
      final CollapsingToolbarLayout ctl = (CollapsingToolbarLayout) ViewBindings.findChildViewById(root, id);
      if (ctl == null) {
        break lookup;
      }
      id = R.id.fl_root;
      final FrameLayout flRoot = (FrameLayout) ViewBindings.findChildViewById(root, id);
      if (flRoot == null) {
        break lookup;
      }
      id = R.id.fl_tip_container;
      final FrameLayout flTipContainer = (FrameLayout) ViewBindings.findChildViewById(root, id);
      if (flTipContainer == null) {
        break lookup;
      }
      id = R.id.iv_back;
      final ImageView ivBack = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivBack == null) {
        break lookup;
      }
      id = R.id.iv_bg_top;
      final ImageView ivBgTop = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivBgTop == null) {
        break lookup;
      }
      id = R.id.iv_check_first;
      final ImageView ivCheckFirst = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivCheckFirst == null) {
        break lookup;
      }
      id = R.id.iv_save_money;
      final ImageView ivSaveMoney = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivSaveMoney == null) {
        break lookup;
      }
      id = R.id.ll_help;
      final LinearLayout llHelp = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (llHelp == null) {
        break lookup;
      }
      id = R.id.ll_indicator_container;
      final RelativeLayout llIndicatorContainer = (RelativeLayout) ViewBindings.findChildViewById(root, id);
      if (llIndicatorContainer == null) {
        break lookup;
      }
      id = R.id.ll_pay;
      final LinearLayout llPay = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (llPay == null) {
        break lookup;
      }
      id = R.id.ll_title;
      final LinearLayout llTitle = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (llTitle == null) {
        break lookup;
      }
      id = R.id.rv_card_style;
      final RecyclerView rvCardStyle = (RecyclerView) ViewBindings.findChildViewById(root, id);
      if (rvCardStyle == null) {
        break lookup;
      }
      id = R.id.space_bar;
      final Space spaceBar = (Space) ViewBindings.findChildViewById(root, id);
      if (spaceBar == null) {
        break lookup;
      }
      id = R.id.tv_go_pay;
      // The view under tv_go_pay must be a LinearLayout for this cast to succeed; a view of
      // another class there throws ClassCastException before the null check runs.
      final LinearLayout tvGoPay = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (tvGoPay == null) {
        break lookup;
      }
      id = R.id.tv_pay;
      final TextView tvPay = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvPay == null) {
        break lookup;
      }
      id = R.id.tv_pay_before;
      final TextView tvPayBefore = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvPayBefore == null) {
        break lookup;
      }
      id = R.id.tv_pay_num;
      final TextView tvPayNum = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvPayNum == null) {
        break lookup;
      }
      id = R.id.tv_rel_pay_unit;
      final TextView tvRelPayUnit = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvRelPayUnit == null) {
        break lookup;
      }
      id = R.id.tv_title;
      final TextView tvTitle = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvTitle == null) {
        break lookup;
      }
      // The cast requires the view under user_level_display_view to be a UserLevelDisplayView or a
      // subclass of it.
      id = R.id.user_level_display_view;
      final UserLevelDisplayView userLevelDisplayView =
          (UserLevelDisplayView) ViewBindings.findChildViewById(root, id);
      if (userLevelDisplayView == null) {
        break lookup;
      }
      id = R.id.view_pager;
      final ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(root, id);
      if (viewPager == null) {
        break lookup;
      }
      // The root cast to ConstraintLayout must agree with the layout's top-level element; the
      // returned binding keeps that root and the checked children.
      return new MemberActivityBinding((ConstraintLayout) root, appBarLayout, clTop, ctl, flRoot, flTipContainer, ivBack, ivBgTop, ivCheckFirst, ivSaveMoney, llHelp, llIndicatorContainer, llPay, llTitle, rvCardStyle, spaceBar, tvGoPay, tvPay, tvPayBefore, tvPayNum, tvRelPayUnit, tvTitle, userLevelDisplayView, viewPager);
    }
    // Only reached through a break, with id still holding the failing lookup; for example, a
    // missing view_pager gives a message ending in id/view_pager.
    final String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public final AppBarLayout appBar;
  
  public final CoordinatorLayout clTop;
  
  public final FrameLayout rootFrame;
  
  public final FrameLayout tipContainer;
  
  public final ImageView back;
  
  public final ImageView bgTop;
  
  public final ImageView checkFirst;
  
  public final ImageView saveMoney;
  
  public final LinearLayout payLayout;
  
  public final RecyclerView cardStyleList;
  
  public final Space spaceBar;
  
  public final LinearLayout goPayLayout;
  
  public final TextView pay;
  
  public final TextView payBefore;
  
  public final TextView payNum;
  
  public final TextView title;
  
  public final UserLevelDisplayView userLevelDisplay;
  
  public final ViewPager2 viewPager;

  /** Fields under the names the code reads: the same views, or views the layout adds for them. */
  public final LinearLayout helpLayout;
  /**
   * Looked up under rel_pay_unit, an id distinct from the tv_rel_pay_unit that inflate checks, so
   * it is null when the layout has no such view.
   */
  public final TextView relPayUnit;
  /**
   * Typed as plain View, so any view class under right_action is accepted; null when no such view
   * exists.
   */
  public final View rightAction;
  public final TextView tvPayNum;
}
