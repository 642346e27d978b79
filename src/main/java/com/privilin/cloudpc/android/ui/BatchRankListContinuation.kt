/*
 * Sends the given rankings to the network client as one batch request, then posts the whole
 * response to rankListBeansData.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.entity.Ranking
import com.privilin.cloudpc.android.network.request.RecommendRankingListRequest

internal suspend fun MainViewModel.getBatchRankListData(rankings: List<Ranking>) {
    val response = networkClient.listRankingBatch(RecommendRankingListRequest(rankings.toMutableList()))
    rankListBeansData.postValue(response)
}
