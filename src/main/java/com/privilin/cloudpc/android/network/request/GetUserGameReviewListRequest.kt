/*
 * Carries a required uid plus optional page number and page size, both null by default.
 */
package com.privilin.cloudpc.android.network.request

data class GetUserGameReviewListRequest(
    val uid: String,
    val pageNumber: Int? = null,
    val pageSize: Int? = null,
) : BaseRequest()
