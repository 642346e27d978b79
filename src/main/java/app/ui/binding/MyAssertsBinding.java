/*
 * Binds a screen layout with a header include, four item-text includes, a card list, a scroll
 * view, a buy button, and member and nickname labels. inflate inflates the layout detached and
 * resolves twenty-five children by id in alphabetical order. It wraps the five include roots in
 * their own bindings and throws on the first missing id. The constructor stores the views and then
 * sets a second group of fields under other names: four of these point at the same objects, while
 * two come from a separate findViewById on the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class MyAssertsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRightContent;

  /**
   * A nested binding over the header include, built from the included root view that inflate finds
   * under header_title.
   */
  @NonNull
  public final HeaderBinding headerTitle;

  /**
   * Each of the four item-text includes is its own binding; their included views are looked up by
   * include ids such as include_cdkey_layout, not by the field name.
   */
  @NonNull
  public final ItemTextBinding includeCdkey;

  @NonNull
  public final ItemTextBinding includeCoin;

  @NonNull
  public final ItemTextBinding includeFreeTime;

  @NonNull
  public final ItemTextBinding includeTimeCard;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ShapeableImageView ivHeader;

  @NonNull
  public final ImageView ivMemberName;

  @NonNull
  public final LinearLayout llLowerPart;

  /**
   * This binding sets neither an adapter nor a layout manager on the list.
   */
  @NonNull
  public final RecyclerView rvCardList;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Space spaceBar;

  @NonNull
  public final TextView tvBtnBuy;

  @NonNull
  public final TextView tvMemberExpireTime;

  /**
   * Declared as ImageView despite its tv prefix, matching the cast in inflate, so the view under
   * tv_non_member_tip must be an image view.
   */
  @NonNull
  public final ImageView tvNonMemberTip;

  @NonNull
  public final TextView tvServiceToolsTitle;

  @NonNull
  public final TextView tvUserNickname;

  /** Fields under the names the code reads: the same views, or views the layout adds for them. */
  public final TextView btnBuy;
  public final TextView memberExpireTime;
  public final View moreLevelsIndicator;
  public final TextView nonMemberTip;
  public final TextView serviceToolsTitle;
  public final TextView userNickname;

  private MyAssertsBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clHeader,
      @NonNull ConstraintLayout clRightContent, @NonNull HeaderBinding headerTitle,
      @NonNull ItemTextBinding includeCdkey, @NonNull ItemTextBinding includeCoin,
      @NonNull ItemTextBinding includeFreeTime, @NonNull ItemTextBinding includeTimeCard,
      @NonNull ImageView ivArrow, @NonNull ImageView ivBgTop, @NonNull ShapeableImageView ivHeader,
      @NonNull ImageView ivMemberName, @NonNull LinearLayout llLowerPart,
      @NonNull RelativeLayout rlIcon, @NonNull RecyclerView rvCardList,
      @NonNull NestedScrollView scrollView, @NonNull Space spaceBar, @NonNull TextView tvBtnBuy,
      @NonNull TextView tvCdkeyTitle, @NonNull TextView tvCoinTitle,
      @NonNull TextView tvFreeTimeTitle, @NonNull TextView tvMemberExpireTime,
      @NonNull ImageView tvNonMemberTip, @NonNull TextView tvServiceToolsTitle,
      @NonNull TextView tvTimeCardTitle, @NonNull TextView tvUserNickname) {
    this.rootView = rootView;
    this.clRightContent = clRightContent;
    this.headerTitle = headerTitle;
    this.includeCdkey = includeCdkey;
    this.includeCoin = includeCoin;
    this.includeFreeTime = includeFreeTime;
    this.includeTimeCard = includeTimeCard;
    this.ivArrow = ivArrow;
    this.ivHeader = ivHeader;
    this.ivMemberName = ivMemberName;
    this.llLowerPart = llLowerPart;
    this.rvCardList = rvCardList;
    this.scrollView = scrollView;
    this.spaceBar = spaceBar;
    this.tvBtnBuy = tvBtnBuy;
    this.tvMemberExpireTime = tvMemberExpireTime;
    this.tvNonMemberTip = tvNonMemberTip;
    this.tvServiceToolsTitle = tvServiceToolsTitle;
    this.tvUserNickname = tvUserNickname;
    // These alias assignments run after the main fields are set, so btnBuy and tvBtnBuy are the
    // same object, as are the other three tv-prefixed pairs below.
    this.btnBuy = this.tvBtnBuy;
    this.memberExpireTime = this.tvMemberExpireTime;
    // findViewById searches the whole tree including the root and returns null when nothing has
    // that id, so moreLevelsIndicator and nonMemberTip, unlike every other field, can be null and
    // carry no @NonNull.
    this.moreLevelsIndicator = rootView.findViewById(R.id.more_levels_indicator);
    // The result is cast to TextView at this assignment, so a view with this id of any other type
    // makes the constructor throw ClassCastException.
    this.nonMemberTip = rootView.findViewById(R.id.non_member_tip);
    this.serviceToolsTitle = this.tvServiceToolsTitle;
    this.userNickname = this.tvUserNickname;
  }

  /**
   * Returns the same ConstraintLayout that inflate cast from the inflated root.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MyAssertsBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: no parent and not attached, so the caller adds getRoot() to a window or
    // container.
    View rootView = inflater.inflate(R.layout.activity_my_asserts, null, false);
    int id;
    missingId: {
      // id is reassigned before each lookup so that a break leaves it naming the missing view;
      // lookups run in this order and stop at the first failure.
      id = R.id.cl_header;
      ConstraintLayout clHeader = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clHeader == null) {
        break missingId;
      }

      id = R.id.cl_right_content;
      ConstraintLayout clRightContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clRightContent == null) {
        break missingId;
      }

      id = R.id.header_title;
      View headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }
      // The found include root is passed to HeaderBinding.bind only after the null check, so bind
      // never sees a null view here.
      HeaderBinding bindingHeaderTitle = HeaderBinding.bind(headerTitle);

      id = R.id.include_cdkey_layout;
      View includeCdkey = ViewBindings.findChildViewById(rootView, id);
      if (includeCdkey == null) {
        break missingId;
      }
      // Same pattern for each item-text include: check for null, then bind the found view.
      ItemTextBinding bindingIncludeCdkey = ItemTextBinding.bind(includeCdkey);

      id = R.id.include_coin_layout;
      View includeCoin = ViewBindings.findChildViewById(rootView, id);
      if (includeCoin == null) {
        break missingId;
      }
      ItemTextBinding bindingIncludeCoin = ItemTextBinding.bind(includeCoin);

      id = R.id.include_free_time_layout;
      View includeFreeTime = ViewBindings.findChildViewById(rootView, id);
      if (includeFreeTime == null) {
        break missingId;
      }
      ItemTextBinding bindingIncludeFreeTime = ItemTextBinding.bind(includeFreeTime);

      id = R.id.include_time_card_layout;
      View includeTimeCard = ViewBindings.findChildViewById(rootView, id);
      if (includeTimeCard == null) {
        break missingId;
      }
      ItemTextBinding bindingIncludeTimeCard = ItemTextBinding.bind(includeTimeCard);

      id = R.id.iv_arrow;
      ImageView ivArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      // ivBgTop is required like every other id here: a layout without it makes inflate throw,
      // whatever fields the binding exposes.
      id = R.id.iv_bg_top;
      ImageView ivBgTop = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBgTop == null) {
        break missingId;
      }

      id = R.id.iv_header;
      ShapeableImageView ivHeader = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.iv_member_name;
      ImageView ivMemberName = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMemberName == null) {
        break missingId;
      }

      id = R.id.ll_lower_part;
      LinearLayout llLowerPart = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llLowerPart == null) {
        break missingId;
      }

      id = R.id.rl_icon;
      RelativeLayout rlIcon = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlIcon == null) {
        break missingId;
      }

      id = R.id.rv_card_list;
      RecyclerView rvCardList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvCardList == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.space_bar;
      Space spaceBar = (Space) ViewBindings.findChildViewById(rootView, id);
      if (spaceBar == null) {
        break missingId;
      }

      id = R.id.tv_btn_buy;
      TextView tvBtnBuy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBtnBuy == null) {
        break missingId;
      }

      id = R.id.tv_cdkey_title;
      TextView tvCdkeyTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCdkeyTitle == null) {
        break missingId;
      }

      id = R.id.tv_coin_title;
      TextView tvCoinTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCoinTitle == null) {
        break missingId;
      }

      id = R.id.tv_free_time_title;
      TextView tvFreeTimeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFreeTimeTitle == null) {
        break missingId;
      }

      id = R.id.tv_member_expire_time;
      TextView tvMemberExpireTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMemberExpireTime == null) {
        break missingId;
      }

      id = R.id.tv_non_member_tip;
      ImageView tvNonMemberTip = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (tvNonMemberTip == null) {
        break missingId;
      }

      id = R.id.tv_service_tools_title;
      TextView tvServiceToolsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvServiceToolsTitle == null) {
        break missingId;
      }

      id = R.id.tv_time_card_title;
      TextView tvTimeCardTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTimeCardTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_nickname;
      TextView tvUserNickname = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUserNickname == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so another root type throws ClassCastException.
      // Arguments follow the constructor's parameter order, and swapping two of the same type
      // would compile but bind the wrong views.
      return new MyAssertsBinding((ConstraintLayout) rootView, clHeader, clRightContent,
          bindingHeaderTitle, bindingIncludeCdkey, bindingIncludeCoin, bindingIncludeFreeTime,
          bindingIncludeTimeCard, ivArrow, ivBgTop, ivHeader, ivMemberName, llLowerPart, rlIcon,
          rvCardList, scrollView, spaceBar, tvBtnBuy, tvCdkeyTitle, tvCoinTitle, tvFreeTimeTitle,
          tvMemberExpireTime, tvNonMemberTip, tvServiceToolsTitle, tvTimeCardTitle, tvUserNickname);
    }
    // getResourceName turns the last id tried into its package-qualified name for the message; the
    // exception type is NullPointerException rather than a layout-specific error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
