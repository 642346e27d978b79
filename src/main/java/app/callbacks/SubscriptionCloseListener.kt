package app.callbacks

import com.privilin.cloudpc.android.dialog.BaseDialog
import com.privilin.cloudpc.android.network.EventReporter
import androidx.media3.exoplayer.analytics.AnalyticsListener
import app.handler.ListenerSet

// Reports the cancel click of the subscription close confirmation.
class SubscriptionCloseListener(val owner: Any?, val subscriptionId: Long) : ListenerSet.Event<Any?>, BaseDialog.ActionListener {

    /**
     * The cast throws for null or for any listener that is not an AnalyticsListener.
     */
    override fun invoke(listener: Any?) {
        // Only requires a non-null listener.
        listener as AnalyticsListener
    }

    override fun onCancel() {
        val activity = owner as com.privilin.cloudpc.android.ui.SubscriptionManageActivity
        // Report parameters come from subscriptionId, the value fixed when this listener was built.
        EventReporter.reportWithParams(com.privilin.cloudpc.android.network.entity.ReportEvent.SUBSCRIBE_CLOSE_CONFIRM_CANCEL_CLICK, activity.subscriptionParams(subscriptionId))
    }
}
