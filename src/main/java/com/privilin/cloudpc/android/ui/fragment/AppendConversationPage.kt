/*
 * Appends a fetched conversation page to the fragment's loaded list, saves the page's cursor and
 * finished flag, then rebuilds the list and ends the load-more gesture.
 */
package com.privilin.cloudpc.android.ui.fragment

import com.scwang.smart.refresh.layout.api.RefreshLayout

internal fun MessageMainFragment.appendConversationPage(
    page: MessageMainFragment.ConversationPageResult,
    layout: RefreshLayout
): RefreshLayout {
    val knownIds = loadedConversations.mapNotNull { it.conversationID }.toMutableSet()
    page.list.forEach { item ->
        val id = item.conversationID ?: return@forEach
        // add returns false for an ID already seen, so a conversation repeated across pages is
        // dropped.
        if (knownIds.add(id)) {
            loadedConversations.add(item)
        }
    }
    conversationNextSeq = page.nextSeq
    conversationListFinished = page.isFinished
    mergeAndUpdateList()
    return if (conversationListFinished) layout.finishLoadMoreWithNoMoreData() else layout.finishLoadMore()
}
