package com.privilin.cloudpc.android.network.request

/**
 * 添加键盘配置方案请求参数
 * */
data class AddKeyBindingFavoriteRequest(
    /**
     * 方案编号
     * */
    val id: String
) : BaseRequest()
