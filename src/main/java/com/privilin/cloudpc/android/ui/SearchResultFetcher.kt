/*
 * Runs the search recommendation request and posts its response, success or failure, unexamined to
 * searchResultLd.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.request.SearchResultRequest

suspend fun SearchViewModel.fetchSearchResult(request: SearchResultRequest) {
    searchResultLd.setValue(apiClient.searchRecommend(request))
}
