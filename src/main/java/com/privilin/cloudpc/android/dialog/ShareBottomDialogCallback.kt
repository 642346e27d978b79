package com.privilin.cloudpc.android.dialog

import com.privilin.cloudpc.android.utils.ResultCallback

class ShareBottomDialogCallback(val dialog: ShareBottomDialog) : ResultCallback {
    override fun onResult(shareType: String?, shareTitle: String?) {
        ShareBottomDialog.reportShareResult(shareType, shareTitle, false)
        // channelOverride, when set, replaces shareType for the dialog's handling; reporting keeps
        // the original.
        dialog.handleShareResult(dialog.channelOverride ?: shareType, shareTitle)
    }

    override fun onSuccess(shareType: String?) {
        ShareBottomDialog.reportShareResult(shareType, null, true)
        val channel = dialog.channelOverride ?: shareType
        // onSuccess is the success answer (see ShareUtil.callback); the listener hears it with QQ
        // names mapped to the channel names.
        dialog.listener?.let { callback ->
            val type = when (channel) {
                "QQ" -> "Q_FRIENDS"
                "QZONE" -> "Q_ZONE"
                else -> channel
            }
            callback.onShareSuccess(type ?: "", dialog.shareInfo?.activityId ?: "")
        }
    }
}
