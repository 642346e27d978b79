/*
 * Runs the shared history-image prefetch with this activity's user id, its class name and the
 * activity itself, and redraws every adapter row when the returned count is positive.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.utils.prefetchHistoryChatImages
import com.tencent.imsdk.v2.V2TIMMessage

/**
 * 预取历史消息中的图片，有图片被预取时刷新列表。
 */
internal suspend fun GroupChatActivity.schedulePrefetchImages(
    messages: List<V2TIMMessage>
) {
    val count = prefetchHistoryChatImages(selfImUserId, className, messages, this)
    if (count > 0) adapter.notifyDataSetChanged()
}
