// SuspendLambda is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.ResetDiskResult
import com.privilin.cloudpc.android.network.request.CommonRequest
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend lambda of arity two that sends resetMemberDisk once for the captured CommonRequest and
 * yields its ApiResult<ResetDiskResult>.
 */
internal class ResetUserMemberDiskCoroutine(
    private val request: CommonRequest,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion),
    Function2<CoroutineScope, Continuation<ApiResult<ResetDiskResult>>, Any?> {
    /**
     * Two states only: 0 starts resetMemberDisk, 1 returns what it produced; no path sets it back
     * to 0.
     */
    private var label = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return ResetUserMemberDiskCoroutine(request, completion as Continuation<Any?>)
    }

    override fun invoke(
        scope: CoroutineScope,
        continuation: Continuation<ApiResult<ResetDiskResult>>
    ): Any? {
        // Each invoke works on a new instance, so calling invoke twice sends two separate reset
        // requests.
        return (create(scope, continuation) as ResetUserMemberDiskCoroutine).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        result.getOrThrow()
        // Resumed with the call's value after it suspended.
        if (label == 1) return result.getOrThrow()
        label = 1
        // If resetMemberDisk suspends, this object is its completion, so its result later
        // re-enters invokeSuspend with label 1 and is returned from there.
        return suspend { ApiDataRepository.api.resetMemberDisk(request) }.startCoroutineUninterceptedOrReturn(this)
    }
}
