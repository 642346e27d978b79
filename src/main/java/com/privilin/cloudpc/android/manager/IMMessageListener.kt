/*
 * Receives IM SDK callbacks for one-to-one and group messages and turns them into events on
 * IMManager's eventFlow. Custom-payload messages go to imManager.onCustomMessage without being
 * parsed. One-to-one text makes an event only for one fixed notice text. Group text becomes a
 * ChatMessage wrapped in a RoomImInfo, whose code marks either the world room or a normal room.
 * Only world-room messages are also stored through imManager.cardManager.
 */
package com.privilin.cloudpc.android.manager

import android.text.TextUtils
import app.db.ChatMessageStore.ChatMessage
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.entity.IMEvent
import com.privilin.cloudpc.android.network.entity.IMEventInfo
import com.privilin.cloudpc.android.network.entity.RoomImInfo
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener
import com.tencent.imsdk.v2.V2TIMUserInfo

/**
 * 消息监听回调
 */
class IMMessageListener(val imManager: IMManager): V2TIMSimpleMsgListener()  {
    /**
     * 监听 C2C自定义消息
     */
    override fun onRecvC2CCustomMessage(msgID: String?, sender: V2TIMUserInfo?, customData: ByteArray?) {
        LogUtils.d("IMManager", "收到单聊自定义消息")
        super.onRecvC2CCustomMessage(msgID, sender, customData)
        // Null is passed for group id and sender, so in this path onCustomMessage gets only the
        // payload.
        imManager.onCustomMessage(customData, null, null)
    }

    /**
     * 监听 C2C 文本消息 （处理新消息提醒“您有新的消息”）
     */
    override fun onRecvC2CTextMessage(msgID: String?, sender: V2TIMUserInfo?, text: String?) {
        super.onRecvC2CTextMessage(msgID, sender, text)
        LogUtils.d("IMManager", "收到单聊文本消息")

        // A null text skips all handling.
        text?.let {
            try {
                LogUtils.d("IMManager", "收到自定义消息: $text")
                // Only this exact text creates an event, and that event carries only the HOME_MSG
                // code; any other one-to-one text is logged and dropped.
                if (TextUtils.equals(text,"您有新的消息")){
                    val eventInfo = IMEventInfo(code = IMEvent.HOME_MSG.code)
                    imManager. eventFlow.value = eventInfo
                }
            } catch (e: Exception) {
                LogUtils.e("IMManager", "解析IM事件消息异常: ${e.message}")
            }
        }
    }
    /**
     * 监听 Group自定义消息
     */
    override fun onRecvGroupCustomMessage(msgID: String?, groupID: String?, sender: V2TIMGroupMemberInfo?, customData: ByteArray?) {
        super.onRecvGroupCustomMessage(msgID, groupID, sender, customData)
        imManager.onCustomMessage(customData, groupID, sender)
    }
    /**
     * 监听 Group文本消息
     */
    override fun onRecvGroupTextMessage(msgID: String?, groupID: String?, sender: V2TIMGroupMemberInfo?, text: String?) {
        LogUtils.d("IMManager", "收到群聊文本消息:$text,sender:$sender")
        super.onRecvGroupTextMessage(msgID, groupID, sender, text)
        val groupName = groupID
        // roomId and groupId both hold the group id, or an empty string when it is null. Every
        // group text message gets type 0.
        val chatMessage = ChatMessage(
            roomId = groupName ?: "",
            groupId = groupID ?: "",
            type = 0,
            message = text,
            extensionName = "",
            userId = sender?.userID,
            nickName = sender?.nickName,
            faceUrl = sender?.faceUrl
        )
        // The event code is not passed here; it is set below from the room check, before the event
        // is published.
        val event: IMEventInfo = RoomImInfo(
            sender?.faceUrl,
            sender?.nickName,
            sender?.userID,
            chatMessage
        )


        // 根据是否为世界房来处理
        val isWorldRoom = groupID == "world_chat_room"
        // Only the exact group id "world_chat_room" counts as the world room.
        if (isWorldRoom) {
            event.code = IMEvent.WORLD_ROOM.code
            // Only world-room messages are stored; normal-room messages reach observers only
            // through the event.
            imManager.cardManager.insertMessage(chatMessage)
        } else {
            event.code = IMEvent.NORMAL_ROOM.code
        }

        // The event is published after its code is set, so observers always see WORLD_ROOM or
        // NORMAL_ROOM.
        imManager.eventFlow.value = event
    }
}
