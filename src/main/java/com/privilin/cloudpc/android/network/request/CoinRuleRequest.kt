/*
 * Request data pairing a compute id, defaulting to 0, with a scene string.
 */
package com.privilin.cloudpc.android.network.request

data class CoinRuleRequest(
    val computeId: Long = 0L,
    val scene: String? = ""
) : BaseRequest()
