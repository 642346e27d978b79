/*
 * Passes the given list to the fragment's upsert as it is. Unlike OnConversationChangedLambda, it
 * does no filtering and no null check of its own.
 */
package com.privilin.cloudpc.android.ui.fragment

import com.tencent.imsdk.v2.V2TIMConversation
import kotlin.jvm.internal.Lambda

internal class OnNewConversationLambda(
    private val fragment: MessageMainFragment,
    private val c2cConversations: List<V2TIMConversation>,
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        fragment.upsertConversationsFromIm(c2cConversations)
    }
}
