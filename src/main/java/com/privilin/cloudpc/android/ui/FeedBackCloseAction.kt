/*
 * Closes the feedback activity when invoked as a no-argument callback.
 */
package com.privilin.cloudpc.android.ui

class FeedBackCloseAction(private val activity: FeedBackActivity) : () -> Unit {
    override fun invoke() {
        with(activity) {
            finish()
        }
    }
}
