/*
 * Passes the ListRequest to api.listFollowerInfoMessages and returns the ApiResult of
 * NewFollowerListResult exactly as that call produces it.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.NewFollowerListResult
import com.privilin.cloudpc.android.network.request.ListRequest

suspend fun getNewFollowerList(request: ListRequest): ApiResult<NewFollowerListResult> {
    return ApiDataRepository.api.listFollowerInfoMessages(request)
}
