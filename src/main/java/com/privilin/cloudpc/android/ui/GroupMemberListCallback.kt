/*
 * Loads group members for the remove screen, skips the owner, rebuilds the activity's member list
 * and preselects every loaded member, then posts a UI refresh runnable. A null result clears both
 * lists and posts mode 1 instead. Errors are logged, and the description is passed to a separate
 * runnable.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.entity.GroupMemberItem
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult
import com.tencent.imsdk.v2.V2TIMValueCallback

internal class GroupMemberListCallback(
    private val activity: RemoveGroupMemberActivity
) : V2TIMValueCallback<Any> {

    override fun onSuccess(result: Any?) {
        val list = result as V2TIMGroupMemberInfoResult?
        list?.memberInfoList?.let { targetList ->
            activity.memberList.clear()
            for (groupMemberInfo in targetList) {
                // 跳过群主
                if (groupMemberInfo.role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_OWNER) {
                    continue
                }
                // A member without a nickname falls back to the user ID, and a missing ID becomes
                // an empty string; the remaining fields are fixed zero or null values.
                val data = GroupMemberItem(
                    groupMemberInfo.userID ?: "",
                    0L,
                    groupMemberInfo.faceUrl,
                    groupMemberInfo.nickName ?: groupMemberInfo.userID ?: "",
                    null,
                    0,
                    0
                )
                activity.memberList.add(data)
            }

            activity.selectedMembers.clear()
            activity.selectedMembers.addAll(activity.memberList)

            // Both lists are filled before the refresh is posted to the UI thread.
            activity.runOnUiThread(RemoveMemberRunnable(activity, 0))
        } ?: kotlin.run {
            activity.memberList.clear()
            activity.selectedMembers.clear()
            activity.runOnUiThread(RemoveMemberRunnable(activity, 1))
        }
    }

    override fun onError(code: Int, desc: String?) {
        LogUtils.e(activity.className, "获取群成员列表失败, code:$code, desc:$desc")
        activity.runOnUiThread(MultiActionRunnable(desc, 1))
    }
}
