/*
 * Handles taps on messages in the comment list screen. The reply callback shows a cancel/confirm
 * dialog, and its confirm button launches the activity's deleteComment in the activity's lifecycle
 * scope. The delete callback reports a click event. If the message has non-zero game and review
 * ids plus a non-zero comment id, it marks the message read in both the activity's list and the
 * adapter's list, then opens the evaluation detail screen. Otherwise it shows a no-data toast.
 */
package com.privilin.cloudpc.android.ui

import androidx.lifecycle.lifecycleScope
import com.privilin.cloudpc.android.dialog.CommonDialog
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.entity.SocialMessageInfo
import com.privilin.cloudpc.android.ui.adapter.SocialMessageAdapter
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.ToastUtils2
import kotlinx.coroutines.launch

class MyCommentItemListener(
    private val activity: MyCommentListActivity
) : SocialMessageAdapter.SocialMessageListener {
    // Asks for confirmation before the message is deleted.
    override fun onReplyClick(messageInfo: SocialMessageInfo) {
        val builder = CommonDialog.Builder(activity)
        builder.title = StringUtils.getString(R.string.official_delete_title, null)
        builder.message = StringUtils.getString(R.string.official_delete_desc, null)
        builder.leftText = StringUtils.getString(R.string.cancel, null)
        builder.rightText = StringUtils.getString(R.string.client_confirm, null)
        // Cancel only dismisses the dialog.
        builder.leftListener = com.privilin.cloudpc.android.dialog.BaseDialog.BaseDialogDismissListener {}
        builder.rightListener = com.privilin.cloudpc.android.dialog.BaseDialog.DismissListener { activity.lifecycleScope.launch { activity.deleteComment(messageInfo) } }
        builder.build().show()
    }

    override fun onDeleteClick(messageInfo: SocialMessageInfo) {
        val messageId = messageInfo.reviewId
        val logicGameId = messageInfo.logicGameId
        val commentId = messageInfo.commentId

        EventReporter.reportWithParams(
            ReportEvent.COMMENTLIST_MESSAGE_CLICK,
            mapOf(
                "messageid" to (messageId?.toString() ?: ""),
                "commentsId" to (commentId?.toString() ?: messageId?.toString().toString())
            )
        )

        // Null and zero ids both count as missing; for example, a logicGameId of 0 falls through
        // to the no-data toast.
        if (logicGameId != null && logicGameId != 0L && messageId != null && messageId != 0L) {
            if (commentId != null && commentId != 0L) {
                // Matches on both comment id and review id, and the type check skips entries in
                // items that are not messages.
                val index = activity.items.indexOfFirst { it is SocialMessageInfo && it.commentId == messageInfo.commentId && it.reviewId == messageInfo.reviewId }
                if (index >= 0) {
                    // The data class is copied with the read flag set, and the copy replaces the
                    // old entry in the list.
                    val updated = (activity.items[index] as SocialMessageInfo).copy(isSocialRead = true)
                    activity.items[index] = updated
                    // The adapter keeps its own copy of the list, so mark its item as read too.
                    val adapter = activity.myAdapter
                    // The size check keeps an index found in the activity's list from running past
                    // the end of the adapter's list.
                    if (index < adapter.messages.size) {
                        adapter.messages[index] = adapter.messages[index].copy(isSocialRead = true)
                        adapter.notifyItemChanged(index)
                    }
                }
                EvaluateDetailActivity.Launcher.launch(activity, 0, messageId, logicGameId, null, messageInfo.gameImageUrl, commentId)
            } else {
                ToastUtils2.show(StringUtils.getString(R.string.no_data, null))
            }
        } else {
            ToastUtils2.show(StringUtils.getString(R.string.no_data, null))
        }
    }
}
