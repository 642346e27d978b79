/*
 * Shows a member-exclusive game grid with pull-to-refresh, load-more and a state page for network
 * and empty-data errors. onCreate picks a column count, wires the RecyclerView, adapter and
 * decoration, and starts MemberTryPlayConfigLoader in lifecycleScope; the retry button reruns
 * loading through RankListLoadCoroutine. onConfigurationChanged rebuilds the span count and
 * decoration and rebinds the adapter. The companion helpers take the activity as an argument and
 * change its views directly: they show the no-data page, show the refresh footer and enable
 * load-more, and report a rank event.
 */
package com.privilin.cloudpc.android.ui

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.ui.adapter.ColumnSpacingItemDecoration
import com.privilin.cloudpc.android.ui.adapter.MemberExclusiveChildAdapter
import com.privilin.cloudpc.android.widget.StatePageManager
import com.privilin.cloudpc.mobile.R
import app.ui.binding.MemberTryPlayBinding
import kotlinx.coroutines.launch
import com.blankj.utilcode.util.ScreenUtils
import com.privilin.cloudpc.android.utils.AppDeviceUtils
import com.privilin.cloudpc.android.utils.network.NetworkMonitor

class MemberTryPlayActivity : BaseActivity<MemberTryPlayBinding>() {
    /**
     * Paging starts at 1 with a fixed page size of 20, and this class never changes pageNum
     * itself.
     */
    var pageNum: Int = 1
    val pageSize: Int = 20

    /**
     * Assigned in onCreate, and later replaced in onConfigurationChanged, which needs this exact
     * instance to remove it.
     */
    lateinit var decoration: ColumnSpacingItemDecoration
    /**
     * Set in onCreate, so onConfigurationChanged may only run after onCreate has completed.
     */
    lateinit var adapter: MemberExclusiveChildAdapter

    /**
     * When levelId is null, reportRankEvent sends an empty string for first_level_id.
     */
    var levelId: Int? = null
    var levelName: String? = null

    /**
     * Built lazily on first use, so the error branch and showNoData share one manager.
     */
    val pageManager by lazy {
        StatePageManager(this)
    }

    override fun createBinding() = MemberTryPlayBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The !! throws if the inflated layout has no header title view.
        findViewById<TextView>(R.id.tv_header_title)!!.text = getString(R.string.member_exclusive)

        // 无网络时显示错误页，点击重试重新加载
        if (NetworkMonitor.getInstance().isConnected.not()) {
            // The error page is set only when offline at creation; when online, no retry listener
            // is registered here.
            pageManager.showError(mBinding.ffRoot, StatePageManager.Constants.CODE_NETWORK_ERROR)
            pageManager.setOnRetryClickListener {
                loadData()
            }
        }

        findViewById<ImageView>(R.id.iv_header_icon)!!.setOnClickListener {
            onBackPressed()
        }

        // Example: a pad in portrait gets 3 columns and a pad in landscape gets 4. Every other
        // device gets 2 columns in any orientation.
        val spanCount = if (AppDeviceUtils.isPad && ScreenUtils.isPortrait()) {
            3
        } else if (AppDeviceUtils.isPad && ScreenUtils.isPortrait().not()) {
            4
        } else {
            2
        }
        val gridLayoutManager = GridLayoutManager(this, spanCount)
        mBinding.rvGameList.layoutManager = gridLayoutManager
        // The decoration takes the same span count so its spacing lines up with the grid columns.
        decoration = ColumnSpacingItemDecoration(spanCount)
        mBinding.rvGameList.addItemDecoration(decoration)
        adapter = MemberExclusiveChildAdapter()
        mBinding.rvGameList.adapter = adapter

        /**
         * 设置下拉刷新与加载更多监听
         */
        mBinding.refreshLayout.setOnRefreshListener(MemberTryPlayRefreshListener(activity = this))
        // Refresh and load-more each get their own listener instance, and both hold this activity.
        mBinding.refreshLayout.setOnLoadMoreListener(MemberTryPlayRefreshListener(activity = this))
        // This runs even when the offline error page was just shown, and lifecycleScope cancels it
        // when the activity is destroyed.
        lifecycleScope.launch { MemberTryPlayConfigLoader(activity = this@MemberTryPlayActivity).load() }

    }

    /**
     * Each call, for example each retry tap, launches a separate RankListLoadCoroutine.
     */
    fun loadData() {
        lifecycleScope.launch { RankListLoadCoroutine(activity = this@MemberTryPlayActivity).run() }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // This uses a different rule from onCreate. If isLandscape is true, a landscape
        // orientation gives 4 columns and portrait gives 3; if it is false, the grid gets 2.
        val spanCount =
            if (isLandscape) (if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) 4 else 3) else 2
        (mBinding.rvGameList.layoutManager as? GridLayoutManager)?.spanCount = spanCount
        // The old decoration is removed before the new one is added, so spacing is not applied
        // twice.
        mBinding.rvGameList.removeItemDecoration(decoration)
        decoration = ColumnSpacingItemDecoration(spanCount)
        mBinding.rvGameList.addItemDecoration(decoration)
        // A full rebind makes every item lay out again at the new column width.
        adapter.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        /**
         * Covers ffRoot with the no-data state page and its localized message.
         */
        fun showNoData(activity: MemberTryPlayActivity) {
            activity.pageManager.showError(
                activity.mBinding.ffRoot,
                StatePageManager.Constants.CODE_NODATA,
                StringUtils.getString(R.string.no_data)
            )
        }

        /**
         * Makes the refresh footer visible, sets its title size to 12 and its accent color, and
         * turns load-more on.
         */
        fun setupHeader(activity: MemberTryPlayActivity) {
            activity.mBinding.refreshFooter.visibility = View.VISIBLE
            activity.mBinding.refreshFooter.setTextSizeTitle(12f)
            activity.mBinding.refreshFooter.setAccentColorId(R.color.color_7177AB)
            activity.mBinding.refreshLayout.setEnableLoadMore(true)
        }

        /**
         * Only first_level_id varies, taken from levelId. The name is a fixed literal, and the
         * second and third level fields are always empty strings.
         */
        fun reportRankEvent(activity: MemberTryPlayActivity) {
            val paramsMap = mutableMapOf<String, String>()
            paramsMap["first_level_id"] = activity.levelId?.toString() ?: ""
            paramsMap["first_level_name"] = "会员专享试玩-最新最全3A大作"
            paramsMap["second_level_id"] = ""
            paramsMap["second_level_name"] = ""
            paramsMap["third_level_id"] = ""
            paramsMap["third_level_name"] = ""
            EventReporter.reportWithParams(
                ReportEvent.RANK_EX,
                paramsMap
            )
        }
    }
}
