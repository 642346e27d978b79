package com.privilin.cloudpc.android.network.entity

/**
 * 第三方-购买信息
 *
 * @property groupType 分组方式
 * @property ecommerceUrl 链接跳转地址
 */
data class ThirdBuyInfo(
    var skuId: Int,
    var groupType: String,
    var ecommerceUrl: String,
    // 默认URL
    var ecommerceDefaultUrl: String? = null,
)
