/*
 * Suspends while collecting the monitor's network-state flow, passing each state to a
 * NetConnectionCollector bound to this fragment.
 */
package com.privilin.cloudpc.android.ui.fragment

import com.privilin.cloudpc.android.utils.network.NetworkMonitor

internal suspend fun MessageMainFragment.observeNetworkState() {
    NetworkMonitor.networkStateFlow().collect(NetConnectionCollector(this))
}
