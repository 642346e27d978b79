/*
 * Receives the result of inserting a chat message into local storage, tags it with its blocking
 * reason, and hands it to ChatMessageUpdateTask on the UI thread.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback

/**
 * 插入消息回调
 */
class InsertMessageCallback(
  private val message: V2TIMMessage,
  private val sendBlocked: Boolean,
  private val peerFrozen: Boolean,
  private val activity: C2CChatActivity,
  private val isSelf: Boolean,
  private val peerId: String,
  private val onResult: (V2TIMMessage) -> Unit
) : V2TIMValueCallback<V2TIMMessage> {

  override fun onSuccess(newMessage: V2TIMMessage?) {
    // A null result falls back to the message that was inserted.
    val msg = newMessage ?: message
    // 根据拦截类型标记
    if (sendBlocked) {
      // sendBlocked takes priority over peerFrozen; with neither set, localCustomData is left as
      // it was.
      msg.localCustomData = "send_blocked"
    } else if (peerFrozen) {
      msg.localCustomData = "peer_frozen_fake"
    }
    activity.runOnUiThread(ChatMessageUpdateTask(isSelf, activity, peerId, msg, onResult))
  }

  override fun onError(code: Int, desc: String?) {
    LogUtils.e(
      activity.tag,
      "insertC2CMessageToLocalStorage 失败, code:$code, desc:$desc"
    )
    // On failure the original, untagged message is passed on with a null peer id.
    activity.runOnUiThread(ChatMessageUpdateTask(isSelf, activity, null, message, onResult))
  }
}
