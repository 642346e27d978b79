/*
 * Runs one status check for the dialog's subscription restore, using its subscriptionId and
 * signOrderNumber. Only a final status closes the dialog and fires a callback; anything else
 * leaves it open with no callback.
 */
package com.privilin.cloudpc.android.utils

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.SubscriptionRestoreResultRequest
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.mobile.R

suspend fun SubscriptionRestoreQrDialog.pollRestoreResult() {
    val response =
        NetworkApiImpl.getSubscriptionRestoreResult(
            SubscriptionRestoreResultRequest(
                subscriptionId = subscriptionId,
                signOrderNumber = signOrderNumber
            )
        )
    when (response) {
        is ApiResult.Success -> {
            val data = response.result
            // Upper-cased so "success" also matches; a null result or any other status matches
            // neither branch.
            val sts = data?.result?.uppercase()
            when (sts) {
                "SUCCESS" -> {
                    dismiss()
                    onSuccess.invoke(data?.memberLevelName.orEmpty(), data?.payTips.orEmpty())
                }

                "FAILED" -> {
                    dismiss()
                    // failReason is used when present; otherwise the pay_failed string is passed.
                    onFailed.invoke(data?.failReason ?: StringUtils.getString(R.string.pay_failed))
                }
            }
        }

        is ApiResult.Failure -> {
            LogUtils.e("SubscriptionRestoreQrDialog poll fail: ${response.msg}")
        }
    }
}
