/*
 * Shows a paged list of approve and oppose messages of type DataRepository.TYPE_VOTE, with
 * pull-to-refresh and load-more. onCreate sets up the header, a StatePageManager for the loading,
 * empty and content pages, SocialMessageAdapter2 and the refresh layout listeners, then calls
 * loadData(true). loadData fetches page pageIndex in the lifecycle coroutine, drops duplicates
 * when loading more, appends the result to items and submits a copy to the adapter.
 * updateLoadState runs last and reads pageSize, totalCount and items to decide whether paging has
 * ended.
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
import com.privilin.cloudpc.android.ui.adapter.SocialMessageAdapter2
import com.privilin.cloudpc.android.utils.FooterStyleUtil
import com.privilin.cloudpc.android.widget.StatePageManager
import com.privilin.cloudpc.mobile.R
import app.ui.binding.ActivityMyVoteBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.StringUtils

class MyVoteActivity : BaseActivity<ViewBinding>() {

    lateinit var myAdapter: SocialMessageAdapter2
    lateinit var statePageManager: StatePageManager
    /**
     * Next page to request. It starts at 1 and goes up only after a non-empty page has been
     * applied.
     */
    var pageIndex = 1
    val pageSize = 20
    /**
     * Server total, set only from the response to page 1.
     */
    var totalCount: Long = 0
    /**
     * Rows shown so far, in order. The adapter only ever receives a copy of this list.
     */
    val items = mutableListOf<Any>()


    override fun createBinding(): ViewBinding {
        return ActivityMyVoteBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (binding as ActivityMyVoteBinding).header.tvHeaderTitle.text =
            StringUtils.getString(R.string.message_main_approve_oppose, null)
        (binding as ActivityMyVoteBinding).header.ivHeaderIcon.setOnClickListener { v: View? -> finish() }

        statePageManager = StatePageManager(this)
        statePageManager.setOnRetryClickListener { loadData(true) }

        myAdapter = SocialMessageAdapter2()
        (binding as ActivityMyVoteBinding).recyclerView.layoutManager =
            LinearLayoutManager((binding as ActivityMyVoteBinding).recyclerView.context)
        (binding as ActivityMyVoteBinding).recyclerView.adapter = myAdapter
        (binding as ActivityMyVoteBinding).recyclerView.addItemDecoration(BottomSpacingDecoration())
        // Row actions are handed to SocialMessageActionHandler, which is given this activity.
        myAdapter.listener = SocialMessageActionHandler(this)

        FooterStyleUtil.styleFooter((binding as ActivityMyVoteBinding).refreshFooter)
        // The same listener handles both refresh and load more
        (binding as ActivityMyVoteBinding).refreshLayout.setOnRefreshListener(MyVoteListener(this))
        (binding as ActivityMyVoteBinding).refreshLayout.setOnLoadMoreListener(MyVoteListener(this))

        loadData(true)
    }

    companion object {
        /**
         * Finishes the refresh, or ends load more. count is the raw page size, counted before
         * duplicates are removed. Paging stops when count is 0, below pageSize, or when items.size
         * has reached totalCount. Example: with pageSize 20, a page of 12 rows stops paging; a
         * page of 20 keeps it open unless items now holds totalCount rows.
         */
        fun updateLoadState(activity: MyVoteActivity, refresh: Boolean, count: Int) {
            if (refresh) {
                (activity.binding as ActivityMyVoteBinding).refreshLayout.finishRefresh(true)
            } else {
                if (count == 0 || count < activity.pageSize || activity.items.size >= activity.totalCount) {
                    (activity.binding as ActivityMyVoteBinding).refreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    (activity.binding as ActivityMyVoteBinding).refreshLayout.finishLoadMore(true)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        EventReporter.report(ReportEvent.LIKELIST_EX)
    }

    fun loadData(refresh: Boolean) {
        lifecycleScope.launch {
            if (refresh) {
                // A refresh shows the full loading page, while load more shows a dialog. On
                // refresh, items is cleared only once a non-empty page arrives.
                statePageManager.showLoading()
            } else {
                (binding as ActivityMyVoteBinding).recyclerView.post { LoadingDialog.show(this@MyVoteActivity) }
            }

            val list = DataRepository.getSocialMsgList(DataRepository.TYPE_VOTE, pageIndex, pageSize)
            val socialMsgList = list.data
            if (pageIndex == 1) {
                totalCount = list.total
            }

            // A null or empty page returns early with pageIndex unchanged. Refresh shows the empty
            // page, and load more hides the dialog.
            if (socialMsgList == null || socialMsgList.isEmpty()) {
                if (refresh) statePageManager.showEmpty()
                else (binding as ActivityMyVoteBinding).recyclerView.post { LoadingDialog.dismiss(this@MyVoteActivity) }
                updateLoadState(this@MyVoteActivity, refresh, 0)
                return@launch
            }

            // Refresh replaces items with the page as it is. Load more keeps only entries that
            // equal no SocialMessageInfo already in items.
            val filteredList = if (refresh) {
                items.clear()
                socialMsgList
            } else {
                val oldItems = items
                socialMsgList.filter { newItem ->
                    oldItems.none { oldItem ->
                        oldItem is SocialMessageInfo && oldItem == newItem
                    }
                }

            }

            // Runs on the main thread. mark is the size before appending, so new rows start at
            // that position; for example, 20 existing rows plus 8 new ones are refreshed at
            // positions 20 to 27.
            withContext(Dispatchers.Main) {
                pageIndex++
                val mark = items.size
                items.addAll(filteredList)
                myAdapter.submitList(items.toMutableList())
                // Queued on the main thread to run after submitList. It switches the page state or
                // hides the dialog, then ends the refresh or load-more animation.
                ContextCompat.getMainExecutor(this@MyVoteActivity).execute {
                    if (refresh) {
                        statePageManager.showContent()
                        (binding as ActivityMyVoteBinding).recyclerView.scrollToPosition(0)
                    } else {
                        myAdapter.notifyItemRangeChanged(mark, filteredList.size)
                        LoadingDialog.dismiss(this@MyVoteActivity)
                    }
                    updateLoadState(this@MyVoteActivity, refresh, socialMsgList.size)
                }
            }
        }
    }
}
