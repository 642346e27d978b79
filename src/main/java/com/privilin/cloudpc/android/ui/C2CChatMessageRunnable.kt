/*
 * Runnable that adds one chat message to the C2C chat adapter and scrolls to the bottom, with the
 * type code picking what happens next.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.mobile.R
import com.tencent.imsdk.v2.V2TIMMessage

class C2CChatMessageRunnable(
    private val activity: C2CChatActivity,
    private val message: V2TIMMessage,
    private val type: Int
) : Runnable {
    override fun run() {
        // Type 0 forces a full adapter refresh after the add; any other value instead posts the
        // peer-frozen tip string as a system message not sent by self.
        when (type) {
            0 -> {
                // 添加消息到列表
                activity.adapter.addMessage(message)
                activity.scrollToBottom()
                
                // 刷新展示
                activity.adapter.notifyDataSetChanged()
            }
            else -> {
                // 添加消息到列表
                activity.adapter.addMessage(message)
                activity.scrollToBottom()
                
                val tips = activity.getString(R.string.chat_peer_frozen_system_tip)
                activity.sendSystemMessage(tips, isSelf = false)
            }
        }
    }
}
