/*
 * Requests more ranking content, excluding what `bean` describes. Whatever result comes back,
 * success or failure, is posted to `rankListDataListData`.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.entity.ContentRecommendExclude

/**
 * 加载更多
 */
class MorePageByExcludeLoader(private val viewModel: MainViewModel, private val bean: ContentRecommendExclude) {
    suspend fun load() {
        val result = viewModel.networkClient.listExcludedRankContent(bean)
        // `postValue` delivers to observers on the main thread whichever thread `load` runs on.
        viewModel.rankListDataListData.postValue(result)
    }
}
