/*
 * Fetches configuration items for a list of GetConfigOneRequest entries in a single call,
 * suspending on the IO dispatcher until ApiDataRepository.api answers.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.HmConfig
import com.privilin.cloudpc.android.network.request.GetConfigOneRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// 获取配置项
suspend fun getConfigList(request: List<GetConfigOneRequest>): ApiResult<HmConfig> {
    return withContext(Dispatchers.IO) {
        // The list is passed through as given, empty or not, as one argument.
        ApiDataRepository.api.getConfigList(request)
    }
}
