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
 * Suspend lambda of arity two that makes one createQrOrder call with the captured request; the
 * CoroutineScope argument is never read.
 */
internal class CreateOrderQrCoroutine(
    private val request: CreateOrderRequest,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion),
    Function2<CoroutineScope, Continuation<ApiResult<WXPayInfo>>, Any?> {
    /**
     * 0 before the call starts, 1 once it is launched, so a resume returns the result instead of
     * sending the request again.
     */
    private var label = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return CreateOrderQrCoroutine(request, completion as Continuation<Any?>)
    }

    override fun invoke(scope: CoroutineScope, continuation: Continuation<ApiResult<WXPayInfo>>): Any? {
        return (create(scope, continuation) as CreateOrderQrCoroutine).invokeSuspend(Result.success(Unit)
        )
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // On first entry this is success(Unit); on a resume after a failed call it rethrows that
        // exception, which reaches the completion.
        result.getOrThrow()
        // Returns the call's value, or the suspension marker if createQrOrder suspends.
        // Resumed with the call's value after it suspended.
        if (label == 1) return result.getOrThrow()
        // Set before starting, since a resume may arrive before the start call returns and must
        // find label 1.
        label = 1
        return suspend { ApiDataRepository.api.createQrOrder(request) }.startCoroutineUninterceptedOrReturn(this)
    }
}
