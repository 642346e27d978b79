/*
 * Destroys a same-screen room through destroySameScreenRoom, reusing the JoinRoomRequest type for
 * its request.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.JoinRoomRequest

class DestroyRoomCoroutine(private val request: JoinRoomRequest) {
    suspend fun invoke(): ApiResult<String> {
        return ApiDataRepository.api.destroySameScreenRoom(request)
    }
}
