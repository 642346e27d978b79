package com.privilin.cloudpc.android.ui.fragment

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.base.BaseFragment
import com.privilin.cloudpc.android.network.entity.AdBanner
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.GameRanking
import com.privilin.cloudpc.android.network.entity.MemberGameRankingConfigResult
import com.privilin.cloudpc.android.network.entity.MemberLevelInfo
import com.privilin.cloudpc.android.network.entity.RankListBean
import com.privilin.cloudpc.android.network.entity.Ranking
import com.privilin.cloudpc.android.ui.adapter.MemberBenefitAdapter2
import com.privilin.cloudpc.android.ui.adapter.MemberExclusiveAdapter
import com.privilin.cloudpc.android.ui.adapter.RankingPagerAdapter2
import com.privilin.cloudpc.android.ui.adapter.RecommendGamePagerAdapter
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.mobile.R
import app.ui.binding.MemberInfoBinding
import app.event.MemberJumpEvent
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.launch
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.privilin.cloudpc.android.utils.AppDeviceUtils
import com.privilin.cloudpc.android.network.entity.GameType

class MemberInfoFragment : BaseFragment() {
    private lateinit var mBinding: MemberInfoBinding
    override fun initData() {
        getMyAssets()
    }

    /**
     * Holds every non-highest ranking from the last non-empty response; it is cleared before each
     * refill.
     */
    private var cardRankingsList: MutableList<GameRanking?> = mutableListOf()
    private val reportedRankingIds = mutableSetOf<Int>()
    private lateinit var fragmentAdapter: RankingPagerAdapter2
    private lateinit var memberBenefitAdapter: MemberBenefitAdapter2
    private lateinit var rankingConfigResult: MemberGameRankingConfigResult
    private lateinit var reserveAdapter: RecommendGamePagerAdapter
    private lateinit var exclusiveAdapter: MemberExclusiveAdapter

    /**
     * This is only replaced, never cleared, so a later response without the highest-rank entry
     * keeps the previous one.
     */
    private var gameRanking: GameRanking? = null
    var memberLevelList: List<MemberLevelInfo> = mutableListOf()
    /**
     * Page size requested for the reserve list; the exclusive list asks for 8.
     */
    private var reserveCount: Int = 6

    private val topBgMap = mapOf(
        "start01" to R.mipmap.bg_member_level_0_vip,
        "time01" to R.mipmap.bg_member_level_1,
        "time02" to R.mipmap.bg_member_level_2,
        "time03" to R.mipmap.bg_member_level_3,
        "diamond01" to R.mipmap.bg_member_level_crown_m,
        "diamond02" to R.mipmap.bg_member_level_crown_l,
        "diamond03" to R.mipmap.bg_member_level_crown_xl,
        "crown01" to R.mipmap.bg_member_level_crown_xxl,
        "crown02" to R.mipmap.bg_member_level_crown_xxxl,
        "crown03" to R.mipmap.bg_member_level_crown_xxxl,
        "crown04" to R.mipmap.bg_member_level_crown_xxxxl,
        "crown05" to R.mipmap.bg_member_level_crown_xxxxxl,
        "crown06" to R.mipmap.bg_member_level_crown_xxxxxl,
        "crown07" to R.mipmap.bg_member_level_crown_xxxxxxl,
    )

