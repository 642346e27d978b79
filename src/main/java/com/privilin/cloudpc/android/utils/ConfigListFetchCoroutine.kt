/*
 * Starts the config-list request and the common-switch request together in the caller's scope and
 * waits for both before applying either. It first stores a successful common switch in UserManager
 * and as JSON in the "spInfo" preferences, then handles the config list and reports it through
 * block.
 */
package com.privilin.cloudpc.android.utils

import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.HmConfig
import com.privilin.cloudpc.android.network.request.CommonRequest
import com.privilin.cloudpc.android.network.request.GetConfigOneRequest
import com.privilin.hmcp.utils.JsonUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlin.jvm.internal.Ref

suspend fun CoroutineScope.fetchConfigList(block: (HmConfig?) -> Unit, list: Ref.ObjectRef<List<GetConfigOneRequest>>) {
    // Both async calls start before either await, so the requests overlap. An exception from
    // either rethrows at its await, so neither result is applied.
    val result =  async { NetworkApiImpl.getConfigList(list.element) }
    val resultCommon =  async { NetworkApiImpl.getCommonSwitch(CommonRequest()) }
    val configList = result.await()
    val commonSwitch = resultCommon.await()
    // A failed common-switch request is ignored, so the previous UserManager.INSTANCE.commonSwitch and its
    // stored value stay as they were.
    when (commonSwitch) {
        is ApiResult.Success -> {
            val cfg = commonSwitch.result
            UserManager.INSTANCE.commonSwitch = cfg
            SpHelper.getInstance("spInfo").putString("SP_CONFIG_COMMON_SWITCH", JsonUtil.toJsonString(cfg), false)
        }
        else -> {}
    }
    // This runs after the switch is stored, so block sees the updated
    // UserManager.INSTANCE.commonSwitch whenever that request succeeded.
    when (configList) {
        is ApiResult.Success -> {
            val cfg = configList.result
            LogUtils.d("--api getConfigList() Success == $cfg")
            // UserManager.INSTANCE.hmConfig is only replaced by a non-null result. A null result keeps the
            // old value.
            if (cfg != null) {
                UserManager.INSTANCE.hmConfig = cfg
                block.invoke(cfg)
            } else {
                // A success carrying a null config reaches block the same way a failure does, as
                // null.
                block.invoke(null)
            }
        }
        is ApiResult.Failure -> {
            // The failure is only logged, with the prefix and " , " as separator, before block
            // gets null.
            LogUtils.d(DialogHelper.failureToString(configList, StringBuilder("--api getConfigList() Failure == "), " , "))
            block.invoke(null)
        }
    }
}
