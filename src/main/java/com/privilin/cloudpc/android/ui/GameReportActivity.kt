/*
 * Lets a user pick reasons and submit a report of one of four kinds, chosen by reportType: a
 * review (1), a comment (2), a host (3) or a reply (4). launch packs the ids into intent extras,
 * and onCreate reads them back and resolves targetId for the type. onCreate also starts loading
 * the reason list through ReportConfigCoroutine and wires up the adapter and observers. Submitting
 * sends the chosen reason texts and the description to the ReportViewModel method for the type.
 * The contentReport observer then hides the loading state and shows a toast.
 */
package com.privilin.cloudpc.android.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.ui.binding.ActivityReportBinding
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.network.entity.CommonResponse
import com.privilin.cloudpc.android.ui.adapter.CommentReportAdapter
import com.privilin.cloudpc.mobile.R
import kotlinx.coroutines.launch

class GameReportActivity : BaseActivity<ViewBinding>() {

    /**
     * These fields are internal, so helpers in the module that are handed this activity, such as
     * GameReportCommentListener and GameReportConfigCallback, can reach them.
     */
    internal lateinit var viewModel: ReportViewModel
    internal lateinit var mAdapter: CommentReportAdapter
    internal var gameId: Long = 0
    internal var reviewId: Long = 0
    internal var targetId: Long? = null //  二级 ID (Type 1: Review ID, Type 2: Comment ID, Type 3: Target ID)
    /**
     * Defaults to 1 when the extra is missing. Values outside 1 to 4 give a null targetId, and
     * submitting then sends no request.
     */
    internal var reportType: Int = 1

    /** 举报对方用户整串 UID；渲染时缩短为 ****xxxx（后四位），仅客户端展示。 */
    internal var reportUserUid: String? = null

    override fun createBinding(): ViewBinding {
        return ActivityReportBinding.inflate(layoutInflater)
    }

