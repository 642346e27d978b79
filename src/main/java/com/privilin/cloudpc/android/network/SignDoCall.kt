/*
 * Sends its CommonRequest to doSign when invoked from a coroutine; request is a public val here,
 * so callers can read back what was sent.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.SignDoBean
import com.privilin.cloudpc.android.network.request.CommonRequest

class SignDoCall(val request: CommonRequest) {

    suspend operator fun invoke(): ApiResult<SignDoBean?> {
        return ApiDataRepository.api.doSign(request)
    }
}
