// SuspendLambda is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.RoomCountdown
import com.privilin.cloudpc.android.network.request.RoomRequest2
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend lambda taking a CoroutineScope and a continuation, which fetches getRoomCountdown for
 * the captured RoomRequest2 at most once per instance.
 */
internal class GetRoomCountdownCoroutine(
    private val request: RoomRequest2,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion),
    Function2<CoroutineScope, Continuation<ApiResult<RoomCountdown>>, Any?> {
    private var label = 0

    /**
     * Copies the request into a fresh instance with label 0; reusing this one would skip the call
     * on a second run.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return GetRoomCountdownCoroutine(request, completion as Continuation<Any?>)
    }

    override fun invoke(scope: CoroutineScope, continuation: Continuation<ApiResult<RoomCountdown>>): Any? {
        return (create(scope, continuation) as GetRoomCountdownCoroutine).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Surfaces a failed resume as an exception; on a successful resume the value is read again
        // below.
        result.getOrThrow()
        // Resumed with the call's value after it suspended.
        if (label == 1) return result.getOrThrow()
        // Must precede the start call, because getRoomCountdown may resume this continuation on
        // another thread before that call returns.
        label = 1
        return suspend { ApiDataRepository.api.getRoomCountdown(request) }.startCoroutineUninterceptedOrReturn(this)
    }
}
