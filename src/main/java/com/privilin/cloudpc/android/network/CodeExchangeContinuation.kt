/*
 * Exchanges a redemption code by passing the request to the shared ApiDataRepository.api client
 * and returning its ApiResult unchanged, suspending the caller meanwhile.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.CodeExchange
import com.privilin.cloudpc.android.network.request.CodeExchangeRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// 兑换码兑换
suspend fun codeExchange(request: CodeExchangeRequest): ApiResult<CodeExchange> {
    // Runs the call on the IO dispatcher so a caller on the main thread only suspends, and any
    // exception thrown comes straight back out.
    return withContext(Dispatchers.IO) {
        ApiDataRepository.api.exchangeCode(request)
    }
}
