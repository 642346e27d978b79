package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.tencent.imsdk.v2.V2TIMCallback
import app.ui.binding.C2cChatSettingsBinding
import com.privilin.cloudpc.android.utils.ToastUtils2

class ChatMuteCallback(
    private val activity: C2CChatSettingsActivity,
    private val mute: Boolean
) : V2TIMCallback {
    /**
     * isDoNotDisturb changes only here on success, so it always follows the server result.
     */
    override fun onSuccess() {
        // 更新状态
        activity.isDoNotDisturb = mute

        // 记录日志
        LogUtils.d(
            activity.className,
            "设置免打扰状态成功: $mute"
        )

        // 显示提示
        ToastUtils2.show(if (mute) "已开启消息免打扰" else "已关闭消息免打扰")
    }

    /**
     * The switch goes back to !mute, the state before the request. isDoNotDisturb is not touched,
     * because it never changed.
     */
    override fun onError(code: Int, desc: String?) {
        // 记录错误日志
        LogUtils.e(
            activity.className,
            "设置免打扰状态失败, code:$code, desc:$desc"
        )

        // 恢复原来的状态
        (activity.binding as C2cChatSettingsBinding).ivMuteSwitch.isSelected = !mute

        // 显示错误提示
        ToastUtils2.show("设置失败: $desc")
    }
}
