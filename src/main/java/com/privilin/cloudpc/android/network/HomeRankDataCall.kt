/*
 * Holds a RecommendRankDataRequest and, when called as a function inside a coroutine, returns the
 * ApiResult of HomeRankData that getRankingInfo produces for it.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.HomeRankData
import com.privilin.cloudpc.android.network.request.RecommendRankDataRequest

class HomeRankDataCall(private val request: RecommendRankDataRequest) {

    suspend operator fun invoke(): ApiResult<HomeRankData> {
        return ApiDataRepository.api.getRankingInfo(request)
    }
}
