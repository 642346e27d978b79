/*
 * Hides the main screen's global loading indicator and posts a `TimestampEvent` on the default
 * `EventBus`. The event carries `PcGameManager.lastPingTime`, or 0 when none is recorded, so
 * subscribers always get a non-null value.
 */
package com.privilin.cloudpc.android.ui

import app.event.TimestampEvent
import com.privilin.cloudpc.android.utils.PcGameManager
import org.greenrobot.eventbus.EventBus

class RoomRefreshAction(
    private val activity: MainActivity
) : () -> Unit {
    override fun invoke() {
        activity.hideGlobalLoading()
        val eventBus = EventBus.getDefault()
        val lastPingTime = PcGameManager.lastPingTime
        eventBus.post(TimestampEvent(lastPingTime ?: 0L))
    }
}
