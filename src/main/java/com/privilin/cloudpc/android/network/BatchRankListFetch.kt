/*
 * Sends one stored ranking-list request through the shared API client and returns its wrapped
 * ranking list.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.RankListBean
import com.privilin.cloudpc.android.network.request.RecommendRankingListRequest
import kotlinx.coroutines.CoroutineScope

class BatchRankListFetch(
    private val request: RecommendRankingListRequest
) {

    /**
     * Each call resends the same stored request, and errors from the API call reach the caller.
     */
    suspend operator fun invoke(viewModelScope: CoroutineScope): ApiResult<List<RankListBean>> {
        return ApiDataRepository.api.listRankingBatch(request)
    }
}
