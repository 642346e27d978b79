/*
 * Asks the user to confirm before a conversation is deleted. The confirm button gets an adapter
 * that holds the conversation and the fragment. The companion's static path reports a delete-click
 * event for the conversation's user, then asks the fragment to delete that conversation.
 */
package com.privilin.cloudpc.android.ui.fragment

import com.privilin.cloudpc.android.dialog.CommonDialog
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.tencent.imsdk.v2.V2TIMConversation
import kotlin.jvm.internal.Lambda

internal class DeleteConversationClickLambda(
    private val fragment: MessageMainFragment,
) : Lambda<Unit>(1), (V2TIMConversation) -> Unit {

    override fun invoke(conversation: V2TIMConversation) {
        val builder = CommonDialog.Builder(fragment.requireContext())
        builder.title = "删除聊天记录？"
        builder.message = "删除聊天记录后，聊天记录也将被清空"
        builder.leftText = "取消"
        builder.rightText = "删除"
        // Confirm button: reports the click and deletes the conversation
        builder.rightListener = CallbackAdapter(conversation, fragment, 1)
        builder.build().show()
    }

    companion object {

        /**
         * This static entry point only forwards to the private helper below.
         */
        @JvmStatic
        fun onDeleteConfirmed(conversation: V2TIMConversation, fragment: MessageMainFragment) {
            deleteConfirmed(conversation, fragment)
        }

        private fun deleteConfirmed(conversation: V2TIMConversation, fragment: MessageMainFragment) {
            // The event is reported before the delete is started. A null userID is sent as an
            // empty string.
            DialogHelper.reportLogEvent(
                "user",
                conversation.userID.orEmpty(),
                EventReporter,
                ReportEvent.MESSAGE_USER_DELETE_CLICK
            )
            fragment.deleteConversation(conversation)
        }
    }
}
