package com.privilin.cloudpc.android.network.entity

/**
 * One ad block's banners; adInfos is non-null, so pass an empty list when none.
 */
data class AdBannerList(
    var adInfos: List<AdBanner>, //广告位
    var menuName: String, //菜单名称
    var id: Int, //广告块id
    var weight: Int//广告权重
)
