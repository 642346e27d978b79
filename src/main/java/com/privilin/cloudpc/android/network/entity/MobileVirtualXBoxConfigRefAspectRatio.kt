/*
 * Holds one aspect ratio as a float, which defaults to zero.
 */
package com.privilin.cloudpc.android.network.entity

data class MobileVirtualXBoxConfigRefAspectRatio(var ratio: Float = 0f) {
    override fun toString(): String {
        return "MobileVirtualXBoxConfigRefAspectRatio(ratio=$ratio)"
    }
}
