package com.privilin.cloudpc.android.ui.fragment

import android.content.res.Configuration
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import anim.RawAnimationDrawable
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.base.BaseFragment
import com.privilin.cloudpc.android.network.entity.IconInfo
import com.privilin.cloudpc.android.network.entity.MyUserStatus
import com.privilin.cloudpc.android.network.entity.RankListData
import com.privilin.cloudpc.android.ui.MemberPayActivity
import com.privilin.cloudpc.android.ui.adapter.MemberCardAdapter
import com.privilin.cloudpc.android.ui.adapter.MemberExclusiveAdapter
import com.privilin.cloudpc.android.ui.adapter.MemberRightsAdapter
import com.privilin.cloudpc.android.ui.adapter.RecommendGamePagerAdapter
import com.privilin.cloudpc.android.utils.PayCenter
import com.privilin.cloudpc.android.widget.StatePageManager
import com.privilin.cloudpc.mobile.R
import app.ui.binding.MemberInfoBinding
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.SizeUtils
import com.privilin.cloudpc.android.utils.AppDeviceUtils

class MemberInfoFragment : BaseFragment() {
    private lateinit var mBinding: MemberInfoBinding
    private lateinit var statePageManager: StatePageManager
    private lateinit var reserveAdapter: RecommendGamePagerAdapter

    private val defaultRightsData = mutableListOf<IconInfo>()
    private lateinit var cardAdapter: MemberCardAdapter
    private lateinit var exclusiveAdapter: MemberExclusiveAdapter
    private lateinit var memberRightsAdapter: MemberRightsAdapter

    private var isPlayVideo = false
    private var currentCardPackagePosition: Int? = 0

    private var myUserStatus: MyUserStatus? = null

