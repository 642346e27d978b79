/*
 * Pairs uid and code with optional page number and size, both null by default.
 */
package com.privilin.cloudpc.android.network.request

data class GameCareerGameListRequest(
    val uid:String,
    val code:String,
    val pageNumber: Int? = null,
    val pageSize: Int? = null
): BaseRequest()