    private fun getData() {
        // Both flags are locals captured by the coroutines launched below. lifecycleScope runs
        // them on the main thread, so the writes do not race. The collect and reserve sections are
        // hidden together only after both flags have been set to true.
        var isRanking = false
        var collect_highest_rank = false
        var isReserve_rank = false
        // Nothing is requested when the user is not logged in, so every section keeps its initial
        // state.
        if (AppCust.isLogin) {
            // Each of the three requests shows the loading view and hides it again on both success
            // and failure.
            showLoading()
            lifecycleScope.launch {
                when (val result = mRepository.gameRanking(GameRankingReq())) {
                    is ApiResult.Success -> {
                        if (result.result.data.isNullOrEmpty()) {
                            hideLoading()
                            LogUtils.d("getGameRanking success  data empty")
                            if (isRanking && isReserve_rank) {
                                mBinding.viewCollect.container.visibility = View.GONE
                                mBinding.viewReserve.container.visibility = View.GONE
                            }
                        } else {
                            cardRankingsList.clear()
                            result.result.data.forEach { gameRanking ->
                                if (gameRanking != null) {
                                    // The entry whose id matches HEST_RANK_ID is kept out of the
                                    // pager cards. Its highestRank is stored separately and marked
                                    // so the adapter can treat it as the highest-rank page.
                                    if (gameRanking.id.toString() == Constant.HEST_RANK_ID) {
                                        gameRanking.highestRank?.let {
                                            this@MemberInfoFragment.gameRanking = it
                                            it.isHighestRank = true
                                            LogUtils.d("highestRank = ${it}")
                                        }
                                        collect_highest_rank = true
                                    } else {
                                        cardRankingsList.add(gameRanking)
                                    }
                                }
                            }
                            // initCollect builds a new adapter from cardRankingsList and
                            // gameRanking, so it must run after the loop has filled both.
                            initCollect()
                            LogUtils.d("post refresh_rank")

                            // The highest-rank update and the card-list update are exclusive. When
                            // a highest rank was found, updateData is not called with the card
                            // list.
                            if (collect_highest_rank) {
                                LogUtils.d("updateRankingPagerAdapter")
                                fragmentAdapter.updateHighestRank(gameRanking)
                            } else {
                                fragmentAdapter.updateData(cardRankingsList)
                            }

                            mBinding.viewCollect.container.visibility = View.VISIBLE
                            isRanking = true
                            hideLoading()
                        }
                    }

                    is ApiResult.Failure -> {
                        hideLoading()
                        // The flag is set before the check so that a failure here can hide both
                        // sections, but only if the config request has already completed.
                        isRanking = true
                        LogUtils.d("getGameRanking failed : ${result.msg}")
                        if (isRanking && isReserve_rank) {
                            mBinding.viewCollect.container.visibility = View.GONE
                            mBinding.viewReserve.container.visibility = View.GONE
                        }
                    }
                }
            }

            showLoading()
            val reserveRequest = MemberGameRankingConfigReq()
            lifecycleScope.launch {
                when (val result = mRepository.memberGameRankingConfig(reserveRequest)) {
                    is ApiResult.Success -> {
                        hideLoading()
                        isReserve_rank = true
                        rankingConfigResult = MemberGameRankingConfigResult(
                            memberExclusiveRanking = result.result.memberExclusiveRanking,
                            memberReservationRanking = result.result.memberReservationRanking,
                        )
                        LogUtils.d("getReserveGameList success  rankingConfigResult : ${rankingConfigResult}")
                        // Both adapters are lateinit and are used by getRankingList, so these
                        // calls must run before the lists are requested.
                        initExclusive()
                        initReserve()

                        // The non-null assertions mean a config response without an exclusive
                        // rankingId or code throws here. By contrast, the reserve list below is
                        // skipped silently when its id or code is missing.
                        getRankingList(
                            rankingConfigResult.memberExclusiveRanking?.rankingId!!.toInt(),
                            rankingConfigResult.memberExclusiveRanking?.code!!,
                            0,
                            8
                        )

                        getReserveGameList()
                    }

                    is ApiResult.Failure -> {
                        hideLoading()
                        // This mirrors the ranking failure path: both sections are hidden only
                        // when the ranking request has already set isRanking.
                        isReserve_rank = true
                        LogUtils.d("获取会员游戏榜单配置失败: ${result.msg}")
                        if (isRanking && isReserve_rank) {
                            mBinding.viewCollect.container.visibility = View.GONE
                            mBinding.viewReserve.container.visibility = View.GONE
                        }
                    }
                }
            }


            showLoading()
            lifecycleScope.launch {
                when (val result = mRepository.memberAdInfo(MemberAdInfoReq())) {
                    is ApiResult.Success -> {
                        hideLoading()
                        if (result.result.data != null) {
                            LogUtils.d("getAdInfo success adInfo : ${result.result.data}")
                            initBanner(result.result.data)
                        } else {
                            LogUtils.d("getAdInfo empty banner List")
                        }
                    }

                    is ApiResult.Failure -> {
                        hideLoading()
                        LogUtils.d("getAdInfo failed : ${result.msg}")
                    }
                }
            }


            initBenefits()

            initBenefits()
        }

    }


