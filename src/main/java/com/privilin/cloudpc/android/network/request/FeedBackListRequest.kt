package com.privilin.cloudpc.android.network.request

// 反馈 请求参数
data class FeedBackListRequest(
    var pageNumber: Int?,
    var pageSize: Int?
) : BaseRequest()
