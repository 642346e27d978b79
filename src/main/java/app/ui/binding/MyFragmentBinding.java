/*
 * Gives typed references to the ConstraintLayout root of my_fragment and 43 of its views, so the
 * page's code reaches them without id lookups. The two shorter inflate overloads delegate to the
 * three-argument one. That one inflates without attaching, attaches by hand when asked, and hands
 * the root to bind. bind finds the 43 ids one by one in alphabetical order and builds the binding
 * only if every one is present. The first absent id stops the search and is named in a
 * NullPointerException, and the constructor just stores its 44 arguments in matching final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.privilin.cloudpc.mobile.R;

/**
 * Binding for my_fragment, the account page: user header, member card, assets, entries and the verify tip.
 */
public final class MyFragmentBinding implements ViewBinding {
  /**
   * Private and reached through getRoot. bind obtains it by casting the tree root, so
   * my_fragment's outermost element must be a ConstraintLayout or bind fails with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields follow the alphabetical order of their ids, the same order bind checks them in, so the
   * field list also shows which missing view would be reported first.
   */
  @NonNull
  public final TextView activeCodeButton;

  @NonNull
  public final LinearLayout activeCodeEntry;

  @NonNull
  public final LinearLayout billDetailEntry;

  @NonNull
  public final ConstraintLayout clPayCenterCard;

  @NonNull
  public final ImageView copyButton;

  @NonNull
  public final LinearLayout customerEntry;

  @NonNull
  public final LinearLayout feedbackEntry;

  @NonNull
  public final LinearLayout gamepadTestEntry;

  /**
   * Declared as ShapeableImageView rather than ImageView, so the view with id iv_avatar must be
   * that class or a subclass for bind's assignment to succeed.
   */
  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final ImageView ivHandle;

  @NonNull
  public final ImageView ivLevelArrow;

  @NonNull
  public final ImageView ivMemberLevel;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final LinearLayout loginStateLayout;

  /**
   * Required like clPayCenterCard. Both are ConstraintLayouts found below the root, never the root
   * itself, because the lookup searches only the root's descendants.
   */
  @NonNull
  public final ConstraintLayout memberCardBg;

  @NonNull
  public final LinearLayout memberLevelSwitch;

  @NonNull
  public final LinearLayout openMemberLayout;

  @NonNull
  public final LinearLayout promoteEntry;

  @NonNull
  public final ImageView scanButton;

  /**
   * Required like every other field here: a layout variant without scroll_view makes bind throw
   * rather than leave this null.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout serviceCenterEntry;

  @NonNull
  public final LinearLayout settingEntry;

  @NonNull
  public final LinearLayout timeCardEntry;

  @NonNull
  public final TextView touchPointButton;

  @NonNull
  public final LinearLayout touchPointLayout;

  /**
   * Shares its id name with the field of the same name in FragmentPayBinding. Each binding looks
   * it up only under the root it was given, so the two never resolve to each other's view.
   */
  @NonNull
  public final TextView tvCoinAmount;

  @NonNull
  public final TextView tvContentTime;

  @NonNull
  public final TextView tvFreeTimeNum;

  @NonNull
  public final TextView tvHandleNum;

  @NonNull
  public final TextView tvMemberAction;

  @NonNull
  public final TextView tvMemberEndTime;

  @NonNull
  public final TextView tvMessageCount;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvTimeCardNum;

  @NonNull
  public final TextView tvTouchPointDesc;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvVerifyReward;

  @NonNull
  public final LinearLayout userInfoEntry;

  @NonNull
  public final LinearLayout userInfoHeader;

  @NonNull
  public final LinearLayout userVerifyEntry;

  @NonNull
  public final TextView verifyGoButton;

  @NonNull
  public final ImageView verifyTipClose;

  @NonNull
  public final LinearLayout verifyTipLayout;

