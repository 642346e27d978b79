/*
 * Loads time-card labels by forwarding a CommonRequest to listTimeCardLabels on
 * ApiDataRepository.api and returns the wrapped List<TimeCardLabel> as received.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.TimeCardLabel
import com.privilin.cloudpc.android.network.request.CommonRequest

suspend fun getTimeCardLabel(request: CommonRequest): ApiResult<List<TimeCardLabel>> = ApiDataRepository.api.listTimeCardLabels(request)
