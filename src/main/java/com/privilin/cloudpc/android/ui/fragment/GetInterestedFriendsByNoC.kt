/*
 * Shows suggested friends only while the fragment is attached and has no loaded conversations.
 * Otherwise the given list is ignored.
 */
package com.privilin.cloudpc.android.ui.fragment

import com.privilin.cloudpc.android.network.entity.FriendInfo

internal fun MessageMainFragment.getInterestedFriendsByNoC(interestedFriends: List<FriendInfo>) {
    if (!isAdded) return
    if (loadedConversations.isNotEmpty()) return
    currentInterestedFriends = interestedFriends
    mergeAndUpdateList()
}
