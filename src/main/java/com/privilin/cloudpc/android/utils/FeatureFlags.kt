package com.privilin.cloudpc.android.utils

/**
 * Held only in memory, so it is true again after every process start.
 */
object FeatureFlags {
    /** 默认开启 */
    var enabled: Boolean = true

    /** The share sheet opens at a peek height taken from the screen width (new layout). */
    var enableNewLayout: Boolean = true

    /** The login screens lay out by orientation (landscape / portrait) on pads only. */
    val adaptivePadLayout: Boolean
        get() = AppDeviceUtils.isPad
}
