/*
 * The request runs in the activity's lifecycle scope, so it is cancelled with the activity. A
 * success with data goes to the dialog; an empty success or a failure is reported and shown as a
 * toast.
 */
package com.privilin.cloudpc.android.ui

import androidx.lifecycle.lifecycleScope
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.SubscriptionRestoreRequest
import com.privilin.cloudpc.android.ui.adapter.SubscriptionManageUiModel
import com.privilin.cloudpc.android.utils.SubscriptionRestoreQrDialog
import com.privilin.cloudpc.mobile.R
import kotlinx.coroutines.launch
import com.blankj.utilcode.util.StringUtils

/**
 * Callback for [SubscriptionRestoreQrDialog] that requests a QR subscription restore
 * and hands the result to the dialog.
 */
internal class RestoreQrDialogCallback(
    private val activity: SubscriptionManageActivity,
    private val model: SubscriptionManageUiModel
) : (SubscriptionRestoreQrDialog) -> Unit {

    override fun invoke(dialog: SubscriptionRestoreQrDialog) {
        activity.lifecycleScope.launch {
            activity.showLoading("")
            // The finally block dismisses the loading indicator on every outcome, including
            // exceptions and coroutine cancellation.
            try {
                when (
                    val result =
                        activity.repository.restoreSubscription(
                            SubscriptionRestoreRequest(
                                subscriptionId = model.raw.subscriptionId,
                                payChannel = "QR"
                            )
                        )
                ) {
                    is ApiResult.Success -> {
                        val data = result.result
                        // A Success without data is treated as a failure: it is reported with the
                        // pay_failed text and code -1 and shown as a toast.
                        if (data != null) {
                            dialog.handleRestoreResult(data)
                        } else {
                            activity.reportRestoreFail(
                                model.raw.subscriptionId,
                                StringUtils.getString(R.string.pay_failed, null),
                                -1
                            )
                            activity.showToast(StringUtils.getString(R.string.pay_failed, null)
                            )
                        }
                    }

                    is ApiResult.Failure -> {
                        // Failures report and display the server's message and code unchanged.
                        activity.reportRestoreFail(
                            model.raw.subscriptionId,
                            result.msg,
                            result.code
                        )
                        activity.showToast(result.msg
                        )
                    }
                }
            } finally {
                activity.dismissLoading()
            }
        }
    }
}
