package com.privilin.cloudpc.android.network.entity

/**
 * adInfos holds Banner, not AdBanner; id here is the ad space id.
 */
data class AdSpaceInfo(
    var adInfos: List<Banner>, //广告位
    var description: String, //描述
    var id: Int, //广告空间id
    var weight: Int//广告权重
)
