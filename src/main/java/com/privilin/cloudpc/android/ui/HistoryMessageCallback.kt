/*
 * Takes the result of a history-message fetch for the group chat screen and merges it into the
 * activity's chat adapter. A failure reports false through resultCallback. An empty page ends
 * early. Any other page sets scrollToBottom from its size and keeps only text, image and custom
 * messages. It then updates the unread @-mention index and either replaces the list or prepends
 * unseen messages. After that it posts a runnable to the list and launches image prefetching.
 * Every path that gets a page ends with updateRefreshEnabled and resultCallback(true).
 */
package com.privilin.cloudpc.android.ui

import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import kotlinx.coroutines.launch

class HistoryMessageCallback(
    val activity: GroupChatActivity,
    val resultCallback: ((Boolean) -> Unit)?,
    val message: V2TIMMessage?
) : V2TIMValueCallback<List<V2TIMMessage>> {

    override fun onError(code: Int, desc: String?) {
        LogUtils.e(
            activity.className,
            "拉取历史消息失败, code:$code, desc:$desc"
        )
        resultCallback?.invoke(false)
    }

    override fun onSuccess(messages: List<V2TIMMessage>?) {
        if (messages.isNullOrEmpty()) {
            LogUtils.d(activity.className, "没有更多历史消息")
            // An empty page still counts as success: scrollToBottom is cleared and refresh
            // enabling is recomputed before the callback.
            activity.scrollToBottom = false
            activity.updateRefreshEnabled()
            resultCallback?.invoke(true)
            return
        }

        LogUtils.d(activity.className, "拉取到 ${messages.size} 条历史消息")

        // A page of 20 or more sets scrollToBottom. For example, 12 messages clear it and 20 set
        // it.
        if (messages.size < 20) {
            activity.scrollToBottom = false
        } else {
            activity.scrollToBottom = true
        }

        messages.lastOrNull()
        // Other element types are dropped here. A page with none of these three types goes to the
        // final else and only clears scrollToBottom.
        val groupedMessages = messages.filter { msg ->
            msg.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT ||
                    msg.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE ||
                    msg.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM
        }
        if (groupedMessages.isNotEmpty()) {

            if (!TextUtils.isEmpty(activity.selfImUserId)) {
                // 遍历历史消息，找到第一条新的@我的消息
                for ((muIndex, msg) in groupedMessages.withIndex()) {
                    if (msg.timestamp > activity.lastRefreshTime && activity.isAtMe(
                            msg
                        )
                    ) {
                        activity.adapter.messages.toList().isEmpty()
                        val currentUnread = activity.unreadAtCount
                        // A negative unreadAtCount means none is recorded; otherwise the smaller
                        // index wins. For example, with 5 stored, a match at index 2 sets it to 2
                        // and shows the badge, while a match at 7 leaves 5. The break means only
                        // the first match per page is checked.
                        if (currentUnread < 0 || muIndex < currentUnread) {
                            activity.unreadAtCount = muIndex
                            activity.showAtBadge()
                        }
                        break
                    }
                }
            }

            if (message == null) {
                // 首次拉取，直接设置
                activity.adapter.setData(groupedMessages)
                // Posting to the list's queue makes GroupChatActionRunnable run after setData has
                // returned.
                activity.mBinding.chatList.post(GroupChatActionRunnable(activity, 16))
                if (activity.adapter != null && groupedMessages.isNotEmpty()) {
                    activity.lifecycleScope.launch { activity.schedulePrefetchImages(groupedMessages) }
                }
            } else {
                val currentList = activity.adapter.messages.toList()
                    .toMutableList()
                // Messages are deduplicated by msgID, and a null msgID also drops a message. A
                // page whose messages are all already shown adds nothing and clears
                // scrollToBottom.
                val currentIds = currentList.map { it.msgID }.toSet()
                val newMessages = groupedMessages.filter { msg ->
                    msg.msgID != null && !currentIds.contains(msg.msgID)
                }

                if (newMessages.isNotEmpty()) {
                    val recyclerView = activity.mBinding.chatList
                    val layoutManager =
                        recyclerView.layoutManager as? LinearLayoutManager
                    // The first visible position is read before prepending and falls back to 0
                    // without a LinearLayoutManager. It goes to MessageTaskRunnable together with
                    // newMessages.
                    val firstVisibleItemPosition = layoutManager?.findFirstVisibleItemPosition()
                        ?: 0

                    // Older history goes to the front. For example, current [c, d] with new [a, b]
                    // becomes [a, b, c, d].
                    currentList.addAll(0, newMessages)

                    activity.adapter.setData(currentList)

                    activity.mBinding.chatList.post(
                        MessageTaskRunnable(firstVisibleItemPosition, newMessages, activity, layoutManager, 1)
                    )
                    if (activity.adapter != null && newMessages.isNotEmpty()) {
                        activity.lifecycleScope.launch { activity.schedulePrefetchImages(newMessages) }
                    }
                } else {
                    activity.scrollToBottom = false
                }
            }
        } else {
            activity.scrollToBottom = false
        }

        activity.updateRefreshEnabled()
        resultCallback?.invoke(true)
    }
}
