/*
 * Both fields are nullable and default to null, so an empty instance is valid.
 */
package com.privilin.cloudpc.android.network.request

data class LoadingMsgRequest(
    val messType: Int? = null,
    val pkgChannelSn: String? = null
) : BaseRequest()
