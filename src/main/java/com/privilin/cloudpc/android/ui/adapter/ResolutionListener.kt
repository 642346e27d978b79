package com.privilin.cloudpc.android.ui.adapter

import com.privilin.cloudpc.android.network.entity.Resolution

/**
 * Told which quality item was tapped in the resolution list.
 */
fun interface ResolutionListener {
    fun onQualityItemClick(quality: Resolution)
}
