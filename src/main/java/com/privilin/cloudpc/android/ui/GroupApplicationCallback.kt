/*
 * Counts the current group's unhandled join applications from the IM SDK result and stores the
 * count on the settings activity. It then queues a refresh task on the UI thread. On failure the
 * count resets to zero.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.tencent.imsdk.v2.V2TIMGroupApplicationResult
import com.tencent.imsdk.v2.V2TIMValueCallback

class GroupApplicationCallback(private val activity: GroupChatSettingsActivity) :
    V2TIMValueCallback<V2TIMGroupApplicationResult> {
    override fun onSuccess(result: V2TIMGroupApplicationResult?) {
        // A null result leaves the count unchanged and schedules no refresh.
        if (result != null) {
            // 未处理的进群申请（handleStatus=0）
            val unhandledApplications = result.groupApplicationList
                ?.filter { it.groupID == activity.groupId && it.handleStatus == 0 }
                ?: emptyList()

            activity.unreadCount = unhandledApplications.size

            activity.runOnUiThread(GroupChatSettingsUpdateTask(activity, 3))
        }
    }

    override fun onError(code: Int, desc: String?) {
        LogUtils.e(activity.className, "获取进群申请列表失败, code:$code, desc:$desc")
        activity.unreadCount = 0
        activity.runOnUiThread(GroupChatSettingsUpdateTask(activity, 4))
    }
}
