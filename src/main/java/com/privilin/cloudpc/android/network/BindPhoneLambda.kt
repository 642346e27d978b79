/*
 * Suspending wrapper that passes the bind-phone request unchanged to
 * ApiDataRepository.api.bindPhone and returns that call's ApiResult directly.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.UserBean
import com.privilin.cloudpc.android.network.request.BindPhoneRequest

suspend fun bindPhoneLambda(request: BindPhoneRequest): ApiResult<UserBean> =
    ApiDataRepository.api.bindPhone(request)
