/*
 * Fetches the mobile game area coin rule using a fixed config key and publishes it to
 * coinRuleData. A failure and a success without a result both set null, so observers cannot tell
 * the two apart.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.GetMobileConfigRequest

suspend fun HomeRankViewModel.getMobileCoinRule() {
    val result =
        apiLazy.value.getMobileCoinRule(GetMobileConfigRequest("mobileGameAreaCoinRuleShow"))

    when (result) {
        is ApiResult.Success -> {
            if (result.result != null) {
                coinRuleData.value = result.result
            } else {
                coinRuleData.value = null
            }
        }
        is ApiResult.Failure -> {
            coinRuleData.value = null
        }
    }
}
