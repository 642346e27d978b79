/*
 * Builds the mobile game area page: a rotating search hint, an ad banner carousel that fades as
 * the app bar collapses, a horizontal row of parent ranking tabs, and a ViewPager2 of child
 * ranking pages with a matching tab strip. initData runs initLazyData, which subscribes to the
 * activity-scoped MainViewModel and then loads banners from mRepository in lifecycleScope. Each
 * rankingHomeListB emission is posted to the main thread, and updateMobileRankData then rebuilds
 * the parent tab adapter and calls refreshData, which builds the child pager for the selected
 * parent tab. The selected parent tab lives in parentTabIndex and goes through the saved-state
 * bundle, while the first ranking entry is shared through the companion field topRanking.
 */
package com.privilin.cloudpc.android.ui.fragment

import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.google.android.material.appbar.AppBarLayout
import com.privilin.cloudpc.android.base.BaseFragment
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.AdBanner
import com.privilin.cloudpc.android.network.entity.AdBannerList
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.ClickComputerBean
import com.privilin.cloudpc.android.network.entity.RankingHome
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.request.BannerRequest
import com.privilin.cloudpc.android.ui.MainViewModel
import com.privilin.cloudpc.android.ui.SearchActivity
import com.privilin.cloudpc.android.ui.adapter.FirstItemMarginDecoration
import com.privilin.cloudpc.android.ui.adapter.GameZoneBannerAdapter
import com.privilin.cloudpc.android.ui.adapter.RankingTabAdapter2
import com.privilin.cloudpc.android.utils.FormatUtils
import com.privilin.cloudpc.android.utils.NavigationUtils
import com.privilin.cloudpc.android.utils.PayCenter
import com.privilin.cloudpc.android.utils.PcGameManager
import com.privilin.cloudpc.android.utils.SpHelper
import com.privilin.cloudpc.android.widget.StatePageManager
import com.privilin.cloudpc.android.widget.indicator.simple.ContainerHelper
import com.privilin.cloudpc.mobile.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.privilin.extra.config.IndicatorConfig
import com.privilin.extra.indicator.RectangleIndicator
import com.privilin.extra.listener.OnBannerListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.privilin.extra.listener.OnPageChangeListener
import app.ui.binding.GameMobileBinding
import org.greenrobot.eventbus.EventBus
import kotlin.math.abs
import kotlinx.coroutines.launch
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.privilin.cloudpc.android.utils.AppDeviceUtils

/**
 * Implements OnOffsetChangedListener itself so that onOffsetChanged can fade the banner; initView
 * registers it on the app bar.
 */
class GameMobileFragment : BaseFragment(), AppBarLayout.OnOffsetChangedListener {
    private lateinit var mBinding: GameMobileBinding
    private lateinit var gameBannerAdapter: GameZoneBannerAdapter
    /**
     * Starts empty, so the page listener reports nothing until a fetch fills it; each successful
     * fetch replaces it rather than merging into it.
     */
    private var adInfos: List<AdBanner> = emptyList()
    /**
     * Null until the first non-empty ranking list arrives and recreated for every later one;
     * onSaveInstanceState saves its index.
     */
    internal var sourceAdapter: RankingTabAdapter2? = null
    /**
     * Restored in onCreateView and passed to every new RankingTabAdapter2, so the selected parent
     * tab survives a data refresh; refreshData bounds-checks it before use.
     */
    internal var parentTabIndex = 0
    /**
     * Holds the last non-empty ranking list; refreshData reads only its first element.
     */
    private var listData: List<RankingHome>? = null

    /**
     * Set on a parent tab click and restored from the bundle in onCreateView.
     */
    internal var parentTabRankingId = 0
    private lateinit var viewModel: MainViewModel
    private var userName = ""
    private lateinit var statePageManager: StatePageManager
    override fun isViewpage2(): Boolean {
        return true
    }

