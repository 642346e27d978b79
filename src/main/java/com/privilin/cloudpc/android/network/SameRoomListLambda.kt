/*
 * Delegates room search to ApiDataRepository.api.searchRooms, passing the SearchRoomRequest
 * through and returning its ApiResult<RoomSearchResult> with no extra processing.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.RoomSearchResult
import com.privilin.cloudpc.android.network.request.SearchRoomRequest

suspend fun sameRoomListLambda(request: SearchRoomRequest): ApiResult<RoomSearchResult> =
    ApiDataRepository.api.searchRooms(request)
