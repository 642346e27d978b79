/*
 * Same fields as SearchFuzzyRequest; page number and size must be given, possibly null.
 */
package com.privilin.cloudpc.android.network.request

data class SearchResultRequest(
    val keyword: String? = "",
    val pageNumber: Int?,
    val pageSize: Int?
) : BaseRequest()
