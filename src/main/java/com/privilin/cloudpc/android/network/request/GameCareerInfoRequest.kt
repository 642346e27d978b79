/*
 * Takes the same uid and code pair as GameCareerGameListRequest, without paging fields.
 */
package com.privilin.cloudpc.android.network.request

data class GameCareerInfoRequest(
    val uid:String,
    val code:String
): BaseRequest()
