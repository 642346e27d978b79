/*
 * Asks getSameScreenPhrases for a List of String using the BaseRequest passed in, suspending until
 * the API call returns.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.BaseRequest

class PhrasesCall(private val request: BaseRequest) {

    suspend operator fun invoke(): ApiResult<List<String>> {
        return ApiDataRepository.api.getSameScreenPhrases(request)
    }
}
