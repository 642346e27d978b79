/*
 * Loads message-center news for the stored list request through the shared API client.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.NewsList
import com.privilin.cloudpc.android.network.request.NewsListRequest
import kotlinx.coroutines.CoroutineScope

class MsgCenterListFetch(
    private val request: NewsListRequest
) {

    /**
     * Returns the API's wrapped NewsList as received, and the same request is sent on each call.
     */
    suspend operator fun invoke(viewModelScope: CoroutineScope): ApiResult<NewsList> {
        return ApiDataRepository.api.listMessageCenter(request)
    }
}
