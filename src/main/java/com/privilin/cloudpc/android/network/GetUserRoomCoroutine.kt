// SuspendLambda is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.RoomDetailInfo
import com.privilin.cloudpc.android.network.request.BaseRequest
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend lambda that fetches getCurrentUserRoomDetail once with the captured BaseRequest; the
 * scope argument is unused.
 */
internal class GetUserRoomCoroutine(
    private val request: BaseRequest,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion),
    Function2<CoroutineScope, Continuation<ApiResult<RoomDetailInfo>>, Any?> {
    private var label = 0

    /**
     * value, the scope, is dropped; the cast to Continuation<Any?> is unchecked and passes at
     * runtime because of erasure.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return GetUserRoomCoroutine(request, completion as Continuation<Any?>)
    }

    override fun invoke(
        scope: CoroutineScope,
        continuation: Continuation<ApiResult<RoomDetailInfo>>
    ): Any? {
        return (create(scope, continuation) as GetUserRoomCoroutine).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Runs on every entry: harmless on the first with success(Unit), throwing on a resume that
        // carries a failure.
        result.getOrThrow()
        // Resumed with the call's value after it suspended.
        if (label == 1) return result.getOrThrow()
        // Marks the request as sent before sending it, so a resume cannot start a second
        // getCurrentUserRoomDetail.
        label = 1
        return suspend { ApiDataRepository.api.getCurrentUserRoomDetail(request) }.startCoroutineUninterceptedOrReturn(this)
    }
}
