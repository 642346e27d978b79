/*
 * Keeps the latest message-home counts in a process-wide singleton, so badges can read them
 * without fetching again. update copies each count from a MessageHomeInfo and clamps null or
 * negative values to 0, while reset clears everything. Both are synchronized so writers do not
 * interleave, and loaded and messageHome are volatile for readers on other threads.
 */
package com.privilin.cloudpc.android.utils

import com.privilin.cloudpc.android.network.entity.MessageHomeInfo
import kotlin.math.max

/**
 * 消息红点缓存：存 countVote、countFollower、countReviewComment、官方消息数、unreadTencentImMsgCount、消息首页数据与是否已加载。
 */
object MessageBadgeCache {

    @Volatile
    var loaded: Boolean = false
        private set

    var voteCount: Int = 0
        private set
    var followerCount: Int = 0
        private set
    var reviewCommentCount: Int = 0
        private set
    /** 官方消息数量 */
    var officialMessageCount: Int = 0
        private set
    var unreadImMsgCount: Int = 0
        private set

    @Volatile
    var messageHome: MessageHomeInfo? = null
        private set

    @Synchronized
    fun update(info: MessageHomeInfo?) {
        // A null info leaves every field unchanged, including loaded.
        if (info == null) return
        voteCount = max(0, info.countVote ?: 0)
        followerCount = max(0, info.countFollower ?: 0)
        reviewCommentCount = max(0, info.countReviewComment ?: 0)
        officialMessageCount = max(0, info.officialMessage?.count ?: 0)
        unreadImMsgCount = max(0, info.unreadTencentImMsgCount ?: 0)
        loaded = true
        messageHome = info
    }

    @Synchronized
    fun reset() {
        loaded = false
        messageHome = null
        voteCount = 0
        followerCount = 0
        reviewCommentCount = 0
        officialMessageCount = 0
        unreadImMsgCount = 0
    }
}
