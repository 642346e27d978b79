/*
 * Fetches the following list for the stored uid-list request through the shared API client.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.FriendListResult
import com.privilin.cloudpc.android.network.request.UidListRequest
import kotlinx.coroutines.CoroutineScope

class FollowingListFetch(
    private val request: UidListRequest
) {

    /**
     * Mirrors FollowerListFetch and differs only in calling listFollowing instead of
     * listFollowers.
     */
    suspend operator fun invoke(viewModelScope: CoroutineScope): ApiResult<FriendListResult> {
        return ApiDataRepository.api.listFollowing(request)
    }
}
