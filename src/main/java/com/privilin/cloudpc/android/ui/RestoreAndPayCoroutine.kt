/*
 * Restores a subscription through the repository, then hands the returned order to a payment path
 * chosen by channel. QR shows a dialog, and any other channel launches the payment flow, whose
 * success starts polling for the restore result. Failures are reported with the subscription ID
 * and a code, and shown in a toast. The loading indicator is dismissed in finally, which runs once
 * the launch call returns, not when the payment callback fires.
 */
package com.privilin.cloudpc.android.ui

import androidx.lifecycle.lifecycleScope
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.QueryOrderResult
import com.privilin.cloudpc.android.network.request.SubscriptionRestoreRequest
import com.privilin.cloudpc.android.ui.adapter.SubscriptionManageUiModel
import com.privilin.cloudpc.android.utils.PayLauncher
import com.privilin.cloudpc.android.utils.PayResultCallback
import com.privilin.cloudpc.mobile.R
import kotlinx.coroutines.launch
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

suspend fun SubscriptionManageActivity.restoreAndPay(model: SubscriptionManageUiModel, payChannel: String) {
    showLoading("")
    try {
        when (val result = repository.restoreSubscription(SubscriptionRestoreRequest(model.raw.subscriptionId, payChannel))) {
            is ApiResult.Success -> {
                val resp = result.result
                if (resp == null) {
                    // A Success with no body is treated as a failure and reported with the code
                    // -1.
                    reportRestoreFail(model.raw.subscriptionId, StringUtils.getString(R.string.pay_failed, null), error = -1)
                    showToast(StringUtils.getString(R.string.pay_failed, null))
                    return
                }
                if (payChannel == "QR") {
                    showRestoreQrDialog(model, resp)
                } else {
                    PayLauncher.launchPay(
                        activity = this,
                        payType = model.raw.payType,
                        resp = resp,
                        callback = object : PayResultCallback {
                            override fun onCdkSuccess(cdk: String?, result: QueryOrderResult?) {
                            }

                            // Forwards to the single-argument overload and drops the remark.
                            override fun onSuccess(qrCodeUrl: String?, remark: String?) {
                                onSuccess(qrCodeUrl)
                            }

                            override fun onSuccess(qrCodeUrl: String?) {
                                // Polling is a suspend call, so it starts in a new coroutine on
                                // the activity's lifecycle scope, which cancels it if the activity
                                // is destroyed.
                                lifecycleScope.launch {
                                    pollRestoreResult(model.raw.subscriptionId, resp.signOrderNumber, model.raw)
                                }
                            }

                            override fun onFailed(code: Int, msg: String?) {
                                reportRestoreFail(model.raw.subscriptionId, msg, error = code)
                                // Every failure is reported first. After that, -104 shows a cancel
                                // toast, 0 shows no toast, and any other code shows the message or
                                // a fallback.
                                if (code == -104) {
                                    ToastUtils2.show(StringUtils.getString(R.string.cancel_pay, null))
                                } else if (code != 0) {
                                    ToastUtils2.show(msg ?: StringUtils.getString(R.string.pay_failed, null))
                                }
                            }
                        }
                    )
                }
            }
            is ApiResult.Failure -> {
                reportRestoreFail(model.raw.subscriptionId, result.msg, error = result.code)
                showToast(result.msg)
            }
        }
    } finally {
        dismissLoading()
    }
}
