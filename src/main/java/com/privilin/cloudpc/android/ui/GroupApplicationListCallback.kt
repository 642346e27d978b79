/*
 * Handles the pending group-application query. Each branch stores a pending list on the activity
 * first, then posts GroupChatActionRunnable to the UI thread with a distinct number: 12 for error,
 * 13 for success, 14 for a null result.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.tencent.imsdk.v2.V2TIMGroupApplicationResult
import com.tencent.imsdk.v2.V2TIMValueCallback

class GroupApplicationListCallback(
    private val groupChatActivity: GroupChatActivity
) : V2TIMValueCallback<V2TIMGroupApplicationResult> {

    override fun onError(code: Int, desc: String?) {
        LogUtils.e(
            groupChatActivity.className,
            "获取待审核申请列表失败, code:$code, desc:$desc"
        )
        // On error the list is cleared so stale applications are not shown.
        groupChatActivity.pendingApplications = emptyList()
        groupChatActivity.runOnUiThread(
            GroupChatActionRunnable(
                groupChatActivity,
                12
            )
        )
    }

    override fun onSuccess(result: V2TIMGroupApplicationResult?) {
        if (result != null) {
            // Only applications for this activity's group with handleStatus 0 are kept, and a null
            // list becomes empty.
            groupChatActivity.pendingApplications = result.groupApplicationList
                ?.filter { 
                    it.groupID == groupChatActivity.groupId && 
                    it.handleStatus == 0
                } ?: emptyList()
            groupChatActivity.runOnUiThread(
                GroupChatActionRunnable(
                    groupChatActivity,
                    13
                )
            )
        } else {
            groupChatActivity.pendingApplications = emptyList()
            groupChatActivity.runOnUiThread(
                GroupChatActionRunnable(
                    groupChatActivity,
                    14
                )
            )
        }
    }
}
