/*
 * Wraps the NetworkApiImpl list calls so that the caller always gets a page and never a failure.
 * On success the server page is returned unchanged. On failure the code and message are logged and
 * an empty page is built from the requested number and size, so a failed request looks the same to
 * the caller as an empty result.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.NewFollowerListResult
import com.privilin.cloudpc.android.network.entity.SocialMessageListResult
import com.privilin.cloudpc.android.network.request.ListRequest

/**
 * Message-list pages for the paged screens; a failed request gives an empty page.
 */
object DataRepository {

    /** Kinds of the user's social messages for getSocialMsgList. */
    const val TYPE_VOTE = 1
    const val TYPE_COMMENT = 2

    /** One page of the user's vote (TYPE_VOTE) or review-comment (TYPE_COMMENT) messages. */
    suspend fun getSocialMsgList(type: Int, pageNumber: Int, pageSize: Int): SocialMessageListResult {
        val request = ListRequest(pageNumber, pageSize)
        // Any type other than TYPE_VOTE, not only TYPE_COMMENT, goes to the review-comment list;
        // type 5, for example, loads comments.
        val result = if (type == TYPE_VOTE) NetworkApiImpl.listVoteMessages(request) else NetworkApiImpl.listGameReviewComments(request)
        return when (result) {
            is ApiResult.Success -> result.result
            is ApiResult.Failure -> {
                LogUtils.e("DataRepository", "getSocialMsgList failed: ${result.code} ${result.msg}")
                // For page 3 with size 20, a failure returns (3, 20, 0, empty list).
                SocialMessageListResult(pageNumber, pageSize, 0, emptyList())
            }
        }
    }

    /**
     * New-follower messages come one page at a time, and failures are handled as in
     * getSocialMsgList.
     */
    suspend fun getNewFollowers(pageNumber: Int, pageSize: Int): NewFollowerListResult {
        return when (val result = NetworkApiImpl.listFollowerInfoMessages(ListRequest(pageNumber, pageSize))) {
            is ApiResult.Success -> result.result
            is ApiResult.Failure -> {
                LogUtils.e("DataRepository", "getNewFollowers failed: ${result.code} ${result.msg}")
                NewFollowerListResult(pageNumber, pageSize, 0, emptyList())
            }
        }
    }
}
