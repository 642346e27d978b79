/*
 * Fetches vote messages for the stored list request through the shared API client.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.SocialMessageListResult
import com.privilin.cloudpc.android.network.request.ListRequest
import kotlinx.coroutines.CoroutineScope

class VoteListFetch(private val request: ListRequest) {

    /**
     * Each call resends the same request and returns the API's SocialMessageListResult unchanged.
     */
    suspend operator fun invoke(viewModelScope: CoroutineScope): ApiResult<SocialMessageListResult> {
        return ApiDataRepository.api.listVoteMessages(request)
    }
}
