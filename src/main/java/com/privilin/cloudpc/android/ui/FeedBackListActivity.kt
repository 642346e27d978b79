/*
 * Shows the user's feedback messages as a paged list with pull-to-refresh and load-more. onCreate
 * wires up the header, the refresh layout, the retry page and a vertical RecyclerView backed by a
 * FeedBackAdapter, then loads the first page. loadFeedBackData requests the current page of
 * pageSize items through repository. On success it replaces the adapter's data for page 1 or
 * appends it for later pages; on failure it steps page back and shows the error page. The public
 * page field carries the position between calls.
 */
package com.privilin.cloudpc.android.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.FeedBackContent
import com.privilin.cloudpc.android.network.entity.FeedBackItem
import com.privilin.cloudpc.android.network.request.FeedBackListRequest
import com.privilin.cloudpc.android.ui.adapter.FeedBackAdapter
import com.privilin.cloudpc.android.widget.StatePageManager
import com.privilin.cloudpc.mobile.R
import app.ui.binding.ActivityFeedbackListBinding
import kotlinx.coroutines.launch
import com.privilin.cloudpc.android.utils.ToastUtils2

class FeedBackListActivity : BaseActivity<ActivityFeedbackListBinding>() {

    companion object {
        private const val INITIAL_OFFSET = 0
    }

    private lateinit var statePageManager: StatePageManager

    override fun createBinding(): ActivityFeedbackListBinding {
        return ActivityFeedbackListBinding.inflate(layoutInflater)
    }

    /**
     * Page numbers start at 1. Page 1 means the list is rebuilt from scratch, and any larger page
     * means the new items are appended.
     */
    var page = 1
    private val pageSize = 20

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding.commonHeader.tvHeaderTitle.setText(R.string.feed_back_all)
        mBinding.commonHeader.ivHeaderIcon.setOnClickListener(FeedBackListClickListener(this, 1))
        // refresh listener is stored directly in the layout's field, load-more listener goes through its setter
        mBinding.refreshView.setOnRefreshListener(FeedBackListRefreshListener(this))
        mBinding.refreshView.setOnLoadMoreListener(FeedBackListRefreshListener(this))
        statePageManager = StatePageManager(this)
        statePageManager.setOnRetryClickListener(ResetPageAction(this))
        mBinding.commonHeader.ivHeaderIcon.setOnClickListener(FeedBackListClickListener(this, 0))
        val feedBackAdapter = FeedBackAdapter()
        mBinding.rvFeedbackList.adapter = feedBackAdapter
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mBinding.rvFeedbackList.layoutManager = layoutManager

        loadFeedBackData()
    }

    override fun onDestroy() {
        // Dialogs are dismissed before super.onDestroy so that none outlives the activity window.
        DialogManager.dismissAll()
        super.onDestroy()
    }

    /**
     * Must run after onCreate has set the adapter and statePageManager, because both are read
     * without checks. The request runs in lifecycleScope, so it is cancelled if the activity is
     * destroyed before the reply arrives.
     */
    fun loadFeedBackData() {
        val feedBackRequest = FeedBackListRequest(page, pageSize)
        showLoading("")
        lifecycleScope.launch {
            val apiResult = repository.listFeedBackMessages(feedBackRequest)
            if (apiResult is ApiResult.Success) {
                dismissLoading()
                statePageManager.hideError()
                // Both refresh and load-more are finished whichever one started the load, so any
                // running indicator stops.
                mBinding.refreshView.finishRefresh(true)
                mBinding.refreshView.finishLoadMore(true)
                LogUtils.d("--api getAllFeedBack() Success")
                LogUtils.d(DialogHelper.successToString(apiResult, StringBuilder("--api getAllFeedBack() result = ")))
                val result: FeedBackContent? = apiResult.result
                // An empty first page clears the adapter, shows the empty tips and returns.
                if (page == 1 && result?.data.isNullOrEmpty()) {
                    if (page == 1) {
                        mBinding.llEmptyTips.visibility = View.VISIBLE
                        (mBinding.rvFeedbackList.adapter as FeedBackAdapter).setNewInstance(null)
                    }
                    return@launch
                }
                val adapter = mBinding.rvFeedbackList.adapter as FeedBackAdapter
                // Page 1 replaces the whole list. A later page with items is appended. A later
                // empty page leaves the list as it is, though the adapter is still notified.
                if (page == 1) {
                    mBinding.llEmptyTips.visibility = View.GONE
                    adapter.setNewInstance(result!!.data)
                } else if (!result?.data.isNullOrEmpty()) {
                    // The data is cast to MutableList for addData, so it must be a mutable list at
                    // runtime or the cast throws.
                    adapter.addData(result!!.data as MutableList<FeedBackItem>)
                }
                adapter.notifyDataSetChanged()
            } else if (apiResult is ApiResult.Failure) {
                dismissLoading()
                LogUtils.d(
                    DialogHelper.failureToString(
                        apiResult,
                        StringBuilder("--api getAllFeedBack() Failure == "),
                        " , "
                    )
                )
                ToastUtils2.show(apiResult.msg)
                // A failed load of page 3 leaves page at 2, the last page that loaded; page 1
                // stays 1.
                if (page > 1) page--
                mBinding.refreshView.finishRefresh(false)
                mBinding.refreshView.finishLoadMore(false)
                // The error page is shown over the root view, cast to ViewGroup; its retry click
                // goes to the ResetPageAction set in onCreate.
                statePageManager.showError(mBinding.root as ViewGroup, 1)
            }
        }
    }
}
