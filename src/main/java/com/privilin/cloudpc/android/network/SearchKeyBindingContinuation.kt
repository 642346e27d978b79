/*
 * Forwards the search request to api.searchKeyBindings and returns the ApiResult wrapping a List
 * of KeyBindingInfo without filtering or checks.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.KeyBindingInfo
import com.privilin.cloudpc.android.network.request.KeyBindingSearchRequest

suspend fun searchKeyBinding(request: KeyBindingSearchRequest): ApiResult<List<KeyBindingInfo>> {
    return ApiDataRepository.api.searchKeyBindings(request)
}
