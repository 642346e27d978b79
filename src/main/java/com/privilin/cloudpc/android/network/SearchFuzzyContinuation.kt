/*
 * Runs searchFuzzyKeywords for a SearchFuzzyRequest on the IO dispatcher and returns the resulting
 * ApiResult to the suspended caller.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.SearchFuzzyList
import com.privilin.cloudpc.android.network.request.SearchFuzzyRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ApiDataRepository.getSearchFuzzyResult(request: SearchFuzzyRequest): ApiResult<SearchFuzzyList?> =
    withContext(Dispatchers.IO) {
        api.searchFuzzyKeywords(request)
    }
