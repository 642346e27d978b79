/*
 * Receives the group list from the IM SDK and asks for the first page of members of each group,
 * starting at sequence 0. Every member request shares two counters and the group count through
 * GroupMemberRoleCounter, which tallies answers across groups. An empty or null list posts
 * GroupActionRunnable with argument 4 to the UI thread; an error logs the code and message, then
 * posts it with argument 3.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import kotlin.jvm.internal.Ref

/**
 * 获取群列表回调
 */
class GroupListCallback
internal constructor(private val activity: CreateAndEditGroupActivity) :
    V2TIMValueCallback<List<V2TIMGroupInfo>> {

    override fun onSuccess(data: List<V2TIMGroupInfo>?) {
        // 获取群列表成功
        if (!data.isNullOrEmpty()) {
            // The Ref holders let every GroupMemberRoleCounter update the same two values.
            val requestGroupMemberCount = Ref.IntRef()
            val haveGroupOwner = Ref.IntRef()
            val groupCount = data.size

            // 逐个查询各群的成员列表
            for (v2TIMGroupInfo in data) {
                V2TIMManager.getGroupManager().getGroupMemberList(
                    v2TIMGroupInfo.groupID,
                    1,
                    0L,
                    GroupMemberRoleCounter(
                        requestGroupMemberCount,
                        groupCount,
                        activity,
                        haveGroupOwner
                    )
                )
            }
        } else {
            activity.runOnUiThread(
                GroupActionRunnable(activity, 4)
            )
        }
    }

    override fun onError(errorCode: Int, errorMsg: String) {
        // 获取群列表失败
        LogUtils.e(
            activity.className,
            "获取群列表失败, code:$errorCode, desc:$errorMsg"
        )
        activity.runOnUiThread(
            GroupActionRunnable(activity, 3)
        )
    }
}
