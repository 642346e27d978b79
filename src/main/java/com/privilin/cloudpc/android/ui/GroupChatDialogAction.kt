/*
 * When its dialog is dismissed, leaves the group for actionType 0 and disbands it for any other
 * value. Both go through the IM SDK, with callbacks bound to the settings activity.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.dialog.BaseDialog
import com.tencent.imsdk.v2.V2TIMManager

class GroupChatDialogAction(
    val activity: GroupChatSettingsActivity,
    val actionType: Int
) : BaseDialog.DismissListener {

    override fun onDismiss() {
        when (actionType) {
            0 -> {
                V2TIMManager.getInstance().quitGroup(
                    activity.groupId,
                    GroupQuitCallback(activity)
                )
            }

            else -> {
                V2TIMManager.getInstance().dismissGroup(
                    activity.groupId,
                    DisbandGroupCallback(activity)
                )
            }
        }
    }
}
