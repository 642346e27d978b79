package com.privilin.cloudpc.android.ui

/**
 * Pay sources of the payment centre, by pay mode: the same codes the pay-centre click report uses
 * for payWay ("1" WeChat, "2" Alipay).
 */
object WindowConstants {
    const val FROM_WEIXIN = 1
    const val FROM_ALIPAY = 2
}
