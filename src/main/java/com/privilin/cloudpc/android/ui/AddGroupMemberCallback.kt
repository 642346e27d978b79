/*
 * Handles the IM SDK's reply to an add-members request. Both outcomes are logged under the
 * activity's class name, and the UI work is then handed to the activity: on success it calls
 * onAddMemberSuccess, and on error it toasts the SDK's description.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.privilin.cloudpc.android.utils.ToastUtils2

class AddGroupMemberCallback(
    private val activity : AddGroupMemberActivity
) : V2TIMValueCallback<Any> {

    override fun onSuccess(result: Any?) {
        val members = result as List<*>
        LogUtils.d(
            activity.className,
            "添加成员成功"
        )

        activity.runOnUiThread(
            Runnable { activity.onAddMemberSuccess() }
        )
    }

    override fun onError(code: Int, desc: String?) {
        LogUtils.e(
            activity.className,
            "添加成员失败, code:$code, desc:$desc"
        )

        // runOnUiThread runs the toast at once when already on the main thread, and otherwise
        // queues it there.
        activity.runOnUiThread(
            Runnable { ToastUtils2.show(desc) }
        )
    }
}
