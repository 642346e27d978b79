/*
 * Converts an incoming URI with the hmydn scheme into the app's own link string, or returns null
 * when it cannot. parseDeepLink checks the scheme first. Two known paths under host "d" map to
 * fixed app links that carry the logicGameId query value. Any other hmydn URI has its scheme
 * prefix rewritten across the whole string. Each decision is logged under the same tag.
 */
package com.privilin.cloudpc.android.utils

import android.net.Uri
import android.text.TextUtils
import com.blankj.utilcode.util.LogUtils

/**
 * 处理外部 DeepLink
 *
 * 转换为应用的deeplink(如 HMYDN:/gameDetail?id=xxx)
 */
object DeepLinkHandler {

    fun parseDeepLink(uri: Uri): String? {
        val scheme = uri.scheme
        // The comparison is case-sensitive on the scheme returned by Uri, so any scheme other than
        // exactly "hmydn" returns null here.
        if ("hmydn" != scheme) {
            LogUtils.d(
                "ExternalDeepLinkHandler",
                "scheme is not hmydn: $scheme"
            )
            return null
        }

        val host = uri.host
        val path = uri.path

        LogUtils.d(
            "ExternalDeepLinkHandler",
            "处理外部deeplink - scheme: $scheme, host: $host, path: $path"
        )

        // 处理 hmydn://d/xxx 格式
        if ("d" == host && path != null) {
            // Under host "d" every outcome returns from this when, so an unrecognised path yields
            // null and never reaches the generic rewrite below. Paths match by prefix ignoring
            // case, so "/Game/Detail/x" also counts as a detail link.
            return when {
                path.startsWith("/game/detail", ignoreCase = true) -> {
                    // 提取游戏详情的logicGameId参数
                    val token = uri.getQueryParameter("logicGameId")
                    if (!TextUtils.isEmpty(token)) {
                        val convertedUrl = "HMYDN:/gameDetail?id=$token"
                        LogUtils.d(
                            "ExternalDeepLinkHandler",
                            "游戏详情deeplink转换: $convertedUrl"
                        )
                        convertedUrl
                    } else {
                        LogUtils.d(
                            "ExternalDeepLinkHandler",
                            "游戏详情deeplink缺少token参数"
                        )
                        null
                    }
                }

                //boss战详情
                path.startsWith("/game/bossbattle", ignoreCase = true) -> {
                    // Same rule as the detail branch, reading the same logicGameId parameter but
                    // building a bossDetail link.
                    val token = uri.getQueryParameter("logicGameId")
                    if (!TextUtils.isEmpty(token)) {
                        val convertedUrl = "HMYDN:/bossDetail?id=$token"
                        LogUtils.d(
                            "ExternalDeepLinkHandler",
                            "boss战详情deeplink转换: $convertedUrl"
                        )
                        convertedUrl
                    } else {
                        LogUtils.d(
                            "ExternalDeepLinkHandler",
                            "boss战详情deeplink缺少token参数"
                        )
                        null
                    }
                }
                else -> {
                    LogUtils.d(
                        "ExternalDeepLinkHandler",
                        "未识别的外部deeplink路径: $path"
                    )
                    null
                }
            }
        }

        // 处理直接的 hmydn://xxx 格式
        val originalUrl = uri.toString()
        if (originalUrl.startsWith("hmydn://", ignoreCase = true)) {
            val convertedUrl = originalUrl.replace("hmydn://", "HMYDN:/", ignoreCase = true)
            LogUtils.d(
                "ExternalDeepLinkHandler",
                "通用deeplink转换: $convertedUrl"
            )
            return convertedUrl

        } else {
            LogUtils.d(
                "ExternalDeepLinkHandler",
                "无法处理的外部deeplink: $originalUrl"
            )
            return null
        }

    }
}
