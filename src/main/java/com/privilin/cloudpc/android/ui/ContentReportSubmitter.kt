/*
 * Builds a content report request, nesting the logic game id and review id in an extension object,
 * and posts the API's response to contentReportLiveData without inspecting it.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.request.ContentReportExtension
import com.privilin.cloudpc.android.network.request.ContentReportRequest

suspend fun ReportViewModel.submitReport(reportType: Int, targetId: Long?, reportReason: String, logicGameId: Long, reviewId: Long, description: String? = null) {
    val extensionBody = ContentReportExtension(logicGameId, reviewId)
    val requestBody = ContentReportRequest(reportType, targetId, reportReason, extensionBody, description)
    contentReportLiveData.setValue(NetworkApiImpl.reportContent(requestBody))
}
