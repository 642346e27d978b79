package com.privilin.cloudpc.android.ui.adapter

import com.privilin.cloudpc.android.network.entity.FriendInfo
import com.privilin.cloudpc.android.network.entity.OfficialMessageInfo
import com.tencent.imsdk.v2.V2TIMConversation

/**
 * 列表数据项类型
 */
sealed class HomeListItem {
    /**
     * V2TIMConversation会话项
     */
    data class ConversationItem(val conversation: V2TIMConversation) : HomeListItem()
    
    /**
     * 官方消息实体
     */
    data class OfficialMessageItem(val officialMessage: OfficialMessageInfo) : HomeListItem()
    
    /**
     * 感兴趣好友实体
     */
    data class InterestedFriendsItem(
        val interestedFriend: FriendInfo,
        val showTitle: Boolean = false
    ) : HomeListItem()
}
