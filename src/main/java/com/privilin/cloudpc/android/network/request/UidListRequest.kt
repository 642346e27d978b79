/*
 * Paged request keyed by uid; paging defaults to page 1 with 20 items.
 */
package com.privilin.cloudpc.android.network.request

data class UidListRequest(
    val uid: String = "",
    val pageNumber: Int = 1,
    val pageSize: Int = 20
) : BaseRequest()
