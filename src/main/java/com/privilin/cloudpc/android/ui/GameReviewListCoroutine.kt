/*
 * Loads one page of game reviews for a view model and publishes the API result, success or
 * failure, through commentListResult. The page, filter and sort are saved on the view model first,
 * then sent with the game ID and page size in one list request. The call suspends while the
 * request runs.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.CommentGameListRequest

suspend fun GameCommentViewModel.loadGameComments(
    pageNumber: Int,
    sortType: String,
    filterType: String,
    logicGameId: Long,
    pageSize: Int
) {
    // The query state is saved before the request, so it reflects the latest attempt even if that
    // request fails.
    this.currentPage = pageNumber
    this.currentFilterType = filterType
    this.currentSortType = sortType

    // The locale is fixed to zh-CN, and the page number and size are passed as given, with no
    // range check.
    val request = CommentGameListRequest(
        logicGameId,
        filterType,
        sortType,
        pageSize,
        pageNumber,
        "zh-CN"
    )

    val result = commentApi.listGameReviews(request)
    when (result) {
        is ApiResult.Success -> {
            // Both outcomes go to the same result holder, so observers must tell Success from
            // Failure themselves.
            commentListResult.setValue(result)
            LogUtils.d(
                "GameCommentViewModel",
                "getGameReviewList Success: page=$pageNumber, total=${result.result?.total}"
            )
        }
        is ApiResult.Failure -> {
            commentListResult.setValue(result)
            LogUtils.d(
                "GameCommentViewModel",
                DialogHelper.failureToString(result, StringBuilder("getGameReviewList Failure: "), ", ")
            )
        }
    }
}
