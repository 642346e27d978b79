/*
 * Sends the join request to api.joinSameScreenRoom and returns its ApiResult of String without
 * reading it.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.JoinRoomRequest

suspend fun joinRoom(request: JoinRoomRequest): ApiResult<String> {
    return ApiDataRepository.api.joinSameScreenRoom(request)
}
