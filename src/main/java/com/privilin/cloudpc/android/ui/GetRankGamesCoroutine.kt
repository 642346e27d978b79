/*
 * Loads the given ranking through apiClient and posts whatever it returns to realTimeRankingLd.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.entity.Ranking

suspend fun SearchViewModel.getRankGamesCoroutine(ranking: Ranking) {
    realTimeRankingLd.value = apiClient.listRanking(ranking)
}
