/*
 * Shows a paged grid of upcoming games on the member exclusive reservation screen, loaded through
 * repository.listRanking. onCreate reads the member status from the intent, builds the grid layout
 * manager, spacing decoration and HomeCalendarAdapter, wires the refresh and load-more listeners,
 * then sets firstLevelId and rankingId in a coroutine before the first loadData call. loadData
 * turns those ids plus currentPage and pageSize into a Ranking request; page 1 replaces the list,
 * later pages append, and a failed later page steps currentPage back. The internal fields and
 * loadData are reachable from the listener objects that receive this activity, and
 * onConfigurationChanged rebuilds the span count, decoration and arranged data when the screen
 * rotates.
 */
package com.privilin.cloudpc.android.ui

import android.content.res.Configuration
import com.blankj.utilcode.util.SizeUtils
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.Ranking
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.ui.adapter.HeaderAwareGridItemDecoration
import com.privilin.cloudpc.android.ui.adapter.HomeCalendarAdapter
import com.privilin.cloudpc.android.utils.network.NetworkMonitor
import com.privilin.cloudpc.android.widget.StatePageManager
import com.privilin.cloudpc.android.widget.VideoPlaybackManager
import com.privilin.cloudpc.mobile.R
import app.ui.ViewClickListener
import app.ui.binding.MemberExclusiveReservationBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.AppDeviceUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

class MemberReservationActivity : BaseActivity<MemberExclusiveReservationBinding>() {

    /**
     * Stays null until the coroutine in onCreate sets it to 13 or 14; loadData returns without a
     * request while it or rankingId is null.
     */
    internal var firstLevelId: Int? = null
    internal var rankingId: String? = null
    
    // 保存父Activity传入的会员状态
    internal var memberStatus: Int? = 0

    // 分页相关
    internal var currentPage = 1
    /**
     * Also the end-of-data threshold: a page that returns fewer than 20 items is taken as the last
     * one.
     */
    private val pageSize = 20

    // 状态页管理器
    internal val statePageManager by lazy {
        StatePageManager(this)
    }

