/*
 * Invoking it from a coroutine passes the stored JoinRoomRequest to leaveSameScreenRoom and
 * returns that call's ApiResult with a nullable String.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.JoinRoomRequest

class ExitRoomCall(private val request: JoinRoomRequest) {

    suspend operator fun invoke(): ApiResult<String?> {
        return ApiDataRepository.api.leaveSameScreenRoom(request)
    }
}
