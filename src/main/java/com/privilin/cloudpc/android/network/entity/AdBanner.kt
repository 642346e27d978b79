/*
 * Holds one banner ad with its ad slot and ad space ids, image and link URLs, optional schedule,
 * extra data and block position.
 */
package com.privilin.cloudpc.android.network.entity

/**
 * The ad play state defaults to 0 when it is not given.
 */
data class AdBanner(
    var id: Int,//广告位id
    var adSpaceId: Int,//广告空间id
    var linkUrl: String,//跳转链接
    var picUrl: String,//广告图片
    var cloudComputerId: String?,//云电脑id
    var title: String,
    var subTitle: String?,
    var startTime: String?,//上线时间
    var endTime: String?,//下线时间
    var status: String?,
    var extData: String?,
    var extDataMap: BannerExtDataMap?,
    var playingStatus: Int? = 0,//广告播放状态
    var pos: Int//广告位所在的广告块位置id
)
