package com.privilin.cloudpc.android.network.entity

/**
 *  包名：com.privilin.cloudpc.android.network.entity
 */
data class PayParams(
    var appid: String  ,
    var nonceStr: String ,
    var packageVal: String ,
    var partnerId: String ,
    var prepayId: String ,
    var sign: String ,
    var timestamp: String ,
    )
