/*
 * Holds extra listing settings tied to a product through productId; every field defaults to null,
 * and unlike Product it is not Serializable.
 */
package com.privilin.cloudpc.android.network.entity

import java.util.Date

data class ProductExt(
    var id: Long? = null,
    var createTime: Date? = null,
    var updateTime: Date? = null,
    /** 商品ID */
    var productId: Long? = null,
    /** 权重 */
    var weight: Int? = null,
    /** 游戏标签列表 */
    var gameLabelList: String? = null,
    /** 上架客户端类型 */
    var clientType: String? = null,
    /** 商品上架渠道 */
    var channel: String? = null,
    /** 是否卡片模式 */
    var cardView: String? = null,
)
