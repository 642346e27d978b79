package com.privilin.cloudpc.android.ui

import android.view.View

class ActionClickListener(
    private val activity: MyCdKeyActivity,
    private val mode: Int
) : View.OnClickListener {

    /**
     * Mode 0 closes the screen; every other mode opens the shop.
     */
    override fun onClick(v: View) {
        when (mode) {
            0 -> activity.finish()
            else -> MyCdKeyAssetsLoader.openShop(activity, v)
        }
    }
}
