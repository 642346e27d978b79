package com.privilin.cloudpc.android.ui

import app.event.ListRefreshEvent
import org.greenrobot.eventbus.EventBus

/**
 * Posts a new ListRefreshEvent on the default EventBus on every call.
 */
object PostSessionEventAction : () -> Unit {

    override fun invoke() {
        EventBus.getDefault().post(ListRefreshEvent())
    }
}
