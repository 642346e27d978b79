/*
 * Request body for one page of subscriptions, defaulting to page 1 of 10.
 */
package com.privilin.cloudpc.android.network.request

data class SubscriptionListRequest(
    val pageNumber: Int = 1,
    val pageSize: Int = 10
) : BaseRequest()
