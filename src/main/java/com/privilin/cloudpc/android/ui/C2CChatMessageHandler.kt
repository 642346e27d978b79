/*
 * Decides what to do with one chat message whose send result arrives. Messages tagged
 * "peer_frozen_fake" in local data are deleted once the peer is no longer frozen. Otherwise,
 * unless the adapter already reports a retry for them, they are retagged, a ChatMessageTask is
 * posted to the UI thread, and a FrozenPeerMessageRetry coroutine is started. Only one such retry
 * job is kept in sessionJob at a time. Untagged messages may be deleted, depending on the
 * activity's send and chat permissions.
 */
package com.privilin.cloudpc.android.ui

import androidx.lifecycle.lifecycleScope
import com.privilin.cloudpc.android.ui.adapter.ChatMessageAdapter
import com.privilin.cloudpc.mobile.R
import com.tencent.imsdk.v2.V2TIMMessage
import kotlinx.coroutines.launch

class C2CChatMessageHandler(private val activity: C2CChatActivity) : (V2TIMMessage) -> Unit {
    override fun invoke(message: V2TIMMessage) {
        if (message.localCustomData == "peer_frozen_fake") {
            if (!activity.peerFrozen) {
                activity.deleteMessage(message)
                return
            }
            if (message.localCustomData == "peer_frozen_fake"
                && !activity.adapter.isPeerFrozenRetrying(message)
            ) {
                // An image can only be resent while its local file still exists; a null, empty or
                // missing path shows a system notice and starts no retry.
                if (message.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
                    val path = message.imageElem?.path
                    if (path.isNullOrEmpty() || !com.blankj.utilcode.util.FileUtils.isFileExists(path)) {
                        activity.sendSystemMessage(
                            activity.getString(R.string.chat_image_missing_for_send),
                            highlight = false,
                        )
                        return
                    }
                }
                // msgID is captured before the tag changes, and the same id goes to both the UI
                // task and the retry.
                val msgID = message.msgID
                message.localCustomData = "peer_frozen_retrying"
                activity.runOnUiThread(ChatMessageTask(activity, msgID, message, 0))
                // The earlier retry job is cancelled before the new one replaces it, so two
                // retries never run from this field at once.
                activity.sessionJob?.cancel(null)
                activity.sessionJob =
                    activity.lifecycleScope.launch { FrozenPeerMessageRetry(message, activity, msgID).run() }
                return
            }
        } else if (activity.canSendMessage(true) && (!activity.canChat() || message.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT))
            activity.deleteMessage(message)
    }
}
