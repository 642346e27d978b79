/*
 * Loads message-center notifications into LiveData and marks single messages read through
 * NetworkApiImpl. getNewsList builds a filtered, paged request and publishes either the result or
 * null. readNews only sends the read mark, so callers must call getNewsList again to see the
 * change. Both methods launch in viewModelScope, on the main thread that LiveData's setter
 * requires, and are cancelled when the ViewModel is cleared.
 */
package com.privilin.cloudpc.android.ui.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.NewsList
import com.privilin.cloudpc.android.network.request.NewsListRequest
import com.privilin.cloudpc.android.network.request.NewsReadRequest
import kotlinx.coroutines.launch

class NewsViewModel : ViewModel() {
    /**
     * Resolved lazily through NewsApiServiceProvider on first use.
     */
    private val apiService by lazy(NewsApiServiceProvider)
    private val newsListMutable = MutableLiveData<NewsList>()

    //消息通知
    val newsList: MutableLiveData<NewsList> = newsListMutable

    object NewsApiServiceProvider : () -> NetworkApiImpl {
        override fun invoke(): NetworkApiImpl {
            return NetworkApiImpl
        }
    }

    fun getNewsList(
        page: Int, pageSize: Int, type: String?, isRead: Boolean?, createTimeSort: Long
    ) {
        // type and isRead stay nullable and are passed as given. The final argument is always
        // false from this method.
        val request = NewsListRequest(page, pageSize, type, isRead, createTimeSort, false)
        viewModelScope.launch {
            val apiResult = apiService.listMessageCenter(request)
            when (apiResult) {
                is ApiResult.Success -> {
                    newsListMutable.value = apiResult.result
                    LogUtils.d("--api getNewsList() decryptResult == ${newsListMutable.value}")
                }

                is ApiResult.Failure -> {
                    LogUtils.d(DialogHelper.failureToString(apiResult, StringBuilder("--api getNewsList() Failure == "), " , "))
                    // On failure the list is set to null, so observers must handle null rather
                    // than keep showing the previous page.
                    newsListMutable.value = null
                }
            }
        }
    }

    /**
     * Neither outcome changes newsList, so the list keeps its old read state until getNewsList
     * runs again.
     */
    fun readNews(messageId: Long, userId: Long) {
        // NewsReadRequest takes userId first, the reverse of this method's parameter order.
        val request = NewsReadRequest(userId, messageId)
        viewModelScope.launch {
            val apiResult = apiService.markMessageRead(request)
            when (apiResult) {
                is ApiResult.Success -> {
                    // Logs the cached news list, not the response of the mark-read call.
                    LogUtils.d("--api readNews() decryptResult == ${newsListMutable.value}")
                }

                is ApiResult.Failure -> {
                    LogUtils.d(DialogHelper.failureToString(apiResult, StringBuilder("--api readNews() Failure == "), " , "))
                }
            }
        }
    }

}
