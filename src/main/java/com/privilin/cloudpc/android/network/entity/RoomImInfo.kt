package com.privilin.cloudpc.android.network.entity

import chat.Chat

/**
 * All fields may be null; readers must check each before use.
 */
data class RoomImInfo(
    var userIcon:String?,
    var userName:String?,
    var userId:String?,
    var chatMessage: Chat.ChatMessage?,
) : IMEventInfo()
