package com.privilin.cloudpc.android.network.entity

/**
 * 兑换码兑换结果
 * @param coinNum 电币数
 * @param code 兑换结果
 * @param msg 结果描述
 * @param title 标题
 * @param tipDesc 跳转描述
 *
 */
data class CodeExchange(
    var coinNum: Long? = 0,
    var code: Int? = 0,
    var msg: String? = "",
    var title: String? = "",
    var tipDesc: String? = "",
)
