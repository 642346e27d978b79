/*
 * Fetches the follower list for the stored uid-list request through the shared API client.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.FriendListResult
import com.privilin.cloudpc.android.network.request.UidListRequest
import kotlinx.coroutines.CoroutineScope

class FollowerListFetch(
    private val request: UidListRequest
) {

    /**
     * Uses the same request and result types as FollowingListFetch but calls the followers
     * endpoint instead.
     */
    suspend operator fun invoke(viewModelScope: CoroutineScope): ApiResult<FriendListResult> {
        return ApiDataRepository.api.listFollowers(request)
    }
}
