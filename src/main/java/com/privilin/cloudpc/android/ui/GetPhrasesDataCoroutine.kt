/*
 * Fetches phrases with a fresh BaseRequest and posts the result to roomMemberListData; a failure
 * posts null, and any other result type leaves the value unchanged.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.BaseRequest

suspend fun PCViewModel.getPhrasesDataCoroutine() {
    val request = BaseRequest()
    val result = networkClient.getSameScreenPhrases(request)
    if (result is ApiResult.Success) {
        roomMemberListData.value = result.result
    } else if (result is ApiResult.Failure) {
        roomMemberListData.value = null
    }
}
