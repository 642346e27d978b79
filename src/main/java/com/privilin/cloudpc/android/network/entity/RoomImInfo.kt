/*
 * Data holder extending IMEventInfo, whose four fields are all nullable vars and may be absent.
 */
package com.privilin.cloudpc.android.network.entity

import app.db.ChatMessageStore

data class RoomImInfo(
    var userIcon:String?,
    var userName:String?,
    var userId:String?,
    var chatMessage: ChatMessageStore.ChatMessage?,
) : IMEventInfo()
