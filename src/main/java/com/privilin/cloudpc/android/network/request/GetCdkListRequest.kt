/*
 * Mutable fields default to page one, size six, under fixed ranking codes.
 */
package com.privilin.cloudpc.android.network.request

data class GetCdkListRequest(
    var mainRankingCode: String? = "GAME_RELATED",
    var subRankingCode: String? = "GAME_CDKEY",
    var pageSize: Int? = 6,
    var pageNumber: Int? = 1
) : BaseRequest()
