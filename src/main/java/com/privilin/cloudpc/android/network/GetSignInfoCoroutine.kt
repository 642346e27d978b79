/*
 * Gets continuous sign details by calling getContinuousSignDetails with a CommonRequest and
 * returns the resulting ApiResult of SignDetail.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.SignDetail
import com.privilin.cloudpc.android.network.request.CommonRequest

class GetSignInfoCoroutine(private val request: CommonRequest) {
    suspend fun invoke(): ApiResult<SignDetail> {
        return ApiDataRepository.api.getContinuousSignDetails(request)
    }
}
