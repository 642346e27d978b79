/*
 * Checks the identity details of an already verified user through checkIdCard, on Dispatchers.IO.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.UserVerifyRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 已实名用户信息验证*/
suspend fun verifyUser(request: UserVerifyRequest): ApiResult<Boolean> {
    return withContext(Dispatchers.IO) {
        // The Boolean inside ApiResult is passed through unchanged; its meaning comes from
        // checkIdCard.
        ApiDataRepository.api.checkIdCard(request)
    }
}
