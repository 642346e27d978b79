/*
 * Forwards a BossGroupDetailRequest to listBossConfigs on ApiDataRepository.api and returns the
 * ApiResult<BossListInfo>, with no transformation or error handling here.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.BossListInfo
import com.privilin.cloudpc.android.network.request.BossGroupDetailRequest

suspend fun queryBossConfigList(request: BossGroupDetailRequest):ApiResult<BossListInfo> = ApiDataRepository.api.listBossConfigs(request)
