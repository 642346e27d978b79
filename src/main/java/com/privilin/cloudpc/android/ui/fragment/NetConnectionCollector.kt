/*
 * Turns network-state emissions into updates of the fragment's connection flag and its message tab
 * overlay.
 */
package com.privilin.cloudpc.android.ui.fragment

import com.privilin.cloudpc.android.utils.network.NetworkState
import kotlinx.coroutines.flow.FlowCollector

internal class NetConnectionCollector(
    private val fragment: MessageMainFragment
) : FlowCollector<NetworkState> {

    override suspend fun emit(value: NetworkState) {
        // Repeated emissions with an unchanged flag return early. The flag is stored before the
        // overlay is synced.
        if (fragment.netConnected == value.isConnected) return
        fragment.netConnected = value.isConnected
        fragment.syncMessageTabNetworkOverlay(value.isConnected)
    }
}
