/*
 * Collects network state until the calling coroutine is cancelled, handing each emission to
 * MainMineNetworkCollector.
 */
package com.privilin.cloudpc.android.ui.fragment

import com.privilin.cloudpc.android.utils.network.NetworkMonitor

internal suspend fun UserProfileFragment.collectMainMineNetwork() {
    NetworkMonitor.networkStateFlow().collect(MainMineNetworkCollector(this))
}
