/*
 * Carries the content of one share: title, description, short link, image, panel texts and a list
 * of option strings.
 */
package com.privilin.cloudpc.android.network.entity

/**
 * Every parameter has a default, so it can be built with no arguments; only from can be reassigned
 * later.
 */
data class ShareInfo(
    // 标题
    val title: String? = "",
    // 描述
    val description: String? = "",
    // 短链
    val shortLink: String? = "",
    // 链接描述
    val linkDescription: String? = "",
    // 图片地址
    val imageUrl: String? = "",
    val icon: String? = "",
    val panelTitle: String? = "",
    val panelDesc: String? = "",
    val panelIcon: String? = "",
    val useFirst: Int = 0,
    val activityId: String? = "",
    val logicGameId: Long? = 0,
    val type: String? = "",
    val opts: List<String>? = null,
    var from: String? = ""
)
