/*
 * Reacts to the result of quitting a group. On success it shows a toast, returns `RESULT_OK` and
 * closes the settings screen. On error it logs, shows the description, and the screen stays open.
 */
package com.privilin.cloudpc.android.ui

import android.app.Activity
import com.blankj.utilcode.util.LogUtils
import com.tencent.imsdk.v2.V2TIMCallback
import com.privilin.cloudpc.android.utils.ToastUtils2

/**
 * 退出群聊回调
 */
class GroupQuitCallback(private val activity: GroupChatSettingsActivity) : V2TIMCallback {
    override fun onSuccess() {
        LogUtils.d(activity.className, "退出群聊成功")
        ToastUtils2.show("已退出群聊")
        // The result is set before `finish()` so the caller receives `RESULT_OK`.
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

    override fun onError(code: Int, desc: String?) {
        LogUtils.e(activity.className, "退出群聊失败, code:$code, desc:$desc")
        ToastUtils2.show("退出群聊失败: $desc")
    }
}
