/*
 * Runs the chat screen's startup steps in order as a suspend call. It syncs the user's own ban
 * status, registers a message listener stored on the activity, and resets the paging flags. It
 * then loads the first history page, queries and subscribes to the peer's online status, and
 * restores the draft.
 */
package com.privilin.cloudpc.android.ui

import com.tencent.imsdk.v2.V2TIMManager

class InitChatCoroutine(
    private val activity: C2CChatActivity
) {
    suspend operator fun invoke() {
        // 在注册监听前，先同步一次自己的禁言状态
        syncSelfBanStatus(activity)

        // 注册消息监听器
        activity.v2TIMAdvancedMsgListener = ChatMessageListener(activity)
        // The same listener object kept in the activity field is the one registered with the
        // message manager.
        V2TIMManager.getMessageManager()
            .addAdvancedMsgListener(activity.v2TIMAdvancedMsgListener)

        // 重置状态
        activity.isLoadingHistory = false
        // Paging is reset to idle and enabled before the first history load.
        activity.loadMoreEnabled = true
        activity.updateRefreshEnabled()

        // 首次加载历史消息
        activity.loadHistoryMessages()

        // 查询用户在线状态
        val userFullIDList = listOf(activity.targetUserId)
        // The status query takes a list, so it holds only the one target id.
        V2TIMManager.getInstance().getUserStatus(
            userFullIDList,
            UserStatusCallback(activity)
        )
        activity.subscribeUserStatus()
        activity.loadDraft()
    }
}
