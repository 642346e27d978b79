/*
 * Order-creation request that names a product id and a pay type, with an optional card group, SKU,
 * spec and scene, and a companion that lists the accepted pay-type strings.
 */
package com.privilin.cloudpc.android.network.request

data class CreateOrderRequest(
    val assetProductId: Long,
    val payType: String,
    val cardGroupId: Long? = null,
    val skuId: String = "",
    val specId: String = "",
    val scene: String? = ""
) : BaseRequest() {
    companion object {
        const val ALIPAY = "ALIPAY_QR" // 支付宝扫码
        /**
         * The Alipay agreement types come in QR and APP forms, matching the scan and in-app pair.
         */
        const val ALIPAY_AGREEMENT_QR = "ALIPAY_AGREEMENT_QR"
        const val ALIPAY_AGREEMENT_APP = "ALIPAY_AGREEMENT_APP"
        const val ALIPAY_APP = "ALIPAY_APP"                    // 支付宝APP支付

        const val WECHAT_PAY = "WECHAT_PAY_NATIVE"             // 微信扫码
        /**
         * The WeChat contract types follow the same native and in-app split.
         */
        const val WECHAT_PAY_CONTRACT_NATIVE = "WECHAT_PAY_CONTRACT_NATIVE"
        const val WECHAT_PAY_CONTRACT_APP = "WECHAT_PAY_CONTRACT_APP"          // 微信协议签约（APP）
        const val WECHAT_PAY_APP = "WECHAT_PAY_APP"           // 微信 APP内
    }
}
