/*
 * Fetches the content report configuration with a default BaseRequest and stores whatever comes
 * back in commentReportConfigLiveData; setting value directly needs the main thread.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.request.BaseRequest

class ReportConfigCoroutine
internal constructor(private val viewModel: ReportViewModel) {
    suspend fun run() {
        val baseRequest = BaseRequest()
        val result = NetworkApiImpl.getContentReportConfig(baseRequest)
        viewModel.commentReportConfigLiveData.value = result
    }
}
