/*
 * Builds the official-message summary from the badge cache, trying a cached message home first,
 * then cached counts, and otherwise returning null.
 */
package com.privilin.cloudpc.android.ui.fragment

import com.privilin.cloudpc.android.network.entity.OfficialMessageInfo
import com.privilin.cloudpc.android.utils.MessageBadgeCache

/**
 * 从缓存加载官方消息
 */
private fun MessageMainFragment.loadOfficialMessageFromCache(): OfficialMessageInfo? {
    val home = MessageBadgeCache.messageHome
    if (home != null) {
        applyMessageHomeInfoToCacheAndCardsOnMain(home)
        return home.officialMessage
    }
    // With no home object, loaded counts still refresh the function cards.
    if (MessageBadgeCache.loaded) {
        val vote = MessageBadgeCache.voteCount
        val follower = MessageBadgeCache.followerCount
        val reviewCount = MessageBadgeCache.reviewCommentCount
        updateFunctionCards(vote, follower, reviewCount)
        val officialCount = MessageBadgeCache.officialMessageCount
        // An existing current message keeps its other fields and takes the cached count; with
        // none, a count of 3 gives OfficialMessageInfo(3, null, null, null) and 0 gives null.
        return currentOfficialMessage?.copy(count = officialCount)
            ?: if (officialCount > 0) {
                OfficialMessageInfo(officialCount, null, null, null)
            } else {
                null
            }
    }
    return null
}
