/*
 * Paging request for a named ranking, defaulting to page 1 of 20 items.
 */
package com.privilin.cloudpc.android.network.request

data class RankGameRequest(
    val rankingName: String? = "",
    val pageSize: Int = 20,
    val pageNumber: Int = 1
) : BaseRequest()
