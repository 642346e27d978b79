package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.utils.network.NetworkState
import kotlinx.coroutines.flow.FlowCollector

object NetworkStateCollector : FlowCollector<NetworkState> {

    override suspend fun emit(networkState: NetworkState) {
        // Only two states are reported: "1" when connected, "2" for anything else.
        ReportEvent.updateNetWorkState(
            if (networkState.isConnected) "1" else "2"
        )
    }
}
