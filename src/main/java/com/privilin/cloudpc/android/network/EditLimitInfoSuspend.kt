/*
 * Suspends on ApiDataRepository.api.getEditLimitInfo with the given BaseRequest and returns the
 * resulting ApiResult of EditLimitInfoResult as is, catching no exceptions of its own.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.EditLimitInfoResult
import com.privilin.cloudpc.android.network.request.BaseRequest

suspend fun EditLimitInfoSuspend(request: BaseRequest): ApiResult<EditLimitInfoResult> {
    return ApiDataRepository.api.getEditLimitInfo(request)
}
