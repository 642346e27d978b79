/*
 * Suspends for one second, then posts a ListRefreshEvent on the default EventBus; if cancelled
 * during the delay, nothing is posted.
 */
package com.privilin.cloudpc.android.ui

import app.event.ListRefreshEvent
import kotlinx.coroutines.delay
import org.greenrobot.eventbus.EventBus

/**
 * 延迟发送ListRefreshEvent事件的协程
 * 延迟1000ms后发送ListRefreshEvent事件
 */
suspend fun DelayedEventCoroutine() {
    delay(1000)
    EventBus.getDefault().post(ListRefreshEvent())
}
