// SuspendLambda is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.UserRelationInfo
import com.privilin.cloudpc.android.network.request.GetUserRelationRequest
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend lambda of arity two that calls getUserRelation with the captured request and returns its
 * ApiResult<UserRelationInfo>.
 */
internal class GetUserRelationCoroutine(
    private val request: GetUserRelationRequest,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion),
    Function2<CoroutineScope, Continuation<ApiResult<UserRelationInfo>>, Any?> {
    /**
     * Kept per instance; once it is 1, every later invokeSuspend returns its input rather than
     * calling getUserRelation.
     */
    private var label = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return GetUserRelationCoroutine(request, completion as Continuation<Any?>)
    }

    override fun invoke(
        scope: CoroutineScope,
        continuation: Continuation<ApiResult<UserRelationInfo>>
    ): Any? {
        // Passing success(Unit) makes the top getOrThrow a no-op, and label 0 selects the branch
        // that starts the request.
        return (create(scope, continuation) as GetUserRelationCoroutine).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        result.getOrThrow()
        // Resumed with the call's value after it suspended.
        if (label == 1) return result.getOrThrow()
        label = 1
        // Trace: the start suspends and the marker goes to the caller; the response then resumes
        // this object, label is 1, so the response is returned to the completion.
        return suspend { ApiDataRepository.api.getUserRelation(request) }.startCoroutineUninterceptedOrReturn(this)
    }
}
