/*
 * A callback that hides the global loading indicator, then opens the room of the current play if
 * it has a room id.
 */
package com.privilin.cloudpc.android.ui

class OpenRoomFromPlayLambda(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.hideGlobalLoading()
        activity.gamePlayBean?.roomId?.toLong()?.let { RoomActivity.start(activity, it) }
    }
}
