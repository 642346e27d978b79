/*
 * Restores a subscription. run fetches the subscription's detail while a loading indicator shows.
 * On success it reports a confirm event and opens a restore dialog wired to RestorePaymentAction.
 * Missing data or an API failure reports a restore failure and shows a toast instead. When the
 * dialog triggers the action, the action picks a payment mode and launches the restore-and-pay
 * call in the activity's lifecycle scope.
 */
package com.privilin.cloudpc.android.ui

import androidx.lifecycle.lifecycleScope
import com.privilin.cloudpc.android.dialog.SubscriptionRestoreDialog
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.request.SubscriptionDetailRequest
import com.privilin.cloudpc.android.ui.adapter.SubscriptionManageUiModel
import com.privilin.cloudpc.android.utils.AppDeviceUtils
import com.privilin.cloudpc.android.utils.PayCenter
import com.privilin.cloudpc.android.utils.PayLaunchParams
import com.privilin.cloudpc.android.utils.PayLauncher
import com.privilin.cloudpc.mobile.R
import kotlinx.coroutines.launch
import com.blankj.utilcode.util.StringUtils

class SubscriptionRestoreLoader(
    private val activity: SubscriptionManageActivity,
    private val model: SubscriptionManageUiModel
) {
    suspend fun run() {
        activity.showLoading("")
        // The finally block dismisses loading on every exit, including the early return on null
        // data and any thrown exception.
        try {
            when (val resp = activity.repository.getSubscriptionDetail(SubscriptionDetailRequest(model.raw.subscriptionId))) {
                is ApiResult.Success -> {
                    val restoreData = resp.result
                    if (restoreData == null) {
                        // A successful response without data is reported with code -1 and the
                        // generic pay-failed text.
                        activity.reportRestoreFail(model.raw.subscriptionId, StringUtils.getString(R.string.pay_failed, null), -1)
                        activity.showToast(StringUtils.getString(R.string.pay_failed, null))
                        return
                    }
                    EventReporter.reportWithParams(ReportEvent.SUBSCRIBE_RECOVER_CONFIRM_EX, activity.subscriptionParams(model.raw.subscriptionId))
                    SubscriptionRestoreDialog(activity, restoreData, RestorePaymentAction(activity, model)).show()
                }
                is ApiResult.Failure -> {
                    activity.reportRestoreFail(model.raw.subscriptionId, resp.msg, resp.code)
                    activity.showToast(resp.msg)
                }
            }
        } finally {
            activity.dismissLoading()
        }
    }

    class RestorePaymentAction(
        private val activity: SubscriptionManageActivity,
        private val model: SubscriptionManageUiModel
    ) : () -> Unit {
        override fun invoke() {
            val payType = model.raw.payType
            val requiresApp = PayLauncher.isWechatPayType(payType)
            // Choose between app and QR code payment
            var payMode = "QR"
            // On a pad, non-WeChat pay types stay QR, while on a phone they use APP. WeChat types
            // use APP only when WeChat is installed; for example, a WeChat type on a phone without
            // WeChat stays QR.
            if (AppDeviceUtils.isPad) {
                if (requiresApp) {
                    if (PayCenter.isWechatInstalled()) {
                        payMode = "APP"
                    }
                }
            } else if (requiresApp) {
                if (PayCenter.isWechatInstalled()) {
                    payMode = "APP"
                }
            } else {
                payMode = "APP"
            }
            // beginAttempt runs synchronously on the invoking thread, before the coroutine starts
            // restoreAndPay.
            PayLaunchParams.beginAttempt()
            // Because the launch is tied to the activity's lifecycle scope, it is cancelled if the
            // activity is destroyed.
            activity.lifecycleScope.launch { activity.restoreAndPay(model, payMode) }
        }
    }
}
