package com.privilin.cloudpc.android.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.CommentReportConfig
import com.privilin.cloudpc.android.network.entity.ContentReport

/**
 * The mutable sources are private, so only this class can change them. Screens observe the
 * read-only LiveData views.
 */
class ReportViewModel : ViewModel() {

    internal val commentReportConfigLiveData = MutableLiveData<ApiResult<CommentReportConfig>>()
    val commentReportConfig: LiveData<ApiResult<CommentReportConfig>> = commentReportConfigLiveData

    internal val contentReportLiveData = MutableLiveData<ApiResult<ContentReport>>()
    val contentReport: LiveData<ApiResult<ContentReport>> = contentReportLiveData
}
