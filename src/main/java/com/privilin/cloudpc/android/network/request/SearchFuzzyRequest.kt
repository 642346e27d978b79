/*
 * Paged keyword request; page number and size have no defaults and may be null.
 */
package com.privilin.cloudpc.android.network.request

data class SearchFuzzyRequest(
    val keyword: String? = "",
    val pageNumber: Int?,
    val pageSize: Int?
) : BaseRequest()
