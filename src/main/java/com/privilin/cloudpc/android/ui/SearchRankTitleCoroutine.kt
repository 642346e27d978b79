/*
 * Loads hot search ranking data with a default CommonRequest, stores it in searchHotRankingLd and
 * logs the outcome; a failure stores null.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.CommonRequest

class SearchRankTitleCoroutine
internal constructor(private val viewModel: SearchViewModel) {
    suspend fun run() {
        val request = viewModel.apiClient
        val result = request.getRankingSearchInfo(CommonRequest())
        if (result is ApiResult.Success) {
            // A success whose result is null makes !! throw before the LiveData or the log is
            // touched.
            viewModel.searchHotRankingLd.value = result.result!!
            LogUtils.d("--api getSearchResult() Success == " + result.result)
        } else if (result is ApiResult.Failure) {
            LogUtils.d(DialogHelper.failureToString(result, StringBuilder("--api getSearchResult() Failure == "), " , "))
            viewModel.searchHotRankingLd.value = null
        }
    }
}
