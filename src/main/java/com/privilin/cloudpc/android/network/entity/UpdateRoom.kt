/*
 * An IMEventInfo subtype that carries a room change type, the room detail and an optional chat
 * message.
 */
package com.privilin.cloudpc.android.network.entity

import app.db.ChatMessageStore

data class UpdateRoom(
    val roomChangeType: String,
    val roomDetail: RoomDetailInfo,
    var chatMessage: ChatMessageStore.ChatMessage?
) : IMEventInfo()
