/*
 * Runs when the close-subscription confirm dialog calls its dismiss listener. It reports the
 * confirm click with that subscription's parameters, then starts the close request for the given
 * model.
 */
package com.privilin.cloudpc.android.ui

import androidx.lifecycle.lifecycleScope
import com.privilin.cloudpc.android.dialog.BaseDialog
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.ui.adapter.SubscriptionManageUiModel
import kotlinx.coroutines.launch

/** 关闭确定监听 */
class SubscriptionCloseConfirm(
    private val activity: SubscriptionManageActivity,
    private val subscriptionId: Long,
    private val model: SubscriptionManageUiModel
) : BaseDialog.DismissListener {
    override fun onDismiss() {
        EventReporter.reportWithParams(
            ReportEvent.SUBSCRIBE_CLOSE_CONFIRM_OK_CLICK,
            activity.subscriptionParams(subscriptionId)
        )
        // lifecycleScope cancels the request if the activity is destroyed before it finishes.
        activity.lifecycleScope.launch { SubscriptionCloseCoroutine(activity, model).execute() }
    }
}