    fun getReserveGameList() {
        // The reserve list is requested only when both rankingId and code are present; otherwise
        // nothing is fetched and the section is left as is.
        rankingConfigResult.memberReservationRanking?.rankingId?.toInt()?.let { rankingId ->
            rankingConfigResult.memberReservationRanking?.code?.let { code ->
                getRankingList(
                    rankingId,
                    code,
                    1,
                    reserveCount
                )
            }
        }
    }

    fun getTopBg(level: String): Int {
        val defaultBg = if (AppDeviceUtils.isPad) {
            if (ScreenUtils.isLandscape()) {
                R.mipmap.bg_member_level_0_land
            } else {
                R.mipmap.bg_member_level_0_port

            }
        } else {
            R.mipmap.bg_member_level_0
        }
        // Unknown levels fall back to a default background chosen by device and orientation. Some
        // levels share an image: crown02 and crown03, and crown05 and crown06.
        return topBgMap[level] ?: defaultBg
    }

    fun initBanner(adInfo: AdBanner?) {
        val params = mBinding.viewBanner.bannerContainer.layoutParams as ConstraintLayout.LayoutParams
        if (AppDeviceUtils.isPad) {
            if (ScreenUtils.isLandscape()) {
                // Banner height follows a fixed aspect ratio of the width left after side margins.
                // Phone example: width 1080 px with dp2px(32f) = 96 gives (1080 - 96) * 135 / 343
                // = 387 after integer division.
                params.height =
                    (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(48f)) * 151 / 1146
                mBinding.viewBanner.bannerContainer.layoutParams = params
            } else {
                params.height =
                    (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(48f)) * 151 / 786
                mBinding.viewBanner.bannerContainer.layoutParams = params
            }
        } else {
            params.height =
                (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(32f)) * 135 / 343
            mBinding.viewBanner.bannerContainer.layoutParams = params
        }

        // adInfo must be non-null; the caller passes it only when the response data is not null. A
        // null picUrl is loaded as an empty string.
        ImageLoader.load(context, adInfo!!.picUrl ?: "", mBinding.viewBanner.bannerImage)
        mBinding.viewBanner.bannerContainer.visibility = View.VISIBLE

        BannerClickListener(3, this, adInfo).also { click ->
            mBinding.viewBanner.bannerImage.setOnClickListener(click)
        }
    }

    fun initCollect() {
        fragmentAdapter = RankingPagerAdapter2(this, cardRankingsList, gameRanking)
        mBinding.viewCollect.pager.apply {
            // State saving is off because each call installs a new adapter. The callback is
            // unregistered first so repeated calls do not stack duplicate listeners.
            this.setSaveEnabled(false)
            this.adapter = fragmentAdapter
            this.offscreenPageLimit = 1
            unregisterOnPageChangeCallback(viewpagerCollectCallback)
            registerOnPageChangeCallback(viewpagerCollectCallback)
            updateViewPager2Height()
        }
        mBinding.viewCollect.moreArea.setOnClickListener(
            MemberInfoClickListener(
                this,
                0
            )
        )
    }

