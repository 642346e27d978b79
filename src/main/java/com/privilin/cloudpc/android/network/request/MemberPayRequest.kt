/*
 * Payment parameters, all defaulted so callers can pass any subset; scene defaults to BUY_CARD.
 */
package com.privilin.cloudpc.android.network.request

data class MemberPayRequest(
    val assetProductId: Long = 0, // 资产商品id
    val payType: String = "", // 支付方式
    val payChannel: String = "", // 支付渠道
    val scene: String = "BUY_CARD", // 购买场景
    val cardGroupId: Long = 0, // 会员组卡ID
    val source: String = "",
) : BaseRequest()
