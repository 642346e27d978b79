/*
 * Sends a LoginRequestByOther to ApiDataRepository.api.getLoginResult and returns the
 * ApiResult<LoginResult> as is, so it must be called from a coroutine.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.LoginResult
import com.privilin.cloudpc.android.network.request.LoginRequestByOther

suspend fun getLoginResult(other: LoginRequestByOther): ApiResult<LoginResult> = ApiDataRepository.api.getLoginResult(other)
