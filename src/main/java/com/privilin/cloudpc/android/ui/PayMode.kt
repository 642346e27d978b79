package com.privilin.cloudpc.android.ui

/** The pay way of an order. */
enum class PayMode {
    WechatPay,
    AliPay
}
