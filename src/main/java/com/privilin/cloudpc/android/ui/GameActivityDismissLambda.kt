/*
 * A no-argument callback that closes the game, passing false.
 */
package com.privilin.cloudpc.android.ui

class GameActivityDismissLambda(
    private val activity: GameActivity
) : () -> Unit {
    override fun invoke() {
        activity.closeGame(false)
    }
}
