/*
 * Shows the game-end dialog over the activity's current screen, after first stamping the GameEnd
 * with the play type of the last clicked computer.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.android.network.entity.GameEnd

class GameEndDialogAction(val activity: MainActivity) : Function2<GameEnd?, String, Unit> {
    override fun invoke(gameEnd: GameEnd?, url: String) {
        // If either the GameEnd or clickComputerBean is null, the play type is not copied or
        // becomes null.
        gameEnd?.playType = activity.clickComputerBean?.playType
        DialogManager.showGameEndDialog(url, activity.currentActivity, gameEnd)
    }
}
