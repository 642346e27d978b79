/*
 * Inflates the member-info fragment layout and binds its views, including five included
 * sub-layouts wrapped in their own binding classes. inflate checks thirty-five child IDs in
 * alphabetical order, wraps each included root with that class's bind method as soon as it is
 * found, and passes everything to the private constructor. The constructor stores most views in
 * @NonNull fields, then fills five extra fields: two alias views it already holds, and three are
 * fetched with findViewById under IDs inflate never checks, so those three may be null. getRoot
 * returns the root typed as ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.privilin.cloudpc.android.widget.MarqueeText;
import com.privilin.cloudpc.android.widget.SmartRecyclerView;
import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MemberInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as plain View because inflate checks bg_member without a cast, so any view class is
   * accepted under this ID.
   */
  @NonNull
  public final View bgMember;

  @NonNull
  public final ShapeableImageView bgMemberCard;

  @NonNull
  public final TextView btnBuy;

  @NonNull
  public final FrameLayout flTipContainer;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivBgTop;

  @NonNull
  public final ImageView ivMemberIcon;

  @NonNull
  public final ImageView ivNotice;

  @NonNull
  public final ShapeableImageView ivUserIcon;

  @NonNull
  public final LinearLayout llMemberTip;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final RecyclerView rvCard;

  @NonNull
  public final SmartRecyclerView rvRights;

  @NonNull
  public final Space spaceBar;

  @NonNull
  public final TextView tvBtnBuy;

  @NonNull
  public final TextView tvBuyDesc;

  @NonNull
  public final TextView tvMemberName;

  @NonNull
  public final TextView tvMemberTime;

  @NonNull
  public final MarqueeText tvMemberTip;

  @NonNull
  public final TextView tvUserName;

  /**
   * viewBanner and the other binding-typed fields hold the wrappers made by each included layout's
   * bind method over the view found by ID, not the raw views themselves.
   */
  @NonNull
  public final CoverItemBinding viewBanner;

  @NonNull
  public final IncludeBenefitsBinding viewBenefits;

  @NonNull
  public final TabPagerBinding viewCollect;

  @NonNull
  public final ExclusiveTitleBinding viewExclusive;

  @NonNull
  public final ConstraintLayout viewMemberCard;

  @NonNull
  public final ConstraintLayout viewMemberDefault;

  @NonNull
  public final LinearLayout viewMemberMore;

  @NonNull
  public final ReserveViewBinding viewReserve;

  /** Fields under the names the code reads: the same views, or views the layout adds for them. */
  public final ShapeableImageView bgCard;
  public final View layoutMemberAssets;
  public final View layoutMemberLevel;
  /**
   * Points at the same MarqueeText as tvMemberTip, so text or scrolling set through either name
   * affects one view.
   */
  public final MarqueeText layoutMemberTip;
  /**
   * Also filled by findViewById, so null when the layout lacks tv_member_action.
   */
  public final TextView tvMemberAction;

  /**
   * Parameters follow inflate's lookup order; bgCard, bgMemberCardGlass, rlUserIcon, spaceTitle,
   * viewBoot and viewSpace are accepted but not assigned, so for them the lookup in inflate serves
   * only as a presence check.
   */
  private MemberInfoBinding(@NonNull ConstraintLayout rootView, @NonNull View bgCard,
      @NonNull View bgMember, @NonNull ShapeableImageView bgMemberCard,
      @NonNull ImageView bgMemberCardGlass, @NonNull TextView btnBuy,
      @NonNull FrameLayout flTipContainer, @NonNull ImageView ivArrow, @NonNull ImageView ivBgTop,
      @NonNull ImageView ivMemberIcon, @NonNull ImageView ivNotice,
      @NonNull ShapeableImageView ivUserIcon, @NonNull LinearLayout llMemberTip,
      @NonNull NestedScrollView nestedScrollView, @NonNull RelativeLayout rlHeader,
      @NonNull RelativeLayout rlUserIcon, @NonNull RecyclerView rvCard,
      @NonNull SmartRecyclerView rvRights, @NonNull Space spaceBar, @NonNull Space spaceTitle,
      @NonNull TextView tvBtnBuy, @NonNull TextView tvBuyDesc, @NonNull TextView tvMemberName,
      @NonNull TextView tvMemberTime, @NonNull MarqueeText tvMemberTip,
      @NonNull TextView tvUserName, @NonNull CoverItemBinding viewBanner,
      @NonNull IncludeBenefitsBinding viewBenefits, @NonNull ConstraintLayout viewBoot,
      @NonNull TabPagerBinding viewCollect, @NonNull ExclusiveTitleBinding viewExclusive,
      @NonNull ConstraintLayout viewMemberCard, @NonNull ConstraintLayout viewMemberDefault,
      @NonNull LinearLayout viewMemberMore, @NonNull ReserveViewBinding viewReserve,
      @NonNull View viewSpace) {
    this.rootView = rootView;
    this.bgMember = bgMember;
    this.bgMemberCard = bgMemberCard;
    this.btnBuy = btnBuy;
    this.flTipContainer = flTipContainer;
    this.ivArrow = ivArrow;
    this.ivBgTop = ivBgTop;
    this.ivMemberIcon = ivMemberIcon;
    this.ivNotice = ivNotice;
    this.ivUserIcon = ivUserIcon;
    this.llMemberTip = llMemberTip;
    this.nestedScrollView = nestedScrollView;
    this.rlHeader = rlHeader;
    this.rvCard = rvCard;
    this.rvRights = rvRights;
    this.spaceBar = spaceBar;
    this.tvBtnBuy = tvBtnBuy;
    this.tvBuyDesc = tvBuyDesc;
    this.tvMemberName = tvMemberName;
    this.tvMemberTime = tvMemberTime;
    this.tvMemberTip = tvMemberTip;
    this.tvUserName = tvUserName;
    this.viewBanner = viewBanner;
    this.viewBenefits = viewBenefits;
    this.viewCollect = viewCollect;
    this.viewExclusive = viewExclusive;
    this.viewMemberCard = viewMemberCard;
    this.viewMemberDefault = viewMemberDefault;
    this.viewMemberMore = viewMemberMore;
    this.viewReserve = viewReserve;
    // bgCard refers to the same ShapeableImageView as bgMemberCard, the view under bg_member_card;
    // the view passed in as bgCard is not kept.
    this.bgCard = this.bgMemberCard;
    // rootView.findViewById searches the root and all its descendants and returns null on no
    // match; because the field is typed View, no cast can fail here.
    this.layoutMemberAssets = rootView.findViewById(R.id.layout_member_assets);
    this.layoutMemberLevel = rootView.findViewById(R.id.layout_member_level);
    this.layoutMemberTip = this.tvMemberTip;
    // findViewById is generic, so the result is cast to TextView on assignment and throws
    // ClassCastException if the view with this ID is another type; null passes through unchanged.
    this.tvMemberAction = rootView.findViewById(R.id.tv_member_action);
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // parent only supplies layout params for the root; attachToRoot false leaves adding the view
    // to the caller, and a null parent leaves the root's layout_* attributes unapplied.
    View root = inflater.inflate(R.layout.fragment_member_info, parent, false);
    int id;
    // A break from any check below skips the return; id then names the failed lookup for the
    // message at the end.
    missingId: {
      id = R.id.bg_card;
      // bg_card is checked as a plain View, so any view class passes; it must exist even though
      // the constructor does not keep it.
      View bgCard = ViewBindings.findChildViewById(root, id);
      if (bgCard == null) {
        break missingId;
      }

      id = R.id.bg_member;
      View bgMember = ViewBindings.findChildViewById(root, id);
      if (bgMember == null) {
        break missingId;
      }

      id = R.id.bg_member_card;
      ShapeableImageView bgMemberCard = (ShapeableImageView) ViewBindings.findChildViewById(root, id);
      if (bgMemberCard == null) {
        break missingId;
      }

      id = R.id.bg_member_card_glass;
      ImageView bgMemberCardGlass = (ImageView) ViewBindings.findChildViewById(root, id);
      if (bgMemberCardGlass == null) {
        break missingId;
      }

      id = R.id.btn_buy;
      TextView btnBuy = (TextView) ViewBindings.findChildViewById(root, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.fl_tip_container;
      FrameLayout flTipContainer = (FrameLayout) ViewBindings.findChildViewById(root, id);
      if (flTipContainer == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_bg_top;
      ImageView ivBgTop = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivBgTop == null) {
        break missingId;
      }

      id = R.id.iv_member_icon;
      ImageView ivMemberIcon = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivMemberIcon == null) {
        break missingId;
      }

      id = R.id.iv_notice;
      ImageView ivNotice = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivNotice == null) {
        break missingId;
      }

      id = R.id.iv_user_icon;
      ShapeableImageView ivUserIcon = (ShapeableImageView) ViewBindings.findChildViewById(root, id);
      if (ivUserIcon == null) {
        break missingId;
      }

      id = R.id.ll_member_tip;
      LinearLayout llMemberTip = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (llMemberTip == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(root, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.rl_header;
      RelativeLayout rlHeader = (RelativeLayout) ViewBindings.findChildViewById(root, id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.rl_user_icon;
      RelativeLayout rlUserIcon = (RelativeLayout) ViewBindings.findChildViewById(root, id);
      if (rlUserIcon == null) {
        break missingId;
      }

      id = R.id.rv_card;
      RecyclerView rvCard = (RecyclerView) ViewBindings.findChildViewById(root, id);
      if (rvCard == null) {
        break missingId;
      }

      id = R.id.rv_rights;
      // The cast needs the view under this ID to be a SmartRecyclerView or subclass; a plain
      // RecyclerView there throws ClassCastException before the null check, while a missing view
      // casts to null and reaches the check.
      SmartRecyclerView rvRights = (SmartRecyclerView) ViewBindings.findChildViewById(root, id);
      if (rvRights == null) {
        break missingId;
      }

      id = R.id.space_bar;
      Space spaceBar = (Space) ViewBindings.findChildViewById(root, id);
      if (spaceBar == null) {
        break missingId;
      }

      id = R.id.space_title;
      Space spaceTitle = (Space) ViewBindings.findChildViewById(root, id);
      if (spaceTitle == null) {
        break missingId;
      }

      id = R.id.tv_btn_buy;
      TextView tvBtnBuy = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvBtnBuy == null) {
        break missingId;
      }

      id = R.id.tv_buy_desc;
      TextView tvBuyDesc = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvBuyDesc == null) {
        break missingId;
      }

      id = R.id.tv_member_name;
      TextView tvMemberName = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvMemberName == null) {
        break missingId;
      }

      id = R.id.tv_member_time;
      TextView tvMemberTime = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvMemberTime == null) {
        break missingId;
      }

      id = R.id.tv_member_tip;
      // Cast to MarqueeText; the same object is later aliased as layoutMemberTip, so a view of
      // another class under this ID fails here, not in the constructor.
      MarqueeText tvMemberTip = (MarqueeText) ViewBindings.findChildViewById(root, id);
      if (tvMemberTip == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.view_banner;
      View viewBanner = ViewBindings.findChildViewById(root, id);
      if (viewBanner == null) {
        break missingId;
      }
      // The included layout is wrapped right after its own check, so this bind runs before the
      // remaining IDs are looked up, and the wrapper rather than the raw view goes to the
      // constructor.
      CoverItemBinding binding_viewBanner = CoverItemBinding.bind(viewBanner);

      id = R.id.view_benefits;
      View viewBenefits = ViewBindings.findChildViewById(root, id);
      if (viewBenefits == null) {
        break missingId;
      }
      IncludeBenefitsBinding binding_viewBenefits = IncludeBenefitsBinding.bind(viewBenefits);

      id = R.id.view_boot;
      // view_boot must be a ConstraintLayout and present, though the constructor only receives it
      // and stores no field for it.
      ConstraintLayout viewBoot = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
      if (viewBoot == null) {
        break missingId;
      }

      id = R.id.view_collect;
      View viewCollect = ViewBindings.findChildViewById(root, id);
      if (viewCollect == null) {
        break missingId;
      }
      TabPagerBinding binding_viewCollect = TabPagerBinding.bind(viewCollect);

      id = R.id.view_exclusive;
      View viewExclusive = ViewBindings.findChildViewById(root, id);
      if (viewExclusive == null) {
        break missingId;
      }
      ExclusiveTitleBinding binding_viewExclusive = ExclusiveTitleBinding.bind(viewExclusive);

      id = R.id.view_member_card;
      ConstraintLayout viewMemberCard = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
      if (viewMemberCard == null) {
        break missingId;
      }

      id = R.id.view_member_default;
      ConstraintLayout viewMemberDefault = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
      if (viewMemberDefault == null) {
        break missingId;
      }

      id = R.id.view_member_more;
      LinearLayout viewMemberMore = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (viewMemberMore == null) {
        break missingId;
      }

      id = R.id.view_reserve;
      View viewReserve = ViewBindings.findChildViewById(root, id);
      if (viewReserve == null) {
        break missingId;
      }
      ReserveViewBinding binding_viewReserve = ReserveViewBinding.bind(viewReserve);

      // The last check; view_space is typed as plain View and, like several others, is required
      // but not kept.
      id = R.id.view_space;
      View viewSpace = ViewBindings.findChildViewById(root, id);
      if (viewSpace == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child check passed, so a layout
      // whose top element is another type throws ClassCastException here.
      return new MemberInfoBinding((ConstraintLayout) root, bgCard, bgMember, bgMemberCard,
          bgMemberCardGlass, btnBuy, flTipContainer, ivArrow, ivBgTop, ivMemberIcon, ivNotice,
          ivUserIcon, llMemberTip, nestedScrollView, rlHeader, rlUserIcon, rvCard, rvRights,
          spaceBar, spaceTitle, tvBtnBuy, tvBuyDesc, tvMemberName, tvMemberTime, tvMemberTip,
          tvUserName, binding_viewBanner, binding_viewBenefits, viewBoot, binding_viewCollect,
          binding_viewExclusive, viewMemberCard, viewMemberDefault, viewMemberMore,
          binding_viewReserve, viewSpace);
    }
    // getResourceName turns the ID into package:type/name; for example, if view_reserve is
    // missing, the thirty-three checks before it pass, id is R.id.view_reserve and the message
    // ends with id/view_reserve.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
