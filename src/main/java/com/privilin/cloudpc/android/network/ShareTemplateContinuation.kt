/*
 * Forwards the share-template request to api.getShareTemplate and returns the ApiResult of
 * ShareInfo as received, suspending the caller meanwhile.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.ShareInfo
import com.privilin.cloudpc.android.network.request.ShareTemplateRequest

suspend fun getShareTemplate(request: ShareTemplateRequest): ApiResult<ShareInfo> {
    return ApiDataRepository.api.getShareTemplate(request)
}
