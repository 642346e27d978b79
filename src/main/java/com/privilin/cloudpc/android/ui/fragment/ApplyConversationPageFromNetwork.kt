/*
 * Replaces the fragment's in-memory conversations with one fetched page, and saves that page's
 * paging cursor and finished flag.
 */
package com.privilin.cloudpc.android.ui.fragment

/**
 * 把一页会话列表结果并入内存列表并刷新列表。
 * @return 会话列表是否为空
 */
private fun MessageMainFragment.applyConversationPageFromNetwork(
    page: MessageMainFragment.ConversationPageResult
): Boolean {
    if (!isAdded) return false
    conversationNextSeq = page.nextSeq
    conversationListFinished = page.isFinished
    // Clearing first means the page replaces earlier entries rather than adding to them.
    loadedConversations.clear()
    loadedConversations.addAll(page.list)
    mergeAndUpdateList()
    return loadedConversations.isEmpty()
}
