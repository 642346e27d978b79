/*
 * A serializable icon entry whose isLightShow is true only when enable equals 1.
 */
package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

data class IconInfo(val iconUrl: String, val benefitName: String, val enable: Int): Serializable {
    fun isLightShow():Boolean = enable == 1
}