    override fun createBinding(): MemberExclusiveReservationBinding {
        return MemberExclusiveReservationBinding.inflate(layoutInflater)
    }
    /**
     * The grid span comes from getSpanCount, but the adapter's spanCount comes from
     * AppDeviceUtils.isPad and orientation, so the two can differ.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
        val newSpanCount = getSpanCount()

        // 重新设置布局管理器
        gridLayoutManager.spanCount = newSpanCount
        // The old decoration must be removed before the new one is added, or both would apply
        // their spacing to every item.
        binding.rvGameList.removeItemDecoration(decoration)
        decoration =
            HeaderAwareGridItemDecoration(newSpanCount, SizeUtils.dp2px(10f), false, newSpanCount)
        binding.rvGameList.addItemDecoration(decoration)

        // 重新设置部分控件的布局参数
        binding.rvGameList.layoutManager = gridLayoutManager
        // Pad in portrait gives 2, pad in landscape gives 3, any other device gives 1.
        adapter.spanCount = if (AppDeviceUtils.isPad) {
            if (isPortrait) 2 else 3
        } else 1

        // The current list goes back through arrangeByDate after the new spanCount is set, then
        // the whole list is redrawn.
        adapter.listData = adapter.arrangeByDate(adapter.listData)


        //通知适配器重新构建布局
        adapter.notifyDataSetChanged()


    }
    internal lateinit var adapter: HomeCalendarAdapter
    private lateinit var decoration: HeaderAwareGridItemDecoration
    private lateinit var gridLayoutManager: GridLayoutManager
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // 获取父Activity传递的会员状态
        memberStatus = intent.getIntExtra(EXTRA_MEMBER_STATUS, 0)

        // 设置标题
        findViewById<TextView>(R.id.tv_header_title).text =
            getString(R.string.member_exclusive_reservation)

        // Offline at start shows the network error page with a retry that calls loadData; setup
        // below still runs and the launched loadData is still attempted.
        if (!NetworkMonitor.getInstance().isConnected) {
            statePageManager.showError(binding.ffRoot, StatePageManager.Constants.CODE_NETWORK_ERROR)
            statePageManager.setOnRetryClickListener { loadData() }

        }
        // 设置返回按钮点击事件
        findViewById<ImageView>(R.id.iv_header_icon).setOnClickListener {
            ViewClickListener(this, 21).onClick(it)
        }


        // The same span value feeds both the layout manager and the decoration's span arguments.
        val spanCount = getSpanCount()
        gridLayoutManager = GridLayoutManager(this, spanCount)
        binding.rvGameList.layoutManager = gridLayoutManager
        decoration =
            HeaderAwareGridItemDecoration(getSpanCount(), SizeUtils.dp2px(10f), false, spanCount)
        binding.rvGameList.addItemDecoration(decoration)

        // 初始化适配器
        val ranking = Ranking(code = "coming_soon_game")
        // Starts with an empty list; content arrives only through loadData.
        adapter = HomeCalendarAdapter(this, ranking, arrayListOf(), lifecycleScope)
        adapter.listener = MemberReservationItemListener(this)

        binding.rvGameList.adapter = adapter
        // Separate instances of the same listener class handle pull-to-refresh and load-more.
        binding.refreshLayout.setOnRefreshListener(MemberReservationRefreshListener(this))
        binding.refreshLayout.setOnLoadMoreListener(MemberReservationRefreshListener(this))
        lifecycleScope.launch {
            // Example: memberStatus 3 gives firstLevelId 13, memberStatus 0 gives 14.
            firstLevelId = if (memberStatus == 2 || memberStatus == 3) {
                13
            } else 14
            rankingId = "coming_soon_game"

            // 加载游戏数据
            loadData()
        }
        VideoPlaybackManager.getInstance().bindToLifecycle(this)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * 获取游戏数据
     */
    internal fun loadData() {
        // Runs in lifecycleScope, so the request is cancelled with the activity; all outcome
        // handling branches on currentPage.
        lifecycleScope.launch {
            try {
                // 先隐藏状态页
                statePageManager.hideLoading()

                // 第一页数据显示加载状态
                if (currentPage == 1) {
                    showLoading("加载中...")
                }

                val levelId = firstLevelId
                val rankId = rankingId

                // Returning here still passes through finally, so the page-1 loading dialog is
                // dismissed.
                if (levelId == null || rankId == null) {
                    // 数据为null时不做任何操作
                    return@launch
                }

                val req = Ranking(
                    code = rankId,
                    name = "",
                    rankingId = levelId,
                    rankingList = null,
                    content = "",
                    pageSize = pageSize,
                    pageNumber = currentPage
                )

                val result = repository.listRanking(req)
                if (result is ApiResult.Success) {
                    val rankingResult = result.result
                    LogUtils.d("getRankListData success: $rankingResult")
                    // A success with no result or no data is handled as an empty page.
                    val gameList = rankingResult?.data ?: emptyList()

                    LogUtils.d("MemberTryPlayActivity", "Received gameList size: ${gameList.size}, currentPage: $currentPage")

                    if (currentPage == 1) {
                        // 第一页数据，重置列表
                        adapter.listData = adapter.arrangeByDate(gameList.toMutableList())
                        adapter.notifyDataSetChanged()

                        // 结束刷新
                        binding.refreshLayout.finishRefresh(true)

                        // Example with pageSize 20: 0 items shows the no-data page, 7 items shows
                        // the no-more footer, 20 items leaves load-more enabled.
                        if (gameList.isEmpty()) {
                            showNoDataState()
                        } else if (gameList.size < pageSize) {
                            LogUtils.d("MemberTryPlayActivity", "No more data, adding footer. GameList size: ${gameList.size}")
                            showNoMoreFooter()
                        }

                        // The 100 ms delay lets the list lay out the new data before the playback
                        // manager inspects the RecyclerView.
                        lifecycleScope.launch {
                            delay(100)
                            VideoPlaybackManager.getInstance().onDataChanged(binding.rvGameList, "会员预约")
                        }
                    } else {
                        // 加载更多数据，追加到列表
                        adapter.appendData(gameList.toMutableList())

                        // 判断是否还有更多数据
                        if (gameList.isNotEmpty() && gameList.size >= pageSize) {
                            binding.refreshLayout.finishLoadMore(0, true, false)
                        } else {
                            LogUtils.d("MemberTryPlayActivity", "Load more: No more data, adding footer. GameList size: ${gameList.size}")
                            showNoMoreFooter()
                            // 即使没有更多数据，也要完成刷新动画
                            binding.refreshLayout.finishLoadMore(0, true, true)
                        }
                    }
                } else if (result is ApiResult.Failure) {
                    // Only a first-page failure shows a toast; a later-page failure only stops the
                    // load-more animation.
                    LogUtils.e("getRankListData failed: ${result.msg}")
                    if (currentPage == 1) {
                        binding.refreshLayout.finishRefresh(false)
                        ToastUtils2.show("加载榜单数据失败")
                    } else {
                        // Stepping back keeps currentPage equal to the last page that actually
                        // loaded.
                        currentPage--
                        binding.refreshLayout.finishLoadMore(false)
                    }
                }
            } catch (e: Exception) {
                // Exceptions follow the same page-1 versus later-page handling as
                // ApiResult.Failure.
                LogUtils.e("loadData error: ${e.message}")
                if (currentPage == 1) {
                    binding.refreshLayout.finishRefresh(false)
                    ToastUtils2.show("加载失败")
                } else {
                    currentPage--
                    binding.refreshLayout.finishLoadMore(false)
                }
            } finally {
                // 只在第一页时隐藏loading
                if (currentPage == 1) {
                    dismissLoading()
                }
            }
        }
    }

