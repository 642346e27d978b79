/*
 * Asks the server whether PadLoginActivity should offer QR-code login, then builds the login tabs.
 * Both outcomes dismiss the loading indicator and call setupLoginTabs, so showQrLogin has to be
 * set before that call, and a failure leaves its current value unchanged. An exception from the
 * request is not caught here.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.CommonRequest

/**
 * 一些协程函数
 */
//检查灰度
internal suspend fun PadLoginActivity.checkGray() {
    val loginApi = repository
    val request = CommonRequest()
    val result = loginApi.checkGray(request)
    if (result is ApiResult.Success) {
        dismissLoading()
        // A null result counts as false, which turns QR login off.
        val result = result.result as Boolean?
        showQrLogin = result ?: false
        LogUtils.d("--api LoginActivity checkGray() Success == $result")
        setupLoginTabs()
    } else if (result is ApiResult.Failure) {
        dismissLoading()
        LogUtils.d(
            DialogHelper.failureToString(
                result,
                StringBuilder("--api LoginActivity checkGray() Failure == "),
                " , "
            )
        )
        setupLoginTabs()
    }
}
