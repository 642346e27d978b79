/*
 * Handles the group member list query for GroupChatActivity. On success it stores the member count
 * in pageMode and posts a title update. It then checks the current user's role to set
 * applyNoticeEnabled. Owners and admins trigger a fetch of pending join applications, while other
 * members get GroupChatActionRunnable code 9 on the UI thread. A null result sets pageMode to 0
 * and posts code 10, and an SDK error posts code 11.
 */
package com.privilin.cloudpc.android.ui

import android.text.TextUtils
import com.blankj.utilcode.util.LogUtils
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback

/**
 * 获取群成员列表的回调实现类
 */
class GroupMemberInfoCallback(
    private val groupActivity: GroupChatActivity
) : V2TIMValueCallback<V2TIMGroupMemberInfoResult> {

    override fun onSuccess(result: V2TIMGroupMemberInfoResult?) {
        result?.let {
            // A null member list counts as 0 members.
            val memberCount = it.memberInfoList?.size ?: 0
            // pageMode holds the member count on this path; for example, 12 members give 12, while
            // the null-result branch below sets it to 0.
            groupActivity.pageMode = memberCount

            // 更新成员数量显示
            groupActivity.runOnUiThread {
                // updateTitle is posted to the UI thread, since this callback is not assumed to
                // run there.
                groupActivity.updateTitle(memberCount)
            }
            LogUtils.d(
                groupActivity.className,
                "获取群成员数量成功: ${memberCount}人"
            )
            // 检查当前用户是否为群主或管理员
            val memberInfoList = it.memberInfoList
            // Without the user's own IM id or any members, the role cannot be checked, so
            // join-application notices are disabled.
            if (!TextUtils.isEmpty(groupActivity.selfImUserId) && !memberInfoList.isNullOrEmpty()) {
                val currentMember = memberInfoList.find { member ->
                    member.userID == groupActivity.selfImUserId
                }
                currentMember?.let { member ->
                    // 角色为 300 或 400 时视为群主或管理员
                    val isOwnerOrAdmin =
                        member.role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN ||
                                member.role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_OWNER
                    groupActivity.applyNoticeEnabled = isOwnerOrAdmin

                    // 如果是群主或管理员，获取入群申请
                    if (isOwnerOrAdmin) {
                        // The application list query is asynchronous; GroupApplicationListCallback
                        // handles its outcome, and this branch posts no runnable itself.
                        V2TIMManager.getGroupManager().getGroupApplicationList(
                            GroupApplicationListCallback(groupActivity)
                        )
                    } else {
                        // 非群主/管理员
                        groupActivity.runOnUiThread(
                            GroupChatActionRunnable(
                                groupActivity,
                                9
                            )
                        )
                    }
                }
                    ?: run {
                        // 当前用户不在群中
                        groupActivity.applyNoticeEnabled = false
                    }
            } else {
                groupActivity.applyNoticeEnabled = false
            }
        } ?: run {
            LogUtils.e(groupActivity.className, "获取群成员列表结果为空")
            groupActivity.pageMode = 0
            groupActivity.runOnUiThread(
                GroupChatActionRunnable(
                    groupActivity,
                    10
                )
            )
        }
    }

    override fun onError(code: Int, desc: String?) {
        LogUtils.e(
            groupActivity.className,
            "获取群成员列表失败, code:${code}, desc:${desc}"
        )

        groupActivity.runOnUiThread(
            GroupChatActionRunnable(
                groupActivity,
                11
            )
        )
    }
}
