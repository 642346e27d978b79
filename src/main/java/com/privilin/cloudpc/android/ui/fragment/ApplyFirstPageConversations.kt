/*
 * Resets paging state for a first page, stores that page's conversations and cursor, then
 * refreshes the merged list.
 */
package com.privilin.cloudpc.android.ui.fragment

/**
 * 把首屏会话列表页结果并入内存列表。
 * @return 会话列表是否为空
 */
private fun MessageMainFragment.applyFirstPageConversations(page: MessageMainFragment.ConversationPageResult): Boolean {
    try {
        // This throws if the view binding is not yet set, so it is caught and skipped.
        mBinding.refreshLayout.setNoMoreData(false)
    } catch (e: UninitializedPropertyAccessException) {
        // 视图尚未创建，跳过
    }
    conversationListFinished = false
    loadedConversations.clear()
    currentInterestedFriends = null
    conversationNextSeq = page.nextSeq
    conversationListFinished = page.isFinished
    loadedConversations.addAll(page.list)
    // State is stored even when the fragment is detached; only the list refresh is skipped.
    if (!isAdded) return false
    mergeAndUpdateList()
    return loadedConversations.isEmpty()
}
