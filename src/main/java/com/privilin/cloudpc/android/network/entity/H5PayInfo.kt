/*
 * Carries pay-related values in one data class; nearly all fields are var, so callers can reassign
 * them after construction.
 */
package com.privilin.cloudpc.android.network.entity

/**
 * Nine fields up to fromShop are required; every later one has a default, and isSubscription and
 * showPayTipDialog start as the string "0".
 */
data class H5PayInfo(
    var payId:Long,
    var isWechat:Boolean,
    var payPrice:Long,
    var value: Long,
    var title:String,
    var cdkStr:String,
    var cardGroupId:Long?=null,
    var cdkBuy:Boolean,
    var productStr:String,
    var fromShop:Boolean,
    val skuId: String? = "",
    val specId:String? ="",
    var type:String ="@",
    var isSubscription:String? = "0",
    var showPayTipDialog:String? = "0",
    var scene:String? ="",
     var goodsPath:String? ="",
     var source:String? ="",
     var supplierCode:String? ="",
)
