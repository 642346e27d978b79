/*
 * Pages a logic game's boss list, defaulting to page 1 of 20.
 */
package com.privilin.cloudpc.android.network.request

data class BossGameListRequest(
    val logicGameId: Long,
    val pageNumber: Int? = 1,
    val pageSize: Int? = 20,
) : BaseRequest()