  /**
   * Arguments are positional and many share a type, so two TextViews or LinearLayouts in swapped
   * order would compile yet bind the wrong views; the order here must match bind's call. Nothing
   * is checked, so a direct caller must keep the NonNull contract itself.
   */
  public MyFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView activeCodeButton,
      @NonNull LinearLayout activeCodeEntry, @NonNull LinearLayout billDetailEntry,
      @NonNull ConstraintLayout clPayCenterCard, @NonNull ImageView copyButton,
      @NonNull LinearLayout customerEntry, @NonNull LinearLayout feedbackEntry,
      @NonNull LinearLayout gamepadTestEntry, @NonNull ShapeableImageView ivAvatar,
      @NonNull ImageView ivHandle, @NonNull ImageView ivLevelArrow,
      @NonNull ImageView ivMemberLevel, @NonNull ImageView ivMessage,
      @NonNull LinearLayout loginStateLayout, @NonNull ConstraintLayout memberCardBg,
      @NonNull LinearLayout memberLevelSwitch, @NonNull LinearLayout openMemberLayout,
      @NonNull LinearLayout promoteEntry, @NonNull ImageView scanButton,
      @NonNull NestedScrollView scrollView, @NonNull LinearLayout serviceCenterEntry,
      @NonNull LinearLayout settingEntry, @NonNull LinearLayout timeCardEntry,
      @NonNull TextView touchPointButton, @NonNull LinearLayout touchPointLayout,
      @NonNull TextView tvCoinAmount, @NonNull TextView tvContentTime,
      @NonNull TextView tvFreeTimeNum, @NonNull TextView tvHandleNum,
      @NonNull TextView tvMemberAction, @NonNull TextView tvMemberEndTime,
      @NonNull TextView tvMessageCount, @NonNull TextView tvNickname,
      @NonNull TextView tvTimeCardNum, @NonNull TextView tvTouchPointDesc,
      @NonNull TextView tvUserName, @NonNull TextView tvVerifyReward,
      @NonNull LinearLayout userInfoEntry, @NonNull LinearLayout userInfoHeader,
      @NonNull LinearLayout userVerifyEntry, @NonNull TextView verifyGoButton,
      @NonNull ImageView verifyTipClose, @NonNull LinearLayout verifyTipLayout) {
    this.rootView = rootView;
    this.activeCodeButton = activeCodeButton;
    this.activeCodeEntry = activeCodeEntry;
    this.billDetailEntry = billDetailEntry;
    this.clPayCenterCard = clPayCenterCard;
    this.copyButton = copyButton;
    this.customerEntry = customerEntry;
    this.feedbackEntry = feedbackEntry;
    this.gamepadTestEntry = gamepadTestEntry;
    this.ivAvatar = ivAvatar;
    this.ivHandle = ivHandle;
    this.ivLevelArrow = ivLevelArrow;
    this.ivMemberLevel = ivMemberLevel;
    this.ivMessage = ivMessage;
    this.loginStateLayout = loginStateLayout;
    this.memberCardBg = memberCardBg;
    this.memberLevelSwitch = memberLevelSwitch;
    this.openMemberLayout = openMemberLayout;
    this.promoteEntry = promoteEntry;
    this.scanButton = scanButton;
    this.scrollView = scrollView;
    this.serviceCenterEntry = serviceCenterEntry;
    this.settingEntry = settingEntry;
    this.timeCardEntry = timeCardEntry;
    this.touchPointButton = touchPointButton;
    this.touchPointLayout = touchPointLayout;
    this.tvCoinAmount = tvCoinAmount;
    this.tvContentTime = tvContentTime;
    this.tvFreeTimeNum = tvFreeTimeNum;
    this.tvHandleNum = tvHandleNum;
    this.tvMemberAction = tvMemberAction;
    this.tvMemberEndTime = tvMemberEndTime;
    this.tvMessageCount = tvMessageCount;
    this.tvNickname = tvNickname;
    this.tvTimeCardNum = tvTimeCardNum;
    this.tvTouchPointDesc = tvTouchPointDesc;
    this.tvUserName = tvUserName;
    this.tvVerifyReward = tvVerifyReward;
    this.userInfoEntry = userInfoEntry;
    this.userInfoHeader = userInfoHeader;
    this.userVerifyEntry = userVerifyEntry;
    this.verifyGoButton = verifyGoButton;
    this.verifyTipClose = verifyTipClose;
    this.verifyTipLayout = verifyTipLayout;
  }

  /**
   * Returns the same root on every call, narrowed to ConstraintLayout through a covariant override
   * of ViewBinding.getRoot.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: the root's layout attributes get no container to produce layout params, and the
    // view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    // Same as the three-argument form with attachToParent false: parent only supplies layout
    // params and is not modified.
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static MyFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the returned view is the my_fragment root itself, which bind
    // needs; with true the inflater would hand back the parent instead.
    View root = inflater.inflate(R.layout.my_fragment, parent, false);
    if (attachToParent) {
      // parent must be non-null on this branch, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated tree; it neither inflates nor attaches anything, and it reads
   * but never modifies the views.
   */
  @NonNull
  public static MyFragmentBinding bind(@NonNull View rootView) {
    // The first missing view is named in the exception.
    int id;
    // Every lookup assigns id just before searching, so breaking out leaves id on the one that
    // failed. A layout missing several views reports only the earliest in this order, and fixing
    // that one can reveal the next.
    missingId: {
      // Lookups search only the descendants of rootView, one child subtree after another; should
      // an id occur twice, the first match found is taken.
      id = R.id.active_code_button;
      TextView activeCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (activeCodeButton == null) {
        break missingId;
      }

      id = R.id.active_code_entry;
      LinearLayout activeCodeEntry = ViewBindings.findChildViewById(rootView, id);
      if (activeCodeEntry == null) {
        break missingId;
      }

      id = R.id.bill_detail_entry;
      LinearLayout billDetailEntry = ViewBindings.findChildViewById(rootView, id);
      if (billDetailEntry == null) {
        break missingId;
      }

      id = R.id.cl_pay_center_card;
      ConstraintLayout clPayCenterCard = ViewBindings.findChildViewById(rootView, id);
      if (clPayCenterCard == null) {
        break missingId;
      }

      id = R.id.copy_button;
      ImageView copyButton = ViewBindings.findChildViewById(rootView, id);
      if (copyButton == null) {
        break missingId;
      }

      id = R.id.customer_entry;
      LinearLayout customerEntry = ViewBindings.findChildViewById(rootView, id);
      if (customerEntry == null) {
        break missingId;
      }

      id = R.id.feedback_entry;
      LinearLayout feedbackEntry = ViewBindings.findChildViewById(rootView, id);
      if (feedbackEntry == null) {
        break missingId;
      }

      id = R.id.gamepad_test_entry;
      LinearLayout gamepadTestEntry = ViewBindings.findChildViewById(rootView, id);
      if (gamepadTestEntry == null) {
        break missingId;
      }

      // The generic lookup result is cast to the declared type on assignment. A view with this id
      // whose class is a plain ImageView therefore throws ClassCastException here rather than
      // reaching the missing-view exception.
      id = R.id.iv_avatar;
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_handle;
      ImageView ivHandle = ViewBindings.findChildViewById(rootView, id);
      if (ivHandle == null) {
        break missingId;
      }

      id = R.id.iv_level_arrow;
      ImageView ivLevelArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivLevelArrow == null) {
        break missingId;
      }

      id = R.id.iv_member_level;
      ImageView ivMemberLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivMemberLevel == null) {
        break missingId;
      }

      id = R.id.iv_message;
      ImageView ivMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivMessage == null) {
        break missingId;
      }

      id = R.id.login_state_layout;
      LinearLayout loginStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginStateLayout == null) {
        break missingId;
      }

      id = R.id.member_card_bg;
      ConstraintLayout memberCardBg = ViewBindings.findChildViewById(rootView, id);
      if (memberCardBg == null) {
        break missingId;
      }

      id = R.id.member_level_switch;
      LinearLayout memberLevelSwitch = ViewBindings.findChildViewById(rootView, id);
      if (memberLevelSwitch == null) {
        break missingId;
      }

      id = R.id.open_member_layout;
      LinearLayout openMemberLayout = ViewBindings.findChildViewById(rootView, id);
      if (openMemberLayout == null) {
        break missingId;
      }

      id = R.id.promote_entry;
      LinearLayout promoteEntry = ViewBindings.findChildViewById(rootView, id);
      if (promoteEntry == null) {
        break missingId;
      }

      id = R.id.scan_button;
      ImageView scanButton = ViewBindings.findChildViewById(rootView, id);
      if (scanButton == null) {
        break missingId;
      }

      // Order example: if scroll_view is absent, the nineteen lookups above have already run and
      // succeeded, the twenty-three below never run, and the message names scroll_view.
      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.service_center_entry;
      LinearLayout serviceCenterEntry = ViewBindings.findChildViewById(rootView, id);
      if (serviceCenterEntry == null) {
        break missingId;
      }

      id = R.id.setting_entry;
      LinearLayout settingEntry = ViewBindings.findChildViewById(rootView, id);
      if (settingEntry == null) {
        break missingId;
      }

      id = R.id.time_card_entry;
      LinearLayout timeCardEntry = ViewBindings.findChildViewById(rootView, id);
      if (timeCardEntry == null) {
        break missingId;
      }

      id = R.id.touch_point_button;
      TextView touchPointButton = ViewBindings.findChildViewById(rootView, id);
      if (touchPointButton == null) {
        break missingId;
      }

      id = R.id.touch_point_layout;
      LinearLayout touchPointLayout = ViewBindings.findChildViewById(rootView, id);
      if (touchPointLayout == null) {
        break missingId;
      }

      id = R.id.tv_coin_amount;
      TextView tvCoinAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinAmount == null) {
        break missingId;
      }

      id = R.id.tv_content_time;
      TextView tvContentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvContentTime == null) {
        break missingId;
      }

      id = R.id.tv_free_time_num;
      TextView tvFreeTimeNum = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeTimeNum == null) {
        break missingId;
      }

      id = R.id.tv_handle_num;
      TextView tvHandleNum = ViewBindings.findChildViewById(rootView, id);
      if (tvHandleNum == null) {
        break missingId;
      }

      id = R.id.tv_member_action;
      TextView tvMemberAction = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberAction == null) {
        break missingId;
      }

      id = R.id.tv_member_end_time;
      TextView tvMemberEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberEndTime == null) {
        break missingId;
      }

      id = R.id.tv_message_count;
      TextView tvMessageCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageCount == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_time_card_num;
      TextView tvTimeCardNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeCardNum == null) {
        break missingId;
      }

      id = R.id.tv_touch_point_desc;
      TextView tvTouchPointDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTouchPointDesc == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tv_verify_reward;
      TextView tvVerifyReward = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifyReward == null) {
        break missingId;
      }

      id = R.id.user_info_entry;
      LinearLayout userInfoEntry = ViewBindings.findChildViewById(rootView, id);
      if (userInfoEntry == null) {
        break missingId;
      }

      id = R.id.user_info_header;
      LinearLayout userInfoHeader = ViewBindings.findChildViewById(rootView, id);
      if (userInfoHeader == null) {
        break missingId;
      }

      id = R.id.user_verify_entry;
      LinearLayout userVerifyEntry = ViewBindings.findChildViewById(rootView, id);
      if (userVerifyEntry == null) {
        break missingId;
      }

      id = R.id.verify_go_button;
      TextView verifyGoButton = ViewBindings.findChildViewById(rootView, id);
      if (verifyGoButton == null) {
        break missingId;
      }

      id = R.id.verify_tip_close;
      ImageView verifyTipClose = ViewBindings.findChildViewById(rootView, id);
      if (verifyTipClose == null) {
        break missingId;
      }

      // The last of the 43 lookups; getting past it means every required view was found.
      id = R.id.verify_tip_layout;
      LinearLayout verifyTipLayout = ViewBindings.findChildViewById(rootView, id);
      if (verifyTipLayout == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly. A view added to this binding
      // must take the same position in the field list, the constructor and this call.
      return new MyFragmentBinding((ConstraintLayout) rootView, activeCodeButton, activeCodeEntry,
          billDetailEntry, clPayCenterCard, copyButton, customerEntry, feedbackEntry,
          gamepadTestEntry, ivAvatar, ivHandle, ivLevelArrow, ivMemberLevel, ivMessage,
          loginStateLayout, memberCardBg, memberLevelSwitch, openMemberLayout,
          promoteEntry, scanButton, scrollView, serviceCenterEntry, settingEntry,
          timeCardEntry, touchPointButton, touchPointLayout, tvCoinAmount, tvContentTime,
          tvFreeTimeNum, tvHandleNum, tvMemberAction, tvMemberEndTime, tvMessageCount,
          tvNickname, tvTimeCardNum, tvTouchPointDesc, tvUserName, tvVerifyReward,
          userInfoEntry, userInfoHeader, userVerifyEntry, verifyGoButton, verifyTipClose,
          verifyTipLayout);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message ends
    // with the layout id, such as id/scroll_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
