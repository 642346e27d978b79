/*
 * Hides the global loading, then opens RoomActivity only if the current game has a room id.
 */
package com.privilin.cloudpc.android.ui

class MainEnterRoomAction(val activity: MainActivity) : () -> Unit {

    override fun invoke() {
        activity.hideGlobalLoading()
        val roomId = activity.gamePlayBean?.roomId
        if (roomId != null) {
            RoomActivity.start(activity, roomId.toLong())
        }
    }
}
