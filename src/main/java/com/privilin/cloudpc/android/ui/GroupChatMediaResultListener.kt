/*
 * Sends each picked media item as an image message in the group chat, then posts a
 * GroupChatActionRunnable to the chat list; a cancelled pick changes nothing.
 */
package com.privilin.cloudpc.android.ui

import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

class GroupChatMediaResultListener(private val activity: GroupChatActivity) : OnResultCallbackListener<LocalMedia> {

    override fun onResult(result: ArrayList<LocalMedia>) {
        if (result.isNotEmpty()) {
            for (item in result) {
                // Prefers realPath, falls back to path, and skips items that have neither.
                val url = item.realPath ?: item.path
                if (!url.isNullOrEmpty()) {
                    activity.sendImageMessage(url)
                }
            }
            activity.binding.chatList.post(
                GroupChatActionRunnable(activity, 3)
            )
        }
    }

    override fun onCancel() {
        // Do nothing
    }
}
