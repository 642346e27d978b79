/*
 * Enables the feedback submit button once a game is selected in FeedBackGameAdapter. Nothing here
 * disables it again.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.ui.adapter.FeedBackGameAdapter
import app.ui.binding.FeedbackBinding

class FeedBackAdapterCallback(
    private val activity: FeedBackActivity
) : FeedBackGameAdapter.OnGameSelectListener {
    override fun onItemSelected() {
        (activity.binding as FeedbackBinding).submitButton.isEnabled = true
    }
}
