/*
 * Inflates the settings screen layout and holds its rows, switch icons, labels and logout button
 * as final fields. inflate looks up thirty-four required ids in a fixed order inside a labeled
 * block. The first null result breaks to a throw that names that id; otherwise every view goes to
 * the private constructor. The constructor stores most views twice, under a prefixed name and an
 * alias pointing at the same object. settingScreenLengthItem instead comes from its own
 * findViewById and can be null. Several required views, such as the phone and picture-in-picture
 * rows, get no field at all.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingBinding implements ViewBinding {
  /**
   * Top view of the layout, cast to LinearLayout in inflate; a different root type fails with
   * ClassCastException.
   */
  public final LinearLayout rootView;

  public final Button btnLogout;

  public final LinearLayout itemAboutUs;

  /**
   * The only row held as a ConstraintLayout; the other item rows are LinearLayouts, and each cast
   * must match the layout's actual view class.
   */
  public final ConstraintLayout itemAccountSave;

  public final LinearLayout itemBillDetail;

  public final LinearLayout itemCloseAccount;

  public final LinearLayout itemFeedback;

  public final LinearLayout itemGameAccountShare;

  public final LinearLayout itemGameShare;

  public final LinearLayout itemHandleManager;

  public final LinearLayout itemPersonalInfoList;

  public final LinearLayout itemPrivacyAgreement;

  public final LinearLayout itemRecommend;

  public final LinearLayout itemSdkList;

  public final LinearLayout itemSubscriptionManage;

  /**
   * Field and id share this spelling, item_systen_notice, so renaming one without the other breaks
   * the lookup.
   */
  public final LinearLayout itemSystenNotice;

  public final LinearLayout itemUid;

  public final LinearLayout itemUserAgreement;

  public final LinearLayout itemUserVerify;

  public final ImageView ivAccountSaveHelp;

  public final ImageView ivAccountSwitch;

  public final ImageView ivPipSwitch;

  public final ImageView ivRecommendSwitch;

  public final ImageView ivUserVerifyArrow;

  public final LinearLayout llHelper;

  public final TextView tvHandleDesc;

  public final TextView tvHandleNum;

  public final TextView tvMobileNum;

  public final TextView tvUid;

  public final TextView tvUserVerify;

  /** Fields under the names the code reads: the same views, or views the layout adds for them. */
  public final LinearLayout aboutUsItem;
  /**
   * Aliases below reference the same objects as the prefixed fields, so state set through one name
   * is visible through the other.
   */
  public final ImageView accountSaveHelpIcon;
  public final ConstraintLayout accountSaveItem;
  public final ImageView accountSwitchIcon;
  public final LinearLayout billDetailItem;
  public final LinearLayout closeAccountItem;
  public final LinearLayout feedbackItem;
  public final LinearLayout gameAccountShareItem;
  public final LinearLayout gameShareItem;
  public final TextView handleDescText;
  public final LinearLayout handleManagerItem;
  public final TextView handleNumText;
  public final LinearLayout helperLayout;
  public final Button logoutButton;
  public final TextView mobileNumText;
  public final LinearLayout personalInfoItem;
  public final ImageView pipSwitchIcon;
  public final LinearLayout recommendItem;
  public final ImageView recommendSwitchIcon;
  public final LinearLayout sdkListItem;
  /**
   * Not an alias of any prefixed field: it comes from a separate findViewById and is null when the
   * layout has no setting_screen_length_item.
   */
  public final LinearLayout settingScreenLengthItem;
  public final LinearLayout subscriptionItem;
  public final LinearLayout systemNoticeItem;
  public final LinearLayout uidItem;
  public final TextView uidText;
  public final LinearLayout userAgreementItem;
  public final ImageView userVerifyArrowIcon;
  public final LinearLayout userVerifyItem;
  public final TextView userVerifyText;

  /**
   * All thirty-five arguments are matched by position, and many share a type (mostly LinearLayout,
   * TextView and ImageView), so an order mistake in the call from inflate compiles and silently
   * binds the wrong rows.
   */
  private SettingBinding(LinearLayout rootView, Button btnLogout,
      LinearLayout itemAboutUs, ConstraintLayout itemAccountSave,
      TextView itemAccountSaveTitle, LinearLayout itemBillDetail,
      LinearLayout itemCloseAccount, LinearLayout itemFeedback,
      LinearLayout itemGameAccountShare, LinearLayout itemGameShare,
      LinearLayout itemHandleManager, LinearLayout itemPersonalInfoList,
      LinearLayout itemPhone, ConstraintLayout itemPip,
      TextView itemPipDesc, TextView itemPipTitle,
      LinearLayout itemPrivacyAgreement, LinearLayout itemRecommend,
      LinearLayout itemSdkList, LinearLayout itemSubscriptionManage,
      LinearLayout itemSystenNotice, LinearLayout itemUid,
      LinearLayout itemUserAgreement, LinearLayout itemUserVerify,
      ImageView ivAccountSaveHelp, ImageView ivAccountSwitch,
      ImageView ivPipSwitch, ImageView ivRecommendSwitch,
      ImageView ivUserVerifyArrow, LinearLayout llHelper,
      TextView tvHandleDesc, TextView tvHandleNum, TextView tvMobileNum,
      TextView tvUid, TextView tvUserVerify) {
    // itemAccountSaveTitle, itemPhone, itemPip, itemPipDesc and itemPipTitle are passed in but
    // kept in no field; callers reach them only through getRoot.
    this.rootView = rootView;
    this.btnLogout = btnLogout;
    this.itemAboutUs = itemAboutUs;
    this.itemAccountSave = itemAccountSave;
    this.itemBillDetail = itemBillDetail;
    this.itemCloseAccount = itemCloseAccount;
    this.itemFeedback = itemFeedback;
    this.itemGameAccountShare = itemGameAccountShare;
    this.itemGameShare = itemGameShare;
    this.itemHandleManager = itemHandleManager;
    this.itemPersonalInfoList = itemPersonalInfoList;
    this.itemPrivacyAgreement = itemPrivacyAgreement;
    this.itemRecommend = itemRecommend;
    this.itemSdkList = itemSdkList;
    this.itemSubscriptionManage = itemSubscriptionManage;
    this.itemSystenNotice = itemSystenNotice;
    this.itemUid = itemUid;
    this.itemUserAgreement = itemUserAgreement;
    this.itemUserVerify = itemUserVerify;
    this.ivAccountSaveHelp = ivAccountSaveHelp;
    this.ivAccountSwitch = ivAccountSwitch;
    this.ivPipSwitch = ivPipSwitch;
    this.ivRecommendSwitch = ivRecommendSwitch;
    this.ivUserVerifyArrow = ivUserVerifyArrow;
    this.llHelper = llHelper;
    this.tvHandleDesc = tvHandleDesc;
    this.tvHandleNum = tvHandleNum;
    this.tvMobileNum = tvMobileNum;
    this.tvUid = tvUid;
    this.tvUserVerify = tvUserVerify;
    // Every alias from here copies a field assigned above, all of them non-null because inflate
    // checked them, except the one lookup below.
    this.aboutUsItem = this.itemAboutUs;
    this.accountSaveHelpIcon = this.ivAccountSaveHelp;
    this.accountSaveItem = this.itemAccountSave;
    this.accountSwitchIcon = this.ivAccountSwitch;
    this.billDetailItem = this.itemBillDetail;
    this.closeAccountItem = this.itemCloseAccount;
    this.feedbackItem = this.itemFeedback;
    this.gameAccountShareItem = this.itemGameAccountShare;
    this.gameShareItem = this.itemGameShare;
    this.handleDescText = this.tvHandleDesc;
    this.handleManagerItem = this.itemHandleManager;
    this.handleNumText = this.tvHandleNum;
    this.helperLayout = this.llHelper;
    this.logoutButton = this.btnLogout;
    this.mobileNumText = this.tvMobileNum;
    // personalInfoItem refers to item_personal_info_list; the alias drops the "List" part of the
    // name.
    this.personalInfoItem = this.itemPersonalInfoList;
    this.pipSwitchIcon = this.ivPipSwitch;
    this.recommendItem = this.itemRecommend;
    this.recommendSwitchIcon = this.ivRecommendSwitch;
    this.sdkListItem = this.itemSdkList;
    // Searched from the root at construction time; unlike its neighbours it is not checked by
    // inflate, so its absence does not throw.
    this.settingScreenLengthItem = rootView.findViewById(R.id.setting_screen_length_item);
    // subscriptionItem refers to the item_subscription_manage row.
    this.subscriptionItem = this.itemSubscriptionManage;
    this.systemNoticeItem = this.itemSystenNotice;
    this.uidItem = this.itemUid;
    this.uidText = this.tvUid;
    this.userAgreementItem = this.itemUserAgreement;
    this.userVerifyArrowIcon = this.ivUserVerifyArrow;
    this.userVerifyItem = this.itemUserVerify;
    this.userVerifyText = this.tvUserVerify;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static SettingBinding inflate(LayoutInflater inflater) {
    // A null parent with attachToRoot false gives back the unattached top view; the caller adds it
    // to the window itself.
    View root = inflater.inflate(R.layout.activity_setting, null, false);
    // id is rewritten before each lookup, so after a break it holds the failing id for the
    // message.
    int id;
    // Any break jumps past the constructor call to the throw below; the return runs only if all
    // thirty-four lookups succeed.
    missingId: {
      id = R.id.btn_logout;
      Button btnLogout = (Button) ViewBindings.findChildViewById(root, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.item_about_us;
      LinearLayout itemAboutUs = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (itemAboutUs == null) {
        break missingId;
      }

      id = R.id.item_account_save;
      // findChildViewById returns a plain View, so this cast is where a type mismatch shows up, as
      // ClassCastException rather than the missing-view message.
      ConstraintLayout itemAccountSave = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
      if (itemAccountSave == null) {
        break missingId;
      }

      // Required even though no field stores it: a layout without item_account_save_title makes
      // inflate throw.
      id = R.id.item_account_save_title;
      TextView itemAccountSaveTitle = (TextView) ViewBindings.findChildViewById(root, id);
      if (itemAccountSaveTitle == null) {
        break missingId;
      }

      id = R.id.item_bill_detail;
      LinearLayout itemBillDetail = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (itemBillDetail == null) {
        break missingId;
      }

      id = R.id.item_close_account;
      LinearLayout itemCloseAccount = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (itemCloseAccount == null) {
        break missingId;
      }

      id = R.id.item_feedback;
      LinearLayout itemFeedback = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (itemFeedback == null) {
        break missingId;
      }

      id = R.id.item_game_account_share;
      LinearLayout itemGameAccountShare = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (itemGameAccountShare == null) {
        break missingId;
      }

      id = R.id.item_game_share;
      LinearLayout itemGameShare = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (itemGameShare == null) {
        break missingId;
      }

      id = R.id.item_handle_manager;
      LinearLayout itemHandleManager = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (itemHandleManager == null) {
        break missingId;
      }

      id = R.id.item_personal_info_list;
      LinearLayout itemPersonalInfoList = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (itemPersonalInfoList == null) {
        break missingId;
      }

      // item_phone is required as well, and its absence stops inflation just as a bound row's
      // would.
      id = R.id.item_phone;
      LinearLayout itemPhone = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (itemPhone == null) {
        break missingId;
      }

      // The three picture-in-picture lookups (item_pip, item_pip_desc, item_pip_title) must all
      // succeed, while only iv_pip_switch ends up in a field.
      id = R.id.item_pip;
      ConstraintLayout itemPip = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
      if (itemPip == null) {
        break missingId;
      }

      id = R.id.item_pip_desc;
      TextView itemPipDesc = (TextView) ViewBindings.findChildViewById(root, id);
      if (itemPipDesc == null) {
        break missingId;
      }

      id = R.id.item_pip_title;
      TextView itemPipTitle = (TextView) ViewBindings.findChildViewById(root, id);
      if (itemPipTitle == null) {
        break missingId;
      }

      id = R.id.item_privacy_agreement;
      LinearLayout itemPrivacyAgreement = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (itemPrivacyAgreement == null) {
        break missingId;
      }

      id = R.id.item_recommend;
      LinearLayout itemRecommend = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (itemRecommend == null) {
        break missingId;
      }

      id = R.id.item_sdk_list;
      LinearLayout itemSdkList = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (itemSdkList == null) {
        break missingId;
      }

      id = R.id.item_subscription_manage;
      LinearLayout itemSubscriptionManage = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (itemSubscriptionManage == null) {
        break missingId;
      }

      // Lookups run in a fixed sequence, so when several ids are missing the message reports only
      // the earliest one in this order.
      id = R.id.item_systen_notice;
      LinearLayout itemSystenNotice = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (itemSystenNotice == null) {
        break missingId;
      }

      id = R.id.item_uid;
      LinearLayout itemUid = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (itemUid == null) {
        break missingId;
      }

      id = R.id.item_user_agreement;
      LinearLayout itemUserAgreement = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (itemUserAgreement == null) {
        break missingId;
      }

      id = R.id.item_user_verify;
      LinearLayout itemUserVerify = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (itemUserVerify == null) {
        break missingId;
      }

      // The switch and arrow icons are checked after all the item rows; a missing icon is reported
      // only once every row is present.
      id = R.id.iv_account_save_help;
      ImageView ivAccountSaveHelp = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivAccountSaveHelp == null) {
        break missingId;
      }

      id = R.id.iv_account_switch;
      ImageView ivAccountSwitch = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivAccountSwitch == null) {
        break missingId;
      }

      id = R.id.iv_pip_switch;
      ImageView ivPipSwitch = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivPipSwitch == null) {
        break missingId;
      }

      id = R.id.iv_recommend_switch;
      ImageView ivRecommendSwitch = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivRecommendSwitch == null) {
        break missingId;
      }

      id = R.id.iv_user_verify_arrow;
      ImageView ivUserVerifyArrow = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivUserVerifyArrow == null) {
        break missingId;
      }

      // ll_helper becomes both llHelper and helperLayout once construction succeeds.
      id = R.id.ll_helper;
      LinearLayout llHelper = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (llHelper == null) {
        break missingId;
      }

      id = R.id.tv_handle_desc;
      TextView tvHandleDesc = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvHandleDesc == null) {
        break missingId;
      }

      id = R.id.tv_handle_num;
      TextView tvHandleNum = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvHandleNum == null) {
        break missingId;
      }

      id = R.id.tv_mobile_num;
      TextView tvMobileNum = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvMobileNum == null) {
        break missingId;
      }

      id = R.id.tv_uid;
      TextView tvUid = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvUid == null) {
        break missingId;
      }

      // The last required lookup; passing it means every required view exists and the constructor
      // runs.
      id = R.id.tv_user_verify;
      TextView tvUserVerify = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvUserVerify == null) {
        break missingId;
      }

      // Passes root as a LinearLayout together with each found view in constructor order.
      return new SettingBinding((LinearLayout) root, btnLogout, itemAboutUs, itemAccountSave,
          itemAccountSaveTitle, itemBillDetail, itemCloseAccount, itemFeedback,
          itemGameAccountShare, itemGameShare, itemHandleManager, itemPersonalInfoList, itemPhone,
          itemPip, itemPipDesc, itemPipTitle, itemPrivacyAgreement, itemRecommend, itemSdkList,
          itemSubscriptionManage, itemSystenNotice, itemUid, itemUserAgreement, itemUserVerify,
          ivAccountSaveHelp, ivAccountSwitch, ivPipSwitch, ivRecommendSwitch, ivUserVerifyArrow,
          llHelper, tvHandleDesc, tvHandleNum, tvMobileNum, tvUid, tvUserVerify);
    }
    // Example: if the layout drops iv_recommend_switch, every earlier lookup passes, id holds
    // R.id.iv_recommend_switch, and getResourceName turns it into the full resource name used in
    // the message.
    String missingId = root.getResources().getResourceName(id);
    // Thrown as a NullPointerException whose message carries the resource name, not the raw
    // integer id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
