/*
 * Requests the config list for the requests held in the shared Ref and, on success, logs the
 * result. If both the result and its mini-program login info are non-null, it stores that info in
 * UserManager and passes it to the callback. A failure is only logged, so the callback does not
 * run then, and it does not run when either value is null.
 */
package com.privilin.cloudpc.android.utils

import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.WxAndAlipayInfo
import com.privilin.cloudpc.android.network.request.GetConfigOneRequest
import kotlin.jvm.internal.Ref

class MiniProgramConfigFetcher(
    private val list: Ref.ObjectRef<List<GetConfigOneRequest>>,
    private val block: (WxAndAlipayInfo) -> Unit
) {
    suspend fun fetch() {
        // list.element is read when fetch runs, not at construction, so a caller can swap the list
        // inside the Ref in between.
        when (val result = NetworkApiImpl.getConfigList(list.element)) {
            is ApiResult.Success -> {
                val hmConfig = result.result
                LogUtils.d("--api getFirstChargeConfig() Success == $hmConfig")
                val wxAndAlipayInfo = hmConfig?.miniProgramLoginInfo
                if (hmConfig != null && wxAndAlipayInfo != null) {
                    // Stored before block runs, so the callback already sees it in
                    // UserManager.INSTANCE.
                    UserManager.INSTANCE.wxAndAlipayInfo = wxAndAlipayInfo
                    block(wxAndAlipayInfo)
                }
            }
            is ApiResult.Failure -> {
                // This prefix and the " , " separator go to DialogHelper.failureToString, and the
                // string it returns is what gets logged.
                val sb = StringBuilder()
                sb.append("--api getFirstChargeConfig() Failure == ")
                LogUtils.d(
                    DialogHelper.failureToString(
                        result,
                        sb,
                        " , "
                    )
                )
            }
        }
    }
}
