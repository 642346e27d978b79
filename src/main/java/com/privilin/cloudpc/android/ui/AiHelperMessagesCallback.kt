/*
 * Lets a message-list callback refresh the helper activity's message list; the delivered list
 * itself is ignored.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.entity.AssistantMessage

class AiHelperMessagesCallback(val activity: AiHelperActivity) : Function1<List<AssistantMessage>, Unit> {
    override fun invoke(msgs: List<AssistantMessage>) {
        activity.refreshMessageList()
    }
}
