/*
 * Logs the result of sending a picture message. The log label depends on the messageType given at
 * construction: 0 for the config response, 1 for the download request, and any other value for the
 * open-picture message. Success and failure are only logged.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.privilin.hmcp.listeners.OnSendMessageListener

internal class PicMessageSendListener(
    private val activity: GameActivity,
    private val messageType: Int
) : OnSendMessageListener {
    override fun result(success: Boolean, mid: String?) {
        when (messageType) {
            0 -> LogUtils.d(activity.className, "PicMessage-- sendGetConfResponse result: success=$success, mid=$mid")
            1 -> LogUtils.d(activity.className, "PicMessage-- sendDownloadRequest result: success=$success, mid=$mid")
            else -> LogUtils.d(activity.className, "PicMessage-- sendOpenPicMessage result: success=$success, mid=$mid")
        }
    }
}
