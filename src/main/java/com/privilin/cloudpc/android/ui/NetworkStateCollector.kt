/*
 * Feeds network state values from a flow either into an activity or into the event reporter.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.utils.network.NetworkState
import kotlinx.coroutines.flow.FlowCollector

/**
 * [NetworkStateCollectCoroutine] 的收集器：网络连接状态变化时通知 [AiHelperActivity]
 */
class NetworkStateCollector(
    private val activity: AiHelperActivity
) : FlowCollector<NetworkState> {

    /**
     * Stores the new state and notifies the activity only when the connected state differs from
     * the stored one, so repeated emissions of the same state are ignored.
     */
    override suspend fun emit(value: NetworkState) {
        if (activity.networkAvailable != value.isConnected) {
            activity.networkAvailable = value.isConnected
            activity.onNetworkStateChanged(value.isConnected, true)
        }
    }

    /** NetworkStateCollector used on its own: reports every network state. */
    companion object : FlowCollector<NetworkState> {

        /**
         * Reports "1" when connected and "2" otherwise, for every emission with no deduplication.
         */
        override suspend fun emit(networkState: NetworkState) {
            ReportEvent.updateNetWorkState(
                if (networkState.isConnected) "1" else "2"
            )
        }
    }
}
