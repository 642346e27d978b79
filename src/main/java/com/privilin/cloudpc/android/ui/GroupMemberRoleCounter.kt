/*
 * Gathers the replies of several group-member lookups that share two counters. Every reply,
 * success or error, raises completedCount. A success also raises managerCount once for each member
 * that is the current IM user and holds the owner role. The reply that brings completedCount to
 * totalCount posts a GroupActionRunnable to the UI thread, with code 5 after an error and code 6
 * after a success.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult
import com.tencent.imsdk.v2.V2TIMValueCallback
import kotlin.jvm.internal.Ref

class GroupMemberRoleCounter(
    private val completedCount: Ref.IntRef,
    private val totalCount: Int,
    private val activity: CreateAndEditGroupActivity,
    private val managerCount: Ref.IntRef
) : V2TIMValueCallback<Any> {

    override fun onError(error: Int, desc: String?) {
        LogUtils.e(activity.className, "获取群成员信息失败, code:" + error + ", desc:" + desc)

        completedCount.element++
        if (completedCount.element >= totalCount) {
            activity.runOnUiThread(
                GroupActionRunnable(
                    activity,
                    5
                )
            )
        }
    }

    override fun onSuccess(data: Any?) {
        // A null result or a null member list still counts as finished but adds nothing to
        // managerCount.
        val libGroupInfoResult = data as V2TIMGroupMemberInfoResult?
        if (libGroupInfoResult != null) {
            val memberInfoList = libGroupInfoResult.memberInfoList
            if (memberInfoList != null) {
                for (memberInfo in memberInfoList) {
                    if (memberInfo.userID == activity.currentImUserId && memberInfo.role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_OWNER) {
                        managerCount.element++
                    }
                }
            }
        }

        completedCount.element++
        if (completedCount.element >= totalCount) {
            activity.runOnUiThread(
                GroupActionRunnable(
                    activity,
                    6
                )
            )
        }
    }
}
