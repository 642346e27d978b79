/*
 * Callback that logs the payload and result of a game message send. Every kind logs the same line,
 * and errorCode is not logged.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.privilin.hmcp.listeners.OnSendMessageListener

class GameSendMessageListener(
    private val activity: GameActivity,
    private val payload: Any,
    private val kind: Int
) : OnSendMessageListener {
    override fun result(resultCode: Boolean, errorCode: String): Unit {
        when (kind) {
            0 -> LogUtils.d(activity.logTag, "--startSendMessage message == $payload  result == $resultCode")
            else -> LogUtils.d(activity.logTag, "--startSendMessage message == $payload  result == $resultCode")
        }
    }
}
