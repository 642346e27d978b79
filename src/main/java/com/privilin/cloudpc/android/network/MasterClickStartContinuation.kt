/*
 * Sends a RoomRequest through the API's clickMasterStart call for the room owner's start action.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.RoomRequest

/**
 * 房主点击开始
 */
suspend fun masterClickStart(request: RoomRequest): ApiResult<String> {
    // The result is returned unchanged to the caller.
    return ApiDataRepository.api.clickMasterStart(request)
}
