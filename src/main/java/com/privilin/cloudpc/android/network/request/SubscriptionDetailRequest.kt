/*
 * Request body asking for the details of one subscription by id.
 */
package com.privilin.cloudpc.android.network.request

data class SubscriptionDetailRequest(
    val subscriptionId: Long
) : BaseRequest()
