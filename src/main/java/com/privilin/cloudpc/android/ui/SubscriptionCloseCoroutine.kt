/*
 * Closes the auto-renewal of one subscription from the management screen. It shows a loading
 * state, sends either a retry request or a first close request depending on the subscription's
 * status, and hides the loading state whatever the outcome. It then branches on the server result
 * to show a success, processing or failure dialog, reports events, refreshes the list, and for a
 * pending close starts polling through the activity.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.request.SubscriptionCloseRequest
import com.privilin.cloudpc.android.network.request.SubscriptionCloseRetryRequest
import com.privilin.cloudpc.android.ui.adapter.SubscriptionManageUiModel
import com.privilin.cloudpc.android.utils.MemberFormatUtil
import com.privilin.cloudpc.mobile.R
import java.util.Locale
import com.blankj.utilcode.util.StringUtils

class SubscriptionCloseCoroutine(
    private val activity: SubscriptionManageActivity,
    private val model: SubscriptionManageUiModel
) {
    /**
     * Suspends while the repository request runs, so it must be called from a coroutine.
     */
    suspend fun execute() {
        activity.showLoading("")
        val result = try {
            // A subscription whose earlier close attempt ended in CLOSE_FAILED is sent as a retry;
            // any other status sends a fresh close request.
            if (model.raw.autoRenewStatus == "CLOSE_FAILED") {
                activity.repository.retrySubscriptionClose(
                    SubscriptionCloseRetryRequest(
                        subscriptionId = model.raw.subscriptionId
                    )
                )
            } else {
                activity.repository.closeSubscription(
                    SubscriptionCloseRequest(
                        subscriptionId = model.raw.subscriptionId
                    )
                )
            }
        } finally {
            // Runs even if the request throws, so the loading indicator never stays up. The
            // exception still propagates out of execute.
            activity.dismissLoading()
        }

        when (result) {
            is ApiResult.Success -> {
                val resp = result.result
                // Upper-casing with Locale.ROOT makes "success" or "Success" match too. A null
                // response or null result falls through to the failure branch.
                val status = resp?.result?.uppercase(Locale.ROOT)
                if (status == "SUCCESS") {
                    EventReporter.reportWithParams(
                        ReportEvent.SUBSCRIBE_CLOSE_SUCCESS,
                        activity.subscriptionParams(model.raw.subscriptionId)
                    )
                    activity.showCloseSuccessDialog(resp)
                    activity.refreshList(false)
                } else if (status == "PROCESSING") {
                    // Falls back to the payment type stored on the list item when the response
                    // gives none.
                    val payType = resp?.payType ?: model.raw.payType
                    val msg = StringUtils.getString(
                        R.string.subscription_close_processing_msg,
                        MemberFormatUtil.payTypeName(payType)
                    )
                    activity.showOneButtonDialog(
                        StringUtils.getString(R.string.subscription_close_processing_title),
                        msg
                    )
                    activity.refreshList(false)
                    // The list is refreshed first to show the processing state, then polling for
                    // the final result begins.
                    activity.pollCloseResult(model)
                } else {
                    // Any other status is reported with no message and the raw result string in
                    // the code position.
                    activity.reportCloseFail(
                        model.raw.subscriptionId,
                        null,
                        resp?.result
                    )
                    activity.showCloseFailDialog(null)
                    activity.refreshList(false)
                }
            }

            is ApiResult.Failure -> {
                // A transport or API failure is reported and shown as a toast, and the list is not
                // refreshed.
                activity.reportCloseFail(
                    model.raw.subscriptionId,
                    result.msg,
                    result.code
                )
                activity.showToast(result.msg
                )
            }
        }
    }
}
