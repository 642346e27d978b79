/*
 * Handles pull-up loading. When paging has finished or nothing is loaded yet, it closes load-more.
 * Otherwise it fetches the page at the stored cursor and appends it, and any exception is logged
 * and reported as a failed load.
 */
package com.privilin.cloudpc.android.ui.fragment

import com.blankj.utilcode.util.LogUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 上拉加载更多。
 *
 * 拉取下一页会话，再回到主线程合并并追加到列表。
 */
suspend fun MessageMainFragment.loadMoreConversations(layout: RefreshLayout) {
    if (conversationListFinished || loadedConversations.isEmpty()) {
        withContext(Dispatchers.Main) {
            layout.finishLoadMoreWithNoMoreData()
            layout.setEnableLoadMore(false)
        }
        return
    }
    try {
        val page = loadConversationsPageSuspend(conversationNextSeq)
        // Shared list state and the layout are changed only on the main dispatcher.
        withContext(Dispatchers.Main) {
            appendConversationPage(page, layout)
        }
    } catch (e: Exception) {
        LogUtils.e("MessageMainFragment", "加载更多会话失败", e)
        withContext(Dispatchers.Main) {
            finishLoadMoreFailed(layout)
        }
    }
}
