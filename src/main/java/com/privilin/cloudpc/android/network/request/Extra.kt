/*
 * Holds a mutable, optional order id and, unlike its neighbours, does not extend BaseRequest.
 */
package com.privilin.cloudpc.android.network.request

data class Extra(
    var orderId: String? = null,
)
