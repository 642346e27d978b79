/*
 * Paging request for a ranking list chosen by an optional id or code, defaulting to page 1 of 20.
 */
package com.privilin.cloudpc.android.network.request

data class RankListRequest(
    val rankingId: Int? = null,
    val code: String? = null,
    val pageNumber: Int = 1,
    val pageSize: Int = 20
) : BaseRequest()
