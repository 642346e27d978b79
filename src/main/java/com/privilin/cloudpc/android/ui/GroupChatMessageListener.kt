/*
 * Forwards incoming IM messages on the UI thread, but only those for the group the activity shows.
 * Revocations, edits and read receipts are received and ignored.
 */
package com.privilin.cloudpc.android.ui

import android.text.TextUtils
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMMessageReceipt

/**
 * 群聊消息监听器
 */
class GroupChatMessageListener(private val activity: GroupChatActivity) : V2TIMAdvancedMsgListener() {
    override fun onRecvNewMessage(msg: V2TIMMessage) {
        super.onRecvNewMessage(msg)
        // 接收新消息
        // 判断是否是目标群聊的消息
        val groupID = msg.groupID
        val userID = msg.userID
        // Messages with no group ID, or with a different group ID, are dropped.
        if (!TextUtils.isEmpty(groupID) && groupID == activity.groupId) {
            // The activity callback runs on the UI thread rather than on the thread that delivered
            // the message.
            activity.runOnUiThread {
                activity.onGroupMessageReceived(msg, userID)
            }
        }
    }

    override fun onRecvMessageRevoked(msgID: String) {
    }

    override fun onRecvMessageModified(msg: V2TIMMessage) {
    }

    override fun onRecvMessageReadReceipts(receiptList: List<V2TIMMessageReceipt>) {
    }
}
