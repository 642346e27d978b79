/*
 * Receives the result of a do-not-disturb change. On failure it logs the error, sets the switch
 * back to the opposite of the requested value and shows the description. On success it stores mute
 * in isDoNotDisturb and confirms the new state.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.tencent.imsdk.v2.V2TIMCallback
import com.privilin.cloudpc.android.utils.ToastUtils2

class MuteSettingCallback(private val activity: GroupChatSettingsActivity, private val mute: Boolean) : V2TIMCallback {
    override fun onError(code: Int, desc: String?) {
        val tag = activity.className
        val formatErrorMessage = "设置免打扰状态失败, code:$code, desc:$desc"
        LogUtils.e(tag, formatErrorMessage)
        // 恢复开关状态
        activity.binding.let { binding ->
            binding.muteSwitch.isSelected = !mute
        }
        ToastUtils2.show("设置失败: $desc")

    }

    override fun onSuccess() {
        val tag = activity.className
        activity.isDoNotDisturb = mute
        val format = "设置免打扰状态成功: $mute"
        LogUtils.d(tag, format)
        val message = if (mute) "已开启消息免打扰" else "已关闭消息免打扰"
        ToastUtils2.show(message)
    }
}
