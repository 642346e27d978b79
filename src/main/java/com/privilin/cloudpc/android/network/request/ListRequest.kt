/*
 * Paging parameters that default to page 1 of 20, plus an optional lastDate.
 */
package com.privilin.cloudpc.android.network.request

data class ListRequest(
    val pageNumber: Int = 1,
    val pageSize: Int = 20,
    val lastDate: String? = null
): BaseRequest()
