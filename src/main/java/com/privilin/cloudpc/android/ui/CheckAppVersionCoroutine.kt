/*
 * Calls the version-check API from a coroutine and publishes the outcome to the view model's
 * checkAppVersionData. On success it publishes the returned result and on failure it publishes
 * null, so observers must treat null as a failed check; both paths are logged.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.CheckAppVersionRequest

suspend fun checkAppVersionCoroutine(viewModel: MainViewModel, request: CheckAppVersionRequest) {
    val apiResult = viewModel.networkClient.checkAppVersion(request)
    when (apiResult) {
        is ApiResult.Success -> {
            viewModel.checkAppVersionData.value = apiResult.result
            LogUtils.d("--api checkAppVersion() Success == ")
        }

        is ApiResult.Failure -> {
            LogUtils.d(DialogHelper.failureToString(apiResult, StringBuilder("--api checkAppVersion() Failure == "), " , "))
            viewModel.checkAppVersionData.value = null
        }
    }
}
