/*
 * Queries the user's real-name verification details with a plain BaseRequest and returns
 * VerifySuccessInfo, switching to the IO dispatcher for the call.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.VerifySuccessInfo
import com.privilin.cloudpc.android.network.request.BaseRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 查询实名认证信息
 */
suspend fun getRealNamedInfo(request: BaseRequest): ApiResult<VerifySuccessInfo>{
    return withContext(Dispatchers.IO) {
        // The function is named getRealNamedInfo, but the call it makes is getVerifySuccessInfo.
        ApiDataRepository.api.getVerifySuccessInfo(request)
    }
}
