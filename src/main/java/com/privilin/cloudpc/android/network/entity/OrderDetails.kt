/*
 * Holds one order's identifiers, status, payment and timing fields. It is Serializable, so it can
 * be passed through Java serialization such as Android Intent extras.
 */
package com.privilin.cloudpc.android.network.entity

import java.io.Serializable
import java.util.Date

/**
 * When not supplied, price defaults to -1 and expireTime to null; every other field must be given.
 */
data class OrderDetails(

    var orderNo: String,

    var transId: String,

    var orderStatus: String,

    var orderOutNo: String,

    var price: Long = -1,

    var payType: String,

    var payTypeDesc: String,

    var payTime: Date,

    var orderTime: Date,

    var expireTime: Date? = null,

    var goodsType: String,

    var goodsContent: String,

    var isRefund: Boolean
) : Serializable
