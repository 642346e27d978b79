/*
 * Asks the server whether the current user is a promoter and opens a web page based on the answer.
 * On success, one of two addresses is opened in WebActivity. On failure, only a log line is
 * written and no page opens.
 */
package com.privilin.cloudpc.android.utils

import android.content.Context
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.PromoteCheck
import com.privilin.cloudpc.android.network.request.CommonRequest
import com.privilin.cloudpc.android.ui.WebActivity

object CheckPromoterCoroutine {

    suspend fun run(context: Context) {
        val result = NavigationUtils.api.checkIsPromoter(CommonRequest())
        val url: String
        when (result) {
            is ApiResult.Success -> {
                LogUtils.d("--api news checkPromoter() Success == ")
                val data : PromoteCheck? = result.result
                // Because `checked == true` treats a null flag as false, missing data or a false
                // or null flag all select the second page.
                url = if (data != null && data.checked == true) {
                    "https://web.example/promotionProgram?style=2"
                } else {
                    "https://web.example/promotionPoster?style=2"
                }
                WebActivity.start(context, url)
            }

            is ApiResult.Failure -> {
                // The failure is turned into text with the given prefix and separator, then logged
                // only.
                val reportMessage = DialogHelper.failureToString(
                    result,
                    StringBuilder("--api news checkPromoter() Failure == "), " , "
                )
                LogUtils.d(reportMessage)
            }
        }
    }
}
