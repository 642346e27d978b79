/*
 * Forwards a GameStartRequest to ApiDataRepository.api.startGameCmd and returns its
 * ApiResult<WeBuffCmdList> unchanged, so callers need a coroutine context to invoke it.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.WeBuffCmdList
import com.privilin.cloudpc.android.network.request.GameStartRequest

suspend fun weBuffCmdLambda(request: GameStartRequest): ApiResult<WeBuffCmdList> =
    ApiDataRepository.api.startGameCmd(request)
