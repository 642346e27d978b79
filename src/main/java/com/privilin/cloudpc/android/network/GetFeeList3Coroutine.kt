// SuspendLambda is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.CoinListInfo
import com.privilin.cloudpc.android.network.request.CoinListRequest
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend lambda that issues a single listCoinAssets call for the captured CoinListRequest,
 * returning its ApiResult<CoinListInfo>.
 */
internal class GetFeeList3Coroutine(
    private val request: CoinListRequest,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion),
    Function2<CoroutineScope, Continuation<ApiResult<CoinListInfo>>, Any?> {
    private var label = 0

    /**
     * The unchecked cast lets one constructor take any completion; the request is shared with the
     * new instance, the label is not.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return GetFeeList3Coroutine(request, completion as Continuation<Any?>)
    }

    override fun invoke(
        scope: CoroutineScope,
        continuation: Continuation<ApiResult<CoinListInfo>>
    ): Any? {
        // Runs the first pass on the caller's thread; a suspension marker in the return means the
        // result comes later through the continuation.
        return (create(scope, continuation) as GetFeeList3Coroutine).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        result.getOrThrow()
        // Resumed with the call's value after it suspended.
        if (label == 1) return result.getOrThrow()
        label = 1
        // Example: if listCoinAssets finishes without suspending, its ApiResult comes straight
        // back here and label 1 is never consulted.
        return suspend { ApiDataRepository.api.listCoinAssets(request) }.startCoroutineUninterceptedOrReturn(this)
    }
}
