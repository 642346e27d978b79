package com.privilin.cloudpc.android.ui

/**
 * The pay modes the payment centre offers.
 */
enum class SupportPayMode {
    WEIXIN,
    APLIPAY
}
