package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.c_2
import com.privilin.cloudpc.android.utils.ToastUtils2
import com.tencent.imsdk.v2.V2TIMCallback
import app.ui.binding.GroupChatSettingsBinding

/**
 * mute is the requested state. On error the switch is set back to !mute, the state shown before
 * the request.
 */
class MuteSettingCallback(private val activity: GroupChatSettingsActivity, private val mute: Boolean) : V2TIMCallback {
    override fun onError(code: Int, desc: String?) {
        val t = activity.className
        val formatErrorMessage = "设置免打扰状态失败, code:$code, desc:$desc"
        c_2.c(t, formatErrorMessage)
        // 恢复开关状态
        (activity.binding as GroupChatSettingsBinding).let { binding ->
            binding.muteSwitch.isSelected = !mute
        }
        ToastUtils2.showToast("设置失败: $desc")

    }

    override fun onSuccess() {
        val tag = activity.className
        activity.isMemberListLoading = mute
        val format = "设置免打扰状态成功: $mute"
        c_2.a(tag, format)
        val message = if (mute) "已开启消息免打扰" else "已关闭消息免打扰"
        ToastUtils2.showToast(message)
    }
}
