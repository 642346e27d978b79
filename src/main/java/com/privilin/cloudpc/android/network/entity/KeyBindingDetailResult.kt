package com.privilin.cloudpc.android.network.entity

/**
 * 厂商键值列表结果实体
 */
data class KeyBindingDetailResult(
    /**
     * 游戏配置
     */
    val x86KeyMapContentConfig: String?,
    /**
     * 鼠标
     */
    val x86KeyMapContentMouse: String?,
    /**
     * 键盘
     */
    val x86KeyMapContentKeyboard: String?,
    val x86KeyMapContentXbox: String?,
    val x86KeyMapContentLargeScreenConfig: String?,
    val x86KeyMapContentLargeScreenMouse: String?,
    val x86KeyMapContentLargeScreenKeyboard: String?,
    val x86KeyMapContentLargeScreenXbox: String?,
) {

}
