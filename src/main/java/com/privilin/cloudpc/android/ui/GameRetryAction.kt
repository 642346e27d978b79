/*
 * Retry action whose only effect, when invoked, is closing the game on the activity.
 */
package com.privilin.cloudpc.android.ui

class GameRetryAction(private val activity: GameGmcgActivity) : () -> Unit {
    override fun invoke() {
        activity.closeGame()

    }
}
