/*
 * Shows a paged list of comment messages of type DataRepository.TYPE_COMMENT, with pull-to-refresh
 * and load-more. onCreate sets up the header, a StatePageManager for the loading, empty and
 * content pages, the SocialMessageAdapter and the refresh layout listeners, then calls
 * loadData(true). loadData fetches page pageIndex in the lifecycle coroutine, appends the new
 * entries to items and submits a copy to the adapter. It then calls updateLoadState, which closes
 * the refresh or load-more animation. pageIndex, totalCount and items are shared state that
 * updateLoadState reads, so they must be updated before it runs.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.dialog.LoadingDialog
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.SocialMessageInfo
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.ui.adapter.SocialMessageAdapter
import com.privilin.cloudpc.android.utils.FooterStyleUtil
import com.privilin.cloudpc.android.widget.StatePageManager
import com.privilin.cloudpc.mobile.R
import app.ui.binding.ActivityMyCommentListBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.StringUtils

class MyCommentListActivity : BaseActivity<ViewBinding>() {
    override fun createBinding(): ViewBinding {
        return ActivityMyCommentListBinding.inflate(layoutInflater)
    }

    lateinit var statePageManager: StatePageManager
    lateinit var myAdapter: SocialMessageAdapter
    /**
     * Next page to request. It starts at 1 and goes up by one only after a non-empty page has been
     * applied in loadData.
     */
    var pageIndex: Int = 1
    /**
     * Server total, taken only from the response to page 1. updateLoadState compares items.size
     * against it.
     */
    var totalCount: Long = 0
    val pageSize = 20
    /**
     * All rows shown so far, in display order. The adapter only ever receives a copy of this list.
     */
    val items = mutableListOf<Any>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (binding as ActivityMyCommentListBinding).header.tvHeaderTitle.text =
            StringUtils.getString(R.string.message_main_comment, null)
        (binding as ActivityMyCommentListBinding).header.ivHeaderIcon.setOnClickListener { v: View? -> finish() }

        statePageManager = StatePageManager(this)
        // Retry reloads in refresh mode, which shows the loading page and replaces items.
        statePageManager.setOnRetryClickListener { loadData(true) }

        myAdapter = SocialMessageAdapter()
        (binding as ActivityMyCommentListBinding).recyclerView.layoutManager =
            LinearLayoutManager((binding as ActivityMyCommentListBinding).recyclerView.context)
        (binding as ActivityMyCommentListBinding).recyclerView.adapter = myAdapter
        (binding as ActivityMyCommentListBinding).recyclerView.addItemDecoration(SpacingDecoration2())
        myAdapter.listener = MyCommentItemListener(this)

        FooterStyleUtil.styleFooter((binding as ActivityMyCommentListBinding).refreshFooter)
        // The same listener handles both refresh and load more
        (binding as ActivityMyCommentListBinding).refreshLayout.setOnRefreshListener(MyCommentListListener(this))
        (binding as ActivityMyCommentListBinding).refreshLayout.setOnLoadMoreListener(MyCommentListListener(this))

        loadData(true)
    }

    companion object {
        /**
         * Ends the refresh or load-more animation. On load more, result_unread is the raw size of
         * the page just fetched, counted before duplicates are dropped. The footer switches to no
         * more data when that size is 0 or below pageSize, or when items already hold totalCount
         * rows. Example: with pageSize 20, a page of 5 rows ends paging because 5 < 20; a full
         * page of 20 also ends it if items has reached a totalCount of 45.
         */
        fun updateLoadState(activity: MyCommentListActivity, refresh_flag: Boolean, result_unread: Int) {
            if (refresh_flag) {
                (activity.binding as ActivityMyCommentListBinding).refreshLayout.finishRefresh(true)
            } else {
                if (result_unread == 0 || result_unread < activity.pageSize || activity.items.size >= activity.totalCount) {
                    (activity.binding as ActivityMyCommentListBinding).refreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    (activity.binding as ActivityMyCommentListBinding).refreshLayout.finishLoadMore(true)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        EventReporter.report(ReportEvent.COMMENTSLIST_EX)
    }

    fun loadData(refresh: Boolean) {
        lifecycleScope.launch {
            if (refresh) {
                // Cleared up front, so a refresh that comes back empty leaves no old rows in
                // items.
                items.clear()
                statePageManager.showLoading()
            } else {
                (binding as ActivityMyCommentListBinding).recyclerView.post { LoadingDialog.show(this@MyCommentListActivity) }
            }
            // Suspends for the network call. The page number is read here, so pageIndex must not
            // change until this page is applied.
            val msgTpeRes = DataRepository.getSocialMsgList(DataRepository.TYPE_COMMENT, pageIndex, pageSize)
            val newItems = msgTpeRes.data
            if (pageIndex == 1) {
                totalCount = msgTpeRes.total
            }

            // A null or empty page returns early without advancing pageIndex, so the next load
            // asks for the same page. Refresh shows the empty page, while load more only hides the
            // dialog.
            if (newItems == null || newItems.isEmpty()) {
                if (refresh) statePageManager.showEmpty()
                else (binding as ActivityMyCommentListBinding).recyclerView.post { LoadingDialog.dismiss(this@MyCommentListActivity) }
                updateLoadState(this@MyCommentListActivity, refresh, 0)
                return@launch
            }

            val newObjects = mutableListOf<Any>()
            if (refresh) {
                items.clear()
                newObjects.addAll(newItems)
            } else {
                val oldItems = items
                // Keeps only entries that equal no SocialMessageInfo already listed. Each new
                // entry is checked against all of items, so the cost is the list length times the
                // page size.
                for (newItem in newItems) {
                    var exist = false
                    for (item in oldItems) {
                        if (item is SocialMessageInfo && (item == newItem)) {
                            exist = true
                            break
                        }
                    }
                    if (!exist) {
                        newObjects.add(newItem)
                    }
                }
            }

            // Runs on the main thread. pageIndex advances here, and mark records the old size,
            // which is where the appended rows begin.
            withContext(Dispatchers.Main) {
                pageIndex++
                val mark = items.size
                items.addAll(newObjects.toMutableList())
                myAdapter.submitList(items.toMutableList())
                // Queued on the main thread to run after this block, so the page and footer
                // updates follow submitList. On load more, rows are refreshed from mark; for
                // example, 15 rows after 20 existing ones cover positions 20 to 34.
                ContextCompat.getMainExecutor(this@MyCommentListActivity).execute {
                    if (refresh) {
                        statePageManager.showContent()
                        (binding as ActivityMyCommentListBinding).recyclerView.scrollToPosition(0)
                    } else {
                        myAdapter.notifyItemRangeChanged(mark, newObjects.size)
                        LoadingDialog.dismiss(this@MyCommentListActivity)
                    }
                    updateLoadState(this@MyCommentListActivity, refresh, newItems.size)
                }
            }
        }
    }
}
