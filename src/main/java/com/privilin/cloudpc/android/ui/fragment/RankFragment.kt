/*
 * Shows one ranking list inside a ViewPager2 tab, loading it through SearchViewModel and showing
 * it with RankAdapter. The Ranking from the arguments is also the request object. initView sets
 * its pageNumber and pageSize, and the observer reads them again when results arrive to choose
 * between replacing the list, appending to it or showing an error page. initView must run before
 * initData, because it registers the observer and resets the paging fields that getRankGames
 * receives. Tapping an entry posts a RankSearchEvent and reports a click tagged with the source
 * path and the ranking name.
 */
package com.privilin.cloudpc.android.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.event.RankSearchEvent
import app.ui.binding.SearchRankBinding
import com.privilin.cloudpc.android.base.BaseFragment
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.Ranking
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.ui.SearchActivity
import com.privilin.cloudpc.android.ui.SearchViewModel
import com.privilin.cloudpc.android.ui.adapter.RankAdapter
import com.privilin.cloudpc.android.utils.FormatUtils
import com.privilin.cloudpc.android.widget.StatePageManager
import org.greenrobot.eventbus.EventBus
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout

class RankFragment : BaseFragment() {
    /**
     * RankFragmentPager supplies this under "data"; it is read once and then changed here for
     * paging, so its pageNumber carries state between requests.
     */
    private val rankData: Ranking by lazy {
        arguments?.getSerializable("data") as Ranking
    }
    /**
     * Column index from the pager, which is the tab position or -1 for the last tab; it is passed
     * to the adapter as columnPosition.
     */
    private val pageNumer: Int? by lazy {
        arguments?.getInt("pageNumer", 0)
    }
    /**
     * Source tag for reporting; a SEARCHFROM of X gives "X->A_search".
     */
    private val from: String by lazy {
        "${arguments?.getString("SEARCHFROM", "")}->A_search"
    }
    private lateinit var viewModel: SearchViewModel
    private lateinit var mBinding: SearchRankBinding
    private lateinit var searchResultAdapter: RankAdapter
    private lateinit var onItemClickListener: RankAdapter.RankClickListener
    private lateinit var statePageManager: StatePageManager
    override fun enableLazyLoad(): Boolean {
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewModel = ViewModelProvider(this)[SearchViewModel::class.java]
        mBinding = SearchRankBinding.inflate(inflater, container)
        return mBinding.root
    }

    override fun initData() {
        viewModel.getRankGames(rankData)
    }

    @SuppressLint("NotifyDataSetChanged", "FragmentLiveDataObserve")
    override fun initView() {
        // Every view setup starts again at page 1 with 50 rows, and load-more is switched off, so
        // pull-down refresh and retry are the reload paths.
        rankData.pageNumber = 1
        rankData.pageSize = 50
        mBinding.refreshLayout.setEnableLoadMore(false)
        mBinding.refreshLayout.setOnRefreshListener(MultiCallbackListener(this, 4))
        statePageManager = StatePageManager(requireContext())
        statePageManager.setOnRetryClickListener {
            // Resetting to page 1 makes the response replace the list instead of being appended to
            // it.
            rankData.pageNumber = 1
            initData()
        }
        val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        mBinding.recyclerView.layoutManager = layoutManager
        searchResultAdapter = RankAdapter(requireContext())
        initItemClickListener()
        searchResultAdapter.listener = onItemClickListener
        mBinding.recyclerView.adapter = searchResultAdapter
        viewModel.realTimeRankingLd.observe(viewLifecycleOwner){
            when (it) {
                is ApiResult.Success -> {
                    val data = it.result
                    // On an empty success both spinners are closed, and error variant 0 appears
                    // only when the empty result was for page 1.
                    if (null == data || data.data == null) {
                        mBinding.refreshLayout.finishRefresh(true)
                        mBinding.refreshLayout.finishLoadMore(true)
                        if(rankData.pageNumber == 1){
                            statePageManager.showError(mBinding.root, 0)
                        }
                    } else{
                        if(rankData.pageNumber==1){
                            searchResultAdapter.items = data.data!!
                            searchResultAdapter.columnPosition = pageNumer!!
                            searchResultAdapter.notifyDataSetChanged()
                            mBinding.refreshLayout.finishRefresh(true)
                            // After a fresh first page, the list scrolls down by the pixel offset
                            // held in SearchActivity.openCount.
                            if(SearchActivity.openCount > 0){
                                mBinding.recyclerView.scrollBy(0, SearchActivity.openCount)
                            }
                        }else {
                            val dataFetch = data.data
                            if (!dataFetch.isNullOrEmpty()) {
                                searchResultAdapter.items.addAll(dataFetch)
                                // The old last row is notified first, then the new range; 50 rows
                                // plus 20 fetched gives size 70, so row 49 changes and rows 50 to
                                // 69 are inserted.
                                searchResultAdapter.notifyItemChanged(searchResultAdapter.items.size - dataFetch.size - 1)
                                searchResultAdapter.notifyItemRangeInserted(searchResultAdapter.items.size-dataFetch.size, dataFetch.size)
                            }
                            // A page shorter than pageSize marks that no more data is left, for
                            // example 20 < 50.
                            mBinding.refreshLayout.finishLoadMore(0, true, data.data!!.size < rankData.pageSize!!)
                        }
                    }
                }
                is ApiResult.Failure -> {
                    mBinding.refreshLayout.finishRefresh(false)
                    // Only page 1 failures replace the list with an error page; code -10001
                    // selects variant 1 and any other code selects variant 2.
                    if (rankData.pageNumber == 1) {
                        if (it.code == -10001) {
                            statePageManager.showError(mBinding.root, 1)
                        } else {
                            statePageManager.showError(mBinding.root, 2)
                        }
                    }
                }
            }
        }
    }

    /** Pull-down refresh (MultiCallbackListener 4). */
    fun onRefresh(refreshLayout: SmartRefreshLayout) {
        rankData.pageNumber = 1
        initData()
    }

    fun initItemClickListener() {
        onItemClickListener = object : RankAdapter.RankClickListener {
            override fun onClick(sd: String) {
                // Ignores a tap that FormatUtils reports as a double click, so the event and the
                // report fire once.
                if (FormatUtils.isDoubleClick()) {
                    return
                }
                // Subscribers receive the tapped string together with this tab's ranking name.
                EventBus.getDefault().post(RankSearchEvent(sd, rankData.name))
                val bean: ReportEvent.LogEventData = ReportEvent.A_SEARCHRANK_CLICK
                // The report source is the tag plus the ranking name, for example
                // "X->A_search_<name>".
                bean.from = "${from}_${rankData.name}"
                EventReporter.reportWithExtend(bean, "clickType", rankData.name)
            }
        }
    }
    override fun isViewpage2(): Boolean {
        return true
    }
}
