/*
 * Click listener that finishes the activity on any click; mode 0 and every other mode take the
 * same path.
 */
package com.privilin.cloudpc.android.ui

import android.view.View

class NoTimeChargeClickListener(
    private val activity: NoTimeChargeActivity,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                activity.finish()
            }

            else -> {
                activity.finish()
            }
        }
    }
}
