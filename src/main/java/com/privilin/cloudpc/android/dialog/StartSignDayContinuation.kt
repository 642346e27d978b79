/*
 * Sends the daily sign request through the dialog's network API. On a success that carries data,
 * it shows the returned coin count, swaps the sign layout for the result layout, and schedules the
 * dialog's close task 1200 ms later. A failure is logged with its details.
 */
package com.privilin.cloudpc.android.dialog

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.SignDoBean
import com.privilin.cloudpc.android.network.request.CommonRequest

class StartSignDayContinuation(
    private val dialog: SignDayDialog
) {
    suspend fun startSignDay() {
        val request = CommonRequest()
        val result = dialog.networkApi.doSign(request)

        when (result) {
            is ApiResult.Success -> {
                val data = result.result
                LogUtils.d("--api MainViewModel startSignDay() Success == ")
                // A success with null data changes nothing on screen.
                if (data != null) {
                    // A null coinNum is shown as 0.
                    dialog.timestamp = data.coinNum ?: 0L
                    dialog.binding.resultCoinText.text = dialog.timestamp.toString()
                    dialog.binding.resultLayout.alpha = 1F
                    dialog.binding.closeIcon.alpha = 0F
                    dialog.binding.signLayout.alpha = 0F
                    dialog.suppressCallback = true
                    val mainHandler = dialog.handler
                    val dismissRunnable = dialog.dialogCloseTask
                    // The handler runs the close task after 1.2 seconds, so the result layout
                    // stays visible first.
                    mainHandler.postDelayed(dismissRunnable, 1200L)
                }
            }
            is ApiResult.Failure -> {
                LogUtils.d(
                    DialogHelper.failureToString(
                        result,
                        StringBuilder("--api MainViewModel startSignDay() Failure == "),
                        " , "
                    )
                )
                val signDoBean = SignDoBean()
                signDoBean.code = result.code
            }
        }
    }
}
