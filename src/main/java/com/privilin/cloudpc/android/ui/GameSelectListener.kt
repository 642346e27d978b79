package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.entity.SameScreenGameInfo

/**
 * A game picked in the create-room game list: it becomes the selected game and the list closes.
 */
class GameSelectListener(private val activity: CreateRoomActivity) : (SameScreenGameInfo) -> Unit {
    override fun invoke(game: SameScreenGameInfo) {
        activity.selectedGame.value = game
        activity.popupWindow?.dismiss()
    }
}
