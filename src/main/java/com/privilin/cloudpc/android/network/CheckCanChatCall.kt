/*
 * Binds a CheckCanChatRequest at construction and, when invoked from a coroutine, forwards it to
 * checkCanChat on ApiDataRepository.api.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.CheckCanChatRequest

class CheckCanChatCall(private val request: CheckCanChatRequest) {

    suspend operator fun invoke(): ApiResult<Int?> {
        return ApiDataRepository.api.checkCanChat(request)
    }
}
