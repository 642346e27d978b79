/*
 * Sorts a connected gamepad into code 1 (Xbox), 2 (PlayStation) or 3 (Nintendo) by searching one
 * lowercase string, made of its name and its hex vendor and product ids, for keywords. It also
 * gives display names for devices and for codes. detectGamepadType and isHmDevice build that
 * string the same way. detectGamepadType checks isHmDevice first, then PlayStation, then Switch,
 * and falls back to 1. Built-in keyword lists are combined with lists from
 * UserManager.INSTANCE.hmConfig, so results depend on that config being loaded when detection
 * runs.
 */
package com.privilin.cloudpc.android.manager

import android.view.InputDevice
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils

/**
 * 手柄类型检测器，支持 Xbox、PlayStation、Nintendo
 */
object GamepadTypeDetector {

    /**
     * 检测手柄类型
     * @param device Android InputDevice 对象
     * @return 手柄类型（1: Xbox，2: PlayStation，3: Nintendo）
     */
    fun detectGamepadType(device: InputDevice): Int {

        // Lowercasing the name lets the lowercase built-in keywords match names written in any
        // case.
        val normalizedName = device.name.lowercase()
        // Ids are written in hex with no leading zeros. So vendorId 255 and productId 16 give "ff
        // 10", and a device named "Wireless Controller" yields "wireless controller ff 10".
        val idSuffix = "${device.vendorId.toString(16).trim()} ${device.productId.toString(16).trim()}"
        val deviceString = "$normalizedName $idSuffix"
        LogUtils.d("--detectByName combinedString == $deviceString")
        // Devices that isHmDevice matches always get 1, even if their string also holds a
        // PlayStation or Switch keyword.
        if (isHmDevice(device)){
            LogUtils.d("--detectByName detectGamepadType == 1")
            return 1
        }
        // With no config loaded, both lists are empty and only the built-in keywords decide.
        val config = UserManager.INSTANCE.hmConfig?.gamePadTypeMatch
        val psList = config?.ps ?: emptyList()
        val switchList = config?.switch ?: emptyList()


        // PS判断
        if (PLAYSTATION_KEYWORDS.any { deviceString.contains(it) } ||
                                                                    psList.any {deviceString.contains(it.lowercase()) }) {
            // PlayStation is tested before Switch, so a string that matches keywords of both
            // brands gives 2. Configured entries are lowercased at each comparison.
            LogUtils.d("--detectByName detectGamepadType == 2")
            return 2
        }

        // Switch判断
        if (SWITCH_KEYWORDS.any { deviceString.contains(it) } ||
                                                switchList.any {deviceString.contains(it.lowercase()) }) {
            LogUtils.d("--detectByName detectGamepadType == 3")
            return 3
        }
        // Any device with no keyword hit falls back to the Xbox code.
        LogUtils.d("--detectByName detectGamepadType == 1")
        return 1
    }

    /**
     * 获取手柄设备名称（返回原始名称，云端手柄替换为 R.string.privilin_cloud_gamepad）
     */
    fun getDeviceName(device: InputDevice): String {
        return if (isHmDevice(device)){
            // Devices that isHmDevice matches show a localized string instead of their own name.
            StringUtils.getString(R.string.privilin_cloud_gamepad)
        }else{
            device.name  ?: "Unknown Gamepad"
        }

    }

    /**
     * 获取手柄品牌名称
     */
    fun getTypeName(type: Int): String {
        // Turns detectGamepadType's codes back into brand names; any other value gives "Unknown".
        return when (type) {
            1 -> "Xbox"
            2 -> "PlayStation"
            3 -> "Nintendo"
            else -> "Unknown"
        }
    }

    /**
     * 判断是否为云动设备
     */
    fun isHmDevice(device: InputDevice): Boolean {
        val normalizedName = device.name.lowercase()
        val idSuffix = "${device.vendorId.toString(16).trim()} ${device.productId.toString(16).trim()}"
        val deviceString = "$normalizedName $idSuffix"
        val config = UserManager.INSTANCE.hmConfig?.gamePadTypeMatch
        val hm = config?.hm ?: emptyList()
        // Configured hm entries are checked first and lowercased at each comparison. A missing
        // config leaves only GAMESIR_KEYWORDS.
        if (hm.any {deviceString.contains(it.lowercase()) }){
            return true
        }

        // The built-in keyword applies whatever the config holds, matched as a substring of the
        // combined string.
        return GAMESIR_KEYWORDS.any { deviceString.contains(it) }
    }

    // PlayStation 检测关键字
    val PLAYSTATION_KEYWORDS = listOf(
        "playstation", "dualsense", "dualshock", "sony", "054c",
        "ps4", "ps5"
    )

    // Switch 检测关键字
    val SWITCH_KEYWORDS = listOf(
        "switch", "nintendo", "joy-con", "057e", "pro controller"
    )


    // GameSir 检测关键字
    val GAMESIR_KEYWORDS = listOf(
        "gamesir-g8+"
    )
}
