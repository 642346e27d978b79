/*
 * Fetches same-screen room details for the stored RoomDetailRequest, suspending until
 * getSameScreenRoomDetail returns an ApiResult of RoomDetailInfo.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.RoomDetailInfo
import com.privilin.cloudpc.android.network.request.RoomDetailRequest

class DetailRoomCoroutine(private val request: RoomDetailRequest) {
    suspend fun invoke(): ApiResult<RoomDetailInfo> {
        return ApiDataRepository.api.getSameScreenRoomDetail(request)
    }
}
