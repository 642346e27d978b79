/*
 * Holds one priced product entry as mutable fields, and every property must be passed because none
 * has a default.
 */
package com.privilin.cloudpc.android.network.entity

/**
 * The generated equals and hashCode include isSelect, so changing selection changes equality.
 */
data class FeeBean(
    var appleProductId: String,
    var description: String,
    var ecExpireDays: Int,
    var expireDays: Int,
    var extCoinNum: String,
    var id: Long,
    var originalPrice: Long,
    var price: Long,
    var productType: Int,
    var superscriptColor: String,
    var superscriptDesc: String,
    var title: String,
    var type: String,
    var value: String,
    var value2: String,
    var isSelect: Boolean,
    var showMemberPopup: Int
)
