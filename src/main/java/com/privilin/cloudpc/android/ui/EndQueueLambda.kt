/*
 * No-argument callback that ends the activity's queue, passing a new RoomEmptyEvent.
 */
package com.privilin.cloudpc.android.ui

import app.event.RoomEmptyEvent

class EndQueueLambda(internal val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.endQueue(RoomEmptyEvent())
    }
}
