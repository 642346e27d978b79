/*
 * Matches a conversation whose ID is "c2c_" followed by exactly the given user ID, so "c2c_42"
 * matches "42"; a null ID or any other ID fails.
 */
package com.privilin.cloudpc.android.ui.fragment

import com.tencent.imsdk.v2.V2TIMConversation

private class ConversationUserIdPredicate(private val userId: String) : (V2TIMConversation) -> Boolean {
    override fun invoke(conv: V2TIMConversation): Boolean {
        val id = conv.conversationID ?: return false
        return if (id.startsWith("c2c_")) id.substring(4) == userId else false
    }
}
