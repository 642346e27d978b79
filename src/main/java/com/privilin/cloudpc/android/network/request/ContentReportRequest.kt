/*
 * Report request with a numeric type, optional target, reason text and a nullable extension that
 * has no default.
 */
package com.privilin.cloudpc.android.network.request

data class ContentReportRequest(
    val reportType: Int = 0,
    val targetId: Long? = null,
    val reportReason: String = "",
    val extension: ContentReportExtension?,
    val description: String? = null
)
