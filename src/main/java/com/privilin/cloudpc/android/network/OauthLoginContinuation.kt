/*
 * Hands the CloudOauthLogin to api.loginByOauth and returns the resulting ApiResult of String
 * unprocessed.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.CloudOauthLogin

suspend fun getOauthLogin(login: CloudOauthLogin): ApiResult<String> {
    return ApiDataRepository.api.loginByOauth(login)
}
