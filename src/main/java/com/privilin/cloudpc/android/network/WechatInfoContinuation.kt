/*
 * Calls getWechatAuthUrl with a BaseRequest on the IO dispatcher and returns its ApiResult of
 * OauthLoginResult unchanged.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.OauthLoginResult
import com.privilin.cloudpc.android.network.request.BaseRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ApiDataRepository.getWechatInfo(request: BaseRequest): ApiResult<OauthLoginResult?> =
    withContext(Dispatchers.IO) {
        api.getWechatAuthUrl(request)
    }
