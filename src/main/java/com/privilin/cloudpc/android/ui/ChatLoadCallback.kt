/*
 * Ends a group chat load: clears pending sync, re-evaluates refresh enabling, then finishes the
 * refresh with the success flag.
 */
package com.privilin.cloudpc.android.ui

import app.ui.binding.GroupChatBinding

class ChatLoadCallback(
    private val activity: GroupChatActivity
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        activity.pendingSync = false
        activity.updateRefreshEnabled()
        ((activity.binding) as GroupChatBinding).refreshLayout.finishRefresh(success)
    }
}
