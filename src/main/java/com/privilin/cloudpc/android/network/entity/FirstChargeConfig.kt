package com.privilin.cloudpc.android.network.entity

/**
 * The "appFirstChargeConfig" part of HmConfig: the banner links shown before and after the first
 * charge.
 */
data class FirstChargeConfig(
    var cardFirstChargeUrl: String? = null,
    var cardCloudPlayCardUrl: String? = null,
)
