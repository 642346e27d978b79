/*
 * Request body with an optional scene and a subscription-support flag that defaults to "0".
 */
package com.privilin.cloudpc.android.network.request

data class TimeCardRequest(
    val scene: String? = null,
    val supportSubscription: String? = "0",

    ) : BaseRequest()
