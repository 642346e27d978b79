/*
 * Loads a game's comment screen in two sequential calls: first the review summary, then page one
 * of the review list. Each ApiResult is posted to its own holder on the view model. Paging and
 * filter state are reset first, so later page loads continue from these settings.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.CommentGameInfoRequest
import com.privilin.cloudpc.android.network.entity.CommentGameListRequest

suspend fun initDataCoroutine(viewModel: GameCommentViewModel, filterType: String, sortType: String, logicGameId: Long) {
    // These are reset before any network call, so the state reflects the new filter even if a
    // request fails.
    viewModel.currentPage = 1
    viewModel.currentFilterType = filterType
    viewModel.currentSortType = sortType

    // 1. 获取游戏点评信息
    val apiClient = viewModel.commentApi
    val gameReviewInfoParams = CommentGameInfoRequest(logicGameId, "zh-CN")
    // Any outcome other than Success returns here, so the list is never requested when the summary
    // fails.
    when (val infoResult = apiClient.getGameReviewInfo(gameReviewInfoParams)) {
        is ApiResult.Success -> {
            viewModel.gameCommentResult.setValue(infoResult)
            LogUtils.d(
                "GameCommentViewModel",
                DialogHelper.successToString(infoResult, StringBuilder("initData getGameReviewInfo Success: "))
            )
        }

        is ApiResult.Failure -> {
            viewModel.gameCommentResult.setValue(infoResult)
            LogUtils.d(
                "GameCommentViewModel",
                DialogHelper.failureToString(infoResult, StringBuilder("initData getGameReviewInfo Failure: "), ", ")
            )
            return
        }

        else -> return
    }

    // 2. 获取点评列表（第一页）
    val gameCommentListParams = CommentGameListRequest(logicGameId, filterType, sortType, viewModel.pageSize, 1, "zh-CN")
    when (val listResult = apiClient.listGameReviews(gameCommentListParams)) {
        is ApiResult.Success -> {
            viewModel.commentListResult.setValue(listResult)
            LogUtils.d(
                "GameCommentViewModel",
                "initData getGameReviewList Success: page=1, total=${listResult.result?.total}"
            )
        }

        is ApiResult.Failure -> {
            // A list failure is still posted so observers can react to it; the summary posted
            // earlier stays in place.
            viewModel.commentListResult.setValue(listResult)
            LogUtils.d(
                "GameCommentViewModel",
                DialogHelper.failureToString(listResult, StringBuilder("initData getGameReviewList Failure: "), ", ")
            )
        }

        else -> Unit
    }
}