    /**
     * Returns 3 when isLandscape is set and the configuration is landscape, 2 when isLandscape is
     * set but the configuration is not, and 1 when isLandscape is false.
     */
    private fun getSpanCount(): Int {
        return if (isLandscape) {
            if (resources.configuration.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {
                3
            } else {
                2
            }
        } else {
            1
        }
    }

    companion object {
        // Intent Extra 键常量
        private const val EXTRA_MEMBER_STATUS = "KEY_MEMBER_STATUS"
        
        /**
         * 显示无数据状态页
         */
        private fun MemberReservationActivity.showNoDataState() {
            statePageManager.showError(
                binding.ffRoot,
                StatePageManager.Constants.CODE_NODATA,
                StringUtils.getString(R.string.no_data)
            )
        }
        
        /**
         * 显示没有更多数据的尾部
         */
        private fun MemberReservationActivity.showNoMoreFooter() {
            binding.refreshFooter.apply {
                visibility = View.VISIBLE
                setTextSizeTitle(12f)
                setAccentColorId(R.color.color_7177AB)
            }
            // 标记没有更多数据
            binding.refreshLayout.setNoMoreData(true)
        }
        
        /**
         * 排行榜上报埋点
         */
        internal fun MemberReservationActivity.reportRankExposure() {
            // A null firstLevelId is sent as an empty string; the second- and third-level fields
            // are always empty.
            val params = mutableMapOf<String, String>().apply {
                put("first_level_id", firstLevelId?.toString() ?: "")
                put("first_level_name", "会员精选抢先预约")
                put("second_level_id", "")
                put("second_level_name", "")
                put("third_level_id", "")
                put("third_level_name", "")
            }
            EventReporter.reportWithParams(ReportEvent.RANK_EX, params)
        }
    }
}
