package com.privilin.cloudpc.android.network.entity

/**
 * 协议版本信息
 */
data class AgreementVersionInfo(
    val id: Int = 0,             // 协议ID
    val versionNo: Int = 0,      // 版本号
    val contentUrl: String = "", // 内容URL
    val publishTime: String = "" // 发布时间
)
