/*
 * Pairs a URL with SKU info text; both are required and mutable.
 */
package com.privilin.cloudpc.android.network.entity

data class ThirdPartyInfo(
    var url: String,
    var skuInfo : String
)
