/*
 * Fetches a ranking page through networkClient and publishes the result to rankListBeanData.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.entity.Ranking

suspend fun MainViewModel.getMorePageCoroutine(bean: Ranking) {
    val result = networkClient.listRanking(bean)
    rankListBeanData.value = result
}
