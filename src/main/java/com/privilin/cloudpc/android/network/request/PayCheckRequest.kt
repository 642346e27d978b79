/*
 * Holds a single non-null amount as a Long, which is zero when the caller omits it.
 */
package com.privilin.cloudpc.android.network.request

data class PayCheckRequest(
    val amount: Long = 0L,
): BaseRequest()
