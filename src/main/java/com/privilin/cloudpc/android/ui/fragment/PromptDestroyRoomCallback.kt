/*
 * When invoked, reports the room-page release-cancel event with whatever map the shared holder
 * contains at that moment.
 */
package com.privilin.cloudpc.android.ui.fragment

import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent
import kotlin.jvm.internal.Ref

internal class PromptDestroyRoomCallback(private val map: Ref.ObjectRef<Map<String, String>>) : () -> Unit {
    override fun invoke() {
        EventReporter.reportWithParams(
            ReportEvent.ROOM_PAGE_RELEASE_CANCEL, map.element
        )
    }
}
