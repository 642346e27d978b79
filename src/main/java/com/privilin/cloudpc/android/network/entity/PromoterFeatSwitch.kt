package com.privilin.cloudpc.android.network.entity

/**
 * @Description: 推广人特色功能开关
 */
data class PromoterFeatSwitch(
    var enabled: Boolean,
)
