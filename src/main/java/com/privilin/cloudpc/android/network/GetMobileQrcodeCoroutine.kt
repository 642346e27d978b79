// SuspendLambda is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.MobileQrcodeResult
import com.privilin.cloudpc.android.network.request.GetQrcodeRequest
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend lambda of arity two built around a single getMobileLoginQrcode call; the scope it
 * receives plays no part in the work.
 */
internal class GetMobileQrcodeCoroutine(
    private val request: GetQrcodeRequest,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion),
    Function2<CoroutineScope, Continuation<ApiResult<MobileQrcodeResult>>, Any?> {
    /**
     * Tracks progress: 0 means the request has not been made, 1 means it has and the next entry
     * carries its result.
     */
    private var label = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return GetMobileQrcodeCoroutine(request, completion as Continuation<Any?>)
    }

    override fun invoke(
        scope: CoroutineScope,
        continuation: Continuation<ApiResult<MobileQrcodeResult>>
    ): Any? {
        // create always yields a GetMobileQrcodeCoroutine, so the cast holds; the new instance,
        // not this one, runs the request.
        return (create(scope, continuation) as GetMobileQrcodeCoroutine).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // A failure handed in on resume is thrown here, ahead of the label check, so errors are
        // never returned as the ApiResult.
        result.getOrThrow()
        // The value is the response, or the suspension marker if getMobileLoginQrcode suspends.
        // Resumed with the call's value after it suspended.
        if (label == 1) return result.getOrThrow()
        label = 1
        return suspend { ApiDataRepository.api.getMobileLoginQrcode(request) }.startCoroutineUninterceptedOrReturn(this)
    }
}
