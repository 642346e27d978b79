// SuspendLambda is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.AdBannerList
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.BannerRequest
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend lambda of arity two, matching the scope and continuation of Function2, that runs
 * getAdSpaceInfo once for the captured request.
 */
internal class GetBannerCoroutine(
    private val request: BannerRequest,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion),
    Function2<CoroutineScope, Continuation<ApiResult<out List<AdBannerList>>>, Any?> {
    /**
     * Only 0 or 1: it tells invokeSuspend whether it is starting the request or receiving its
     * result.
     */
    private var label = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return GetBannerCoroutine(request, completion as Continuation<Any?>)
    }

    override fun invoke(
        scope: CoroutineScope,
        continuation: Continuation<ApiResult<out List<AdBannerList>>>
    ): Any? {
        return (create(scope, continuation) as GetBannerCoroutine).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Rethrows a failure delivered on resume, for example an error raised by getAdSpaceInfo,
        // so it travels to the completion instead of being returned as a value.
        result.getOrThrow()
        // Resumed with the call's value after it suspended.
        if (label == 1) return result.getOrThrow()
        // Updated first so that a resume racing with startCoroutineUninterceptedOrReturn cannot
        // start getAdSpaceInfo a second time.
        label = 1
        return suspend { ApiDataRepository.api.getAdSpaceInfo(request) }.startCoroutineUninterceptedOrReturn(this)
    }
}
