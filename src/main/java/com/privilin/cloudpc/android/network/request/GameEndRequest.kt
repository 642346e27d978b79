package com.privilin.cloudpc.android.network.request

/**
 * 游戏结束 请求类
 */
data class GameEndRequest(
    val cid: String? = null,
) : BaseRequest()
