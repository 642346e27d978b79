/*
 * Purchase request with order ID, goods details and coin count.
 */
package com.privilin.cloudpc.android.network.request

data class BuyGoodsRequest(
    val appOrderId: String = "",
    val goodsId: String = "",
    val goodsName: String = "",
    val goodsDesc: String = "",
    val coinNum: Long = 0L
) : BaseRequest()
