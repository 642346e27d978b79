/*
 * Holds one subscription order's pay type, member level, title and expiry time, all defaulted.
 */
package com.privilin.cloudpc.android.network.entity

data class OrderSubscriptionItem(
    var payType:               String = "",
    var memberLevel:           String = "",
    var memberTitle:           String = "",
    var expireTime:            Long = 0L
)
