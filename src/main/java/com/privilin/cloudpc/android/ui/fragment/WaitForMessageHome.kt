/*
 * Returns at once if the cache is already ready, or if the context holds no Job, since the
 * condition then is false.
 */
package com.privilin.cloudpc.android.ui.fragment

import com.privilin.cloudpc.android.utils.MessageBadgeCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

/** 等待消息首页数据就绪（已加载或已有缓存），每 40ms 检查一次，协程不再活跃时退出。 */
private suspend fun CoroutineScope.waitForMessageHome() {
    while (coroutineContext[Job]?.isActive == true &&
        (!MessageBadgeCache.loaded && MessageBadgeCache.messageHome == null)
    ) {
        // If the job is cancelled, delay ends the wait by throwing CancellationException.
        delay(40L)
    }
}
