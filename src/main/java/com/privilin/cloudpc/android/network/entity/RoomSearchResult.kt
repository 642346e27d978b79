/*
 * Wraps one page of room search results with paging counts and total.
 */
package com.privilin.cloudpc.android.network.entity

data class RoomSearchResult(
    val pageSize: Int,
    val pageNumber: Int,
    val total: Int,
    val data:List<RoomList>
)
