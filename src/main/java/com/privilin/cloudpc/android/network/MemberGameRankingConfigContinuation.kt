/*
 * Gets the game configuration for membership benefits: a MemberGameRankingConfig goes to
 * getMemberGameRankingConfig and the MemberGameRankingConfigResult comes back wrapped in
 * ApiResult.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.MemberGameRankingConfig
import com.privilin.cloudpc.android.network.entity.MemberGameRankingConfigResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

//会员权益的游戏配置
suspend fun getMemberGameRankingConfig(request: MemberGameRankingConfig): ApiResult<MemberGameRankingConfigResult> {
    return withContext(Dispatchers.IO) {
        // Runs on Dispatchers.IO; the value is returned as is, with nothing cached between calls.
        ApiDataRepository.api.getMemberGameRankingConfig(request)
    }
}
