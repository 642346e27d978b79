/*
 * Watches incoming instant messages for the one-to-one chat screen. When a message arrives from
 * the user that screen is showing, it asks the activity to show a new-message tip. Group messages,
 * messages without a sender ID and messages from anyone else are ignored.
 */
package com.privilin.cloudpc.android.ui

import androidx.lifecycle.lifecycleScope
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMMessageReceipt
import kotlinx.coroutines.launch

class ChatMessageListener(private val chatActivity: C2CChatActivity) : V2TIMAdvancedMsgListener() {

    override fun onRecvNewMessage(msg: V2TIMMessage) {
        super.onRecvNewMessage(msg)
        val groupID = msg.groupID
        val userId = msg.userID
        // A non-empty groupID marks a group message, which this one-to-one screen does not handle.
        if (!groupID.isNullOrEmpty() || userId.isNullOrEmpty()) {
            return
        }
        if (userId == chatActivity.targetUserId) { // 确保是当前聊天对象的消息
            // The work moves to the main thread before touching the activity, because
            // showNewMessageTips works on the screen.
            chatActivity.runOnUiThread {
                // A finishing activity is skipped, and a coroutine in lifecycleScope is cancelled
                // if the activity is destroyed before it runs.
                if (!chatActivity.isFinishing && (chatActivity.lifecycleScope != null)) {
                    (chatActivity.lifecycleScope!!).launch {
                        chatActivity.showNewMessageTips()
                    }
                }
            }
        }
    }

    override fun onRecvMessageRevoked(msgID: String) {
    }

    override fun onRecvMessageModified(msg: V2TIMMessage) {
    }

    override fun onRecvC2CReadReceipt(receiptList: List<V2TIMMessageReceipt>) {
        super.onRecvC2CReadReceipt(receiptList)
    }

    override fun onRecvMessageReadReceipts(receiptList: List<V2TIMMessageReceipt>) {
    }
}
