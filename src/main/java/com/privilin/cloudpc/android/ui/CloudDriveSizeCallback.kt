package com.privilin.cloudpc.android.ui

import app.ui.binding.ActivityCloudDriveBinding
import com.privilin.cloudpc.android.utils.FormatUtils
import com.privilin.cloudpc.android.utils.AppDeviceUtils

class CloudDriveSizeCallback(
    private val activity: CloudDriveActivity,
) : (Long) -> Unit {
    override fun invoke(value: Long) {
        // Tablets use 24 and phones 20, and the same size is passed as both span size arguments.
        val s = if (AppDeviceUtils.isPad) 24 else 20
        val b = activity.binding
        b.tvPayNum.text = FormatUtils.buildPriceSpan(s, s, value)
    }
}
