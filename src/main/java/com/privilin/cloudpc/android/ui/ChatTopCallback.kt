/*
 * V2TIM callback for a request to pin or unpin a chat. On failure it logs, sets the settings
 * switch back to the opposite of the requested state and toasts the error. On success it stores
 * the new state and toasts a confirmation.
 */
package com.privilin.cloudpc.android.ui

import app.ui.binding.C2cChatSettingsBinding
import com.blankj.utilcode.util.LogUtils
import com.tencent.imsdk.v2.V2TIMCallback
import com.privilin.cloudpc.android.utils.ToastUtils2

internal class ChatTopCallback(
    private val activity: C2CChatSettingsActivity,
    private val pinned: Boolean) :V2TIMCallback {
    override fun onError(
        code: Int,
        desc: String
    ) {
        LogUtils.e(activity.className, "设置置顶状态失败, code:$code, desc:$desc")
        // 恢复开关状态
        (activity.binding as C2cChatSettingsBinding).ivPinnedSwitch.isSelected = !pinned
        ToastUtils2.show("设置失败: $desc")
    }

    override fun onSuccess() {
        // isPinned changes only here, so a failed request leaves the stored state as it was.
        activity.isPinned = pinned
        LogUtils.d(activity.className, "设置置顶状态成功: $pinned")
        ToastUtils2.show(if (pinned) "已置顶聊天" else "已取消置顶")
    }
}
