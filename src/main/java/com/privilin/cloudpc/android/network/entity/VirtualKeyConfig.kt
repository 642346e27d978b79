package com.privilin.cloudpc.android.network.entity

/**
 * 虚拟键盘配置
 */
data class VirtualKeyConfig (
    var id: String? = null,
    var name: String? = null,
    var icon: String? = null,
    var keymapImg: String? = null,
    var content: Content? = null
)
