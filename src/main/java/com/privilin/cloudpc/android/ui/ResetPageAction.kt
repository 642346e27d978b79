/*
 * Restarts the feedback list by setting the activity's page to 1, then reloading its data.
 */
package com.privilin.cloudpc.android.ui

class ResetPageAction(private val activity: FeedBackListActivity) : () -> Unit {
	override fun invoke() {
		activity.page = 1
		activity.loadFeedBackData()
	}
}
