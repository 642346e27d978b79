package com.privilin.cloudpc.android.ui.adapter

import com.tencent.imsdk.v2.V2TIMConversation

/**
 * What a conversation row does when it is tapped or deleted; an unset action does nothing.
 */
interface ConversationActionHandler {
    val onConversationClick: ((V2TIMConversation) -> Unit)?
    val onConversationDelete: ((V2TIMConversation) -> Unit)?
}
