/*
 * Loads the share option show config for a mobile config request from the shared API client and
 * returns the result unchanged.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.ShareOptShowConfig
import com.privilin.cloudpc.android.network.request.GetMobileConfigRequest

suspend fun getShareOptShowConfig(
    request: GetMobileConfigRequest
): ApiResult<ShareOptShowConfig> {
    return ApiDataRepository.api.getShareOptShowConfig(request)
}
