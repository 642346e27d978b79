/*
 * Optional category codes and game type, with count defaulting to zero.
 */
package com.privilin.cloudpc.android.network.request

data class CategoryGameListRequest(
    val categoryCodeList: List<String>? = null,
    val gameType: String? = null,
    val count: Int = 0
) : BaseRequest()