    /**
     * The horizontal layout manager and the first-item decoration are set before
     * super.onViewCreated, so the list is configured before the base class continues its own
     * setup.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isFitsSystemWindows = true
        val sourceTypeLayoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        mBinding.sourceTypeList.apply {
            layoutManager = sourceTypeLayoutManager
            addItemDecoration(FirstItemMarginDecoration())
        }

        super.onViewCreated(view, savedInstanceState)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // This restore runs before the binding exists, so the index is ready when the first
        // ranking list builds the adapter; the "parentTabIndex" key is the one onSaveInstanceState
        // writes.
        savedInstanceState?.let {
            parentTabIndex = it.getInt("parentTabIndex", 0)
            parentTabRankingId = it.getInt("parentTabRankingId", 0)
        }

        // Scoped to the activity, so this fragment shares one MainViewModel and its LiveData with
        // the activity and with every other fragment that uses the activity as owner.
        viewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]
        mBinding = GameMobileBinding.inflate(inflater, container)
        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onVisible() {
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Saves the adapter's own index; before any ranking list has arrived nothing is written,
        // and a restore then falls back to 0.
        sourceAdapter?.let {
            outState.putInt("parentTabIndex", it.index)
        }
    }

    override fun initView() {
        setTopMargin(mBinding.reTitle)
        mBinding.appBar.addOnOffsetChangedListener(this)
        mBinding.searchLayout.setOnClickListener(FragmentClickDispatcher(this, 1))

        statePageManager = StatePageManager(requireContext())
        // Retry goes to the shared view model with (0, true) and does not touch this fragment
        // directly; anything it posts to rankingHomeListB reaches the page through the observer.
        statePageManager.setOnRetryClickListener {
            viewModel.loadDataIfNeeded(0, true)
        }
    }

    /** Click entry point (FragmentClickDispatcher 1). */
    fun openSearch(view: View) {
        SearchActivity.start(requireActivity(), mBinding.scrollText.getCurrentShow(), "")
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val totalScrollRange = appBarLayout.totalScrollRange
        // Alpha falls linearly with the collapse: for a scroll range of 300 and an offset of -150
        // it is 1 - 150/300 = 0.5, it is 1 when the bar is fully expanded, and it is 0 when the
        // bar is fully collapsed.
        val alpha = 1 - abs(verticalOffset).toFloat() / totalScrollRange
        mBinding.bannerList.alpha = alpha
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only the orientation flag is passed on; refreshBannerLayout recomputes the padding from
        // the current screen width.
        refreshBannerLayout(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
    }

    private fun initLazyData() {
        // The observers are attached first, then the stored user name is read, and then the banner
        // fetch starts.
        observerData()
        userName = SpHelper.getInstance("spInfo")
            .getString("sp_current_user_name")
        getGameZoneBanner()
    }


    private fun observerData() {
        viewModel.recommendKeywords.observe(viewLifecycleOwner) {
            it.armGame?.keywords?.let {
                // An empty keyword list is ignored, so the scrolling hint keeps whatever list it
                // showed before.
                if (it.size > 0)
                    mBinding.scrollText.setDataList(it)
            }
        }
        viewModel.rankingHomeListB.observe(viewLifecycleOwner) {
            // Each emission, including null, goes through the posted task rather than being bound
            // inline.
            bindMobileRankDataWhenIdle(it)

        }
    }


    /**
     * Runs the binding on a later main-thread pass. The fragment can lose its view between the
     * post and the run, so the task checks isAdded and view again before touching the binding.
     */
    private fun bindMobileRankDataWhenIdle(listData: List<RankingHome>?) {
        val rootView = view ?: return
        rootView.post(FragmentUiTask(2, this, listData))
    }

    /** The posted task's body (FragmentUiTask category 2). */
    fun updateMobileRankData(listData: List<RankingHome>?) {
        if (!isAdded || view == null) return

        // A null or empty list shows the error page only if the page has no ranking data yet;
        // otherwise the content already shown stays and the error state is left unchanged.
        if (listData.isNullOrEmpty()) {
            if (sourceAdapter == null || sourceAdapter!!.data.isEmpty()) {
                statePageManager.showError(mBinding.root, 1)
            }
            return

        }
        statePageManager.hideError()
        this.listData = listData

        // Published through the companion object, so the value outlives this fragment instance and
        // is overwritten by every non-empty list.
        topRanking = listData[0]
        // Everything before the first occurrence of FormatUtils.rulePriceText is bold: if the
        // marker starts at index 5, characters 0–4 are bold and the marker and the rest are plain.
        // Content without the marker is shown plain, and empty content gives an empty string.
        mBinding.priceText.text = listData[0].content.takeIf { it.isNotEmpty() }?.let {
            val firstIndex = it.indexOf(FormatUtils.rulePriceText)
            when {
                it.contains(FormatUtils.rulePriceText) -> {
                    SpannableString(it).apply {
                        setSpan(StyleSpan(Typeface.BOLD), 0, firstIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
                else -> SpannableString(it)
            }
        } ?: SpannableString("")

        // A new adapter is built for every list, with the current parentTabIndex, so the
        // highlighted tab matches the pages refreshData is about to build.
        sourceAdapter = RankingTabAdapter2(listData[0].rankingList.orEmpty(), parentTabIndex).apply {
            mBinding.sourceTypeList.adapter = this
            setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int
                ) { // 点击的父tab
                    // The highlight and the stored index are updated before refreshData rebuilds
                    // the child pager; the ranking id is recorded afterwards from the same first
                    // list entry.
                    sourceAdapter!!.selectPosition(position)
                    parentTabIndex = position
                    refreshData(parentTabIndex)
                    parentTabRankingId = listData[0].rankingList?.get(position)!!.rankingId
                }

            })
        }
        // Builds the child pages for the current or restored parent tab; an out-of-range index
        // makes refreshData return without building anything.
        refreshData(parentTabIndex)
    }

    private fun getGameZoneBanner() {
        gameBannerAdapter = GameZoneBannerAdapter()
        mBinding.bannerList.addLifecycleOwner(this)
        mBinding.bannerList.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                // Reports an exposure event with bannerType "3" only when the selected position
                // lies inside adInfos.
                if (adInfos.isNotEmpty() && adInfos.size > position && adInfos[position] != null) {
                    EventReporter.reportWithParams(
                        ReportEvent.A_BANNER_EX,
                        linkedMapOf("bannerType" to "3", "bannerId" to adInfos[position].id.toString()),
                    )
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // Runs in the fragment's lifecycleScope, so the request is cancelled when the fragment is
        // destroyed.
        lifecycleScope.launch {
            val result =
                mRepository.getAdSpaceInfo(BannerRequest("mobileGameArea"))
            if (result is ApiResult.Success<*>) {
                LogUtils.d("--api GameZoneActivity getGameZoneBanner() Success ${result.result}")
                // Only the first ad space group is used; a null or empty result hides the carousel
                // and its spacer.
                val list = result.result as List<AdBannerList>?
                if (!list.isNullOrEmpty()) {
                    adInfos = list[0].adInfos
                    if (adInfos.isNotEmpty()) {
                        mBinding.bannerList.visibility = View.VISIBLE
                        mBinding.bannerSpace.visibility = View.VISIBLE
                        // toMutableList copies only the list, so the AdBanner objects passed to
                        // the adapter are the same ones flagged in the loop below.
                        gameBannerAdapter.setNewInstance(adInfos.toMutableList(), isPad)
                        val indicator = RectangleIndicator(mBinding.bannerList.context)
                        if (adInfos.isNotEmpty()) {
                            val runningComputer = PcGameManager.runningComputer
                            for (item: AdBanner in adInfos) {
                                // Marks as playing the banner whose cloud computer matches the one
                                // PcGameManager reports as running.
                                if (item.cloudComputerId == runningComputer?.id) {
                                    item.playingStatus = 1
                                }
                            }
                        }

                        mBinding.bannerList.setAdapter(gameBannerAdapter).setIndicator(indicator)
                        // The carousel is visible by this point, so the indicator layout is
                        // actually applied for the current orientation.
                        refreshBannerLayout(ScreenUtils.isLandscape())
                        mBinding.bannerList.setOnBannerListener(object : OnBannerListener<AdBanner> {
                            override fun onBannerClick(data: AdBanner, position: Int) {
                            }

                            // Checks run in this order: the double-click guard, then the
                            // maintenance status, then the choice between a deeplink and launching
                            // a cloud computer.
                            override fun onBannerChildViewClick(data: AdBanner) {
                                // 防止快速点击
                                if (FormatUtils.isDoubleClick()) return
                                mapOf("bannerType" to "3", "bannerId" to data.id.toString())
                                // 服务调整不可点击
                                if (TextUtils.equals(data.status, "maintenance")) return
                                // - cloudComputerId 非空 为指定云电脑，否则为 Deeplink 直接跳转
                                if (data.cloudComputerId == null) {
                                    // Deeplink
                                    context?.let {
                                        // The source tag is set before the deeplink opens, so
                                        // PayCenter can attribute anything that follows to this
                                        // banner.
                                        PayCenter.sourceTag = "A_arm_banner"
                                        NavigationUtils.openDeeplinkWithParams(it, data.linkUrl, null) {}
                                    }
                                    return
                                }
                                // The PcGameManager fields are filled in and the retry count is
                                // reset before the click is posted on the default EventBus.
                                PcGameManager.pcId = data.cloudComputerId!!
                                PcGameManager.pcName = data.picUrl
                                PcGameManager.gameId = ""
                                PcGameManager.retryCount = 0
                                DialogHelper.postComputerClick(
                                    ClickComputerBean(
                                        data.cloudComputerId!!,
                                        data.title, "ARM_GAME"
                                    ), EventBus.getDefault()
                                )
                            }
                        })
                    } else {
                        // Banners are shown only when the first group has entries; otherwise the
                        // carousel and its spacer are removed from the layout.
                        mBinding.bannerList.visibility = View.GONE
                        mBinding.bannerSpace.visibility = View.GONE
                    }
                } else {
                    mBinding.bannerList.visibility = View.GONE
                    mBinding.bannerSpace.visibility = View.GONE
                }
            } else if (result is ApiResult.Failure) {
                // A failure is only logged; banner visibility stays as it was before the request.
                LogUtils.d(
                    DialogHelper.failureToString(
                        result,
                        StringBuilder("--api GameZoneActivity getGameZoneBanner() Failure == "),
                        " , "
                    )
                )
            }
        }
    }


    /**
     * 重置轮播图
     */
    private fun refreshBannerLayout(isLandscape: Boolean) {
        // Does nothing while the carousel is hidden, so a rotation before any banners load changes
        // nothing.
        if (mBinding.bannerList.visibility == View.VISIBLE) {
            var scrollMargin: Int
            if (AppDeviceUtils.isPad) {
                // Centres a content width of 520dp plus 16dp on each side: on a 1280dp-wide screen
                // the padding is (1280 - 552) / 2 = 364dp and the indicator margin is 364 + 24 =
                // 388dp.
                val padding: Float =
                    (SizeUtils.px2dp(ScreenUtils.getScreenWidth().toFloat()) - 520f - 16f - 16f) / 2
                LogUtils.d("--p == $padding")
                mBinding.bannerList.setRecyclerViewPadding(SizeUtils.dp2px(padding))
                scrollMargin = SizeUtils.dp2px(padding + 24)
            } else {
                // Phones use a fixed indicator margin of 28dp and no carousel padding.
                scrollMargin = SizeUtils.dp2px(24 + 4f)
            }

            mBinding.bannerList.setIndicatorGravity(IndicatorConfig.Direction.RIGHT)
            mBinding.bannerList.setIndicatorMargins(
                IndicatorConfig.Margins(
                    SizeUtils.dp2px(0f),
                    SizeUtils.dp2px(0f),
                    scrollMargin,
                    SizeUtils.dp2px(12f)
                )
            )

            // Requests a new layout so the padding and indicator changes apply without waiting for
            // another layout pass.
            mBinding.bannerList.requestLayout()
        }
    }


    /**
     * 刷新指定的数据，通过父tab获取对应的子tab
     */
    internal fun refreshData(parentTabIndex: Int) {

        // Skips the rebuild once the fragment is detached, being removed or past
        // onSaveInstanceState, because installing a fragment pager adapter at those points can
        // fail.
        if (!isAdded || isDetached || isRemoving || isStateSaved) return
        // 检查数据
        if (listData.isNullOrEmpty() || listData!![0].rankingList == null) return
        // An index outside the parent list returns silently and leaves the current pager as it is.
        if (parentTabIndex < 0 || parentTabIndex >= listData!![0].rankingList!!.size) return
        //获取子集
        val childList = listData!![0].rankingList!![parentTabIndex].rankingList
        // A parent tab without children keeps the previous child pages.
        if (childList.isNullOrEmpty()) return
        // 适配子tab
        try {
            // Each parent tab gets a fresh adapter, given the tab's name and its rankingId as a
            // string.
            val pagerAdapter = MobileFragmentPager(
                this@GameMobileFragment,
                childList,
                listData!![0].rankingList!![parentTabIndex].name,
                listData!![0].rankingList!![parentTabIndex].rankingId.toString()
            )
            with(mBinding.viewPager) {
                // Saved-state restore is turned off so the pager does not try to bring back pages
                // from the previous parent tab's adapter.
                isSaveEnabled = false
                offscreenPageLimit = 1
                adapter = pagerAdapter
            }
            // The tab strip titles come from the child names in pager order, so tab i matches page
            // i.
            mBinding.childTab.setContainer(
                ContainerHelper.getTitleLeftContainerScroll(
                    requireContext(), childList.map { it.name },
                    mBinding.viewPager.resources.getDimensionPixelOffset(R.dimen.dp_10_20)
                )
            )
            mBinding.childTab.bind(
                mBinding.viewPager
            )

        } catch (e: IllegalStateException) {
            // An IllegalStateException from the pager or tab setup is logged, and the page keeps
            // its previous content.
            LogUtils.e(
                "GameMobileFragment",
                "Fragment transaction error: ${e.message}"
            )
        }
    }

    override fun initData() {
        initLazyData()
    }

    companion object {

        /**
         * Shared by every instance and set whenever updateMobileRankData receives a non-empty
         * list; it stays null until then.
         */
        var topRanking: RankingHome? = null
    }


}
