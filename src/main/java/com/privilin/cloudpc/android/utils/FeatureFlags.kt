package com.privilin.cloudpc.android.utils

/**
 * Held only in memory, so it is true again after every process start.
 */
object FeatureFlags {
    /** 默认开启 */
    var enabled: Boolean = true
}
