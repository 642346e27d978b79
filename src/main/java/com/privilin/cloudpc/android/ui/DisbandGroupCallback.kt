/*
 * Receives the result of a group disband request for GroupChatSettingsActivity. On success it
 * reports RESULT_OK and closes the screen; on failure it logs the error and shows a toast.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.tencent.imsdk.v2.V2TIMCallback
import com.privilin.cloudpc.android.utils.ToastUtils2

/**
 * 解散群聊回调
 */
class DisbandGroupCallback(private val activity: GroupChatSettingsActivity) : V2TIMCallback {
    override fun onSuccess() {
        LogUtils.d(activity.className, "解散群聊成功")
        ToastUtils2.show("群聊已解散")
        // The result is set before finish so the caller receives RESULT_OK when this screen
        // closes.
        activity.setResult(android.app.Activity.RESULT_OK)
        activity.finish()
    }

    /**
     * The activity stays open on failure.
     */
    override fun onError(errorCode: Int, errorMessage: String?) {
        LogUtils.e(activity.className, "解散群聊失败, code:$errorCode, desc:$errorMessage")
        ToastUtils2.show("解散群聊失败: $errorMessage")
    }
}
