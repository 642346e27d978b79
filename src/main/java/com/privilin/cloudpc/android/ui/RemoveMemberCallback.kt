/*
 * Receives the IM SDK's result for removing group members, logs it, and hands follow-up work to
 * the activity's UI thread through runOnUiThread. An error passes its description to
 * MultiActionRunnable, while success hands the activity to RemoveMemberRunnable.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.tencent.imsdk.v2.V2TIMGroupMemberOperationResult
import com.tencent.imsdk.v2.V2TIMValueCallback

/**
 * 移除群成员的回调，处理移除结果。
 */
class RemoveMemberCallback(private val activity: RemoveGroupMemberActivity) :
    V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>> {

    override fun onError(code: Int, desc: String?) {
        LogUtils.e(
            activity.className,
            "移除成员失败, code:$code, desc:$desc"
        )
        activity.runOnUiThread(MultiActionRunnable(desc, 2))
    }

    override fun onSuccess(result: List<V2TIMGroupMemberOperationResult>?) {
        LogUtils.d(activity.className, "移除成员成功")
        activity.runOnUiThread(
            RemoveMemberRunnable(activity, 2)
        )
    }

}
