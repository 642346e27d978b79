/*
 * A Runnable that applies a chat message update on whatever thread runs it. Action type 0 replaces
 * the message in the activity's adapter using extraValue; any other type shows the frozen-peer tip
 * for that message.
 */
package com.privilin.cloudpc.android.ui

import com.tencent.imsdk.v2.V2TIMMessage

internal class ChatMessageTask(
    private val activity: C2CChatActivity,
    private val extraValue: String,
    private val message: V2TIMMessage,
    private val actionType: Int
) : Runnable {
    override fun run() {
        when (actionType) {
            0 -> {
                activity.adapter.replaceMessage(message, extraValue)
            }
            else -> {
                FrozenPeerMessageRetry.showFrozenTip(activity, extraValue, message)
            }
        }
    }
}
