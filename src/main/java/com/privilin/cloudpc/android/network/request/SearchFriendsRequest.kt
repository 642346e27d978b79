/*
 * Request body carrying one required, non-null keyword string for searching.
 */
package com.privilin.cloudpc.android.network.request

data class SearchFriendsRequest(
    val keyword: String
) : BaseRequest()
