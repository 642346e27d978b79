package com.privilin.cloudpc.android.ui

import android.app.Activity
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.utils.ToastUtils2
import com.tencent.imsdk.v2.V2TIMCallback

/**
 * 退出群聊回调
 */
class GroupQuitCallback(private val activity: GroupChatSettingsActivity) : V2TIMCallback {
    override fun onSuccess() {
        LogUtils.a(activity.className, "退出群聊成功")
        ToastUtils2.d("已退出群聊")
        // RESULT_OK is set before finish so the caller receives it.
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

    /**
     * On failure the screen stays open. A null desc appears as "null" in the log and the toast.
     */
    override fun onError(code: Int, desc: String?) {
        LogUtils.c(activity.className, "退出群聊失败, code:$code, desc:$desc")
        ToastUtils2.d("退出群聊失败: $desc")
    }
}
