/*
 * Looks up the OAuth login platforms for an OauthLoginConfig, doing the work on the IO dispatcher
 * and handing back the ApiResult untouched.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.OauthLoginConfig
import com.privilin.cloudpc.android.network.entity.OauthLoginPlatform
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// v1 api 获取oauth登录平台配置
suspend fun getConfigListV1(request: OauthLoginConfig): ApiResult<OauthLoginPlatform>{
    return withContext(Dispatchers.IO) {
        // Despite the getConfigListV1 name, the call made is getOauthLoginPlatforms, so the data
        // is OauthLoginPlatform.
        ApiDataRepository.api.getOauthLoginPlatforms(request)
    }
}
