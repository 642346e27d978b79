/*
 * Each time it is invoked with an assistant message, reports an AI_REPLAY analytics event tagged
 * with the reply type that the message resolves to.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.AssistantMessage
import com.privilin.cloudpc.android.network.entity.ReportEvent

object AssistantReplyReporter : (AssistantMessage) -> Unit {
    override fun invoke(assistantMessage: AssistantMessage) {
        DialogHelper.reportLogEvent("type", assistantMessage.resolveAiReplyType(), EventReporter, ReportEvent.AI_REPLAY)
    }
}
