/*
 * Loads recommended ranking lists minus the content named in a ContentRecommendExclude request,
 * yielding a list of RankListData inside ApiResult.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.ContentRecommendExclude
import com.privilin.cloudpc.android.network.entity.RankListData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// 获取推荐榜单数据（排除指定内容）
suspend fun recommendRankingDataExclude(request: ContentRecommendExclude): ApiResult<List<RankListData>> {
    return withContext(Dispatchers.IO) {
        // Runs on Dispatchers.IO; the list comes back as returned, with no filtering or sorting
        // done here.
        ApiDataRepository.api.listExcludedRankContent(request)
    }
}
