/*
 * Decides from a member info query whether the current IM user may edit the group, sets isEditable
 * and posts a GroupActionRunnable to the UI thread. The runnable gets kind 1 when the user is
 * found, 2 when the user is absent and 0 on error.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult
import com.tencent.imsdk.v2.V2TIMValueCallback

class GroupMemberInfoCallback3(val activity: CreateAndEditGroupActivity) : V2TIMValueCallback<V2TIMGroupMemberInfoResult> {

    override fun onSuccess(result: V2TIMGroupMemberInfoResult?) {
        val list = result?.memberInfoList
        list?.forEach {
            if (it.userID == activity.currentImUserId) {
                // 400: owner, 300: admin
                activity.isEditable = it.role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_OWNER || it.role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN
                activity.runOnUiThread(GroupActionRunnable(activity, 1))
                // Returning here skips the not-found branch, so a found member's role alone
                // decides isEditable.
                return
            }
        }
        activity.isEditable = false
        activity.runOnUiThread(GroupActionRunnable(activity, 2))
    }

    override fun onError(code: Int, desc: String?) {
        LogUtils.e(activity.className, "获取群成员信息失败, code:$code, desc:$desc")
        activity.isEditable = false
        activity.runOnUiThread(GroupActionRunnable(activity, 0))
    }
}
