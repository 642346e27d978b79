/*
 * Fetches the share template for a game id and type, then publishes it to BossViewModel.shareInfo,
 * written as a resumable coroutine body. The label field marks progress: 0 starts
 * NetworkApiImpl.getShareTemplate, and if that suspends, the later resume continues at 1 with the
 * finished result. On Success the result is set on shareInfo and, when not null, passed to block;
 * on Failure shareInfo is cleared to null and block is not called.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.privilin.cloudpc.android.ui

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.ShareInfo
import com.privilin.cloudpc.android.network.request.ShareTemplateRequest
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.SuspendLambda

class ShareTemplateCoroutine(val gameId: Long, val type: String, val viewModel: BossViewModel, val block: (ShareInfo) -> Unit, completion: Continuation<Unit>?) : SuspendLambda(2, completion as Continuation<Any?>?), (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return ShareTemplateCoroutine(gameId, type, viewModel, block, completion as Continuation<Unit>)
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as ShareTemplateCoroutine).invokeSuspend(Result.success(Unit))
    }

    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val apiResult = when (label) {
            0 -> {
                result.getOrThrow()
                // Set before the call so a suspended request resumes into the label 1 branch.
                label = 1
                val callResult = suspend { NetworkApiImpl.getShareTemplate(ShareTemplateRequest(gameId, type)) }
                    .startCoroutineUninterceptedOrReturn(this)
                if (callResult == suspended) {
                    return suspended
                }
                callResult
            }

            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        when (apiResult) {
            is ApiResult.Success<*> -> {
                // A null result still replaces shareInfo but skips block, because also runs only
                // on a non-null value.
                viewModel.shareInfo.setValue(apiResult.result as ShareInfo?)
                (apiResult.result as ShareInfo?)?.also(block)
            }

            is ApiResult.Failure -> {
                viewModel.shareInfo.setValue(null)
            }
        }
        return Unit
    }
}
