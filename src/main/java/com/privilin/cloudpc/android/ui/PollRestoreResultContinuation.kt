@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.privilin.cloudpc.android.ui

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class PollRestoreResultContinuation(
    val activity: SubscriptionManageActivity,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var label: Int = 0
    var result: Any? = null
    var savedRef0: Long = 0
    var savedObj0: Any? = null
    var savedObj1: Any? = null
    var savedObj2: Any? = null
    var savedObj3: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Keeps the raw resumed value, including any failure wrapper, so pollRestoreResult can
        // read it after re-entry.
        this.result = result.value
        // 标记为恢复执行，重新进入状态机
        label = label or Int.MIN_VALUE
        val retry = activity.pollRestoreResult(0L, null, null, this)
        return retry
    }

}
