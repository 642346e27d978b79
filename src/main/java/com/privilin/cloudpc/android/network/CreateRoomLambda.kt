/*
 * Hands the room-creation request to ApiDataRepository.api.createSameScreenRoom without changes,
 * and because it is suspend it must run inside a coroutine.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.CreateRoom
import com.privilin.cloudpc.android.network.request.CreateRoomRequest

suspend fun createRoomLambda(request: CreateRoomRequest): ApiResult<CreateRoom> =
    ApiDataRepository.api.createSameScreenRoom(request)