    companion object {
        /**
         * Universal Launcher for Multi-types Reporting
         * @param targetId: Mapping to CommentId or target ID depending on type
         */
        fun launch(
            activity: Activity,
            gameId: Long,
            reportType: Int,
            reviewId: Long,
            commentId: String? = null,
            targetId: Long? = null,
            reportUserUid: String? = null
        ) {
            // Optional ids are put only when present, so onCreate can use hasExtra to tell a
            // missing target from a real 0.
            val intent = Intent(activity, GameReportActivity::class.java).apply {
                putExtra("KEY_LOGIC_GAME_ID", gameId)
                putExtra("KEY_REPORT_TYPE", reportType)
                putExtra("KEY_REVIEW_ID", reviewId)

                // 核对：Activity 接收 String 类型的 commentId
                if (!commentId.isNullOrEmpty()) {
                    putExtra("KEY_COMMENT_ID", commentId)
                }

                if (targetId != null) {
                    putExtra("KEY_REPORT_TARGET_LONG", targetId)
                }
                // Blank uids are left out, which matches onCreate, where the uid is also trimmed
                // and dropped when empty.
                if (!reportUserUid.isNullOrBlank()) {
                    putExtra("KEY_REPORT_USER_UID", reportUserUid)
                }
            }
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProvider(this)[ReportViewModel::class.java]

        // 1. Context Parsing
        gameId = intent.getLongExtra("KEY_LOGIC_GAME_ID", 0L)
        reportType = intent.getIntExtra("KEY_REPORT_TYPE", 1)
        reviewId = intent.getLongExtra("KEY_REVIEW_ID", 0L)

        // 2. Auto-map TargetId based on ReportType
        targetId = when (reportType) {
            // Example: commentId "123" gives 123. A missing or non-numeric commentId such as "abc"
            // falls back to KEY_REPORT_TARGET_LONG, and if that is absent too, targetId stays
            // null.
            2 -> {
                // Comment: 优先尝试 KEY_COMMENT_ID (String)，如果没有则尝试 KEY_REPORT_TARGET_LONG (Long)
                val commentStr = intent.getStringExtra("KEY_COMMENT_ID")
                commentStr?.toLongOrNull()
                    ?: if (intent.hasExtra("KEY_REPORT_TARGET_LONG")) intent.getLongExtra("KEY_REPORT_TARGET_LONG", 0L) else null
            }

            3, 4 -> {
                // 显式检查 KEY_REPORT_TARGET_LONG
                if (intent.hasExtra("KEY_REPORT_TARGET_LONG")) intent.getLongExtra("KEY_REPORT_TARGET_LONG", 0L) else null
            }

            // Reviews always get a non-null target, even when reviewId fell back to 0.
            1 -> {
                // 使用 reviewId
                reviewId
            }

            else -> {
                null
            }
        }

        // A uid made only of spaces becomes null, and the success toast then shows no masked name.
        reportUserUid = intent.getStringExtra("KEY_REPORT_USER_UID")?.trim()?.takeIf { it.isNotEmpty() }

        // 3. UI Initialization
        findViewById<TextView>(R.id.tv_header_title)!!.setText(R.string.game_report_title)
        // The findViewById results are forced with !!, so a layout lacking these header views
        // throws here.
        findViewById<ImageView>(R.id.iv_header_icon)!!.setOnClickListener {
            onBackPressed()
        }

        mAdapter = CommentReportAdapter(this)
        (mBinding as ActivityReportBinding).rvReport.apply {
            layoutManager = LinearLayoutManager(this@GameReportActivity)
            adapter = this@GameReportActivity.mAdapter
        }

        // 4. Data Fetching
        showLoading("")
        // The config request runs in the view model's scope, so it lives as long as the view model
        // rather than this activity instance.
        viewModel.viewModelScope.launch {
            ReportConfigCoroutine(viewModel).run()
        }


        mAdapter.selectListener = GameReportCommentListener(this)

        // 5. Submit Logic
        (mBinding as ActivityReportBinding).btnConfirm.setOnClickListener {
            val selectedItems = mAdapter.getSelectedData()
            // When no reason is selected, nothing is sent and no loading state is shown.
            if (selectedItems.isEmpty()) {
                return@setOnClickListener
            }
            val description = (mBinding as ActivityReportBinding).etDescription.text.toString()
            // Only each selected item's content text is sent, together with the free-form
            // description.
            val reasons = selectedItems.map { it.content }
            showLoading(getString(R.string.report_submit_loading))
            when (reportType) {
                1 -> {
                    viewModel.reportContent(gameId, reviewId, reasons, description)
                }

                2 -> {
                    // The comment extra is read again here: a numeric comment id wins, otherwise
                    // the resolved targetId is used, and with neither no request is sent.
                    val commentStr = intent.getStringExtra("KEY_COMMENT_ID")
                    target@ run {
                        commentStr?.toLongOrNull()?.let {
                            viewModel.reportComment(gameId, reviewId, it, reasons, description)
                            return@run
                        }
                        val ensuredTargetId = targetId ?: return@run
                        viewModel.reportComment(gameId, reviewId, ensuredTargetId, reasons, description)
                    }
                }

                3 -> {
                    // Without a target id, submitReport first looks the user's id up from the uid.
                    val ensuredTargetId = targetId ?: run {
                        // This returns from the handler before the trailing null post, so the
                        // loading state is not cleared here while submitReport works with the
                        // first selected reason.
                        lifecycleScope.launch { submitReport(selectedItems.first()) }
                        return@setOnClickListener
                    }
                    viewModel.reportHost(ensuredTargetId, gameId, reasons, description)
                }

                4 -> {
                    // The same id is passed for both id parameters of reportReply.
                    targetId?.let { viewModel.reportReply(gameId, reviewId, it, it, reasons, description) }
                }
            }
            // Clears loading only when no request was sent; targetId is null exactly in those cases.
            if (targetId == null) viewModel.contentReport.postValue(null)
        }

        // 6. Observers
        viewModel.commentReportConfig.observe(this, GameReportConfigCallback(this)::invoke)
        // A null response posted by the submit handler also lands here. It hides the loading state
        // and, since there is no errorMsg, shows the fallback failure toast.
        viewModel.contentReport.observe(this) { commonResponse: CommonResponse<Boolean?>? ->
            hideLoading()
            if (commonResponse?.isSuccess == true) {
                // Only a success that carries data true closes the screen; a success with false or
                // null data just hides the loading state.
                if (commonResponse.data != null && commonResponse.data == true) {
                    // Success UI feedback
                    val targetName = reportUserUid?.let { uid ->
                        val short = if (uid.length >= 4) uid.takeLast(4) else uid
                        "****$short"
                    } ?: ""
                    // The uid is masked as **** plus up to four trailing characters: "ab12cd34"
                    // gives "****cd34" and "12" gives "****12". Without a uid, an empty name is
                    // formatted in.
                    val msg = getString(R.string.report_submit_success_toast_with_target, targetName)
                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
                    onBackPressed()
                }
            } else {
                var str = commonResponse?.errorMsg
                if (TextUtils.isEmpty(str)) {
                    str = "Report Submit Failed"
                }
                if (str != null) {
                    Toast.makeText(this, str, Toast.LENGTH_SHORT).show()
                    // An error message containing "invalid", in any letter case, also clears the
                    // chosen reasons so the user picks again.
                    if (str.contains("invalid", true)) {
                        mAdapter.clearSelection()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
