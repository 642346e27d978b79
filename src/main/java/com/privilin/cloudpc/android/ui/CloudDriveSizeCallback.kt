/*
 * Callback that takes a Long amount and writes it as a formatted price span into the cloud drive
 * screen's pay-number view, using size 24 on tablets and 20 elsewhere for both size arguments.
 */
package com.privilin.cloudpc.android.ui

import app.ui.binding.ActivityCloudDriveBinding
import com.privilin.cloudpc.android.utils.FormatUtils
import com.privilin.cloudpc.android.utils.AppDeviceUtils

class CloudDriveSizeCallback(
    private val activity: CloudDriveActivity,
) : (Long) -> Unit {
    override fun invoke(value: Long) {
        val spanSize = if (AppDeviceUtils.isPad) 24 else 20
        activity.binding.tvPayNum.text = FormatUtils.buildPriceSpan(spanSize, spanSize, value)
    }
}
