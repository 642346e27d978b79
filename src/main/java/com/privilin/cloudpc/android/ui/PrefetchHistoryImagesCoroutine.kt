/*
 * Prefetches images referenced by loaded history messages for the current chat user and refreshes
 * the whole list only when at least one image was prefetched.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.utils.prefetchHistoryChatImages
import com.tencent.imsdk.v2.V2TIMMessage

internal suspend fun C2CChatActivity.schedulePrefetchHistoryChatImages(messages: List<V2TIMMessage>) {
    val prefetched =
        prefetchHistoryChatImages(
            chatUserId,
            TAG,
            messages,
            this,
        )
    if (prefetched > 0) {
        adapter.notifyDataSetChanged()
    }
}
