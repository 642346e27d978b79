/*
 * Carries optional page number and size, null by default, and a status defaulting to 3.
 */
package com.privilin.cloudpc.android.network.request

data class GoodsOrderListRequest(
    val pageNumber: Int? = null,
    val pageSize: Int? = null,
    val status: Int = 3,
) : BaseRequest()
