/*
 * Data class that bundles a WXPayInfo with a product id, a pay type and optional extras describing
 * an order.
 */
package com.privilin.cloudpc.android.network.entity

/**
 * Only payInfo, assetProductId and payType must be given; the cloudDrive fields and cardGroupId
 * default to null, the flags to false and specId to an empty string.
 */
data class QrCreateOrderInfo(
    var payInfo: WXPayInfo,
    val assetProductId: Long,
    val payType: String,
    var cloudDrivePrice: Int? = null,
    var cloudDriveVolume: Int? = null,
    var cloudDrivePeriod: Int? = null,
    var cloudDriveDiscount: Int? = null,
    var cdkBuy: Boolean = false,
    var specId: String = "",
    var fromShop: Boolean = false,
    var isSubscription: Boolean? = false,
    val cardGroupId: Long? = null,
    val scene: String? = "",
    var supplierCode: String? = ""


)
