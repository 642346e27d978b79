/*
 * Searches rooms by keyword for one page and puts the result in searchResultData. Both a success
 * with a null result and any failure store null, so null means either no result or a failed call.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.SearchRoomRequest

/**
 * 按关键字分页获取房间列表
 */
class RoomListFetchCoroutine internal constructor(
    private val key: String,
    private val pageNumber: Int,
    private val pageSize: Int,
    private val viewModel: PCViewModel
) {

    suspend fun run() {
        val requestParam = SearchRoomRequest(key, pageNumber, pageSize)

        // searchResultData.value is set directly, so run must be called on the main thread.
        when (val response = viewModel.networkClient.searchRooms(requestParam)) {
            is ApiResult.Success -> {
                val result = response.result
                if (result == null) {
                    viewModel.searchResultData.value = null
                } else {
                    viewModel.searchResultData.value = result!!
                }
            }
            is ApiResult.Failure -> {
                viewModel.searchResultData.value = null
            }
        }
    }
}
