/*
 * Handles the group-profile lookup for the add-member screen by storing the group's member count
 * on the activity. When the lookup fails outright, the member list is still requested for the same
 * group with the all-members filter, and those results go to GroupMemberCountCallback2.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.tencent.imsdk.v2.V2TIMGroupInfoResult
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback

internal class GroupMemberCountCallback(private val activity: AddGroupMemberActivity) : V2TIMValueCallback<List<V2TIMGroupInfoResult>> {
    override fun onError(code: Int, desc: String?) {
        LogUtils.e(activity.className, "获取群信息失败, code:$code, desc:$desc")
        
        // 获取群信息失败时仍加载群成员列表
        V2TIMManager.getGroupManager().getGroupMemberList(
            activity.groupId,
            V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_ALL,
            0,
            GroupMemberCountCallback2(activity)
        )
    }

    /**
     * On success this only records and logs the count. A non-zero result code or missing group
     * info leaves memberCount unchanged and logs nothing.
     */
    override fun onSuccess(data: List<V2TIMGroupInfoResult>?) {
        data?.firstOrNull()?.let {
            if (it.resultCode == 0) {
                it.groupInfo?.let { groupInfo ->
                    activity.memberCount = groupInfo.memberCount
                    LogUtils.d(activity.className, "当前群成员数: ${activity.memberCount}")
                }
            }
        }
    }
}
