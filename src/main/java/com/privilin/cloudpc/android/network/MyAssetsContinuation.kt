/*
 * Loads MyAsserts for a CommonRequest by calling getMyAssets on the IO dispatcher and returns its
 * ApiResult unchanged.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.MyAsserts
import com.privilin.cloudpc.android.network.request.CommonRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ApiDataRepository.getMyAssets(request: CommonRequest): ApiResult<MyAsserts?> =
    withContext(Dispatchers.IO) {
        api.getMyAssets(request)
    }
