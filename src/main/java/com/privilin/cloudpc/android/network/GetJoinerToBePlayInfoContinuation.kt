/*
 * Forwards a BaseRequest, not a CommonRequest, to ApiDataRepository.api.getJoinerToBePlayInfo and
 * returns the ApiResult<JoinerPlayInfo> as received.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.JoinerPlayInfo
import com.privilin.cloudpc.android.network.request.BaseRequest

suspend fun getJoinerToBePlayInfoContinuation(request: BaseRequest): ApiResult<JoinerPlayInfo> =
    ApiDataRepository.api.getJoinerToBePlayInfo(request)
