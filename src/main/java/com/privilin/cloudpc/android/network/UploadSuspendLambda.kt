/*
 * Submits the given request body to the caller-supplied path through submitRequestBodyToUrl and
 * returns its response.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import okhttp3.RequestBody

suspend fun upload(path: String, body: RequestBody): ApiResult<String?> {
    return ApiDataRepository.api.submitRequestBodyToUrl(path, body)
}
