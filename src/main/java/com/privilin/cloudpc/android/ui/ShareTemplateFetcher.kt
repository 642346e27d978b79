/*
 * Requests the share template for gameId and type and stores it in viewModel.shareInfo. A Failure
 * sets shareInfo to null, overwriting any earlier template.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.ShareTemplateRequest

/**
 * 分享模板获取器。
 * 请求后端分享模板数据。
 */
class ShareTemplateFetcher(
    private val gameId: Long,
    private val type: String,
    private val viewModel: BossViewModel,
) {
    suspend fun fetch() {
        // There is no try block here, so anything getShareTemplate throws reaches the caller.
        when (val result = NetworkApiImpl.getShareTemplate(ShareTemplateRequest(gameId, type))) {
            is ApiResult.Success -> viewModel.shareInfo.value = result.result
            is ApiResult.Failure -> viewModel.shareInfo.value = null
        }
    }
}
