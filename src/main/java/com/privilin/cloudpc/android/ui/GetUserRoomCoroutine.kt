/*
 * Fetches the current user's room detail through the view model's network client and writes it to
 * roomDetailData, which ends up null after a failure or a success that carries no data.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.BaseRequest

/**
 * 获取当前用户房间详情
 */
class GetUserRoomCoroutine(private val viewModel: PCViewModel) {
    suspend fun run() {
        val request = BaseRequest()
        val result = viewModel.networkClient.getCurrentUserRoomDetail(request)
        // Every outcome writes roomDetailData, so a detail from an earlier call never survives a
        // failed one.
        when (result) {
            is ApiResult.Success -> {
                val data = result.result
                if (data == null) {
                    viewModel.roomDetailData.value = null
                } else {
                    viewModel.roomDetailData.value = data
                }
            }

            is ApiResult.Failure -> {
                viewModel.roomDetailData.value = null
            }
        }
    }
}
