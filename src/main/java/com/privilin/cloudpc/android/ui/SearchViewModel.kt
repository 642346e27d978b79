/*
 * Holds the search screen's state in LiveData and fills it from the network API or the local
 * search-history store. Each public load method launches a coroutine in viewModelScope, so the
 * work stops when the ViewModel is cleared. Each method writes its outcome into one private
 * MutableLiveData, which the UI observes through the matching public property. Fuzzy suggestions
 * keep a handle on their job, so a new keyword replaces the previous request.
 */
package com.privilin.cloudpc.android.ui

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.db.SearchHistoryDao
import app.db.SearchRecord
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.RankListBean
import com.privilin.cloudpc.android.network.entity.Ranking
import com.privilin.cloudpc.android.network.entity.SearchResult
import com.privilin.cloudpc.android.network.request.SearchFuzzyRequest
import com.privilin.cloudpc.android.network.request.SearchResultRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class SearchViewModel : ViewModel() {

    internal val apiClient by lazy { NetworkApiImpl }

    /**
     * The history DAO is created on first access, not when the ViewModel is built.
     */
    internal val searchHistoryStore by lazy { SearchHistoryDao() }

    private val _searchResults = MutableLiveData<ArrayList<SearchRecord>>()
    val searchResultsLiveData get() = _searchResults

    private val _suggestions = MutableLiveData<List<String>>()
    val suggestionsLiveData get() = _suggestions

    private val _searchResultLd = MutableLiveData<ApiResult<SearchResult>>()
    val searchResultLd get() = _searchResultLd

    /**
     * Job of the latest fuzzySearch call; it stays null until the first call.
     */
    private var fuzzySearchJob: Job? = null


    fun fuzzySearch(content: String) {
        // Cancelling the previous job drops any suggestion request still in flight, so words for
        // an older keyword never overwrite those for the newer one.
        fuzzySearchJob?.cancel()
        fuzzySearchJob = viewModelScope.launch {
            flow {
                emit(content)
            }
            .debounce(100)
            .flatMapLatest {
                flow {
                    // This request runs on Dispatchers.IO because of the flowOn below.
                    val result = apiClient.searchFuzzyKeywords(SearchFuzzyRequest(keyword = content, pageNumber = 0, pageSize = 1000))
                    val words = (result as? ApiResult.Success)?.result?.data

                    // This is null when the response has no data or no word list. An empty list
                    // is emitted instead, as on failure.
                    emit(words ?: emptyList())
                }
            }
            .flowOn(Dispatchers.IO)
            .catch { e ->
                Log.e("SearchViewModel", "Error in getFuzzySearchList: ${e.message}")
                // catch and collect sit after flowOn, so they run on viewModelScope's main
                // dispatcher and can assign value directly.
                _suggestions.value = emptyList()
            }
            .collect { words ->
                _suggestions.value = words
            }
        }
    }

    fun loadSearchResult(gameType: Int, word: String) {
        var request = SearchResultRequest(word, gameType, 100)
        // Runs on the main dispatcher, so the result is assigned with value. Each call starts its
        // own request, and a later call does not cancel it.
        viewModelScope.launch {
            val result = apiClient.searchRecommend(request)
            _searchResultLd.value = result
        }
    }

    fun loadSearchHistory() {
        // The database read runs on IO, which is why postValue is used instead of value.
        viewModelScope.launch(Dispatchers.IO) {
            val records = searchHistoryStore.queryRecent()
            _searchResults.postValue(records)
        }
    }

    // 热门游戏排名列表
    private val _searchHotRankingLd: MutableLiveData<List<Ranking>> = MutableLiveData()
    val searchHotRankingLd get() = _searchHotRankingLd

    // 实时排名列表
    private val _realTimeRankingLd: MutableLiveData<ApiResult<RankListBean>> = MutableLiveData()
    val realTimeRankingLd get() = _realTimeRankingLd

    fun getRankGames(ranking: Ranking) {
        // Tied to viewModelScope, so it is cancelled when the ViewModel is cleared.
        viewModelScope.launch { getRankGamesCoroutine(ranking) }
    }

}
