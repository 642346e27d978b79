/*
 * Suspending wrapper that returns a FeedBackGameBean list for a CommonRequest via the API.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.FeedBackGameBean
import com.privilin.cloudpc.android.network.request.CommonRequest

/**
 * 获取用户玩过的游戏排行列表
 */
suspend fun getPlayedTopList(request: CommonRequest): ApiResult<List<FeedBackGameBean>> {
    // Maps to listPlayedTopGames and returns the ApiResult as is, with no filtering or sorting.
    return ApiDataRepository.api.listPlayedTopGames(request)
}
