/*
 * Fetches ranking entries through the API's getRankingSearchInfo call and returns the
 * List<Ranking>, wrapped in ApiResult, exactly as received.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.Ranking
import com.privilin.cloudpc.android.network.request.CommonRequest

suspend fun getRankTitle(request: CommonRequest): ApiResult<List<Ranking>> = ApiDataRepository.api.getRankingSearchInfo(request)
