package com.privilin.cloudpc.android.network.entity

/**
 * @Description: 推广开关
 */

data class PromotionSwitch(
    var enabled: Boolean,
)
