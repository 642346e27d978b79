/*
 * Handles clicks on the one-to-one chat settings screen, with the constructor's action code
 * choosing the behaviour: 0 finishes the page, 1 toggles mute, 2 toggles pinning, 3 opens
 * GameReportActivity, and any other value opens the peer's profile. The mute and pin branches flip
 * the switch's selected state at once, then ask the Tencent IM SDK to apply it, passing
 * ChatMuteCallback or ChatTopCallback with the new value so the outcome is handled there. Each
 * branch except 0 reports an event carrying the target user id, the profile branch only when the
 * peer has a name or an icon.
 */
package com.privilin.cloudpc.android.ui

import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.mobile.R
import com.tencent.imsdk.v2.V2TIMManager
import app.ui.binding.C2cChatSettingsBinding
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

/**
 * C2C 聊天设置页 - 点击监听器
 */
class C2CChatSettingsClickListener(private val activity: C2CChatSettingsActivity, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> with(activity) {
                // 返回
                finish()
            }
            1 -> with(activity) {
                // 免打扰
                EventReporter.reportWithParams(
                    ReportEvent.MESSAGE_SETUP_IGNORE_CLICK,
                    mapOf(Pair("user", targetUserId))
                )
                // The new state is read from the switch itself, so the view's isSelected is the
                // only record of the mute setting in this handler.
                val newValue = !(mBinding as C2cChatSettingsBinding).ivMuteSwitch.isSelected
                (mBinding as C2cChatSettingsBinding).ivMuteSwitch.isSelected = newValue

                val userId = targetUserId
                if (!TextUtils.isEmpty(userId)) {
                    // Mute on sends option 2 and mute off sends 0; no request is made when the
                    // user id is empty.
                    val opt = if (newValue) 2 else 0
                    V2TIMManager.getMessageManager().setC2CReceiveMessageOpt(
                        arrayListOf(userId), opt,
                        ChatMuteCallback(activity, newValue)
                    )
                }
            }
            2 -> with(activity) {
                // 置顶
                EventReporter.reportWithParams(
                    ReportEvent.MESSAGE_SETUP_SETTOP_CLICK,
                    mapOf(Pair("user", targetUserId))
                )
                val newValue = !(mBinding as C2cChatSettingsBinding).ivPinnedSwitch.isSelected
                (mBinding as C2cChatSettingsBinding).ivPinnedSwitch.isSelected = newValue

                // Falls back to "c2c_" plus the target user id when the activity has no
                // conversation id; for example, user 42 gives "c2c_42".
                val conversationId = this.conversationId ?: "c2c_$targetUserId"
                if (!TextUtils.isEmpty(conversationId)) {
                    V2TIMManager.getConversationManager().pinConversation(
                        conversationId, newValue, ChatTopCallback(activity, newValue)
                    )
                }
            }
            3 -> with(activity) {
                // 举报
                EventReporter.reportWithParams(
                    ReportEvent.MESSAGE_REPORT_CLICK,
                    mapOf(Pair("user", targetUserId))
                )
                val message = "点击举报，用户ID: $targetUserId, 用户名称: $targetUserName"
                LogUtils.d(className, message)
                // Opens the report page for targetUserId, leaving the remaining arguments as 0L or
                // null.
                GameReportActivity.launch(activity, 0L, 3, 0L, null, null, targetUserId)
            }
            else -> with(activity) {
                // 个人资料
                if ((targetUserName.isNullOrBlank()) && (targetUserIcon.isNullOrBlank())) {
                    val toastMessage = StringUtils.getString(R.string.chat_peer_deregistered_composer_hint, null)
                    ToastUtils2.show(toastMessage)
                    // Leaves only the with block, which is the last statement of onClick.
                    return@with
                }
                DialogHelper.reportLogEvent("user", targetUserId, EventReporter, ReportEvent.MESSAGE_PROFILE_CLICK)
                UserProfileActivity.launch(activity, targetUserId, false)
            }
        }
    }
}
