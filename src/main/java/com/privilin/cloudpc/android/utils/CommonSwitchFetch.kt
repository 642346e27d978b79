/*
 * Fetches the common switch set and reduces it to one Boolean for callback; each branch invokes
 * callback once, and nothing is stored.
 */
package com.privilin.cloudpc.android.utils

import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.CommonRequest

internal suspend fun fetchCommonSwitch(callback: (Boolean) -> Unit) {
    when (val response = NetworkApiImpl.getCommonSwitch(CommonRequest())) {
        is ApiResult.Success -> {
            val bean = response.result
            LogUtils.d("--api getCommonSwitch() Success == $bean")
            // A null bean or a null flag both give false.
            callback.invoke(bean?.promoterFeatSwitch == true)
        }

        is ApiResult.Failure -> {
            LogUtils.d(DialogHelper.failureToString(response, StringBuilder("--api getCommonSwitch() Failure == "), " , "))
            callback.invoke(false)
        }
    }
}
