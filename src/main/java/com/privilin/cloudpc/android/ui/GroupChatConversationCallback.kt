/*
 * Receives the conversation lookup for the group chat and then loads history messages, whether the
 * lookup succeeded or failed.
 */
package com.privilin.cloudpc.android.ui

import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMValueCallback

class GroupChatConversationCallback(val activity: GroupChatActivity) :
    V2TIMValueCallback<List<V2TIMConversation>> {
        
    override fun onError(code: Int, desc: String?) {
        // 获取会话信息失败，直接加载消息
        com.blankj.utilcode.util.LogUtils.e(activity.className, "获取会话信息失败, code:$code, desc:$desc")
        activity.loadHistoryMessages()
    }

    /**
     * When the first conversation has no unread messages, its last message's timestamp becomes
     * lastRefreshTime before loading. A null or empty list, or a missing last message, leaves
     * lastRefreshTime unchanged.
     */
    override fun onSuccess(convList: List<V2TIMConversation>?) {
        // 检查未读消息数，如果为0且有最后一条消息，使用最后一条消息的时间戳
        convList?.firstOrNull()?.let { conv ->
            if (conv.unreadCount == 0) {
                conv.lastMessage?.timestamp?.let { lastMsgTime ->
                    activity.lastRefreshTime = lastMsgTime
                }
            }
        }
        activity.loadHistoryMessages()
    }
}
