package com.privilin.cloudpc.android.ui.fragment

import com.privilin.cloudpc.android.network.entity.IMEventInfo
import kotlinx.coroutines.flow.FlowCollector

internal class IMEventCollector(private val fragment: TeamRoomFragment) : FlowCollector<IMEventInfo?> {
    override suspend fun emit(value: IMEventInfo?) {
        // An event is dropped when it is null or when the fragment's roomInfo is null.
        if (value != null && fragment.roomInfo != null) {
            fragment.handleIMEvent(value)
        }
    }
}
