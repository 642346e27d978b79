/*
 * Suspending extension on MyCommentListActivity that deletes one comment through the network API
 * and keeps the items list, the adapter's messages, the total count and the empty-state page in
 * step with the result.
 */
package com.privilin.cloudpc.android.ui

import android.view.ViewGroup
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.SocialMessageInfo
import com.privilin.cloudpc.android.network.request.DelGameReviewCommentRequest
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils
import kotlin.coroutines.cancellation.CancellationException

/**
 * Deletes the comment on the server, then removes it from both local lists only on success. A null
 * commentId throws at once; the catch logs it and shows the generic failure toast.
 */
suspend fun MyCommentListActivity.deleteComment(comment: SocialMessageInfo) {
    try {
        val commentId = comment.commentId!!
        val reviewId = comment.reviewId!!
        
        val request = DelGameReviewCommentRequest(commentId, reviewId)
        
        val result = NetworkApiImpl.deleteGameReviewComment(request)
        
        when (result) {
            is ApiResult.Success -> {
                // 删除成功，更新本地数据
                val originalIndex = items.indexOfFirst { 
                    it is SocialMessageInfo && it.commentId == comment.commentId && it.reviewId == comment.reviewId 
                }
                if (originalIndex >= 0) {
                    items.removeAt(originalIndex)
                    // 同步移除适配器中的数据
                    val adapterList = myAdapter.messages
                    // Items and adapter messages are assumed to share indexes; when the adapter
                    // list is shorter, its removal is skipped even though items already lost the
                    // entry.
                    if (originalIndex >= 0 && originalIndex < adapterList.size) {
                        adapterList.removeAt(originalIndex)
                        myAdapter.notifyItemRemoved(originalIndex)
                    }
                    
                    // 更新总数
                    if (totalCount > 0) {
                        // The guard keeps the count from going below zero, so a count of 0 stays
                        // 0.
                        totalCount--
                    }
                    
                    // 如果列表为空，显示空状态
                    if (items.isEmpty()) {
                        // Once the last item is gone, the empty-comment state page is shown inside
                        // the root view.
                        statePageManager.showNewError(
                            mBinding.root as ViewGroup,
                            0,
                            R.mipmap.ic_empty_message,
                            StringUtils.getString(R.string.no_comment_message, null)
                        )
                    }
                }
                
                com.privilin.cloudpc.android.utils.ToastUtils2.show(StringUtils.getString(R.string.delete_success_2, null))
            }
            is ApiResult.Failure -> {
                // A failure shows the server message when present, otherwise the generic
                // delete-failed string.
                LogUtils.e(className, "删除评论失败: ${result.msg}")
                com.privilin.cloudpc.android.utils.ToastUtils2.show(result.msg ?: StringUtils.getString(R.string.delete_failed, null))
            }
        }
    } catch (e: Exception) {
        // Cancellation is rethrown so the calling coroutine cancels normally instead of showing a
        // failure toast.
        if (e is CancellationException) throw e
        LogUtils.e(className, "删除评论异常", e)
        com.privilin.cloudpc.android.utils.ToastUtils2.show(StringUtils.getString(R.string.delete_failed, null))
    }
}
