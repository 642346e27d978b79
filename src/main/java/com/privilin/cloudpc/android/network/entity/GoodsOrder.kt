/*
 * Holds one goods order record, with every field non-null and mutable; Serializable lets a whole
 * order be passed through Java serialization.
 */
package com.privilin.cloudpc.android.network.entity

import java.io.Serializable
import java.util.Date

data class GoodsOrder(
    var id:String,
    var goodsOrderId:String,
    var gameId:String,
    var gameName:String,
    var appOrderId:String,
    var goodsId:String,
    var goodsName:String,
    var goodsDesc:String,
    var status:Int,
    var remarks:String,
    var coinNum:Long,
    var createTime: Date,
    var updateTime: Date
):Serializable
