/*
 * Request data with a type and display position, defaulting to COIN and DEFAULT.
 */
package com.privilin.cloudpc.android.network.request

data class CoinListRequest(
    val type: String? = "COIN",
    val displayPosition: String? = "DEFAULT"
) : BaseRequest()