    fun initReserve() {
        reserveAdapter = RecommendGamePagerAdapter(requireActivity())
        reserveAdapter.listener = object : RecommendGamePagerAdapter.GameItemListener {
            override fun onItemGameClick(data: RankListData?, position: Int) {
                setPlayVideoPosition(position)
            }

            override fun onItemGameReserveClick(data: RankListData?) {
                // Reservation goes ahead only once the user status has loaded and the item carries
                // an id.
                myUserStatus?.let {
                    data?.comingSoonInfo?.id?.let { id ->
                        reserveGame(id.toLong())
                    }
                }
            }

            override fun onItemGameCancleReserveClick(data: RankListData?) {
            }
        }
        mBinding.viewReserve.btnReserve.setOnClickListener(
            MemberInfoClickListener(
                this,
                4
            )
        )

        val lp = mBinding.viewReserve.viewPager.layoutParams
        val margin: Int
        val padding: Int
        if (AppDeviceUtils.isPad) {
            // 平板尺寸，可根据设计稿调整具体数值
            lp?.height = SizeUtils.dp2px(342f)
            // 平板两侧可以适当留白
            padding = SizeUtils.dp2px(24f)
            margin = SizeUtils.dp2px(16f)
        } else {
            // 默认手机尺寸
            lp?.height = SizeUtils.dp2px(268f)
            // 手机两侧可设为后续的基本间距
            padding = SizeUtils.dp2px(16f)
            margin = SizeUtils.dp2px(12f)
        }
        // If the pager has no layout params, the height changes above are skipped and the pager
        // keeps its own size.
        mBinding.viewReserve.viewPager.layoutParams = lp

        // 设置 ViewPager 左右两侧预留空间
        mBinding.viewReserve.viewPager.setPadding(padding, 0, padding, 0)
        mBinding.viewReserve.viewPager.pageMargin = margin
        mBinding.viewReserve.viewPager.adapter = reserveAdapter
        mBinding.viewReserve.viewPager.setCurrentItem(0, false)
        mBinding.viewReserve.viewPager.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                LogUtils.d("MemberInfoAdapter onPageSelected 会员精选抢先预约 的卡片 ${position}")
                // The selected page starts its own video, and its position is recorded too.
                reserveAdapter.playVideoAt(position)
                setPlayVideoPosition(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    fun initRights() {

        if (AppDeviceUtils.isPad) {
            // The eight-column grid is used only when both checks pass; otherwise the rights
            // scroll in a single horizontal row.
            if (DeviceUtils.isTablet()) {
                val layoutManager = GridLayoutManager(requireContext(), 8) // 一行八个item
                mBinding.rvRights.layoutManager = layoutManager
            } else {
                val layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
                mBinding.rvRights.layoutManager = layoutManager
            }
            memberRightsAdapter = MemberRightsAdapter(1)
            // Only one decoration is kept: this method runs again on every configuration change,
            // and without the removal the spacing would stack.
            if (mBinding.rvRights.itemDecorationCount > 0) {
                mBinding.rvRights.removeItemDecorationAt(0)
            }
            mBinding.rvRights.addItemDecoration(PadRightsItemDecoration())
        } else {
            val layoutManager = GridLayoutManager(requireContext(), 4) // 一行四个item
            layoutManager.spanSizeLookup = PhoneRightsSpanSizeLookup()
            mBinding.rvRights.layoutManager = layoutManager
            memberRightsAdapter = MemberRightsAdapter(0)
            // 防止重复添加
            if (mBinding.rvRights.itemDecorationCount > 0) {
                mBinding.rvRights.removeItemDecorationAt(0)
            }
            mBinding.rvRights.addItemDecoration(PhoneRightsItemDecoration())
        }

        mBinding.rvRights.adapter = memberRightsAdapter
        val memberCardData = generateDefaultCardData()
        // Span count equals the number of cards, so every card sits in one row; the default card
        // data must hold at least one card, since GridLayoutManager rejects a span count below 1.
        val cardLayoutManager = GridLayoutManager(requireContext(), memberCardData.size)
        mBinding.rvCard.layoutManager = cardLayoutManager
        // cardAdapter is created in initView before initRights runs, so this call depends on that
        // order.
        cardAdapter.setNewInstance(memberCardData)
        //初始化卡片后 初始化布局气泡
        updateTipTvBubbles(memberCardData)


        initDefaultRightsData()
        memberRightsAdapter.setNewInstance(defaultRightsData)
        // Until a card is chosen, the background uses the "ELITE" level with the default rights
        // count.
        val bgCard = getLevelBg("ELITE", defaultRightsData.size)
        mBinding.bgCard.setBackgroundResource(bgCard)
    }

    override fun initView() {
        // The spacer is sized to the status bar height so the content begins below it.
        mBinding.spaceBar.layoutParams.height = BarUtils.getStatusBarHeight()
        setupScrollListener()
        val context = requireContext()
        statePageManager = StatePageManager(context)
        statePageManager.setOnRetryClickListener {
            getMyAssets()
        }

        cardAdapter = MemberCardAdapter()
        exclusiveAdapter = MemberExclusiveAdapter()

        mBinding.rvCard.adapter = cardAdapter
        cardAdapter.listener = object : MemberCardAdapter.OnMemberCardClickListener {
            override fun onClickItem(pos: Int) {
                // Tapping the card already selected does nothing; because the position starts at
                // 0, tapping the first card before any other is also ignored.
                if (currentCardPackagePosition == null || currentCardPackagePosition != pos) {
                    currentCardPackagePosition = pos

                    val data = cardAdapter.data
                    for (i in 0 until data.size) {

                        if (pos == i) {
                            data[i].isSelect = true
                        } else {
                            data[i].isSelect = false
                        }
                    }
                    cardAdapter.notifyDataSetChanged()

                    // The rights list is replaced only when the chosen card has a non-empty icon
                    // list; otherwise the previous rights stay on screen.
                    if (cardAdapter.data != null && cardAdapter.data.isNotEmpty() && cardAdapter.data[pos].iconInfoList != null && cardAdapter.data[pos].iconInfoList!!.isNotEmpty()) {
                        memberRightsAdapter.setNewInstance(
                            setRightsList(
                                cardAdapter.data[pos].iconInfoList!!
                            ).toMutableList()
                        )
                    }
                    //选中卡片更换布局
                    checkRightsCount()
                    // Read after checkRightsCount so the background matches the rights count
                    // currently shown.
                    val rightCount = memberRightsAdapter.data.size
                    val bgCard = getLevelBg(cardAdapter.data[pos].membershipLevel, rightCount)
                    mBinding.bgCard.setBackgroundResource(bgCard)
                }
            }
        }
        initRights()
        mBinding.viewMemberMore.setOnClickListener(
            MemberInfoClickListener(
                this,
                1
            )
        )
        mBinding.btnBuy.setOnClickListener(
            MemberInfoClickListener(
                this,
                2
            )
        )
        mBinding.tvBtnBuy.setOnClickListener(
            MemberInfoClickListener(
                this,
                3
            )
        )

        //初始化
        initReserve()

        initExclusive()
        initCollect()
        mBinding.viewBenefits.benefitsContent.visibility = View.GONE
        //banner
        mBinding.viewBanner.bannerContent.visibility = View.GONE
        mBinding.viewExclusive.exclusiveContent.visibility = View.GONE
        mBinding.viewReserve.reserveContent.visibility = View.GONE
        mBinding.viewCollect.collectContent.visibility = View.GONE

        val drawable = RawAnimationDrawable.create(this.context, R.raw.ic_member_notice)
        mBinding.ivNotice.setImageDrawable(drawable)

        setupMemberTipLayout()
    }

    fun isPlayVideo(): Boolean {
        return isPlayVideo
    }

    override fun isViewpage2(): Boolean {
        return true
    }

    fun jumpMemberPay(){
        myUserStatus?.let {
            // Members with at least one membership entry open the pay page here and return early;
            // everyone else goes to the card-based choice below.
            if(it?.isMember == 1 &&
                it?.userMemberList != null && it?.userMemberList!!.isNotEmpty()){

                var level: String? = null
                // A member gets the next level only when isUpgraded is 1; in every other case the
                // level falls back to "LEGEND".
                if (it.isUpgraded != null && it.isUpgraded == 1) {
                    level = it.nextMembershipLevel
                }
                if (level == null) {
                    level = "LEGEND"
                }
                PayCenter.sourceTag = "A_member"
                MemberPayActivity.start(
                    requireActivity(),
                    11,
                    level
                )
                return
            }
        }
        if(cardAdapter.data != null && cardAdapter.data.isNotEmpty()) {
            val cardSelectOrDefaultData =
                (cardAdapter.data.firstOrNull { it.isSelect == true }
                    ?: cardAdapter.data[0])
            // Nothing opens while the user status is still null, in this path and in the member
            // path above.
            myUserStatus?.let {
                PayCenter.sourceTag = "A_member"
                MemberPayActivity.start(
                    requireActivity(),
                    11,
                    cardSelectOrDefaultData.membershipLevel
                )
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Both orientations rebuild the rights, exclusive and reserve sections and reload data, so
        // layout choices that depend on screen size are applied again.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ||
            newConfig.orientation == Configuration.ORIENTATION_PORTRAIT ) {
            updateViewPager2Height()
            initRights()
            initExclusive()
            initReserve()
            initData()
            // The bubbles are placed again only if the card adapter exists and holds cards.
            if(::cardAdapter.isInitialized && cardAdapter.data.isNotEmpty()){
                updateTipTvBubbles(cardAdapter.data)
            }

        }
    }



}
