/*
 * Passes the mobile-config request to api.getShareRewardConfig and returns its ApiResult
 * unchanged; with no try or catch here, thrown errors reach the caller.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.ShareRewardConfig
import com.privilin.cloudpc.android.network.request.GetMobileConfigRequest

suspend fun getShareRewardConfig(request: GetMobileConfigRequest): ApiResult<ShareRewardConfig> {
    return ApiDataRepository.api.getShareRewardConfig(request)
}
