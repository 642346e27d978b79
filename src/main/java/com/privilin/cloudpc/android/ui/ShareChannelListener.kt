/*
 * Sends ShareBottomDialog results back into the page that asked for the share; shareTask attaches
 * one instance to each dialog it shows, and every callback goes through the owning H5PayInterface,
 * which posts the script call to the main thread.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.dialog.ShareBottomDialog

/**
 * Forwards each share event to the matching `$app.onActivityShare*` JavaScript
 * callback through [H5PayInterface.notifyActivityShare].
 */
class ShareChannelListener(
    val payInterface: H5PayInterface,
) : ShareBottomDialog.ShareListener {
    /**
     * Only this callback passes a reason, so only failure payloads gain a reason key.
     */
    override fun onShareFailed(shareChannel: String, activityId: String?, reason: String?) {
        payInterface.notifyActivityShare("onActivityShareFail", shareChannel, activityId, reason)
    }

    override fun onShareChannelClick(shareChannel: String, activityId: String?) {
        payInterface.notifyActivityShare("onActivityShareChannelClick", shareChannel, activityId)
    }

    override fun onShareSuccess(shareChannel: String, activityId: String?) {
        payInterface.notifyActivityShare("onActivityShareSuccess", shareChannel, activityId)
    }
}
