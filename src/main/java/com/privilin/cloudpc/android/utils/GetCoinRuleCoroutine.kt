/*
 * Fetches the coin rule for a compute id and scene, and passes it to the callback. On failure the
 * callback gets null.
 */
package com.privilin.cloudpc.android.utils

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.CoinRuleBean
import com.privilin.cloudpc.android.network.request.CoinRuleRequest

object GetCoinRuleCoroutine {

    suspend fun run(computeId: Long, scene: String, block: (CoinRuleBean?) -> Unit) {
        val result = RoomInfoUtil.api.getCoinRule(
                CoinRuleRequest(computeId, scene)
            )
        when (result) {
            is ApiResult.Success -> {
                LogUtils.d("--api getCoinRule() Success == ${result.result}")
                // The success payload may itself be null, so callers see null both for an empty
                // result and for a failure.
                block.invoke(result.result)
            }

            is ApiResult.Failure -> {
                val reportMessage = DialogHelper.failureToString(result, StringBuilder("--api getCoinRule() Failure == "), " , ")
                LogUtils.d(reportMessage)
                // Both branches invoke block exactly once, so the caller always gets a callback
                // when the request returns a result.
                block.invoke(null)
            }
        }
    }
}
