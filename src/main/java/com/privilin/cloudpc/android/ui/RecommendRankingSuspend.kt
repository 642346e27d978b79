/*
 * Fetches a ranking list and posts the response to rankListResult; postValue also works off the
 * main thread.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.entity.Ranking

suspend fun getRankListData(
    viewModel: RankListViewModel,
    ranking: Ranking
) {
    viewModel.rankListResult.postValue(viewModel.apiService.value.listRanking(ranking))
}
