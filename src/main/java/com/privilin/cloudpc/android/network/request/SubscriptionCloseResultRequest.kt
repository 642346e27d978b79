/*
 * Request body asking for the close result of one subscription by id.
 */
package com.privilin.cloudpc.android.network.request

data class SubscriptionCloseResultRequest(
    val subscriptionId: Long
) : BaseRequest()
