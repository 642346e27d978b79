/*
 * Requests an ImSign by passing a BaseRequest to the API's getImSignature call and returns its
 * ApiResult directly.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.ImSign
import com.privilin.cloudpc.android.network.request.BaseRequest

suspend fun getTencentIm(request: BaseRequest):ApiResult<ImSign> = ApiDataRepository.api.getImSignature(request)
