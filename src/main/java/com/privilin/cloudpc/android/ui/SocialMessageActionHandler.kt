/*
 * Handles the taps that SocialMessageAdapter2 reports for items on MyVoteActivity. A delete tap
 * opens a confirm dialog, and confirming it starts deleteVoteCoroutine in the activity's lifecycle
 * scope. An item tap reports a click event, then opens the review detail screen when the item has
 * usable game and review ids.
 */
package com.privilin.cloudpc.android.ui

import androidx.lifecycle.lifecycleScope
import com.privilin.cloudpc.android.dialog.BaseDialog
import com.privilin.cloudpc.android.dialog.CommonDialog
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.entity.SocialMessageInfo
import com.privilin.cloudpc.android.ui.adapter.SocialMessageAdapter2
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.ToastUtils2
import kotlinx.coroutines.launch

class SocialMessageActionHandler(val activity: MyVoteActivity) : SocialMessageAdapter2.SocialMessageActionListener {
    
    /**
     * Deletion starts only from the right-hand confirm button. The delete runs in the
     * activity's lifecycle scope.
     */
    override fun onDeleteClick(info: SocialMessageInfo) {
        // 官方删除的点击事件处理
        CommonDialog.Builder(activity).apply {
            title = StringUtils.getString(R.string.official_delete_title, null)
            message = StringUtils.getString(R.string.official_delete_desc, null)
            leftText = StringUtils.getString(R.string.cancel, null)
            rightText = StringUtils.getString(R.string.client_confirm, null)
            // The dialog dismisses itself before calling either listener.
            leftListener = BaseDialog.BaseDialogDismissListener { }
            rightListener = BaseDialog.DismissListener {
                // Launching in lifecycleScope means the delete is cancelled if the activity is
                // destroyed before it finishes.
                activity.lifecycleScope.launch { deleteVoteCoroutine(info, activity) }
            }
        }
            .build()
            .show()
    }
    
    override fun onItemClick(info: SocialMessageInfo) {
        // 埋点上报：点击评论，进入我的点赞时，对应的消息跳转评论详情时
        EventReporter.reportWithParams(
            ReportEvent.LIKELIST_MESSAGE_CLICK, mapOf(
                "messageid" to (info.reviewId?.toString() ?: ""),
                "commentsId" to (info.commentId?.toString() ?: "")
            )
        )
        // 跳转评价详情
        val realGameId = info.logicGameId
        val reviewId = info.reviewId
        // A comment id is passed on only for "GAME_REVIEW_COMMENT_LIKE" items; other types open
        // the detail screen without one.
        val messageId = if (info.type == "GAME_REVIEW_COMMENT_LIKE") info.commentId else null
        // A null or zero game id or review id shows a no-data toast and does not navigate.
        if (realGameId == null || realGameId == 0L || reviewId == null || reviewId == 0L) {
            ToastUtils2.show(StringUtils.getString(R.string.no_data, null))
        } else {
            EvaluateDetailActivity.launch(activity, 0, reviewId, realGameId, null, info.gameImageUrl, messageId)
        }
    }
}
