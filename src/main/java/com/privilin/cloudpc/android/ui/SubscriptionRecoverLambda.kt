/*
 * Callback run after a subscription is recovered: it reports the recover-success event with the
 * subscription's params, shows the success dialog and refreshes the list without the loading
 * indicator.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.ui.adapter.SubscriptionManageUiModel

class SubscriptionRecoverLambda(
    private val activity: SubscriptionManageActivity,
    private val model: SubscriptionManageUiModel
) : Function2<String?, String?, Unit> {
    override fun invoke(levelName: String?, validDate: String?) {
        EventReporter.reportWithParams(
            ReportEvent.SUBSCRIBE_RECOVER_SUCCESS,
            activity.subscriptionParams(model.raw.subscriptionId)
        )
        // A null or blank levelName falls back to the model's memberLevelName, so " " yields
        // memberLevelName.
        val finalLevelName = levelName?.takeIf { it.isNotBlank() } ?: model.raw.memberLevelName
        activity.showRestoreSuccessDialog(finalLevelName, validDate)
        activity.refreshList(useLoading = false)
    }
}
