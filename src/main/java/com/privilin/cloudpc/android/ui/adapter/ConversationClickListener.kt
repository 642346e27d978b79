/*
 * A click listener that sends one conversation to a handler callback. The action code chosen at
 * construction decides which callback runs.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.view.View
import com.tencent.imsdk.v2.V2TIMConversation

class ConversationClickListener(
    private val handler: ConversationActionHandler,
    private val conversation: V2TIMConversation,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Action 0 opens the conversation, and any other value deletes it. A callback left null
        // makes the click do nothing.
        when (action) {
            0 -> handler.onConversationClick?.invoke(conversation)
            else -> handler.onConversationDelete?.invoke(conversation)
        }
    }
}
