/*
 * Holds a purchasable item's prices, validity periods in seconds, badge styling and subscription
 * settings, and is Serializable so it can be passed whole. Most fields default to null, but value,
 * expireSeconds and ecExpireSeconds have no default and must be given at construction. Two helper
 * methods turn integer flags into booleans.
 */
package com.privilin.cloudpc.android.network.entity

import java.io.Serializable
import java.util.Date

@Suppress("SpellCheckingInspection")
data class Product(
    var id: Long? = null,
    /** 名称 */
    var title: String? = null,
    /** 售卖金额 */
    var price: Long? = null,
    /** 原金额 */
    var originalPrice: Long? = null,
    var value: String,
    /** 内容描述 */
    var description: String? = null,
    var createTime: Date? = null,
    var updateTime: Date? = null,
    /** 类型 */
    var type: String? = null,
    var value2: String? = null,
    var accessRole: String? = null,
    /** 有效期，单位是秒 */
    var expireSeconds: Long,
    /** 苹果内购商品ID  */
    var appleProductId: String? = null,
    /** 商品类型 */
    var productType: Int? = null,
    var extCoinNum: String? = null,
    /** 额外赠送部分的有效期，单位是秒 */
    var ecExpireSeconds: Long,
    /** 角标描述  */
    var superscriptDesc: String? = null,
    /** 角标背景色  */
    var superscriptColor: String? = null,
    /** 商品状态 */
    var status: Int? = null,
    /** 商品权重 */
    var weight: Int? = null,
    /** 是否是订阅商品（1是） */
    var isSubscription: Int? = null,
    // 订阅周期类型
    var periodType: String = "",
    // 是否自定义周期
    var isCustomPeriod: Int = 0,
    var isCardHolder: Int? = null,
) : Serializable {

    /**
     * Only the exact value 1 gives true; null, 0 or any other number gives false.
     */
    fun getisCardHolder(): Boolean {
        return isCardHolder == 1
    }

    /**
     * Uses the same rule as getisCardHolder, so a null isSubscription counts as not a
     * subscription.
     */
    fun getisSubscription(): Boolean {
        return isSubscription == 1
    }
}
