/*
 * Applies the game comment API result to GameCommentActivity. On success with a non-null body, it
 * resets the adapter's display flags, loads the new comment info and redraws the whole list. On
 * failure it logs the error. Only for code -1 or a lost connection does it show a network error
 * page, whose retry button reloads the data.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.widget.StatePageManager
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.GameCommentInfo
import com.privilin.cloudpc.android.utils.network.NetworkMonitor
import kotlinx.coroutines.launch

class ReviewListObserver(private val activity: GameCommentActivity) :
    Function1<ApiResult<GameCommentInfo>, Unit> {

    /**
     * Reads the game id, filter and sort from the activity when retry is clicked, not when the
     * error was shown, so a retry uses whatever values are current at that moment.
     */
    class RetryAction(private val activity: GameCommentActivity) : Function0<Unit> {
        override fun invoke() {
            val viewModel = activity.viewModel
            val gameId = activity.gameId
            viewModel.viewModelScope.launch { initDataCoroutine(viewModel, activity.filterType, activity.sortType, gameId) }
        }
    }

    override fun invoke(apiResult: ApiResult<GameCommentInfo>) {
        val statePageManager = activity.statePageManager
        // The error page is hidden before every result is handled, so a later success, or a
        // failure with another code, leaves no error page on screen.
        statePageManager.hideError()
        if (apiResult is ApiResult.Success) {
            val result = apiResult.result
            if (result != null) {
                activity.mAdapter.apply {
                    labelsInitialized = false
                    summaryAnimated = false
                    commentInfo = result
                    filterTags = result.filterTags?.toList() ?: emptyList()
                    hasReviews = (result.myReview != null)
                    notifyDataSetChanged()
                }

                activity.gameInfo = result.gameInfo
                LogUtils.d("GameCommentActivity", "gameCommentInfo Success: $result")
            }
        } else if (apiResult is ApiResult.Failure) {
            LogUtils.e("GameCommentActivity", DialogHelper.failureToString(apiResult, StringBuilder("gameCommentInfo Failure: "), ", "))
            if (apiResult.code == -1 || !NetworkMonitor.getInstance().isConnected) {
                activity.statePageManager.showError(activity.mBinding.ffRoot, StatePageManager.Constants.CODE_NETWORK_ERROR)
                activity.statePageManager.setOnRetryClickListener(RetryAction(activity))
            }
        }
    }
}