    fun getRankingList(rankingId: Int, code: String, type: Int, size: Int) {
        val getRankingMatchReq =
            Ranking(code, "", rankingId, null, "", size, 1)
        lifecycleScope.launch {
            when (val result = mRepository.listRanking(getRankingMatchReq)) {
                is ApiResult.Success -> {
                    // A null bean is treated the same as empty data.
                    val bean = result.result as RankListBean?
                    LogUtils.d("getRankListData success bean: $bean")
                    // Empty data hides only the section selected by type (0 exclusive, 1 reserve);
                    // the other keeps its current visibility. Type only routes the result and is
                    // not sent in the request.
                    if (bean?.data.isNullOrEmpty()) {
                        mBinding.viewExclusive.container.visibility =
                            if (type == 0) View.GONE else mBinding.viewExclusive.container.visibility
                        mBinding.viewReserve.container.visibility =
                            if (type == 1) View.GONE else mBinding.viewReserve.container.visibility
                    } else {
                        bean?.data?.let {
                            when (type) {
                                0 -> {
                                    exclusiveAdapter.setNewInstance(it.toMutableList())
                                    mBinding.viewExclusive.container.visibility = View.VISIBLE
                                    // Exposure is reported at most once per ranking id for this
                                    // fragment instance, even when the list is fetched again.
                                    if (!reportedRankingIds.contains(rankingId)) {
                                        reportRankExposure(
                                            rankingId.toString(),
                                            "会员专享试玩-最新最全3A大作"
                                        )
                                        reportedRankingIds.add(rankingId)
                                    }
                                }

                                1 -> {
                                    val list = it.toMutableList()
                                    // The item cache is cleared before the data list is replaced,
                                    // so views are not reused with stale entries.
                                    reserveAdapter.itemCache.clear()
                                    reserveAdapter.dataList = list
                                    reserveAdapter.notifyDataSetChanged()
                                    mBinding.viewReserve.container.visibility = View.VISIBLE
                                    if (!reportedRankingIds.contains(rankingId)) {
                                        reportRankExposure(
                                            rankingId.toString(),
                                            "会员精选抢先预约"
                                        )
                                        reportedRankingIds.add(rankingId)
                                    }

                                }
                            }
                        }
                    }
                }

                is ApiResult.Failure -> {
                    LogUtils.d("getRankListData failed : ${result.msg}")
                    when (type) {
                        0 -> {
                            mBinding.viewExclusive.container.visibility = View.GONE
                        }

                        1 -> {
                            mBinding.viewReserve.container.visibility = View.GONE
                        }
                    }
                }
            }
        }
        // This runs right after the request is launched, not after its result arrives.
        observeScrollToViewCollect()
    }

    var playVideoPosition = 0
    var onPauseTime = 0L

    fun initExclusive() {
        // Column count is 3 on a portrait pad, 4 on a landscape pad and 2 on a phone.
        val spanCount = if (AppDeviceUtils.isPad && ScreenUtils.isPortrait()) {
            3
        } else if (AppDeviceUtils.isPad && !ScreenUtils.isPortrait()) {
            4
        } else {
            2
        }
        mBinding.viewExclusive.recycler.layoutManager = GridLayoutManager(requireActivity(), spanCount)
        mBinding.viewExclusive.recycler.adapter = exclusiveAdapter

        mBinding.viewExclusive.moreArea.setOnClickListener(
            MemberInfoClickListener(
                this,
                5
            )
        )

    }

    /**
     * Each call creates a fresh adapter and listener, replacing whatever the recycler held before.
     */
    fun initBenefits() {
        memberBenefitAdapter = MemberBenefitAdapter2()

        mBinding.viewBenefits.moreArea.setOnClickListener(
            MemberInfoClickListener(
                this,
                6
            )
        )

        mBinding.viewBenefits.recycler.apply {
            layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false)
            adapter = memberBenefitAdapter
        }

