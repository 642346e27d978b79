/*
 * Holds a nullable orderId and a non-null groupType, both declared var so they can change after
 * construction.
 */
package com.privilin.cloudpc.android.network.request

data class QueryOrderRequest(
    var orderId: String? = null,
    var groupType: String = ""
): BaseRequest()
