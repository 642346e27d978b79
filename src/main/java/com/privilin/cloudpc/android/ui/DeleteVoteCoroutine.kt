/*
 * Deletes one like or dislike message on the server and then keeps the activity's list, adapter,
 * count and empty state in step with that deletion.
 */
package com.privilin.cloudpc.android.ui

import android.view.ViewGroup
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.SocialMessageInfo
import com.privilin.cloudpc.android.network.request.DelVoteRequest
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.ToastUtils2
import kotlin.coroutines.cancellation.CancellationException

/**
 * Deletes one like/dislike message on the server, then drops its row locally. Any exception,
 * including a null type reaching the !!, is logged and shows the generic failure toast.
 */
suspend fun deleteVoteCoroutine(vote: SocialMessageInfo, activity: MyVoteActivity) {
    try {
        // Only one id is filled, picked by the vote type: reviewId for review likes and commentId
        // for comment likes; for any other type both stay null.
        val id = if (vote.type == "GAME_REVIEW_LIKE") vote.reviewId else null
        val commentId = if (vote.type == "GAME_REVIEW_COMMENT_LIKE") vote.commentId else null
        // If the message carries no userId, the current user's id is sent instead.
        val senderId = vote.userId ?: UserManager.getUserId().toInt()
        val request = DelVoteRequest(
            commentId = commentId,
            reviewId = id,
            userId = senderId,
            type = vote.type!!
        )
        val result = NetworkApiImpl.deleteVoteMessage(request)
        if (result is ApiResult.Success) {
            // The row is matched by type plus the id that type uses. For any other type nothing
            // matches, so the index is -1 and no row is removed, but the success toast is still
            // shown.
            val originalIndex = activity.items.indexOfFirst { item ->
                if (vote.type == "GAME_REVIEW_LIKE") {
                    item is SocialMessageInfo && item.type == vote.type && item.reviewId == vote.reviewId
                } else {
                    vote.type == "GAME_REVIEW_COMMENT_LIKE" && item is SocialMessageInfo && item.type == vote.type && item.commentId == vote.commentId
                }
            }

            if (originalIndex >= 0) {
                activity.items.removeAt(originalIndex)
                val adapterList = activity.myAdapter.items
                // The adapter only drops the row while the index is still inside its own list
                if (originalIndex < adapterList.size) {
                    adapterList.removeAt(originalIndex)
                    activity.myAdapter.notifyItemRemoved(originalIndex)
                }

                // The guard keeps totalCount from going below zero.
                if (activity.totalCount > 0) {
                    activity.totalCount--
                }

                // Once the last row is gone, the empty-message page replaces the list.
                if (activity.items.isEmpty()) {
                    activity.statePageManager.showNewError(
                        activity.binding.root as ViewGroup,
                        0,
                        R.mipmap.ic_empty_message,
                        StringUtils.getString(R.string.no_like_dislike_message, null)
                    )
                }
            }
            val successMsg = StringUtils.getString(R.string.delete_success_2, null)
            ToastUtils2.show(successMsg)
        } else if (result is ApiResult.Failure) {
            LogUtils.e(
                activity.className,
                "删除赞踩失败: ${result.msg}"
            )
            ToastUtils2.show(result.msg ?: StringUtils.getString(R.string.delete_failed, null))
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the generic catch below cannot swallow coroutine
        // cancellation.
        throw e
    } catch (e: Exception) {
        LogUtils.e(
            activity.className,
            "删除赞踩异常",
            e
        )
        ToastUtils2.show(StringUtils.getString(R.string.delete_failed, null))
    }
}
