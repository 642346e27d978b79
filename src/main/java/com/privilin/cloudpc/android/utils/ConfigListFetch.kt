/*
 * Fetches the same common switch set as fetchCommonSwitch but keeps it: on success the result goes
 * into UserManager.INSTANCE.commonSwitch and, as JSON, into the spInfo preferences under
 * SP_CONFIG_COMMON_SWITCH. Either branch then invokes callback once.
 */
package com.privilin.cloudpc.android.utils

import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.HmConfig
import com.privilin.cloudpc.android.network.request.CommonRequest
import com.privilin.hmcp.utils.JsonUtil

internal suspend fun fetchConfigList(callback: (HmConfig) -> Unit) {
    when (val response = NetworkApiImpl.getCommonSwitch(CommonRequest())) {
        is ApiResult.Success -> {
            val bean = response.result
            UserManager.INSTANCE.commonSwitch = bean
            // Cache the switches locally
            SpHelper.getInstance("spInfo").putString(
                "SP_CONFIG_COMMON_SWITCH", JsonUtil.toJsonString(bean), false
            )
            // The callback gets UserManager.INSTANCE.hmConfig, not the fetched bean. On failure it gets
            // whatever is already held.
            callback.invoke(UserManager.INSTANCE.hmConfig)
        }

        is ApiResult.Failure -> {
            // A failure leaves the held commonSwitch and the cached JSON untouched.
            LogUtils.d(
                DialogHelper.failureToString(response, StringBuilder("--api getCommonSwitch() Failure == "), " , ")
            )
            callback.invoke(UserManager.INSTANCE.hmConfig)
        }
    }
}
