package com.privilin.cloudpc.android.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privilin.cloudpc.android.network.entity.CommonResponse
import kotlinx.coroutines.launch
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.CommentReportConfig
import com.privilin.cloudpc.android.network.entity.ContentReport

/**
 * The report form's data: the reasons to choose from and the answer to a sent report.
 */
class ReportViewModel : ViewModel() {

    internal val commentReportConfigLiveData = MutableLiveData<ApiResult<CommentReportConfig>>()
    val commentReportConfig: LiveData<ApiResult<CommentReportConfig>> = commentReportConfigLiveData

    internal val contentReportLiveData = MutableLiveData<ApiResult<ContentReport>>()

    /** A report's answer as the report screen reads it: data is true once the report was recorded (an id came back). */
    val contentReport = MediatorLiveData<CommonResponse<Boolean?>?>().apply {
        addSource(contentReportLiveData) { value = CommonResponse(it is ApiResult.Success, (it as? ApiResult.Success)?.result?.reportId != null, (it as? ApiResult.Failure)?.msg) }
    }

    /** Report types 1 to 4: a review, a comment, a user, a reply; the chosen reasons go as one text. */
    fun reportContent(gameId: Long, reviewId: Long, reasons: List<String>, description: String) = report(1, reviewId, gameId, reviewId, reasons, description)

    fun reportComment(gameId: Long, reviewId: Long, commentId: Long, reasons: List<String>, description: String) = report(2, commentId, gameId, reviewId, reasons, description)

    fun reportHost(targetId: Long, gameId: Long, reasons: List<String>, description: String) = report(3, targetId, gameId, 0L, reasons, description)

    fun reportReply(gameId: Long, reviewId: Long, commentId: Long, replyId: Long, reasons: List<String>, description: String) = report(4, replyId, gameId, reviewId, reasons, description)

    private fun report(type: Int, targetId: Long, gameId: Long, reviewId: Long, reasons: List<String>, description: String) {
        viewModelScope.launch { submitReport(type, targetId, reasons.joinToString(","), gameId, reviewId, description) }
    }
}
