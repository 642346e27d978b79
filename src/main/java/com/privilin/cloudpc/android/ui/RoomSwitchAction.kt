/*
 * Leaves the current room. A master destroys the room and anyone else exits it; a null room id is
 * passed as 0.
 */
package com.privilin.cloudpc.android.ui

class RoomSwitchAction(
    private val isMaster: Boolean,
    private val activity: MainActivity
) : () -> Unit {

    override fun invoke() {
        if (isMaster) {
            activity.pcViewModel.destroyRoom(activity.gamePlayBean.roomId ?: 0L)
        } else {
            activity.pcViewModel.exitRoom(activity.gamePlayBean.roomId ?: 0L)
        }
    }
}
