/*
 * Fetches recommended search keywords through the view model's network client and publishes a
 * non-null result to recommendKeywords. A failure is only logged, and a null success result leaves
 * the previous value unchanged.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.CommonRequest

class RecommendWordsCoroutine(private val viewModel: MainViewModel) {
    suspend fun run() {
        val result = viewModel.networkClient.getRecommendKeywords(CommonRequest())
        when (result) {
            is ApiResult.Success -> {
                result.result?.let {
                    viewModel.recommendKeywords.setValue(it)
                }
                LogUtils.d("--api getRecommendWords() Success == $result")
            }

            is ApiResult.Failure -> {
                val builder = StringBuilder("--api getRecommendWords() Failure == ")
                LogUtils.d(DialogHelper.failureToString(result, builder, " , "))
            }
        }
    }
}
