/*
 * Reports the device kind that the subscription close and retry requests use as their default
 * platform.
 */
package com.privilin.cloudpc.android.network.request

import com.privilin.cloudpc.android.utils.AppDeviceUtils


/**
 * Returns "PAD" when AppDeviceUtils.isPad is true and "MOBILE" otherwise.
 */
fun subscriptionOperatePlatform(): String {
    return if (AppDeviceUtils.isPad) "PAD" else "MOBILE"
}
