/*
 * Fetches the common switch and passes only its marketShowSwitch flag to block. Unlike
 * fetchConfigList, it stores nothing.
 */
package com.privilin.cloudpc.android.utils

import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.CommonRequest

suspend fun fetchMarketSwitch(block: (Boolean) -> Unit) {
    val result = NetworkApiImpl.getCommonSwitch(CommonRequest())
    when (result) {
        is ApiResult.Success -> {
            val cfg = result.result
            LogUtils.d("--api getCommonSwitch() Success == $cfg")
            // Comparing with true turns a null config, a null flag and false all into false.
            val switch = cfg?.marketShowSwitch == true
            block.invoke(switch)
        }
        is ApiResult.Failure -> {
            LogUtils.d(DialogHelper.failureToString(result, StringBuilder("--api getCommonSwitch() Failure == "), " , "))
            block.invoke(false)
        }
    }
}
