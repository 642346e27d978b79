/*
 * Holds header values as mutable, nullable strings that default to empty, except
 * supportPayTipDialog.
 */
package com.privilin.cloudpc.android.network.entity

/**
 * supportPayTipDialog defaults to "1". Because every parameter has a default, a no-argument
 * constructor is also generated.
 */
data class H5PayHeaderInfo(
    var clientType: String? = "",
    var channel: String? = "",
    var pkg: String? = "",
    var version: String? = "",
    var did: String? = "",
    var authorization: String? = "",
    var headerVersion: String? = "",
    var supportSubscription: String? = "",
    var supportVipBuy: String? = "",
    var supportPayTipDialog: String? = "1"
)
