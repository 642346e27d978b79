/*
 * Wraps ApiDataRepository.api.queryPopupConfig, passing the CommonRequest through unmodified and
 * returning the ApiResult<PopupConfig> without checks.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.PopupConfig
import com.privilin.cloudpc.android.network.request.CommonRequest

suspend fun getPopupConfigContinuation(request: CommonRequest): ApiResult<PopupConfig> =
    ApiDataRepository.api.queryPopupConfig(request)
