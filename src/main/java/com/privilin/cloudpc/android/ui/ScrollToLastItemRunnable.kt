/*
 * When posted, smooth-scrolls the chat list to its last message. With an empty message list it
 * does nothing.
 */
package com.privilin.cloudpc.android.ui


class ScrollToLastItemRunnable(
    private val activity: C2CChatActivity,
    private val type: Int = 0
) : Runnable {

    override fun run() {
        val messages = activity.adapter.messages
        if (messages.size > 0) {
            val lastItemPosition = messages.size - 1
            activity.binding.rvChatList.smoothScrollToPosition(lastItemPosition)
        }
    }
}
