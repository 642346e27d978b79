/*
 * Runnable that applies one IM message to the chat activity's adapter, then refreshes the whole
 * list and passes the message to the optional callback.
 */
package com.privilin.cloudpc.android.ui

import com.tencent.imsdk.v2.V2TIMMessage

class ChatMessageUpdateTask(
    private val replaceMode: Boolean,
    private val activity: C2CChatActivity,
    private val extra: String?,
    private val result: V2TIMMessage,
    private val callback: ((V2TIMMessage) -> Unit)?
) : Runnable {
    override fun run() {
        // Replace mode hands the message and extra to replaceMessage and does not scroll.
        if (replaceMode) {
            activity.adapter.replaceMessage(result, extra)
        } else {
            activity.adapter.addMessage(result)
            activity.scrollToBottom()
        }
        activity.adapter.notifyDataSetChanged()
        callback?.invoke(result)
    }
}
