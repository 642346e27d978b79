/*
 * Paged keyword request that defaults to page 1 with 20 items and a null keyword.
 */
package com.privilin.cloudpc.android.network.request

data class SearchRoomRequest(
    val keyword: String? = null,
    val pageNumber: Int? = 1,
    val pageSize: Int? = 20
) : BaseRequest()
