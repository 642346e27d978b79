package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

/**
 * 弹窗详情
 */
data class PopupConfigDetail(
    val id: Long,
    val name: String,
    val type: Int,
    val popupId: Long,
    val subType: String,
    val popType: Int,
    val title: String,
    val content: String,
    val imgUrl: String,
    val htmlFive: String,
    val deepLink: String,
    val screenType: Int,
    val frequency: Int,
    val weight: Int,
    val limitType: Int,
    val extendOne: String,
    val extendTwo: String,
    val extendThree: String,
) : Serializable
