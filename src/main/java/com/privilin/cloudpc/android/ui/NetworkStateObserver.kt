/*
 * Suspends while collecting network states and reports each one through the companion collector.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.utils.network.NetworkMonitor

suspend fun observeNetworkState() {
    NetworkMonitor.networkStateFlow().collect(NetworkStateCollector)
}
