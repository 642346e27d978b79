/*
 * Applies the result of an IM pin or unpin request to the group chat settings screen. Success
 * records the requested state and shows a toast. Failure leaves isPinned unchanged and sets the
 * switch's selection to the opposite of the requested state.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.tencent.imsdk.v2.V2TIMCallback
import com.privilin.cloudpc.android.utils.ToastUtils2

class TopChatCallback(
    private val activity: GroupChatSettingsActivity,
    private val pinned: Boolean
) : V2TIMCallback {

    /**
     * The pinned state is stored in isPinned only after the server confirms it.
     */
    override fun onSuccess() {
        activity.isPinned = pinned
        LogUtils.d(activity.className, "设置置顶状态成功: $pinned")
        ToastUtils2.show(if (pinned) "已置顶聊天" else "已取消置顶")
    }

    override fun onError(code: Int, desc: String?) {
        LogUtils.e(activity.className, "设置置顶状态失败, code:$code, desc:$desc")
        with(activity.binding.pinnedSwitch) {
            isSelected = !pinned
        }
        ToastUtils2.show("设置失败: $desc")
    }

}
