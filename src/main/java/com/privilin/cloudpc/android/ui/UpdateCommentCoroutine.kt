/*
 * Builds an update request from the constructor's review ID, game ID, recommendation and content,
 * and sends it through the view model's API service. It then publishes the ApiResult to
 * commentResult whether the call succeeds or fails, so observers tell the two apart by the
 * result's type.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.UpdateCommentRequest

// 用于更新游戏评论的协程
class UpdateCommentCoroutine(
    private val reviewId: Long,              // 评论 ID
    private val logicGameId: Long,           // 游戏逻辑 ID
    private val recommendation: Int,         // 推荐度
    private val reviewContent: String,       // 评论内容
    private val viewModel: CommentCreateViewModel  // 传入 ViewModel 以便回调处理结果
) {

    suspend operator fun invoke() {
        // 创建更新评论请求
        val request = UpdateCommentRequest(
            reviewId = reviewId,
            logicGameId = logicGameId,
            recommendation = recommendation,
            reviewContent = reviewContent
        )

        // 调用 API 更新评论
        val result = viewModel.apiService.updateGameReview(request)

        // Both branches publish the same result object and differ only in what they log. An
        // exception thrown by updateGameReview is not caught here, so it reaches the caller and
        // never reaches commentResult.
        when (result) {
            is ApiResult.Success -> {
                // 成功后通知 ViewModel
                viewModel.commentResult.setValue(result)
                LogUtils.d("CommentViewModel", "updateComment Success: ${result.result}")
            }
            is ApiResult.Failure -> {
                // 失败后通知 ViewModel
                viewModel.commentResult.setValue(result)
                LogUtils.d("CommentViewModel", "updateComment Failure: ${result.code}, ${result.msg}")
            }
        }
    }
}
