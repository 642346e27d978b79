/*
 * Receives the conversation fetched for the chat-settings screen, copies its pinned and
 * do-not-disturb states into the activity, and sets the two switch views to match. On failure it
 * only logs the code and description.
 */
package com.privilin.cloudpc.android.ui

import app.ui.binding.C2cChatSettingsBinding
import com.blankj.utilcode.util.LogUtils
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback

internal class ConversationSettingsCallback(val activity: C2CChatSettingsActivity) :
    V2TIMValueCallback<V2TIMConversation> {
    override fun onSuccess(v2TIMConversation: V2TIMConversation?) {
        // A null conversation leaves both flags and switches unchanged.
        if (v2TIMConversation != null) {
            activity.isPinned = v2TIMConversation.isPinned
            // Only the receive-without-notification option counts as do-not-disturb; every other
            // receive option shows the mute switch as off.
            activity.isDoNotDisturb = v2TIMConversation.recvOpt == V2TIMMessage.V2TIM_RECEIVE_NOT_NOTIFY_MESSAGE
            (activity.binding as C2cChatSettingsBinding).ivPinnedSwitch.setSelected(activity.isPinned)
            (activity.binding as C2cChatSettingsBinding).ivMuteSwitch.setSelected(activity.isDoNotDisturb)
        }
    }

    /**
     * The switches keep their previous state; the user sees no message.
     */
    override fun onError(code: Int, desc: String?) {
        LogUtils.e(
            activity.className,
            "获取会话信息失败, code:" + code + ", desc:" + desc
        )
    }
}
