/*
 * Click listener for a chat message view that hands the message to the ChatMessageAdapter's
 * onMessageClick only when the message failed to send. Image and video clicks ask the adapter
 * through isSendFailed and are ignored when isPeerFrozenRetrying is true. Every other type checks
 * the message's own SEND_FAIL status.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.view.View
import com.tencent.imsdk.v2.V2TIMMessage

class MessageClickListener(
        private val adapter: ChatMessageAdapter,
        private val message: V2TIMMessage,
        private val actionType: Int
) : View.OnClickListener {

        companion object {
                const val TYPE_ON_IMAGE = 0
                const val TYPE_ON_VIDEO = 1
                const val TYPE_ON_FILE = 2
        }

        /**
         * Secondary form with the message first, and it always builds a TYPE_ON_FILE listener.
         */
        constructor(
                m: V2TIMMessage,
                adapter: ChatMessageAdapter
        ) : this(adapter, m, TYPE_ON_FILE)

        override fun onClick(v: View) {
                when (actionType) {
                        TYPE_ON_IMAGE -> {
                                if (adapter.isSendFailed(message) && !adapter.isPeerFrozenRetrying(message)) {
                                        // Does nothing when onMessageClick is null.
                                        adapter.onMessageClick?.invoke(message)
                                }
                        }
                        TYPE_ON_VIDEO -> {
                                if (adapter.isSendFailed(message) && !adapter.isPeerFrozenRetrying(message)) {
                                        adapter.onMessageClick?.invoke(message)
                                }
                        }
                        else -> {
                                // 发送失败时才响应点击
                                if (message.status == V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL) {
                                        adapter.onMessageClick?.invoke(message)
                                }
                        }
                }
        }
}
