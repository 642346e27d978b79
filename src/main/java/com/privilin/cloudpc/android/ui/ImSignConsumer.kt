/*
 * Passes a non-null ImSign into a posted ActionRunnable on teamMemberListView. updateSignInfo
 * sends a sign together with pendingRequestId to that view.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.entity.ImSign

class ImSignConsumer(
    private val activity: GameActivity
) : (ImSign?) -> Unit {
    companion object {
        /**
         * 更新IM签名信息
         * @param sign 签名信息
         */
        @JvmStatic
        fun updateSignInfo(activity: GameActivity, sign: ImSign) {
            activity.teamMemberListView?.setSignInfo(sign, activity.pendingRequestId)
        }
    }

    override fun invoke(sign: ImSign?) {
        if (sign != null) {
            // If the sign is null or the view is missing, the update is dropped.
            activity.teamMemberListView?.post(ActionRunnable(activity, sign, 1))
        }
    }
}
