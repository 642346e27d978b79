/*
 * Shows the game-end dialog with the given URL and GameEnd over the activity's current screen,
 * leaving the GameEnd unchanged.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.android.network.entity.GameEnd

class GameEndDialogShowAction(val activity: MainActivity) : Function2<GameEnd?, String,Unit> {
    override fun invoke(gameEnd: GameEnd?, url: String) {
        DialogManager.showGameEndDialog(url, activity.currentActivity, gameEnd)
    }
}
