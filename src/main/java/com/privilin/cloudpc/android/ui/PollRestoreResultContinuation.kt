@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.entity.SubscriptionListItem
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
        // pollRestoreResult is entered again with the saved state and this continuation, the way
        // a compiled suspend function takes its continuation as a last argument.
        @Suppress("UNCHECKED_CAST")
        val poll = SubscriptionManageActivity::pollRestoreResult as
            (SubscriptionManageActivity, Long, String, SubscriptionListItem, Continuation<Any?>) -> Any?
        val retry = poll(activity, savedRef0, savedObj0 as String, savedObj1 as SubscriptionListItem, this)
        return retry
    }

}
