package com.privilin.cloudpc.android.utils

import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.SPUtils

/**
 * Device and channel flags read once per process: the pad layout follows the screen size class
 * (large or bigger), the channel is the "sp_channel" value in "spInfo" written by the build
 * switches ("" when unset).
 */
object AppDeviceUtils {

    @JvmField
    val isPad: Boolean = DeviceUtils.isTablet()

    @JvmField
    val channel: String = SPUtils.getInstance("spInfo").getString("sp_channel", "")

    /** Channels of the exclusive build: game content is hidden and the home has no game tab. */
    private val specialChannels = setOf("y000004522", "y000004520", "y000004519", "y000004518")

    @JvmStatic
    fun getChannel(): String = channel

    @JvmStatic
    fun getAppChannel(): String = channel

    @JvmStatic
    fun isSpecialChannel(): Boolean = channel in specialChannels
}
