/*
 * Shows a paged list of new followers, taken from DataRepository.getNewFollowers, with
 * pull-to-refresh and load-more. onCreate sets up the header, a StatePageManager, FollowerAdapter
 * with NewFollowerItemListener and the refresh layout listeners, then starts the first load.
 * loadData fetches page pageIndex, removes followers already listed when loading more, appends
 * them to items and submits a copy to the adapter. updateLoadState runs last and reads pageSize,
 * totalCount and items to decide whether more pages exist.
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
import com.privilin.cloudpc.android.network.entity.FriendInfo
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.ui.adapter.FollowerAdapter
import com.privilin.cloudpc.android.utils.FooterStyleUtil
import com.privilin.cloudpc.android.widget.StatePageManager
import com.privilin.cloudpc.mobile.R
import app.ui.binding.ActivityNewFollowerBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.StringUtils

class NewFollowerActivity : BaseActivity<ViewBinding>(){

    lateinit var myAdapter: FollowerAdapter
    lateinit var statePageManager: StatePageManager

    /**
     * Next page to request. It starts at 1 and goes up only after a non-empty page has been
     * applied.
     */
    var pageIndex = 1
    val pageSize = 20

    /**
     * Server total, set only from the response to page 1 and compared with items.size to end
     * paging.
     */
    var totalCount: Long = 0
    /**
     * Followers shown so far, in order. The adapter receives a copy of this list.
     */
    val items = mutableListOf<FriendInfo>()

    override fun createBinding(): ViewBinding {
        return ActivityNewFollowerBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (binding as ActivityNewFollowerBinding).header.tvHeaderTitle.text =
            StringUtils.getString(R.string.new_follower_title, null)
        (binding as ActivityNewFollowerBinding).header.ivHeaderIcon.setOnClickListener { v: View? -> finish() }

        statePageManager = StatePageManager(this)
        statePageManager.setOnRetryClickListener { loadData(true) }

        myAdapter = FollowerAdapter()
        (binding as ActivityNewFollowerBinding).recyclerView.layoutManager =
            LinearLayoutManager((binding as ActivityNewFollowerBinding).recyclerView.context)
        (binding as ActivityNewFollowerBinding).recyclerView.adapter = myAdapter
        (binding as ActivityNewFollowerBinding).recyclerView.addItemDecoration(ItemBottomSpaceDecoration())

        // Taps on follower rows go to NewFollowerItemListener, which holds this activity.
        myAdapter.itemListener = NewFollowerItemListener(this)

        FooterStyleUtil.styleFooter((binding as ActivityNewFollowerBinding).refreshFooter)
        // The same listener handles both refresh and load more
        (binding as ActivityNewFollowerBinding).refreshLayout.setOnRefreshListener(NewFollowerRefreshLoadListener(this))
        (binding as ActivityNewFollowerBinding).refreshLayout.setOnLoadMoreListener(NewFollowerRefreshLoadListener(this))

        // Make initial data load
        loadData(true)
    }

    override fun onResume() {
        super.onResume()
        EventReporter.report(ReportEvent.NEWFOLLOWERLIST_EX)
    }

    fun loadData(refresh: Boolean) {
        lifecycleScope.launch {
            if (refresh) {
                // A refresh uses the full loading page, and load more uses a dialog posted to the
                // list view.
                statePageManager.showLoading()
            } else {
                (binding as ActivityNewFollowerBinding).recyclerView.post {
                    LoadingDialog.show(
                        this@NewFollowerActivity
                    )
                }
            }

            // Suspends for the network call, using the current pageIndex and a page size of 20.
            val list = DataRepository.getNewFollowers(pageIndex, pageSize)
            val message_infos = list.data
            if (pageIndex == 1) {
                totalCount = list.total
            }

            // A null or empty page returns early with pageIndex unchanged, so the next load asks
            // for the same page. On refresh this shows the empty page, and updateLoadState is
            // called with a count of 0.
            if (message_infos == null || message_infos.isEmpty()) {
                if (refresh) statePageManager.showEmpty()
                updateLoadState(this@NewFollowerActivity, refresh, 0)
                return@launch
            }

            // Refresh clears items and takes the page as it is. Load more filters it against the
            // existing rows, as described below.
            val filteredList = if (refresh) {
                items.clear()
                message_infos
            } else {
                val oldItems = items
                // Entries are matched by uid, not by message id. A new entry is dropped if a listed
                // item shares it.
                message_infos.filter { newItem ->
                    oldItems.none { oldItem ->
                        oldItem.uid == newItem.uid
                    }
                }
            }

            // Runs on the main thread. size is the count before appending, and the new rows start
            // there.
            withContext(Dispatchers.Main) {
                pageIndex++
                val size = items.size
                items.addAll(filteredList.toMutableList())
                myAdapter.submitList(items.toMutableList())
                // Queued on the main thread to run after submitList. Refresh shows the content and
                // scrolls to the top. Load more refreshes the appended range and hides the dialog;
                // for example, 20 existing rows plus 5 new ones cover positions 20 to 24.
                ContextCompat.getMainExecutor(this@NewFollowerActivity).execute {
                    if (refresh) {
                        statePageManager.showContent()
                        (binding as ActivityNewFollowerBinding).recyclerView.scrollToPosition(
                            0
                        )
                    } else {
                        myAdapter.notifyItemRangeChanged(size, filteredList.size)
                        LoadingDialog.dismiss(this@NewFollowerActivity)
                    }
                    updateLoadState(this@NewFollowerActivity, refresh, message_infos.size)
                }
            }
        }
    }


    companion object {
        /**
         * Finishes the refresh, or ends load more. count is the page size before uid filtering, so
         * a full page of 20 keeps paging open even if every entry was dropped. Paging stops when
         * count is 0, below pageSize, or when items.size has reached totalCount, for example a
         * page of 7 with pageSize 20.
         */
        fun updateLoadState(activity: NewFollowerActivity, refresh: Boolean, count: Int) {
            if (refresh) {
                (activity.binding as ActivityNewFollowerBinding).refreshLayout.finishRefresh(true)
            } else {
                if (count == 0 || count < activity.pageSize || activity.items.size >= activity.totalCount) {
                    (activity.binding as ActivityNewFollowerBinding).refreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    (activity.binding as ActivityNewFollowerBinding).refreshLayout.finishLoadMore(true)
                }
            }
        }
    }
}
