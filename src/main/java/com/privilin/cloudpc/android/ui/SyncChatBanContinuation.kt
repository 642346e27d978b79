/*
 * A suspending step that records the value it is given, then returns
 * activity.syncSelfChatBanFromHeartbeat().
 */
package com.privilin.cloudpc.android.ui

class SyncChatBanContinuation(
    private val activity: C2CChatActivity
) {
    private var result: Any? = null

    suspend operator fun invoke(result: Any?): Any? {
        this.result = result
        return activity.syncSelfChatBanFromHeartbeat()
    }
}
