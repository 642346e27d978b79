/*
 * Emits search suggestions for the given text into a flow collector. Empty text gives an empty
 * list without any request. Otherwise the view model's API client is asked for fuzzy keyword
 * matches. A failure result and a caught exception both emit an empty list, so an error reaches
 * the collector as an empty list instead of as an exception.
 */
package com.privilin.cloudpc.android.ui

import android.text.TextUtils
import android.util.Log
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.SearchFuzzyList
import com.privilin.cloudpc.android.network.request.SearchFuzzyRequest
import kotlinx.coroutines.flow.FlowCollector

/**
 * 执行联想词获取
 */
class SuggestionsFlowCoroutine(private val content: String, private val viewModel: SearchViewModel) {
    suspend fun FlowCollector<List<String>>.collectSuggestions() {
        try {
            if (TextUtils.isEmpty(content)) {
                emit(emptyList())
                return
            }
            // Requests only the first page, with up to 1000 keywords, and never asks for further
            // pages.
            val result = viewModel.apiClient.searchFuzzyKeywords(
                SearchFuzzyRequest(
                    keyword = content,
                    pageNumber = 0,
                    pageSize = 1000
                )
            )
            when (result) {
                is ApiResult.Success -> {
                    // A success with no result body throws here and is caught below, so it also
                    // ends as an empty list.
                    emit(result.result!!.data)
                }

                is ApiResult.Failure -> {
                    // 在错误情况下发送空列表
                    emit(emptyList())
                }
            }
        } catch (e: Exception) {
            Log.e("SearchViewModel", "Error fetching suggestions: ${e.message}")
            // 在异常情况下发送空列表
            emit(emptyList())
        }
    }
}
