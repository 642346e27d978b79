package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

/**
 * 会员支付开关
 */
data class MemberPaySwitch(
    /**
     * 渠道名称
     */
    var name: String = "",

    /**
     * 图标资源
     */
    var icon: String = "",

    /**
     * 唯一标识
     */
    var code: String = "",

    /**
     * 订阅渠道是否显示
     */
    var subscriptionShowSwitch: Boolean = false,

    /**
     * 单次购买渠道是否显示
     */
    var onceShowSwitch: Boolean = false,


    ): Serializable
