/*
 * Click listener for the time card screen. Mode 0 closes the activity, and any other mode passes
 * the clicked view to onShopClick.
 */
package com.privilin.cloudpc.android.ui

import android.view.View

class MyTimeCardClickListener(private val activity: MyTimeCardActivity, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> activity.finish()
            else -> onShopClick(activity, v!!)
        }
    }
}
