/*
 * Holds the review screen's data: a summary with filter tags, and one page of comments.
 * `refreshData` fetches the summary first. It then requests page 1 of the list with the summary's
 * first filter type and the stored sort type. `loadGameComments` fetches any page with the filters
 * the caller passes. Results go to observers through LiveData.
 */
package com.privilin.cloudpc.android.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.CommentGameInfoRequest
import com.privilin.cloudpc.android.network.entity.CommentGameListRequest
import com.privilin.cloudpc.android.network.entity.CommentListInfo
import com.privilin.cloudpc.android.network.entity.GameCommentInfo
import kotlinx.coroutines.launch

class GameCommentViewModel : ViewModel() {
    /**
     * Resolved lazily on first use. Both loaders call it from `viewModelScope`.
     */
    val commentApi by lazy { NetworkApiImpl }
    
    private val _gameCommentResult = MutableLiveData<ApiResult<GameCommentInfo>>()
    /**
     * The same mutable instance as `_gameCommentResult` is exposed, not a copy.
     */
    val gameCommentResult = _gameCommentResult
    
    private val _commentListResult = MutableLiveData<ApiResult<CommentListInfo>>()
    val commentListResult = _commentListResult
    
    /**
     * Only `loadGameComments` drives this. `refreshData` never sets `LOADING`, `SUCCESS` or
     * `ERROR`.
     */
    val loadStatus = MutableLiveData<NetworkState>()
    
    /**
     * `refreshData` resets this to 1, but nothing in this class advances it.
     */
    var currentPage = 1
    val pageSize = 20
    var currentFilterType = "all"
    var currentSortType = "time_desc"
    
    /**
     * Uses its own arguments, not `currentFilterType` or `currentSortType`. On a non-`Success`
     * result it only sets `ERROR` and leaves `commentListResult` as it was.
     */
    fun loadGameComments(gameId: Long, filterType: String, sortType: String, page: Int, size: Int) {
        viewModelScope.launch {
            loadStatus.setValue(NetworkState.LOADING)
            
            // 获取评论列表
            val commentRequest = CommentGameListRequest(gameId, filterType, sortType, size, page, "zh-CN")
            
            val commentResult = commentApi.listGameReviews(commentRequest)
            
            if (commentResult is ApiResult.Success) {
                _commentListResult.setValue(commentResult)
                loadStatus.setValue(NetworkState.SUCCESS)
            } else {
                loadStatus.setValue(NetworkState.ERROR)
            }
        }
    }

    
    fun refreshData(logicGameId: Long) {
        viewModelScope.launch {
            currentPage = 1
            
            // 1. 首先调用 getGameReviewInfo 接口获取评价信息（包含筛选标签）
            val reviewInfoRequest = CommentGameInfoRequest(logicGameId, "zh-CN")
            
            // The summary must come first, because the list request below needs one of its filter
            // types.
            val reviewInfoResult = commentApi.getGameReviewInfo(reviewInfoRequest)
            
            if (reviewInfoResult is ApiResult.Success) {
                _gameCommentResult.setValue(reviewInfoResult)
                LogUtils.d("GameCommentViewModel", DialogHelper.successToString(reviewInfoResult, StringBuilder("refreshData getGameReviewInfo Success: ")))
                
                // 2. 从 reviewInfo 中取第一个 filterTags 的 type
                val firstFilterType = reviewInfoResult.result?.filterTags?.getOrNull(0)?.type ?: ""
                // If the result, its tags or the first tag is null, or the list is empty, the
                // filter type stored is the empty string.
                currentFilterType = firstFilterType
                
                // 3. 再用这里面取的 filterTags 的 type 去调用 listGameReviews
                val commentRequest = CommentGameListRequest(logicGameId, currentFilterType, currentSortType, pageSize, 1, "zh-CN")
                
                // Always page 1, with `pageSize` 20 and whatever sort type is currently stored.
                val commentResult = commentApi.listGameReviews(commentRequest)
                
                if (commentResult is ApiResult.Success) {
                    _commentListResult.setValue(commentResult)
                    LogUtils.d("GameCommentViewModel", "refreshData getGameReviewList Success: page=1, total=${commentResult.result?.total}")
                } else if (commentResult is ApiResult.Failure) {
                    // Failures are published too, so observers can react. A result that is neither
                    // `Success` nor `Failure` publishes nothing.
                    _commentListResult.setValue(commentResult)
                    LogUtils.d("GameCommentViewModel", DialogHelper.failureToString(commentResult, StringBuilder("refreshData getGameReviewList Failure: "), ", "))
                }
            } else if (reviewInfoResult is ApiResult.Failure) {
                // The list is not requested in this case, so `commentListResult` keeps its
                // previous value.
                _gameCommentResult.setValue(reviewInfoResult)
                LogUtils.d("GameCommentViewModel", DialogHelper.failureToString(reviewInfoResult, StringBuilder("refreshData getGameReviewInfo Failure: "), ", "))
            }
        }
    }
}
