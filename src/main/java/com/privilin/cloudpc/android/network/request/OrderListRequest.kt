/*
 * Holds an optional page number and page size, both null unless the caller sets them.
 */
package com.privilin.cloudpc.android.network.request

data class OrderListRequest(
    val pageNumber: Int? = null,
    val pageSize: Int? = null
): BaseRequest()
