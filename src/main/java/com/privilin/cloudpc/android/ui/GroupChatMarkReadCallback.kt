package com.privilin.cloudpc.android.ui

import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.tencent.imsdk.v2.V2TIMCallback

// 群聊相关回调类
// Group chat related callback classes

/**
 * 标记消息已读回调类
 * 用于处理标记群聊消息为已读时的成功和失败回调
 * 
 * GroupChat mark message read callback class
 * Used to handle success and failure callbacks when marking group chat messages as read
 */
class GroupChatMarkReadCallback(private val activity: GroupChatActivity) :
  V2TIMCallback {
  override fun onError(code: Int, desc: String?) {
    LogUtils.e(
      activity.className,
      "标记群聊消息为已读失败, code:$code, desc:$desc",
    )
  }

  override fun onSuccess() {
    LogUtils.d(activity.className, "标记群聊消息为已读成功")
    // 获取并更新最后刷新时间
    // Get and update last refresh time
    activity.lastRefreshTime = System.currentTimeMillis() / 1000
    
    // 更新@提及提示
    // Update @mention hint
    val messages = activity.adapter.messages
    // lastRefreshTime is kept in seconds because it is compared with message timestamps. The index
    // is a forward index of the newest matching message.
    val firstAtMeIndex =
      messages.indexOfLast { message ->
        message.timestamp > activity.lastRefreshTime && activity.isAtMe(message)
      }

    // With no match, the hint is hidden and -1 is stored as the no-mention marker.
    if (firstAtMeIndex >= 0) {
      activity.unreadAtCount = firstAtMeIndex
      activity.showAtBadge()
    } else {
      activity.binding.atMeHint.visibility = View.GONE
      activity.unreadAtCount = -1
    }
  }
}
