/*
 * Handles deleted conversation ids. It removes each "c2c_" user from the cache, then refreshes the
 * list once. If nothing is left loaded, it reloads from the first page.
 */
package com.privilin.cloudpc.android.ui.fragment

import kotlin.jvm.internal.Lambda

internal class OnConversationDeletedLambda(
    private val idList: List<String>,
    private val fragment: MessageMainFragment,
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        for (id in idList) {
            // For example, "c2c_abc" removes user "abc", and other ids are skipped.
            if (id.startsWith("c2c_")) {
                // Strip the "c2c_" prefix to get the user ID
                val userId = id.substring(4)
                fragment.removeConversationFromCacheByUserId(userId)
            }
        }
        fragment.mergeAndUpdateList()
        if (fragment.loadedConversations.isEmpty()) {
            fragment.reloadConversationsFromFirstPage()
        }
    }
}
