/*
 * Sends the same config-list request as MiniProgramConfigFetcher and handles success the same way:
 * it stores non-null mini-program login info in UserManager, then passes it to the callback.
 * Unlike that fetcher, it logs nothing on success, and its failure log is labelled as a retry.
 */
package com.privilin.cloudpc.android.utils

import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.WxAndAlipayInfo
import com.privilin.cloudpc.android.network.request.GetConfigOneRequest
import kotlin.jvm.internal.Ref

class MiniProgramConfigRetryFetcher(
    private val list: Ref.ObjectRef<List<GetConfigOneRequest>>,
    private val block: (WxAndAlipayInfo) -> Unit
) {
    suspend fun fetch() {
        // The list is read from the Ref at call time, so the latest list is requested.
        when (val result = NetworkApiImpl.getConfigList(list.element)) {
            is ApiResult.Success -> {
                val hmConfig = result.result
                val wxAndAlipayInfo = hmConfig?.miniProgramLoginInfo
                // If either value is null, the success branch ends silently: nothing is stored and
                // block is not called.
                if (hmConfig != null && wxAndAlipayInfo != null) {
                    UserManager.INSTANCE.wxAndAlipayInfo = wxAndAlipayInfo
                    block(wxAndAlipayInfo)
                }
            }
            is ApiResult.Failure -> {
                val sb = StringBuilder()
                sb.append("--api getMiniProgramConfig() retry Failure == ")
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
