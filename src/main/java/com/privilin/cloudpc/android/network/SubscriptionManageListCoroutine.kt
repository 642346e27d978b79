/*
 * Forwards a SubscriptionListRequest to ApiDataRepository.api.listSubscriptions and returns its
 * ApiResult<SubscriptionListPage> as is, with no paging or retry logic here.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.SubscriptionListPage
import com.privilin.cloudpc.android.network.request.SubscriptionListRequest

suspend fun getSubscriptionManageList(request: SubscriptionListRequest): ApiResult<SubscriptionListPage> {
    return ApiDataRepository.api.listSubscriptions(request)
}
