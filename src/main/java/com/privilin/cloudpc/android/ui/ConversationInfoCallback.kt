/*
 * Copies a fetched IM conversation's pinned and receive-option state into
 * GroupChatSettingsActivity's fields. It then sets the selected state of the pinned and mute
 * switches from those fields. On error it only logs.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import app.ui.binding.GroupChatSettingsBinding

class ConversationInfoCallback(
    private val activity: GroupChatSettingsActivity
) : V2TIMValueCallback<V2TIMConversation> {
    override fun onError(code: Int, desc: String?) {
        LogUtils.e(activity.className, "\u83b7\u53d6\u4f1a\u8bdd\u4fe1\u606f\u5931\u8d25, code:$code, desc:$desc")
    }

    override fun onSuccess(v2TIMConversation: V2TIMConversation?) {
        // A null conversation leaves both activity fields and both switches unchanged.
        if (v2TIMConversation != null) {
            val conv = v2TIMConversation
            activity.isPinned = conv.isPinned
            // True only when recvOpt is V2TIM_RECEIVE_NOT_NOTIFY_MESSAGE, and muteSwitch follows this flag.
            activity.isDoNotDisturb = (conv.recvOpt == V2TIMMessage.V2TIM_RECEIVE_NOT_NOTIFY_MESSAGE)
            val binding = activity.mBinding as GroupChatSettingsBinding
            binding.pinnedSwitch.setSelected(activity.isPinned)
            binding.muteSwitch.setSelected(activity.isDoNotDisturb)
        }
    }
}
