/*
 * Unlike the other wrappers here, the ApiResult payload is a List<SameScreenGameInfo>, and the
 * GetRoomGameRequest goes unchanged to ApiDataRepository.api.listSameScreenGames.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.SameScreenGameInfo
import com.privilin.cloudpc.android.network.request.GetRoomGameRequest

suspend fun sameScreenGameLambda(request: GetRoomGameRequest): ApiResult<List<SameScreenGameInfo>> =
    ApiDataRepository.api.listSameScreenGames(request)
