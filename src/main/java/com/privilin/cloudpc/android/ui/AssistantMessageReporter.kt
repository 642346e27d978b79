/*
 * Function object that, when invoked with an assistant message, reports a log event keyed "type"
 * with the message's resolved reply type through EventReporter under AI_REPLAY.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.AssistantMessage
import com.privilin.cloudpc.android.network.entity.ReportEvent

object AssistantMessageReporter : (AssistantMessage) -> Unit {
    override fun invoke(message: AssistantMessage) {
        DialogHelper.reportLogEvent(
            "type",
            message.resolveAiReplyType(),
            EventReporter,
            ReportEvent.AI_REPLAY
        )
    }
}