        memberBenefitAdapter.listener = object : MemberBenefitAdapter2.MemberBenefitListener {
            override fun onMemberDiskResetClick() {
                showResetMemberDiskDialog()
            }

            override fun onBenefitsClick(buttonType: Int) {
                LogUtils.d("会员福利卡片点击 buttonType = $buttonType")
                // Button type 2 posts a jump event, types 1 and 4 open payment, and any other type
                // is ignored.
                when (buttonType) {
                    2 -> {
                        EventBus.getDefault().post(MemberJumpEvent(1))
                    }

                    1, 4 -> {
                        benefitsOpenPay()
                    }
                }
            }
        }

    }

    private fun initReserve() {
        reserveAdapter = RecommendGamePagerAdapter(requireActivity() as BaseComposeActivity, GameType.MemberPage)
        val spanCount = if (AppDeviceUtils.isPad && ScreenUtils.isPortrait()) {
            3
        } else if (AppDeviceUtils.isPad && !ScreenUtils.isPortrait()) {
            4
        } else {
            2
        }
        mBinding.viewReserve.recycler.layoutManager = GridLayoutManager(requireActivity(), spanCount)
        mBinding.viewReserve.recycler.adapter = reserveAdapter
        reserveAdapter.setListener(object : RecommendGamePagerAdapter.RecommendGameItemListener {
            override fun onReserveAreaClick(
                isReserve: Boolean,
                cgmCommonGameDetail: CgmCommonGameDetail?,
                index: Int,
            ) {
                // The report label is taken from isGameReserve at click time, before the detail
                // request, so it reflects the state the user saw.
                val reserveState = if (cgmCommonGameDetail?.isGameReserve == 1) "取消预约" else "预约"
                lifecycleScope.launch {
                    // For a logged-in user, a game already present in FolderMgr gets no detail
                    // request and no navigation.
                    if (AppCust.user != null && FolderMgr.containsGame(cgmCommonGameDetail?.gameId.toString())) {
                        return@launch
                    }

                    when (val dataResult =
                        mRepository.getGameDetail(GameDetailReq(cgmCommonGameDetail?.gameId.toString()))) {
                        is ApiResult.Failure -> {

                        }

                        is ApiResult.Success -> {

                            // A failed detail request does nothing. On success, the subscription
                            // state decides whether a subscribe report is sent before the detail
                            // page opens.
                            MemberStatusHelper.handleStatus(
                                dataResult.result.data?.subscriptState,
                                onTrial = {
                                    openGameDetailActivity(
                                        cgmCommonGameDetail?.gameId,
                                        AppReportConstants.MEMBER_RESERVE_RANK
                                    )
                                },
                                onSubscribed = {
                                    AppCust.addReportGameSubscribe(
                                        reserveState,
                                        cgmCommonGameDetail?.gameId.toString()
                                    )
                                    openGameDetailActivity(
                                        cgmCommonGameDetail?.gameId,
                                        AppReportConstants.MEMBER_RESERVE_RANK
                                    )
                                })

                        }
                    }
                }
            }
        })
        mBinding.viewReserve.moreArea.setOnClickListener(
            MemberInfoClickListener(
                this,
                7
            )
        )


    }

    /**
     * The height expression is evaluated before the device check and unwraps
     * gameRanking?.gridSize, so gameRanking must already be set when this runs, even on a pad. On
     * a phone it is the sum below; on a pad the branch-specific sum is used instead.
     */
    private fun updateViewPager2Height() {
        // 计算ViewPager的高度
        val viewPagerHeight = ScreenUtils.getScreenWidth() * 261 / 1146 + ScreenUtils.getScreenWidth() * 36 / 393 +
                SizeUtils.dp2px(16f) + 20 * 3 + SizeUtils.dp2px(30f) + SizeUtils.dp2px(32f) +
                ScreenUtils.getScreenWidth() * gameRanking?.gridSize!! / 393 + SizeUtils.dp2px(24f)

        val params = mBinding.viewCollect.pager.layoutParams as ConstraintLayout.LayoutParams

        if (AppDeviceUtils.isPad) {
            if (ScreenUtils.isLandscape()) {
                params.height =
                    (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(24f)) * 238 / 1146 + SizeUtils.dp2px(40f) +
                            (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(48f)) * 36 / 786 +
                            SizeUtils.dp2px(16f) + 30 * 3 + SizeUtils.dp2px(36f) + SizeUtils.dp2px(32f) +
                            (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(48f)) * 69 / 786 + SizeUtils.dp2px(24f)
                mBinding.viewCollect.pager.layoutParams = params
            } else {
                params.height =
                    (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(24f)) * 290 / 786 + SizeUtils.dp2px(40f) +
                            (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(48f)) * 36 / 786 +
                            SizeUtils.dp2px(16f) + 30 * 3 + SizeUtils.dp2px(36f) + SizeUtils.dp2px(32f) +
                            (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(48f)) * 69 / 786 + SizeUtils.dp2px(24f)
                mBinding.viewCollect.pager.layoutParams = params
            }
        } else {
            params.height = viewPagerHeight.toInt()
            mBinding.viewCollect.pager.layoutParams = params
        }
    }
}
