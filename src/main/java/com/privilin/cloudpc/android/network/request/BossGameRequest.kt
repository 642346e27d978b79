/*
 * Pages boss games, defaulting to page 1 with 100 per page.
 */
package com.privilin.cloudpc.android.network.request

data class BossGameRequest(
    val pageNumber: Int? = 1,
    val pageSize: Int? = 100,
) : BaseRequest()
