package com.privilin.cloudpc.android.ui

import app.event.ListRefreshEvent
import s8.c_2

/**
 * Sends a new ListRefreshEvent through c_2 on every call.
 */
object PostSessionEventAction : () -> Unit {

    override fun invoke() {
        c_2.b().e(ListRefreshEvent())
    }
}
