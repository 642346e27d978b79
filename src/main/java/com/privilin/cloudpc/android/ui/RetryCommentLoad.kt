/*
 * Retry action that reloads page 1 of the comments, 20 per page, with the activity's current game
 * id, filter and sort.
 */
package com.privilin.cloudpc.android.ui

class RetryCommentLoad(
    private val activity: GameCommentActivity
) : () -> Unit {
    override fun invoke() {
            activity.viewModel.loadGameComments(activity.gameId, activity.filterType, activity.sortType, 1, 20)
    }
}
