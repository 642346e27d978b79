package com.privilin.cloudpc.android.network.entity

//获取排行榜请求参数
data class ContentRecommendExclude(
    //使用哪一个排行榜
    var rankingId: Int? = 0,
    //排行榜名称
    var name: String? = "",
    var code: String? = "",
    //拉取主播数量，默认20个
    var dataSize: Int? = 20,
    //已推荐过的审核通过主播ID列表集合传空列表
    var excludeIds: MutableList<Int?> = mutableListOf(),
)
