/*
 * Receives the result of a group info query and copies the first result's name and avatar URL into
 * GroupChatActivity. It then posts a UI update to the main thread. Failures are only logged.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.tencent.imsdk.v2.V2TIMGroupInfoResult
import com.tencent.imsdk.v2.V2TIMValueCallback

class GroupInfoCallback2(val activity: GroupChatActivity) : V2TIMValueCallback<List<V2TIMGroupInfoResult>> {
    override fun onSuccess(results: List<V2TIMGroupInfoResult>?) {
        results?.firstOrNull()?.let { result ->
            if (result.resultCode == 0) {
                result.groupInfo?.let { groupInfo ->
                    activity.groupName = groupInfo.groupName
                    activity.groupIcon = groupInfo.faceUrl
                    activity.runOnUiThread(GroupChatActionRunnable(activity, 15))
                }
            }
        }
    }

    override fun onError(code: Int, desc: String?) {
        LogUtils.e(activity.className, "获取群信息失败, code:$code, desc:$desc")
    }
}
