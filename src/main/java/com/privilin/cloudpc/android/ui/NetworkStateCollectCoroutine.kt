/*
 * Collects NetworkMonitor's state flow into a NetworkStateCollector, suspending until the
 * collection is cancelled or the flow ends.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.utils.network.NetworkMonitor

/**
 * [SetupNetworkOverlayCoroutine] 中执行的块：收集网络状态流
 */
class NetworkStateCollectCoroutine(
    private val activity: AiHelperActivity
) {
    suspend operator fun invoke() {
        NetworkMonitor.networkStateFlow().collect(NetworkStateCollector(activity))
    }
}
