/*
 * Checks the stored token with the server and records the outcome in the view model's refreshing
 * flag. Success sets it to true, and failure sets it to false after logging a description of the
 * failure.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.CommonRequest

suspend fun checkToken(viewModel: MainViewModel) {
    when (val res = viewModel.networkClient.checkToken(CommonRequest())) {
        is ApiResult.Success -> {
            viewModel.refreshing.setValue(true)
            LogUtils.d("--api checkToken() Success == ")
        }

        is ApiResult.Failure -> {
            LogUtils.d(DialogHelper.failureToString(res, StringBuilder("--api checkToken() Failure == "), " , "))
            viewModel.refreshing.setValue(false)
        }
    }
}
