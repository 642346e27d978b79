package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.c_2
import com.privilin.cloudpc.android.utils.ToastUtils2
import com.tencent.imsdk.v2.V2TIMCallback

/**
 * 解散群聊回调
 */
class DisbandGroupCallback(private val activity: GroupChatSettingsActivity) : V2TIMCallback {
    override fun onSuccess() {
        c_2.a(activity.className, "解散群聊成功")
        ToastUtils2.d("群聊已解散")
        // The result is set before finish() so the calling screen receives RESULT_OK. On error the
        // settings screen stays open.
        activity.setResult(android.app.Activity.RESULT_OK)
        activity.finish()
    }

    override fun onError(errorCode: Int, errorMessage: String?) {
        c_2.c(activity.className, "解散群聊失败, code:$errorCode, desc:$errorMessage")
        ToastUtils2.d("解散群聊失败: $errorMessage")
    }
}
