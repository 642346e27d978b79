/*
 * Holds one page of game search results; data and total may be null.
 */
package com.privilin.cloudpc.android.network.entity

data class GameLibrarySearchResult(
    var data: MutableList<SearchGameInfo>?,
    val pageNumber: Int,
    val pageSize: Int,
    val total: Int?
)
