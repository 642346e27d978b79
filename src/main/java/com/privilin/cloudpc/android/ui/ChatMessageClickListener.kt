package com.privilin.cloudpc.android.ui

import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage

/**
 * Message taps in the group chat: a failed own text or image message is removed and sent again.
 * Other taps do nothing.
 */
class ChatMessageClickListener(private val activity: GroupChatActivity) : (V2TIMMessage) -> Unit {
    override fun invoke(message: V2TIMMessage) {
        if (!message.isSelf || message.status != V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL) return
        V2TIMManager.getMessageManager().deleteMessages(listOf(message), null)
        activity.adapter.setData(activity.adapter.messages.filter { it.msgID != message.msgID })
        when (message.elemType) {
            V2TIMMessage.V2TIM_ELEM_TYPE_TEXT -> message.textElem?.text?.let { activity.sendTextMessage(it) }
            V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE -> message.imageElem?.path?.let { activity.sendImageMessage(it) }
        }
    }
}
