package com.privilin.cloudpc.android.ui

import app.event.ListRefreshEvent
import org.greenrobot.eventbus.EventBus

/**
 * Sends a new ListRefreshEvent through c_2 on every call.
 */
object PostSessionEventAction : () -> Unit {

    override fun invoke() {
        EventBus.getDefault().post(ListRefreshEvent())
    }
}
