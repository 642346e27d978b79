/*
 * Wraps a single suspend call that sends the stored BaseRequest to a caller-supplied url through
 * ApiDataRepository.api.reserveGameByUrl.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.ReserveGameResult
import com.privilin.cloudpc.android.network.request.BaseRequest

class CancelReserveCoroutine(private val url:String, private val request:BaseRequest) {
    suspend fun invoke(): ApiResult<ReserveGameResult> {
        // The same api method handles any url it is given, so the url alone decides which server
        // action runs.
        return ApiDataRepository.api.reserveGameByUrl(url,request)
    }
}
