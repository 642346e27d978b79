package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.privilin.cloudpc.mobile.R;

import bindingsupport.RootBinding;
import bindingsupport.ViewFinder;

/**
 * Typed references to the rows and switches of activity_setting. Only inflate creates instances,
 * and only after every lookup has succeeded.
 */
public final class SettingBinding implements RootBinding {
  public final LinearLayout rootView;

  public final Button btnLogout;

  public final LinearLayout itemAboutUs;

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

  /**
   * All arguments are non-null views checked by inflate. Their order must match the call at the
   * end of inflate: many neighbours share a type, so a swap would still compile but bind the wrong
   * view.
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
  }

  /**
   * Returns the detached root; inflate does not add it to any parent.
   */
  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates activity_setting and resolves every listed id in order. The first id not found aborts
   * with a NullPointerException naming it, and later ids are not looked up.
   */
  public static SettingBinding inflate(LayoutInflater inflater) {
    // No parent is given, so the root's own layout_ attributes are ignored and the caller must
    // attach the returned root.
    View root = inflater.inflate(R.layout.activity_setting, null, false);
    // Kept outside the block so the throw after it can read the id that failed.
    int id;
    // Every lookup sets id first, then breaks on null; the break skips the return and lands on the
    // throw.
    missingId: {
      id = R.id.btn_logout;
      Button btnLogout = (Button) ViewFinder.findView(id, root);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.item_about_us;
      LinearLayout itemAboutUs = (LinearLayout) ViewFinder.findView(id, root);
      if (itemAboutUs == null) {
        break missingId;
      }

      id = R.id.item_account_save;
      // This row is a ConstraintLayout, unlike the LinearLayout rows, so the layout must keep that
      // type or the cast fails.
      ConstraintLayout itemAccountSave = (ConstraintLayout) ViewFinder.findView(id, root);
      if (itemAccountSave == null) {
        break missingId;
      }

      id = R.id.item_account_save_title;
      TextView itemAccountSaveTitle = (TextView) ViewFinder.findView(id, root);
      if (itemAccountSaveTitle == null) {
        break missingId;
      }

      id = R.id.item_bill_detail;
      LinearLayout itemBillDetail = (LinearLayout) ViewFinder.findView(id, root);
      if (itemBillDetail == null) {
        break missingId;
      }

      id = R.id.item_close_account;
      LinearLayout itemCloseAccount = (LinearLayout) ViewFinder.findView(id, root);
      if (itemCloseAccount == null) {
        break missingId;
      }

      id = R.id.item_feedback;
      LinearLayout itemFeedback = (LinearLayout) ViewFinder.findView(id, root);
      if (itemFeedback == null) {
        break missingId;
      }

      id = R.id.item_game_account_share;
      LinearLayout itemGameAccountShare = (LinearLayout) ViewFinder.findView(id, root);
      if (itemGameAccountShare == null) {
        break missingId;
      }

      id = R.id.item_game_share;
      LinearLayout itemGameShare = (LinearLayout) ViewFinder.findView(id, root);
      if (itemGameShare == null) {
        break missingId;
      }

      id = R.id.item_handle_manager;
      LinearLayout itemHandleManager = (LinearLayout) ViewFinder.findView(id, root);
      if (itemHandleManager == null) {
        break missingId;
      }

      id = R.id.item_personal_info_list;
      LinearLayout itemPersonalInfoList = (LinearLayout) ViewFinder.findView(id, root);
      if (itemPersonalInfoList == null) {
        break missingId;
      }

      id = R.id.item_phone;
      LinearLayout itemPhone = (LinearLayout) ViewFinder.findView(id, root);
      if (itemPhone == null) {
        break missingId;
      }

      id = R.id.item_pip;
      // Also a ConstraintLayout; changing its type in the layout requires changing this cast and
      // the constructor parameter.
      ConstraintLayout itemPip = (ConstraintLayout) ViewFinder.findView(id, root);
      if (itemPip == null) {
        break missingId;
      }

      id = R.id.item_pip_desc;
      TextView itemPipDesc = (TextView) ViewFinder.findView(id, root);
      if (itemPipDesc == null) {
        break missingId;
      }

      id = R.id.item_pip_title;
      TextView itemPipTitle = (TextView) ViewFinder.findView(id, root);
      if (itemPipTitle == null) {
        break missingId;
      }

      id = R.id.item_privacy_agreement;
      LinearLayout itemPrivacyAgreement = (LinearLayout) ViewFinder.findView(id, root);
      if (itemPrivacyAgreement == null) {
        break missingId;
      }

      id = R.id.item_recommend;
      LinearLayout itemRecommend = (LinearLayout) ViewFinder.findView(id, root);
      if (itemRecommend == null) {
        break missingId;
      }

      id = R.id.item_sdk_list;
      LinearLayout itemSdkList = (LinearLayout) ViewFinder.findView(id, root);
      if (itemSdkList == null) {
        break missingId;
      }

      id = R.id.item_subscription_manage;
      LinearLayout itemSubscriptionManage = (LinearLayout) ViewFinder.findView(id, root);
      if (itemSubscriptionManage == null) {
        break missingId;
      }

      id = R.id.item_systen_notice;
      LinearLayout itemSystenNotice = (LinearLayout) ViewFinder.findView(id, root);
      if (itemSystenNotice == null) {
        break missingId;
      }

      id = R.id.item_uid;
      LinearLayout itemUid = (LinearLayout) ViewFinder.findView(id, root);
      if (itemUid == null) {
        break missingId;
      }

      id = R.id.item_user_agreement;
      LinearLayout itemUserAgreement = (LinearLayout) ViewFinder.findView(id, root);
      if (itemUserAgreement == null) {
        break missingId;
      }

      id = R.id.item_user_verify;
      LinearLayout itemUserVerify = (LinearLayout) ViewFinder.findView(id, root);
      if (itemUserVerify == null) {
        break missingId;
      }

      id = R.id.iv_account_save_help;
      ImageView ivAccountSaveHelp = (ImageView) ViewFinder.findView(id, root);
      if (ivAccountSaveHelp == null) {
        break missingId;
      }

      id = R.id.iv_account_switch;
      ImageView ivAccountSwitch = (ImageView) ViewFinder.findView(id, root);
      if (ivAccountSwitch == null) {
        break missingId;
      }

      id = R.id.iv_pip_switch;
      ImageView ivPipSwitch = (ImageView) ViewFinder.findView(id, root);
      if (ivPipSwitch == null) {
        break missingId;
      }

      id = R.id.iv_recommend_switch;
      ImageView ivRecommendSwitch = (ImageView) ViewFinder.findView(id, root);
      if (ivRecommendSwitch == null) {
        break missingId;
      }

      id = R.id.iv_user_verify_arrow;
      ImageView ivUserVerifyArrow = (ImageView) ViewFinder.findView(id, root);
      if (ivUserVerifyArrow == null) {
        break missingId;
      }

      id = R.id.ll_helper;
      LinearLayout llHelper = (LinearLayout) ViewFinder.findView(id, root);
      if (llHelper == null) {
        break missingId;
      }

      id = R.id.tv_handle_desc;
      TextView tvHandleDesc = (TextView) ViewFinder.findView(id, root);
      if (tvHandleDesc == null) {
        break missingId;
      }

      id = R.id.tv_handle_num;
      TextView tvHandleNum = (TextView) ViewFinder.findView(id, root);
      if (tvHandleNum == null) {
        break missingId;
      }

      id = R.id.tv_mobile_num;
      TextView tvMobileNum = (TextView) ViewFinder.findView(id, root);
      if (tvMobileNum == null) {
        break missingId;
      }

      id = R.id.tv_uid;
      TextView tvUid = (TextView) ViewFinder.findView(id, root);
      if (tvUid == null) {
        break missingId;
      }

      id = R.id.tv_user_verify;
      TextView tvUserVerify = (TextView) ViewFinder.findView(id, root);
      if (tvUserVerify == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order exactly, and the root cast requires
      // a LinearLayout root element.
      return new SettingBinding((LinearLayout) root, btnLogout, itemAboutUs, itemAccountSave,
          itemAccountSaveTitle, itemBillDetail, itemCloseAccount, itemFeedback,
          itemGameAccountShare, itemGameShare, itemHandleManager, itemPersonalInfoList, itemPhone,
          itemPip, itemPipDesc, itemPipTitle, itemPrivacyAgreement, itemRecommend, itemSdkList,
          itemSubscriptionManage, itemSystenNotice, itemUid, itemUserAgreement, itemUserVerify,
          ivAccountSaveHelp, ivAccountSwitch, ivPipSwitch, ivRecommendSwitch, ivUserVerifyArrow,
          llHelper, tvHandleDesc, tvHandleNum, tvMobileNum, tvUid, tvUserVerify);
    }
    // getResourceName gives the entry name of the missing id for the exception text.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
