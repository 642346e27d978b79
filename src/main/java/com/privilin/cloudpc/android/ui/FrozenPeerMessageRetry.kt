/*
 * Waits one second, tags the message as sent to a frozen peer, then on the UI thread puts it in
 * the chat list in place of the pending entry and adds a system tip.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.mobile.R
import com.tencent.imsdk.v2.V2TIMMessage
import kotlinx.coroutines.delay

class FrozenPeerMessageRetry(
    private val message: V2TIMMessage,
    private val activity: C2CChatActivity,
    private val pendingMsgId: String
) {
    suspend fun run() {
        delay(1000L)
        // The tag is set before the UI update is posted, so the bubble that replaces the pending
        // entry already carries it.
        message.localCustomData = "peer_frozen_fake"
        activity.runOnUiThread { showFrozenTip(activity, pendingMsgId, message) }
    }

    companion object {
        /** 更新气泡并补写系统提示。 */
        fun showFrozenTip(activity: C2CChatActivity, pendingMsgId: String, message: V2TIMMessage) {
            activity.adapter.replaceMessage(message, pendingMsgId)
            activity.sendSystemMessage(activity.getString(R.string.chat_peer_frozen_system_tip), false)
        }
    }
}
