/*
 * Carries a nullable GameEnd, and toString prints a null one as null.
 */
package app.event

import com.privilin.cloudpc.android.network.entity.GameEnd

data class GameEndDialogEvent(val gameEnd: GameEnd?) {
    override fun toString(): String {
        return "EVENT_GAME_END_SHOW_DIALOG(gameEnd=$gameEnd)"
    }
}
