/*
 * Passes a KeyBindingDetailRequest to ApiDataRepository.api.getKeyBindingDetail and returns its
 * ApiResult<KeyBindingDetailResult> unchanged, so any exception from that call propagates to the
 * caller.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.KeyBindingDetailResult
import com.privilin.cloudpc.android.network.request.KeyBindingDetailRequest

suspend fun getKeyBindingDetail(request: KeyBindingDetailRequest): ApiResult<KeyBindingDetailResult> {
    return ApiDataRepository.api.getKeyBindingDetail(request)
}
