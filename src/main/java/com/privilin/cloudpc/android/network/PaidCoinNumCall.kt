/*
 * Passes its CommonRequest to getPaidCoinNum on each invoke; the Long payload type is nullable, so
 * callers must handle null.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.CommonRequest

class PaidCoinNumCall(private val request: CommonRequest) {

    suspend operator fun invoke(): ApiResult<Long?> {
        return ApiDataRepository.api.getPaidCoinNum(request)
    }
}
