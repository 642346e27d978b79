/*
 * Action that, when invoked, closes the game on the given GameGmcgActivity.
 */
package com.privilin.cloudpc.android.ui

class GameLoginAction(private val activity: GameGmcgActivity) : () -> Unit {
    override fun invoke() {
        activity.closeGame()
    }
}
