package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.utils.ChatImageDownloader
import com.tencent.imsdk.v2.V2TIMMessage

/**
 * 预取历史消息中的图片，有图片被预取时刷新列表。
 */
private suspend fun GroupChatActivity.schedulePrefetchImages(
    messages: List<V2TIMMessage>
) {
    val count = ChatImageDownloader.prefetchHistoryImages(selfImUserId, TAG, messages, this)
    // A full list refresh happens only when at least one image was prefetched.
    if (count > 0) adapter.notifyDataSetChanged()
}
