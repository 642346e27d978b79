/*
 * Request that wraps a mutable list of Ranking entries as its ranking parameter.
 */
package com.privilin.cloudpc.android.network.request

import com.privilin.cloudpc.android.network.entity.Ranking

data class RecommendRankingListRequest(
    val rankingParam: MutableList<Ranking>
) : BaseRequest()
