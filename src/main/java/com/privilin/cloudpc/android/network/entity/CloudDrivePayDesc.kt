/*
 * Wraps a CloudDriveSubPayDesc with an optional SubPurchaseDesc that defaults to null.
 */
package com.privilin.cloudpc.android.network.entity

data class CloudDrivePayDesc(
    var value: CloudDriveSubPayDesc,
    var exchangeRule: SubPurchaseDesc? = null
)
