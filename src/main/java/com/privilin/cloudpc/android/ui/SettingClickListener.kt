/*
 * Routes a click on one settings row to its action, chosen by the index fixed when the listener
 * was built. The actions include finishing the screen, opening another activity or web page,
 * showing a confirmation dialog, copying the user id, and flipping a stored switch. Each instance
 * holds one index and reads or writes state kept on the SettingActivity it was given, such as the
 * uid, the picture-in-picture flag and the two account switches. Any index that no branch matches
 * falls to the else branch, which opens the personal information list page.
 */
package com.privilin.cloudpc.android.ui

import android.content.Intent
import android.view.View
import com.privilin.cloudpc.android.dialog.CommonDialog
import com.privilin.cloudpc.android.dialog.DialogCancelAction
import com.privilin.cloudpc.android.dialog.DialogConfirmAction
import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.MyUserConfig
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.utils.ClipboardUtil
import com.privilin.cloudpc.android.utils.PayCenter
import com.privilin.cloudpc.android.utils.SpHelper
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.AppDeviceUtils
import com.privilin.cloudpc.android.utils.ToastUtils2
import app.ui.binding.SettingBinding

/**
 * One listener per row, and itemIndex alone picks the branch, so two rows built with the same
 * index behave identically.
 */
class SettingClickListener(
    private val activity: SettingActivity,
    private val itemIndex: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Branches are not in numeric order: index 1 is handled near the end, and any value
        // outside 0 to 20, such as -1 or 21, reaches else.
        when (itemIndex) {
            0 -> {
                activity.finish()
            }

            2 -> {
                // The event is reported before navigation, so it has already been sent if starting
                // the activity throws.
                EventReporter.report(ReportEvent.SUBSCRIBE_MNG_CLICK)
                activity.startActivity(
                    Intent(
                        activity,
                        SubscriptionManageActivity::class.java
                    )
                )
            }

            3 -> {
                activity.startActivity(
                    Intent(
                        activity,
                        AboutUsActivity::class.java
                    )
                )
            }

            4 -> {
                activity.startActivity(
                    Intent(
                        activity,
                        CancelAccountActivity::class.java
                    )
                )
            }

            5 -> {
                // 退出登录确认: 确认退出, 取消留下
                val confirmAction = LogoutClickAction(activity)
                val cancelAction = EmptyCallback
                val builder = CommonDialog.Builder(activity)
                builder.message = ""
                builder.title = StringUtils.getString(R.string.logout_title)
                builder.leftText = StringUtils.getString(R.string.app_not_exit)
                builder.rightText = StringUtils.getString(R.string.app_exit)
                // The right button carries the exit text and the logout action, and the left
                // carries the stay text with EmptyCallback, so only the right button logs out;
                // both wrappers get the same second argument.
                builder.rightListener = DialogConfirmAction(confirmAction, 15)
                builder.leftListener = DialogCancelAction(cancelAction, 15)
                builder.build().show()
            }

            6 -> {
                activity.startActivity(
                    Intent(
                        activity,
                        NoticeActivity::class.java
                    )
                )
            }

            7 -> {
                // An empty uid skips both the copy and the toast, so the tap gives no feedback in
                // that case.
                if (activity.userUid.isNotEmpty()) {
                    ClipboardUtil.copyToClipboard(activity, activity.userUid)
                    ToastUtils2.show(StringUtils.getString(R.string.copied))
                }

            }

            8 -> {
                // 实名认证
                activity.startActivity(
                    Intent(
                        activity,
                        UserVerifyActivity::class.java
                    )
                )
            }

            9 -> {
                activity.startActivity(
                    Intent(
                        activity,
                        BillDetailActivity::class.java
                    )
                )
            }

            10 ->
                activity.startActivity(
                    Intent(
                        activity,
                        FeedBackActivity::class.java
                    )
                )


            11 -> {
                // 保存账号
                val hmConfig = UserManager.INSTANCE.hmConfig
                val intro = hmConfig?.steamAccountIntro
                // Falls back to the bundled description when any link is null: a null hmConfig
                // gives a null intro, which makes content the string resource.
                val content = intro?.content ?: StringUtils.getString(R.string.account_save_desc)
                DialogManager.showOperationHelpDialog(
                    activity = activity,
                    title = StringUtils.getString(R.string.setting_account_save),
                    content = content.toString()
                )
            }
            12 -> {
                // let only scopes the call; its lambda parameter is unused and activity is passed
                // directly.
                activity.let {
                    WebActivity.start(
                        activity,
                        "",
                        0,
                        title = StringUtils.getString(R.string.service_center)
                    )
                }
            }

            13 ->{
                // The tag is written before the activity starts, so it is already set when
                // GamepadTestActivity is created.
                PayCenter.sourceTag = "Setting"
                activity.startActivity(Intent(activity, GamepadTestActivity::class.java))
            }

            14 -> {
                // 画中画
                activity.pictureInPictureOn = !activity.pictureInPictureOn
                SpHelper.getInstance("clearPadSpInfo").putBoolean(
                    activity.pictureInPictureKey, activity.pictureInPictureOn, false
                )
                (activity.binding as SettingBinding).pipSwitchIcon.isSelected = activity.pictureInPictureOn
            }

            15 -> {
                // Turning the switch off needs confirmation, while turning it on applies at once.
                // The confirm lambda rereads steamAccountOn, so it negates the value current when
                // the dialog is confirmed, not the captured flag.
                val flag = activity.steamAccountOn
                if (flag) {
                    DialogManager.showMessageDialog(
                        activity,
                        StringUtils.getString(R.string.save_account_switch_close),
                        { activity.setFunctionSwitch(MyUserConfig(!activity.steamAccountOn, activity.recommendOn), 1) },
                        EmptyCallback
                    )
                } else {
                    // flag is false here, so this sends steamAccountOn as true with recommendOn
                    // unchanged and 1 as the second argument.
                    activity.setFunctionSwitch(MyUserConfig(!flag, activity.recommendOn), 1)
                }
            }

            16 -> {
                // 优惠推荐
                val flag = activity.recommendOn
                // Turning recommendations off goes through the dialog with SaveUserConfigAction on
                // confirm and NoOpAction on cancel; turning them on is sent directly.
                if (flag) {
                    DialogManager.showMessageDialog(
                        activity,
                        StringUtils.getString(R.string.recommend_switch_close_content),
                        SaveUserConfigAction(activity),
                        NoOpAction
                    )
                } else {
                    // Keeps steamAccountOn and sends recommend as true, because flag is false,
                    // with 2 as the second argument where the account switch uses 1.
                    activity.setFunctionSwitch(MyUserConfig(activity.steamAccountOn, !flag), 2)
                }
            }

            17 -> {
                // Both agreement addresses come from AppDeviceUtils, unlike the rows below, which
                // pick a fixed address by device type.
                val url = AppDeviceUtils.getUserAgreementUrl()
                WebActivity.start(activity, url, 0, title = StringUtils.getString(R.string.user_agreement))
            }

            18 -> {
                val url = AppDeviceUtils.getPrivacyUrl()
                WebActivity.start(
                    activity,
                    url,
                    0,
                    title = StringUtils.getString(R.string.privacy_agreement)
                )
            }

            // Pad and phone get different pages; only the device query value differs between the
            // two addresses.
            19 -> {
                // 游戏共享
                val url = if (AppDeviceUtils.isPad) {
                    "https://pc.haimacloud.com/agreement/shareGame?device=pad"
                } else {
                    "https://pc.haimacloud.com/agreement/shareGame?device=mobile"
                }
                WebActivity.start(
                    context = activity,
                    url = url,
                    0,
                    title = StringUtils.getString(R.string.game_share)
                )
            }


            // Same pad-or-phone choice as the game share row, pointing to the login and account
            // sharing page.
            20 -> {
                // 游戏登录方式 及账号共享
                val url = if (AppDeviceUtils.isPad) {
                    "https://pc.haimacloud.com/agreement/gameAccountShare?device=pad"
                } else {
                    "https://pc.haimacloud.com/agreement/gameAccountShare?device=mobile"
                }
                WebActivity.start(
                    context = activity,
                    url = url,
                    0,
                    title = StringUtils.getString(R.string.game_account_share)
                )
            }


            // 第三方信息清单
            1 -> {
                // Uses the same device check as the neighbouring rows, so a pad always gets the
                // pad variant of the list.
                val url = if (AppDeviceUtils.isPad) {
                    "https://pc.haimacloud.com/agreement/thirdInfoList?device=pad"
                } else {
                    "https://pc.haimacloud.com/agreement/thirdInfoList?device=mobile"
                }
                WebActivity.start(
                    context = activity,
                    url = url,
                    0,
                    title = StringUtils.getString(R.string.sdk_list)
                )
            }

            else -> {
                // Reached by every unmatched index, so a row built with an index outside 0 to 20
                // opens this page instead of doing nothing.
                val url = if (AppDeviceUtils.isPad) {
                    "https://pc.haimacloud.com/agreement/personInfoList?device=pad"
                } else {
                    "https://pc.haimacloud.com/agreement/personInfoList?device=mobile"
                }
                WebActivity.start(
                    context = activity,
                    url = url,
                    0,
                    title = StringUtils.getString(R.string.personal_info_list)
                )
            }


        }


    }
}
