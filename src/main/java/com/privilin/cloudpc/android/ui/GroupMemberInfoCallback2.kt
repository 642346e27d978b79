/*
 * Handles the IM SDK's group member info result for the group chat settings screen. It finds the
 * current user's entry, sets the activity's owner and admin flags from its role, records whether
 * any returned member is an admin, and then posts a refresh task to the UI thread. Errors are only
 * logged.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult
import com.tencent.imsdk.v2.V2TIMValueCallback

class GroupMemberInfoCallback2(private val activity: GroupChatSettingsActivity) : V2TIMValueCallback<V2TIMGroupMemberInfoResult> {
    override fun onSuccess(v2TIMGroupMemberInfoResult: V2TIMGroupMemberInfoResult?) {
        // A null result or a null member list returns early, leaving every flag as it was and
        // posting no refresh.
        if (v2TIMGroupMemberInfoResult == null) return

        val v2TIMUserFullInfoList = v2TIMGroupMemberInfoResult.memberInfoList ?: return

        // If the current user is not in the returned list, nothing changes and no refresh is
        // posted.
        val element = v2TIMUserFullInfoList.find { it.userID == activity.selfUserId } ?: return

        // 角色 400: 群主, 300: 管理员
        activity.isGroupOwner = element.role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_OWNER

        activity.isAdmin = element.role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN

        // This checks every returned member, not only the current user, so it is true when anyone
        // in the list is an admin.
        activity.hasAdminPriority = v2TIMUserFullInfoList.find { it.role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN } != null

        activity.runOnUiThread(GroupChatSettingsUpdateTask(activity, 0))
    }

    override fun onError(code: Int, desc: String?) {
        LogUtils.e(
            activity.className,
            "获取群成员信息失败, code:$code, desc:$desc"
        )
    }
}
