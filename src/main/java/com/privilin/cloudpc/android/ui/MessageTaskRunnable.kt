/*
 * Posted runnable that does one of three deferred jobs, chosen by type. For the two chat screens
 * it scrolls a LinearLayoutManager so that a message sits at the top of the list. For the message
 * channel it calls the virtual gamepad subscribe notification with the stored index and two int
 * arrays. Fields are held as Any and cast back in run, so the constructor used must match the host
 * type that the chosen branch expects.
 */
package com.privilin.cloudpc.android.ui

import androidx.recyclerview.widget.LinearLayoutManager
import com.privilin.cloudpc.android.base.BaseActivity
import com.tencent.gamematrix.xfcg.rtc.messagechannel.XfCirrusMessageChannelImpl

/**
 * 统一的消息任务Runnable类
 *
 * type 任务类型 (0=C2C聊天, 1=群聊, 2=消息通道任务)
 */
class MessageTaskRunnable private constructor(
    private val type: Int,
    private val index: Int,
    private val data: Any,
    private val host: Any,
    private val target: Any?
) : Runnable {

    /**
     * Chat form: type 0 needs host to be a C2CChatActivity and type 1 a GroupChatActivity, or the
     * casts in run throw ClassCastException.
     */
    constructor(
        index: Int,
        data: List<*>,
        host: BaseActivity<*>,
        target: LinearLayoutManager?,
        type: Int = 0
    ) : this(type, index, data, host, target)

    /**
     * Channel form always uses type 2, which run handles in its else branch, passing the two
     * arrays straight through.
     */
    constructor(
        channel: XfCirrusMessageChannelImpl,
        index: Int,
        host: IntArray,
        target: IntArray
    ) : this(2, index, channel, host, target)

    override fun run() {
        // The branch is picked from the type fixed at construction; any value other than 0 or 1
        // takes the channel path.
        when (type) {
            0 -> {
                // C2C聊天消息滚动处理
                val messages = data as List<*>
                val activity = host as C2CChatActivity
                val layoutManager = target as LinearLayoutManager?
                val targetPosition = messages.size + index
                
                // The target is the list size plus index. For example, 20 loaded messages and
                // index 5 give 25, and the list scrolls only if the adapter holds more than 25
                // entries and a layout manager was supplied.
                if (targetPosition < activity.adapter.messages.size && layoutManager != null) {
                    // An offset of 0 puts the top of that item flush with the top of the list.
                    layoutManager.scrollToPositionWithOffset(targetPosition, 0)
                }
            }
            1 -> {
                // 群聊消息滚动处理
                val messages = data as List<*>
                val activity = host as GroupChatActivity
                val layoutManager = target as LinearLayoutManager?
                val targetPosition = messages.size + index
                
                // Same bound and null check as the C2C branch, made against the group chat
                // adapter.
                if (targetPosition < activity.adapter.messages.size && layoutManager != null) {
                    layoutManager.scrollToPositionWithOffset(targetPosition, 0)
                }
            }
            else -> {
                // 消息通道任务处理
                (data as XfCirrusMessageChannelImpl).virtualGamepadSubscribeNotificationInternal(
                    index,
                    host as IntArray,
                    target as IntArray
                )
            }
        }
    }
}
