package com.privilin.cloudpc.android.ui

import android.app.Activity
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.utils.ToastUtils2
import com.tencent.imsdk.v2.V2TIMGroupMemberOperationResult
import com.tencent.imsdk.v2.V2TIMValueCallback

/**
 * Result of inviting the selected members into the group: on success the screen closes with
 * RESULT_OK; on error only a toast is shown and the selection stays.
 */
class InviteMembersCallback(
    private val activity: AddGroupMemberActivity
) : V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>> {

    override fun onSuccess(result: List<V2TIMGroupMemberOperationResult>?) {
        LogUtils.d(activity.className, "邀请成员成功: ${result?.size ?: 0}")
        ToastUtils2.show("添加成功")
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

    override fun onError(code: Int, desc: String?) {
        LogUtils.e(activity.className, "邀请成员失败, code:$code, desc:$desc")
        ToastUtils2.show("添加失败: ${desc ?: code}")
    }
}
