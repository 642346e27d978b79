package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.SubscriptionCloseResultResp
import com.privilin.cloudpc.android.network.request.SubscriptionCloseResultRequest

/**
 * 获取订阅关闭的结果
 */
suspend fun getSubscriptionCloseResult(request: SubscriptionCloseResultRequest
): ApiResult<SubscriptionCloseResultResp> =
    ApiDataRepository.api.getSubscriptionCloseResult(request)
