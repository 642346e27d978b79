/*
 * Runs after a successful delete. It removes the user's cached conversation, then rebuilds the
 * shown list from the updated cache.
 */
package com.privilin.cloudpc.android.ui.fragment

import kotlin.jvm.internal.Lambda

internal class DeleteConversationSuccessLambda(
    private val fragment: MessageMainFragment,
    private val userId: String,
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        fragment.removeConversationFromCacheByUserId(userId)
        fragment.mergeAndUpdateList()
    }
}
