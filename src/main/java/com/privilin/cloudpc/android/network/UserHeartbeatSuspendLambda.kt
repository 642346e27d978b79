/*
 * Sends a user heartbeat through sendSocialHeartbeat with a base request and returns the
 * UserHeartbeatInfo from the response.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.UserHeartbeatInfo
import com.privilin.cloudpc.android.network.request.BaseRequest

suspend fun userHeartbeat(request: BaseRequest): ApiResult<UserHeartbeatInfo> {
    return ApiDataRepository.api.sendSocialHeartbeat(request)
}
