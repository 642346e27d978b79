/*
 * Asks the shared API client for an upload URL, returned as UploadImageInfo inside an ApiResult,
 * with the request done on the IO dispatcher.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.UploadImageInfo
import com.privilin.cloudpc.android.network.request.UploadUrlRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// 获取上传URL
suspend fun getUploadUrl(request: UploadUrlRequest): ApiResult<UploadImageInfo> {
    return withContext(Dispatchers.IO) {
        // Only the URL info is obtained; no file is sent by this function.
        ApiDataRepository.api.getUploadUrl(request)
    }
}
