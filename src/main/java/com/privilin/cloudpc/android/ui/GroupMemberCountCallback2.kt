/*
 * Records the group's member count on AddGroupMemberActivity from the size of a fetched member
 * list, or zero when the fetch fails.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult
import com.tencent.imsdk.v2.V2TIMValueCallback

class GroupMemberCountCallback2(private val activity: AddGroupMemberActivity) :
    V2TIMValueCallback<V2TIMGroupMemberInfoResult> {
    override fun onSuccess(result: V2TIMGroupMemberInfoResult?) {
        // A null result or list leaves memberCount unchanged; the size covers only the members in
        // this response.
        result?.memberInfoList?.let {
            activity.memberCount = it.size
            LogUtils.d(
                activity.className,
                "通过成员列表获取当前群成员数: ${activity.memberCount}"
            )
        }
    }

    override fun onError(code: Int, desc: String?) {
        LogUtils.e(activity.className, "获取群成员列表失败, code:$code, desc:$desc")
        activity.memberCount = 0
    }
}
