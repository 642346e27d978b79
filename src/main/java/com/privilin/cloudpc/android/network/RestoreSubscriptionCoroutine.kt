// SuspendLambda is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.SubscriptionRestoreResp
import com.privilin.cloudpc.android.network.request.SubscriptionRestoreRequest
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend lambda of arity two that performs one restoreSubscription call for the captured
 * SubscriptionRestoreRequest; the CoroutineScope is ignored.
 */
internal class RestoreSubscriptionCoroutine(
    private val request: SubscriptionRestoreRequest,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion),
    Function2<CoroutineScope, Continuation<ApiResult<SubscriptionRestoreResp>>, Any?> {
    /**
     * 0 on a fresh instance from create; set to 1 just before the call so a resume reads its
     * result instead of calling again.
     */
    private var label = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return RestoreSubscriptionCoroutine(request, completion as Continuation<Any?>)
    }

    override fun invoke(
        scope: CoroutineScope,
        continuation: Continuation<ApiResult<SubscriptionRestoreResp>>
    ): Any? {
        // Starts on the calling thread with no interception; the new instance, holding label 0,
        // runs the first pass.
        return (create(scope, continuation) as RestoreSubscriptionCoroutine).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // If the restoreSubscription call failed, its exception is thrown from here on resume and
        // passes on to the completion.
        result.getOrThrow()
        // Returns the response or the suspension marker from restoreSubscription.
        // Resumed with the call's value after it suspended.
        if (label == 1) return result.getOrThrow()
        label = 1
        return suspend { ApiDataRepository.api.restoreSubscription(request) }.startCoroutineUninterceptedOrReturn(this)
    }
}
