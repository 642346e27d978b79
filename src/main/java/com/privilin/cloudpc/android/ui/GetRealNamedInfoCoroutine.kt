/*
 * Fetches the verified real-name info for the user verify screen and decides whether to close the
 * screen or continue through onSkip. An underage or unknown-age result shows a dialog whose
 * dismissal finishes the activity. An adult, an empty result and a failed request all call onSkip.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogConfirmAction
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.dialog.UnderageVerifySuccessDialog
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.BaseRequest

internal suspend fun getRealNamedInfo(
    activity: UserVerifyActivity,
    onSkip: () -> Unit
) {
    with(activity) {
        when (val response = repository.getVerifySuccessInfo(BaseRequest())) {
            is ApiResult.Success -> {
                // 隐藏加载框
                dismissLoading()
                val verifySuccessInfo = response.result
                LogUtils.d("--api getRealNamedInfo() info == $verifySuccessInfo")
                //获取成功
                if (verifySuccessInfo != null) {
                    val age = verifySuccessInfo.age
                    //未成年人（或年龄未知）
                    if (age == null || age < 18) {
                        val underageDialog = UnderageVerifySuccessDialog(
                            activity, verifySuccessInfo.underageMessage ?: "")
                        underageDialog.dismissListener = DialogConfirmAction({ finish() }, 10)
                        underageDialog.show()
                        // Returning here keeps onSkip from running after the dialog is shown.
                        return
                    }
                    //成年人
                    onSkip.invoke()
                } else {
                    //为空
                    onSkip.invoke()
                }
            }

            is ApiResult.Failure -> {
                // A failed request still lets the user through, and the failure is only logged.
                onSkip.invoke()
                LogUtils.d(
                    DialogHelper.failureToString(
                        response, StringBuilder("--api UserVerifyRequest() Failure == "), " , ")
                )
            }
        }
    }
}
