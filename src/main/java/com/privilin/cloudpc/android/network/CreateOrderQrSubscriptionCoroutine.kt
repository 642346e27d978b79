// SuspendLambda is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.WXPayInfo
import com.privilin.cloudpc.android.network.request.CreateOrderRequest
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend lambda of arity two that sends createSubscriptionQrOrder once with the captured request
 * and hands its ApiResult to the completion.
 */
internal class CreateOrderQrSubscriptionCoroutine(
    private val request: CreateOrderRequest,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion),
    Function2<CoroutineScope, Continuation<ApiResult<WXPayInfo>>, Any?> {
    private var label = 0

    /**
     * Gives each run its own instance with label 0 and the same request; the scope passed as value
     * is not kept.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return CreateOrderQrSubscriptionCoroutine(request, completion as Continuation<Any?>)
    }

    override fun invoke(
        scope: CoroutineScope,
        continuation: Continuation<ApiResult<WXPayInfo>>
    ): Any? {
        // Starts the new instance directly with success(Unit); what comes back is either the
        // ApiResult or the suspension marker for the caller.
        return (create(scope, continuation) as CreateOrderQrSubscriptionCoroutine).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        result.getOrThrow()
        // Resumed with the call's value after it suspended.
        if (label == 1) return result.getOrThrow()
        label = 1
        // With this as completion, a later resume of the call re-enters invokeSuspend at label 1
        // and returns the response.
        return suspend { ApiDataRepository.api.createSubscriptionQrOrder(request) }.startCoroutineUninterceptedOrReturn(this)
    }
}
