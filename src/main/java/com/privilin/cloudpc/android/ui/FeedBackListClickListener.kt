/*
 * Click listener for the feedback list screen; both branches finish the activity, so every action
 * value closes it.
 */
package com.privilin.cloudpc.android.ui

import android.view.View

class FeedBackListClickListener(
    private val activity: FeedBackListActivity, private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                activity.finish()
            }

            else -> {
                activity.finish()
            }
        }
    }
}
