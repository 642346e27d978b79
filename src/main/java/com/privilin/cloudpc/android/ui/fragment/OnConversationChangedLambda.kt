/*
 * Applies a batch of changed IM conversations to the fragment, keeping only the C2C ones.
 */
package com.privilin.cloudpc.android.ui.fragment

import com.tencent.imsdk.v2.V2TIMConversation
import kotlin.jvm.internal.Lambda

internal class OnConversationChangedLambda(
    private val conversationList: List<V2TIMConversation>?,
    private val fragment: MessageMainFragment,
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        // A null batch is ignored.
        val list = conversationList ?: return
        val c2c = list.filter { it.type == V2TIMConversation.V2TIM_C2C }
        // If no entry in the batch is C2C, the fragment is not called.
        if (c2c.isNotEmpty()) {
            fragment.upsertConversationsFromIm(c2c)
        }
    }
}
