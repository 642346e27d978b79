/*
 * Shows a two-level ranking screen: a horizontal list of ranking tabs taken from the first
 * RankingHome, and under it a ViewPager2 of that tab's child rankings with a scrolling title
 * indicator. Lists arrive from the activity-scoped MainViewModel's rankingHomeListA LiveData and
 * are posted to the view's message queue as a FragmentUiTask. bindPcRankData builds the tab
 * adapter and calls refreshData, which rebuilds the pager and indicator for one tab. The selected
 * tab index survives recreation through the saved-state bundle, and each child page selection is
 * posted on EventBus.
 */
package com.privilin.cloudpc.android.ui.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import org.greenrobot.eventbus.EventBus
import app.event.PcRankChildPageSelectedEvent
import app.ui.binding.GamePcFragmentBinding
import com.privilin.cloudpc.android.base.BaseFragment
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.RankingHome
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.ui.MainViewModel
import com.privilin.cloudpc.android.ui.adapter.FirstItemMarginDecoration
import com.privilin.cloudpc.android.ui.adapter.RankingPagerAdapter
import com.privilin.cloudpc.android.ui.adapter.RankingTabAdapter2
import com.privilin.cloudpc.android.widget.StatePageManager
import com.privilin.cloudpc.android.widget.indicator.simple.ContainerHelper
import com.privilin.cloudpc.android.widget.indicator.simple.SimpleContainer
import com.privilin.cloudpc.mobile.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

class GamePcFragment : BaseFragment() {

    private lateinit var mBinding: GamePcFragmentBinding
    private lateinit var viewModel: MainViewModel
    private lateinit var statePageManager: StatePageManager

    /**
     * Only the element at index 0 is ever read.
     */
    private var listData: List<RankingHome>? = null
    private var optimizedFragmentPager: RankingPagerAdapter? = null

    var sourceAdapter: RankingTabAdapter2? = null
    /**
     * Restored in onCreateView and used as the preselected tab when the tab adapter is built.
     */
    var parentTabIndex = 0

    companion object {
        /**
         * Companion field shared by every instance, holding the first element of the last
         * non-empty list bound.
         */
        var topRanking: RankingHome? = null
        fun newInstance(): GamePcFragment {
            return GamePcFragment()
        }

        /**
         * Returns early when the fragment is detached or has no view, because every later step
         * touches mBinding or statePageManager.
         */
        @JvmStatic
        fun bindPcRankData(fragment: GamePcFragment, list: List<RankingHome>?) {
            if (!fragment.isAdded || fragment.view == null) return
            if (!list.isNullOrEmpty()) {
                fragment.statePageManager.hideError()
                fragment.listData = list
                topRanking = list[0]
                // A new adapter is built on every non-empty list, preselecting parentTabIndex; for
                // example, a restored index of 2 highlights the third tab.
                fragment.sourceAdapter = RankingTabAdapter2(fragment.listData!![0].rankingList.orEmpty(), fragment.parentTabIndex)
                fragment.mBinding.gameSourceTypeList.adapter = fragment.sourceAdapter
                fragment.sourceAdapter!!.setOnItemClickListener(object : OnItemClickListener {
                    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                        fragment.sourceAdapter!!.selectPosition(position)
                        fragment.parentTabIndex = position
                        fragment.refreshData(position)
                    }

                })
                // Loads the pager for the current tab right away; an out-of-range index leaves the
                // pager unchanged, because refreshData returns early.
                fragment.refreshData(fragment.parentTabIndex)
            } else {
                // Only show the error page when nothing has been shown yet
                if (fragment.sourceAdapter == null || fragment.sourceAdapter!!.data.isEmpty()) {
                    fragment.statePageManager.showError(fragment.mBinding.rootLayout, 1)
                }
            }
        }
    }

    private val viewpagerCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Forwards the child page index to EventBus subscribers.
            EventBus.getDefault().post(PcRankChildPageSelectedEvent(position))
        }
    }

    fun refreshData(index: Int) {
        if (index < 0 || listData == null || index >= (listData!![0].rankingList?.size ?: 0)) return
        val listRankingX = listData!![0].rankingList!![index].rankingList.takeIf { !it.isNullOrEmpty() } ?: return

        // Empties the old adapter's caches before it is replaced.
        optimizedFragmentPager?.apply {
            fragmentCache.clear()
            createdPositions.clear()
        }

        optimizedFragmentPager = RankingPagerAdapter(
            this,
            listRankingX,
            listData!![0].rankingList!![index].name,
            listData!![0].rankingList!![index].rankingId.toString()
        )
        mBinding.viewPager.apply {
            // Keeps the pager from saving and restoring its own page state, since a new adapter is
            // installed on each refresh.
            isSaveEnabled = false
            offscreenPageLimit = 1
            adapter = optimizedFragmentPager

            // Unregistering first keeps repeated refreshes from attaching the callback twice,
            // which would post each page selection twice.
            unregisterOnPageChangeCallback(viewpagerCallback)
            registerOnPageChangeCallback(viewpagerCallback)
        }

        // The indicator titles are the child ranking names, in the same order as the pager pages.
        val container: SimpleContainer = ContainerHelper.getTitleLeftContainerScroll(
            requireContext(),
            listRankingX.map { it.name },
            mBinding.viewPager.resources.getDimensionPixelOffset(R.dimen.dp_10_20)
        )
        mBinding.childTab.apply {
            setContainer(container)
            bind(mBinding.viewPager)
        }
    }

    override fun isViewpage2(): Boolean {
        return true
    }

    override fun initView() {
        statePageManager = StatePageManager(requireContext()).apply {
            setOnRetryClickListener {
                // Retry asks the shared view model to load again; a result reaches the screen
                // through the same observer.
                viewModel.loadDataIfNeeded(0, true)
            }
        }
    }

    override fun initData() {
        observerData()
    }

    private fun observerData() {
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed.
        viewModel.rankingHomeListA.observe(viewLifecycleOwner) {
            bindPcRankDataWhenIdle(it)
        }
    }

    private fun bindPcRankDataWhenIdle(list: List<RankingHome>?) {
        // Does nothing when the view is null; otherwise the task runs on a later pass of the UI
        // thread, not during the LiveData callback.
        view?.post(FragmentUiTask(3, this, list))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        savedInstanceState?.let { bundle ->
            parentTabIndex = bundle.getInt("parentTabIndex", 0)
        }
        // Scoped to the activity, so the same MainViewModel instance is shared with other
        // fragments of that activity.
        viewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]
        mBinding = GamePcFragmentBinding.inflate(inflater, container)
        return mBinding.rootLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        optimizedFragmentPager?.apply {
            fragmentCache.clear()  // 释放所有 Fragment 实例
            createdPositions.clear()       // 清空跟踪集合
        }
        // Cleared so that the next refresh does not touch an adapter from the destroyed view.
        optimizedFragmentPager = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the adapter's own index, not parentTabIndex; nothing is saved when no data was
        // ever bound.
        sourceAdapter?.let { outState.putInt("parentTabIndex", it.index) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // When the view is recreated but the fragment instance is kept, the existing tab adapter
        // is reattached without waiting for new data.
        sourceAdapter?.let { mBinding.gameSourceTypeList.adapter = it }

        mBinding.gameSourceTypeList.apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            addItemDecoration(FirstItemMarginDecoration())
        }
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onVisible() {
        // Reports PC_EX each time the fragment becomes visible.
        EventReporter.report(ReportEvent.PC_EX)
    }
}
