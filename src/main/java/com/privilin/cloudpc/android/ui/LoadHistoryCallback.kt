/*
 * Handles one page of fetched history. A null firstMessage marks the first load; any other value
 * is the anchor for loading older pages. Messages are filtered to text, image and custom. A first
 * load replaces the adapter data and scrolls to the bottom, while later pages drop duplicates by
 * msgID and are put on top. Images are prefetched in lifecycleScope, paging and refresh flags are
 * updated, and the optional callback reports success or failure. A page that filtering empties
 * triggers a further fetch from its oldest message.
 */
package com.privilin.cloudpc.android.ui

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.tencent.imsdk.v2.V2TIMMessage
import com.privilin.cloudpc.android.ui.C2CChatActivity.Companion.showPeerFrozenTip
import com.privilin.cloudpc.android.ui.C2CChatActivity.Companion.showSendLimitTip
import com.tencent.imsdk.v2.V2TIMValueCallback
import kotlinx.coroutines.launch

/**
 * 加载历史消息回调
 */
@Suppress("SENSELESS_COMPARISON")
class LoadHistoryCallback(
    private val firstMessage: V2TIMMessage?,
    private val activity: C2CChatActivity,
    private val originalType: Int,
    private val callback: ((Boolean) -> Unit)?
) : V2TIMValueCallback<List<V2TIMMessage>> {


    /**
     * The message list may be null. originalType appears only in log text.
     */
    override fun onSuccess(messages: List<V2TIMMessage>?) {
        val historyMessages = messages

        // 首次加载完成
        if (firstMessage == null) {
            // Set on both success and error for the first load, so the screen does not wait on it
            // again.
            activity.firstLoadDone = true
        }

        // Null or empty stops paging. On the first load the send-limit and frozen-peer tips are
        // still checked, and the callback still gets true.
        if (historyMessages.isNullOrEmpty()) {
            LogUtils.d(activity.className, "没有更多历史消息 (类型: $originalType)")
            activity.loadMoreEnabled = false
            activity.updateRefreshEnabled()
            // 首次加载，也要检查权限
            if (firstMessage == null) {
                showSendLimitTip(activity)
                showPeerFrozenTip(activity)
            }
            callback?.invoke(true)
            return
        }

        LogUtils.d(
            activity.className,
            "拉取到 ${historyMessages.size} 条历史消息 (类型: $originalType)"
        )
        // The raw page size, before filtering, decides paging. For example, 15 messages mean no
        // older page, while 20 keep paging on.
        if (historyMessages.size < 20) {
            activity.loadMoreEnabled = false
        } else {
            activity.loadMoreEnabled = true
        }

        // 获取最后一条消息
        if (historyMessages.isNotEmpty()) {
            val lastMessage = historyMessages[historyMessages.size - 1]
        }

        // 只保留文本、图片和自定义消息
        val filteredMessages = historyMessages.filter { msg ->
            msg.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT ||
                    msg.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE ||
                    msg.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM
        }

        // A first load replaces the list even when every fetched message was filtered out.
        if (filteredMessages.isNotEmpty() || firstMessage == null) {
            LogUtils.d(activity.className, "加载 ${filteredMessages.size} 条历史消息")

            // Replacing the data clears whatever the adapter held, even with an empty filtered
            // list.
            if (firstMessage == null) {
                // 首次加载：全量替换
                activity.adapter.setData(filteredMessages)
                activity.updateAllowModeState()
                // 检查权限限制
                showSendLimitTip(activity)
                showPeerFrozenTip(activity)
                // 滚动到底部
                activity.binding.rvChatList.post(ScrollToLastItemRunnable(activity))
                // 预加载历史消息中所有图片
                if (activity.adapter != null && filteredMessages.isNotEmpty()) {
                    // Launched in lifecycleScope, so the prefetch is cancelled if the activity is
                    // destroyed.
                    activity.lifecycleScope.launch {
                        activity.prefetchHistoryImages(filteredMessages)
                    }
                }
            } else {
                // 加载更多：去重后合并到顶部
                val existing = activity.adapter.messages.toMutableList()
                val existingIds = existing.map { it.msgID }.toSet()
                val unique = filteredMessages.filter { msg ->
                    msg.msgID != null && !existingIds.contains(msg.msgID)
                }

                if (unique.isNotEmpty()) {
                    // 保持当前可视位置
                    val rv = activity.binding.rvChatList
                    val lm = rv.layoutManager as? LinearLayoutManager
                    // Read before the data changes and handed, with the new messages, to a
                    // runnable posted for after layout. It is 0 when there is no
                    // LinearLayoutManager.
                    val firstVisible = lm?.findFirstVisibleItemPosition() ?: 0

                    existing.addAll(0, unique)
                    activity.adapter.setData(existing)

                    // 恢复滚动位置
                    rv.post(MessageTaskRunnable(firstVisible, unique, activity, lm))

                    // 预加载新加载的图片
                    if (activity.adapter != null && unique.isNotEmpty()) {
                        activity.lifecycleScope.launch {
                            activity.prefetchHistoryImages(unique)
                        }
                    }

                    activity.updateAllowModeState()
                } else {
                    // If every fetched message was already shown, paging stops.
                    activity.loadMoreEnabled = false
                }
            }
        } else {
            // Reached only on a later page where filtering removed every message.
            LogUtils.d(activity.className, "没有新消息需要添加")
        }

        // Every success path ends here, refreshing the pull state and reporting true.
        activity.updateRefreshEnabled()
        callback?.invoke(true)
        // A full page of filtered-out types moves no anchor in the list, so the next older page
        // is fetched from the oldest message of this one.
        if (filteredMessages.isEmpty() && activity.loadMoreEnabled) {
            // The chained call passes no callback, since the caller's callback has already run.
            // For example, 20 messages of filtered-out types keep paging on, so the next page
            // starts from the 20th.
            activity.loadHistoryMessages(historyMessages.last(), null)
        }
    }

    /**
     * On the first load, failure does the same flag and tip work as an empty page. loadMoreEnabled
     * is left as it was, and the callback gets false.
     */
    override fun onError(code: Int, desc: String?) {
        if (firstMessage == null) {
            activity.firstLoadDone = true
            // 即使加载失败，也要检查权限
            showSendLimitTip(activity)
            showPeerFrozenTip(activity)
        }
        LogUtils.e(
            activity.className,
            "拉取历史消息失败, code:$code, desc:$desc (类型: $originalType)"
        )
        callback?.invoke(false)
    }
}
