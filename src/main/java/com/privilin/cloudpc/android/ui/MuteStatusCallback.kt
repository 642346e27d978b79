/*
 * Receives the IM SDK's per-user message-receive options for the chat-settings screen. For the
 * entry that matches the current target user, it records whether notifications are muted and shows
 * that in the mute switch's selected state. Errors are only logged.
 */
package com.privilin.cloudpc.android.ui

import app.ui.binding.C2cChatSettingsBinding
import com.blankj.utilcode.util.LogUtils
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMReceiveMessageOptInfo
import com.tencent.imsdk.v2.V2TIMValueCallback

class MuteStatusCallback(private val activity: C2CChatSettingsActivity) : V2TIMValueCallback<List<V2TIMReceiveMessageOptInfo>> {
    override fun onError(code: Int, desc: String?) {
        LogUtils.e(activity.className, "获取免打扰状态失败, code:$code, desc:$desc")
    }

    override fun onSuccess(list: List<V2TIMReceiveMessageOptInfo>?) {
        // A null list or no matching user leaves isDoNotDisturb and the switch unchanged.
        list?.forEach { optInfo ->
            if (optInfo.userID == activity.targetUserId) {
                // When userID matches current target user, update status and UI
                activity.isDoNotDisturb = optInfo.c2CReceiveMessageOpt == V2TIMMessage.V2TIM_RECEIVE_NOT_NOTIFY_MESSAGE
                (activity.binding as C2cChatSettingsBinding).ivMuteSwitch.isSelected = activity.isDoNotDisturb
                LogUtils.d(activity.className, "获取免打扰状态成功: userId=${optInfo.userID}, receiveOpt=${optInfo.c2CReceiveMessageOpt}, isMuted=${activity.isDoNotDisturb}")
                // Because forEach is inline, this return exits onSuccess after the first match, so
                // later duplicate entries for the same user are ignored.
                return
            }
        }
    }
}
