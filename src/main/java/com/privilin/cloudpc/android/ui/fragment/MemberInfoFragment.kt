/*
 * Drives the membership page, which loads the user's member assets and then fills the header, the
 * membership cards, the rights grid, the benefit cards, the trial-play grid, the reservation
 * pager, the game collection tabs and an ad banner, each from its own request. initView builds the
 * adapters and listeners. initData, onVisible, onConfigurationChanged and a user-verify event all
 * lead to getMyAssets, whose success stores myUserStatus and starts the section loaders. Members
 * see their own card through showMemberLevel, while everyone else sees the three level cards
 * through getDefaultData, and both routes reach the pay page through jumpMemberPay. Shared fields
 * such as cardRankingsList, myUserStatus and currentCardPackagePosition are read across these
 * steps, so each adapter must exist before the loader that fills it runs.
 */
package com.privilin.cloudpc.android.ui.fragment

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.MemberInfoBinding
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.base.BaseFragment
import com.privilin.cloudpc.android.dialog.BaseDialog
import com.privilin.cloudpc.android.dialog.CommonOneButtonDialog
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.dialog.ResetDiskDialog
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.GameRanking
import com.privilin.cloudpc.android.network.entity.IconInfo
import com.privilin.cloudpc.android.network.entity.MemberLevelInfo
import com.privilin.cloudpc.android.network.entity.MembershipInfo
import com.privilin.cloudpc.android.network.entity.MyUserStatus
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.request.BannerRequest
import com.privilin.cloudpc.android.ui.adapter.MemberBenefitAdapter2
import com.privilin.cloudpc.android.ui.adapter.MemberCardAdapter
import com.privilin.cloudpc.android.ui.adapter.MemberExclusiveAdapter
import com.privilin.cloudpc.android.ui.adapter.MemberRightsAdapter
import com.privilin.cloudpc.android.ui.adapter.RankingPagerAdapter2
import com.privilin.cloudpc.android.ui.adapter.RecommendGamePagerAdapter
import com.privilin.cloudpc.android.utils.ConfigUtil2
import com.privilin.cloudpc.android.utils.FontUtils
import com.privilin.cloudpc.android.widget.StatePageManager
import com.privilin.cloudpc.mobile.R
import kotlinx.coroutines.launch
import com.blankj.utilcode.util.SizeUtils
import com.privilin.cloudpc.android.utils.AppDeviceUtils
import com.privilin.cloudpc.android.utils.AppCust
import com.privilin.cloudpc.android.utils.Constant
import android.content.Intent
import android.graphics.Rect
import androidx.fragment.app.FragmentActivity
import com.privilin.cloudpc.android.network.entity.AdBanner
import com.privilin.cloudpc.android.network.entity.ClickComputerBean
import com.privilin.cloudpc.android.network.request.CommonRequest
import com.privilin.cloudpc.android.ui.MemberReservationActivity
import com.privilin.cloudpc.android.ui.MemberTryPlayActivity
import com.privilin.cloudpc.android.ui.MembershipInstructionsActivity
import com.privilin.cloudpc.android.ui.SelectedGamesCollectionActivity
import com.privilin.cloudpc.android.utils.NavigationUtils
import com.privilin.cloudpc.android.utils.PcGameManager
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.android.widget.VideoPlaybackManager
import org.greenrobot.eventbus.EventBus
import java.util.LinkedHashMap
import com.blankj.utilcode.util.StringUtils
import androidx.recyclerview.widget.GridLayoutManager
import com.privilin.cloudpc.android.network.request.BaseRequest
import com.privilin.cloudpc.android.ui.MemberPayActivity
import com.privilin.cloudpc.android.utils.PayCenter
import com.blankj.utilcode.util.ScreenUtils
import com.privilin.cloudpc.android.utils.ToastUtils2
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.privilin.cloudpc.android.network.entity.ResetDiskResult
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.MemberGameRankingConfig
import com.privilin.cloudpc.android.network.entity.MemberGameRankingConfigResult
import android.content.res.Configuration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.github.penfeizhou.animation.apng.APNGDrawable
import com.privilin.cloudpc.android.network.entity.RankListData
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.DeviceUtils
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import android.view.ViewTreeObserver
import app.event.MainPageSelectedEvent
import app.event.UserVerifyEvent
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.android.utils.UserLevelPopupUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.privilin.cloudpc.android.network.entity.RankListBean
import com.privilin.cloudpc.android.network.entity.Ranking
import app.event.MemberJumpEvent
import com.privilin.cloudpc.android.ui.fragment.reserveGame as sendReserveGame
import com.privilin.cloudpc.android.network.entity.GameType

/**
 * onCreateView inflates mBinding, which almost every other method reads, so none of them may run
 * before it.
 */
class MemberInfoFragment : BaseFragment() {

    /**
     * Sub-rankings of the collect section, in tab and page order. viewpagerCollectCallback,
     * configureCollectTab and the tab listener all index this list by page position, so it must
     * match the pages of the adapter built from it.
     */
    private var cardRankingsList: MutableList<GameRanking> = mutableListOf()

    // 标记已上报的 rankingId，避免重复上报
    private val reportedRankingIds = mutableSetOf<Int>()

    private lateinit var mBinding: MemberInfoBinding
    /**
     * The user's memberships as set by showMemberLevel. The level popup opens only when this holds
     * two or more entries, and its first entry picks the arrow icons.
     */
    private var memberLevelList: MutableList<MemberLevelInfo> = mutableListOf()
    /**
     * Wall-clock time of the last onPause. onVisible reloads only when more than 3000 ms have
     * passed since then, and because it starts at 0 the first onVisible always reloads.
     */
    private var onPauseTime = 0L
    private var statePageManager: StatePageManager? = null

    /**
     * Number of reservation items asked for per load, used by both getExclusiveData and
     * getReserveGameList.
     */
    private var reserveCount:Int = 6

    /**
     * Code of the collect tab to preselect. When no sub-ranking has this code, setupTabLayout
     * falls back to index 0.
     */
    private var targetCode: String? = null

    /**
     * True while observeScrollToViewCollectCheck treats a reserve video as playing. It stops the
     * check from restarting playback on every scroll tick.
     */
    private var isPlayVideo: Boolean = false
    /**
     * Page of the reserve pager whose video plays when playback starts or resumes. It is set by
     * page selection and by item clicks.
     */
    private var playVideoPosition: Int = 0

    /**
     * These dialogs are built lazily by the showResetMemberDisk methods and dismissed in
     * onDestroyView. The companion handlers that dismiss them assume they were already built,
     * because reading an unset lateinit property throws.
     */
    private lateinit var resetMemberDiskFail: CommonOneButtonDialog
    private lateinit var resetMemberDiskSuccess: CommonOneButtonDialog
    private lateinit var resetMemberDiskTips: ResetDiskDialog

    private lateinit var memberRightsAdapter: MemberRightsAdapter
     private lateinit var fragmentAdapter: RankingPagerAdapter2
     private lateinit var reserveAdapter: RecommendGamePagerAdapter
     private lateinit var cardAdapter: MemberCardAdapter
     /**
      * Parent collection ranking. RankingPagerAdapter2 receives it, and the exposure reports use
      * it as the first level.
      */
     private var gameRanking:GameRanking?=null
     private var myUserStatus:MyUserStatus?=null
    /**
     * Ranking config stored by getExclusiveData or getData. getReserveGameList reads its
     * reservation ranking.
     */
    private var rankingConfigResult: com.privilin.cloudpc.android.network.entity.MemberGameRankingConfigResult? =null
    /**
     * Index of the selected membership card. setRightsList maps 0, 1 and 2 to ELITE, EPIC and
     * LEGEND for the more-rights item it appends, and the card click handler ignores a click on
     * this index.
     */
    private var currentCardPackagePosition: Int? = 0
    
    // 存储默认权益数据，用于非对应会员类型时显示
    private val defaultRightsData = mutableListOf<IconInfo>()
    
    // tipTv列表，用于管理和清除气泡
    private val tipTvList: MutableList<LinearLayout> = mutableListOf()

    /**
     * Each of these four holds the listener or mediator that is currently registered, so the next
     * setup call can detach it first. Without that, repeated setups after rotation or a reload
     * would stack duplicate callbacks.
     */
    private var collectTabMediator: TabLayoutMediator? = null
    private var collectTabListener: TabLayout.OnTabSelectedListener? = null
    private var reservePageListener: ViewPager.OnPageChangeListener? = null
    private var collectScrollListener: ViewTreeObserver.OnScrollChangedListener? = null

    // 卡片页切换时上报排行曝光
    private val viewpagerCollectCallback = object : ViewPager2.OnPageChangeCallback() {
        // Reports a rank exposure for the newly selected page, with the parent ranking as first
        // level and the sub-ranking at position as second level. position must lie within
        // cardRankingsList.
        override fun onPageSelected(position: Int) {
            val map = mutableMapOf<String, String>()
            map["first_level_id"] = gameRanking?.rankingId.toString()
            map["first_level_name"] = gameRanking?.name ?: ""
            map["second_level_id"] = cardRankingsList[position].rankingId.toString()
            map["second_level_name"] = cardRankingsList[position].name
            map["third_level_id"] = ""
            map["third_level_name"] = ""
            // RANK_EX is a shared event object, so its from field is set right before each report.
            val rankEx = ReportEvent.RANK_EX
            rankEx.from = "member_page"
            EventReporter.reportWithParams(rankEx, map)
        }
    }

    /**
     * Keys match the membershipLevel values in generateDefaultCardData. Any other type finds no
     * entry, so the lookup returns null.
     */
    private val levelArrowDownMap: Map<String, Int> = mapOf(
        "ELITE" to R.drawable.ic_arrow_down_level_2,
        "EPIC" to R.drawable.ic_arrow_down_level_3,
        "LEGEND" to R.drawable.ic_arrow_down_level_4
    )

    /**
     * Up-arrow counterpart of levelArrowDownMap, read through getArrowIconUp by showPopup. Levels
     * not in the map give 0.
     */
    private val levelArrowUpMap: Map<String, Int> = mapOf(
        "ELITE" to R.drawable.ic_arrow_up_level_2,
        "EPIC" to R.drawable.ic_arrow_up_level_3,
        "LEGEND" to R.drawable.ic_arrow_up_level_4
    )

    /**
     * Top background per level. getTopBg falls back to a default chosen by device and orientation
     * for any other level.
     */
    private val topBgMap: Map<String, Int> = mapOf(
        "ELITE" to R.mipmap.bg_member_level_2,
        "EPIC" to R.mipmap.bg_member_level_3,
        "LEGEND" to R.mipmap.bg_member_level_4
    )

    /**
     * Member icon per level. getCardIcon falls back to the ELITE icon instead of 0.
     */
    private val cardIconMap: Map<String, Int> = mapOf(
        "ELITE" to R.mipmap.ic_member_card_2,
        "EPIC" to R.mipmap.ic_member_card_3,
        "LEGEND" to R.mipmap.ic_member_card_4
    )

    /**
     * Text color per level for the member name, the expiry time and the buy hint. getLevelColor
     * falls back to #BFE0FF.
     */
    private val levelColorMap: Map<String, String> = mapOf(
        "ELITE" to "#FFDBAF",
        "EPIC" to "#FFBEBB",
        "LEGEND" to "#FFBBD1"
    )
    
    /**
     * Gives the tab's text view a fresh rounded background in the tab's label color, with white
     * bold text. A null, empty or unparsable color, for example "#12", falls back to #1d1d1d, the
     * same color unselected tabs use. Only the view with id tab_text is styled, so a tab without
     * that custom view is left unchanged.
     */
    private fun applyTabSelectedStyle(tab: com.google.android.material.tabs.TabLayout.Tab, color: String?) {
        val customView = tab.customView
        
        // 解析十六进制颜色值
        val colorInt = if (!color.isNullOrEmpty()) {
            try {
                Color.parseColor(color)
            } catch (e: Exception) {
                // 如果颜色解析失败，使用默认的深色
                Color.parseColor("#1d1d1d")
            }
        } else {
            // 如果颜色为空，使用默认的深色
            Color.parseColor("#1d1d1d")
        }
        
        // 创建新的背景，而不是修改现有背景
        val textView = customView?.findViewById<TextView>(R.id.tab_text)
        
        // 创建圆角背景
        val background = createRoundedBackground(colorInt)
        // Each call assigns its own GradientDrawable, so recoloring one tab can never change
        // another tab's background.
        textView?.background = background
        
        // 设置字体和颜色
        textView?.apply {
            setTextColor(Color.parseColor("#ffffff")) // 正确的选中状态颜色
            typeface = android.graphics.Typeface.DEFAULT_BOLD // 加粗
        }
        
        // 添加调试日志
        LogUtils.d("应用选中样式 - 背景色: ${Integer.toHexString(colorInt)}, 文本: ${tab.text}")
    }

    /**
     * Puts a tab back to the common unselected look: a #1D1D1D rounded background, #DEDCF1 text at
     * 14sp and normal weight. The text size is reset here because selected tabs may be restyled
     * between calls.
     */
    private fun applyTabUnselectedStyle(tab: com.google.android.material.tabs.TabLayout.Tab) {
        val customView = tab.customView
        
        // 创建新的背景，而不是从资源加载
        val textView = customView?.findViewById<TextView>(R.id.tab_text)
        
        // 使用统一的未选中背景色 #1D1D1D
        val unselectedColor = Color.parseColor("#1D1D1D")
        
        // 创建圆角背景
        val background = createRoundedBackground(unselectedColor)
        textView?.background = background
        
        // 设置字体和颜色
        textView?.apply {
            setTextColor(Color.parseColor("#DEDCF1"))
            textSize = 14f
            typeface = android.graphics.Typeface.DEFAULT
        }
        
        // 添加调试日志
        LogUtils.d("应用未选中样式 - 背景色: ${Integer.toHexString(unselectedColor)}, 文本: ${tab.text}")
    }
    
    /**
     * The corner radius is 4 dp converted to pixels by screen density, for example 12 px at
     * density 3.
     */
    private fun createRoundedBackground(backgroundColor: Int): android.graphics.drawable.GradientDrawable {
        val drawable = android.graphics.drawable.GradientDrawable()
        
        // 设置背景色
        drawable.setColor(backgroundColor)
        
        // 设置圆角半径
        drawable.cornerRadius = SizeUtils.dp2px(4f).toFloat()
        
        return drawable
    }

    /**
     * 绑定会员提示文案，设置高亮颜色并应用指定字体（仅高亮部分）。
     */
    private fun bindMemberTipText(info: MemberLevelInfo) {
        // Name and prompt are joined with no separator, so every span offset below refers to this
        // combined string. For a name of length 4, the prompt starts at offset 4.
        val fullText = info.membershipName + info.priceProtectionPrompt
        val spannable = SpannableStringBuilder(fullText)
        val highlightColor = Color.parseColor("#FFFC62")

        // 仅在会员名称部分使用白色字体，不改动后续提示文本的字体
        val dinTypeface = Typeface.createFromAsset(requireContext().assets, "font/D-DIN-PRO-600-SemiBold.otf")
        val nameStart = 0
        val nameEnd = info.membershipName.length
        // An empty name adds no name span, because the range would cover nothing.
        if (nameEnd > 0) {
            spannable.setSpan(
                ForegroundColorSpan(Color.WHITE),
                nameStart,
                nameEnd,
                SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }

        // 价格部分高亮，并使用 D-DIN 字体
        val highlightParts = listOfNotNull(
            info.priceProtectionCurrentPrice,
            info.priceProtectionNewPrice
        ).filter { it.isNotBlank() }

        // Every occurrence of each non-blank price gets the highlight color and the D-DIN span.
        // The search resumes at the end of the previous match, so with price "30" appearing twice
        // both copies are styled, while overlapping matches are not.
        highlightParts.forEach { part ->
            var start = fullText.indexOf(part)
            while (start >= 0) {
                val end = start + part.length
                spannable.setSpan(
                    ForegroundColorSpan(highlightColor),
                    start,
                    end,
                    SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
                spannable.setSpan(
                    MemberTipTypefaceSpan(dinTypeface),
                    start,
                    end,
                    SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
                start = fullText.indexOf(part, end)
            }
        }

        // The view itself keeps the default typeface, so only the price spans switch to D-DIN.
        mBinding.tvMemberTip.typeface = Typeface.DEFAULT
        mBinding.tvMemberTip.text = spannable
    }

    /**
     * A TypefaceSpan that carries a Typeface object instead of a family name. Both update methods
     * are overridden to set that typeface directly on the paint, so the spanned text is measured
     * and drawn with the same font.
     */
    class MemberTipTypefaceSpan(private val typeface: Typeface) : TypefaceSpan("") {
        override fun updateDrawState(ds: TextPaint) {
            applyCustomTypeFace(ds, typeface)
        }

        override fun updateMeasureState(paint: TextPaint) {
            applyCustomTypeFace(paint, typeface)
        }

        private fun applyCustomTypeFace(paint: android.graphics.Paint, tf: Typeface) {
            paint.typeface = tf
        }
    }
    
    /**
     * 清除所有tipTv的气泡（从容器中移除）
     */
    private fun clearTipTvBubbles() {
        // Removes only the bubbles recorded in tipTvList. Other children of flTipContainer stay in
        // place.
        tipTvList.forEach { tipView ->
            mBinding.flTipContainer.removeView(tipView)
        }
        tipTvList.clear()
    }
    

    
    /**
     * 创建tipTv实例并添加到容器中
     * @param text 气泡文字内容
     * @param centerX 气泡左边距
     * @param y 气泡Y坐标
     * @return 创建的LinearLayout实例
     */
    private fun createTipTv(text: String, centerX: Int, y: Int): LinearLayout {
        // centerX becomes the bubble's left margin, so the bubble's left edge sits at that x. y
        // becomes its top margin, and both are measured within flTipContainer.
        LogUtils.d("createTipTv: text = $text, centerX = $centerX, y = $y")
        
        // 从XML布局文件加载tipTv布局
        val inflater = LayoutInflater.from(requireContext())
        // The view is inflated without a parent, so any layout params on the XML root are dropped
        // and replaced by the FrameLayout params below.
        val tipTvView = inflater.inflate(R.layout.item_tip_bubble, null, false) as LinearLayout
        // 设置气泡文字
        val tvTipBubble = tipTvView.findViewById<TextView>(R.id.tv_tip_bubble)
        tvTipBubble.text = text
        tvTipBubble.visibility = View.VISIBLE
        
        // 应用自定义字体
        FontUtils.applyFontToTextView(requireContext(), tvTipBubble, "AlimamaShuHeiTi-Bold.ttf")
        
        // 设置布局参数，精确定位 centerX 和 y
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        // 使用 leftMargin 和 topMargin 进行精确定位
        // y 是气泡的顶部位置
        layoutParams.leftMargin = centerX
        layoutParams.topMargin = y
        
        // 添加到容器中
        mBinding.flTipContainer.addView(tipTvView, layoutParams)
        // 不添加到tipTvList中
        
        LogUtils.d("createTipTv: added tipTv to container, container childCount = ${mBinding.flTipContainer.childCount}")
        
        // The caller must record the returned view in tipTvList so clearTipTvBubbles can remove it
        // later. updateTipTvBubbles does this.
        return tipTvView
    }

    companion object {
        fun newInstance() = MemberInfoFragment()

        /** The collect pager's tab setup as the mediator calls it; targetIndex holds the tab to select. */
        fun onTabConfigured(fragment: MemberInfoFragment, targetIndex: kotlin.jvm.internal.Ref.IntRef, tab: TabLayout.Tab, position: Int) {
            // targetIndex.element is read when the mediator calls this, so a change to the ref
            // before that call is what the tab sees.
            fragment.configureCollectTab(tab, position, targetIndex.element)
        }

        // Entry points of the click and dialog listeners (MemberInfoClickListener, BannerClickListener,
        // MemberInfoDialogListener, MultiCallbackListener, FragmentUiTask).
        @JvmStatic
        fun onCollectMoreClick(fragment: MemberInfoFragment, view: View) = fragment.initCollectMoreClick(view)

        @JvmStatic
        fun handleInitViewClick(fragment: MemberInfoFragment, view: View) = fragment.initViewLevelClick(view)

        @JvmStatic
        fun onJumpMemberPayClick(fragment: MemberInfoFragment, view: View) = fragment.initViewActivateClick(view)

        @JvmStatic
        fun onRenewClick(fragment: MemberInfoFragment, view: View) = fragment.initViewRenewClick(view)

        @JvmStatic
        fun onReserveClick(fragment: MemberInfoFragment, view: View) = fragment.initReserveClick(view)

        @JvmStatic
        fun handleExclusiveClick(fragment: MemberInfoFragment, view: View) = fragment.initExclusiveClick(view)

        @JvmStatic
        fun handleBenefitsClick(fragment: MemberInfoFragment, view: View) = fragment.initBenefitsClick(view)

        @JvmStatic
        fun onBannerClick(banner: AdBanner?, fragment: MemberInfoFragment, view: View) = fragment.initBannerClick(banner, view)

        @JvmStatic
        fun onTipTvBubblesUpdate(fragment: MemberInfoFragment, membershipInfoList: List<MembershipInfo>) =
            fragment.updateTipTvBubbles(membershipInfoList)

        @JvmStatic
        fun onResetMemberDiskSuccess(fragment: MemberInfoFragment) {
            // This only dismisses the dialog. It must already have been built by
            // showResetMemberDiskSuccess, or the lateinit access throws.
            fragment.resetMemberDiskSuccess.dismiss()
        }

        @JvmStatic
        fun onResetMemberDiskFail(fragment: MemberInfoFragment) {
            fragment.resetMemberDiskFail.dismiss()
        }

        @JvmStatic
        fun handleResetDiskDialog(fragment: MemberInfoFragment) {
            // The reset request runs in a coroutine, so the tips dialog is dismissed before its
            // result arrives. The result then opens either the success dialog or the fail dialog.
            fragment.resetUserMemberDiskRequest()
            fragment.resetMemberDiskTips.dismiss()
        }

        @JvmStatic
        fun onResetMemberDiskDialog(fragment: MemberInfoFragment) {
            fragment.resetMemberDiskTips.dismiss()
        }
    }

    /**
     * Builds a new list on each call. Only ELITE starts selected, and iconInfoList starts empty
     * for every card.
     */
    private fun generateDefaultCardData(): List<MembershipInfo> {
        // Placeholder cards that initRights shows until getDefaultData replaces them with the
        // server's level list. initRights also sizes the card grid from this list's length.
        val cardList = mutableListOf<MembershipInfo>()
        
        // 精英会员
        cardList.add(
            MembershipInfo(
                membershipName = "精英会员",
                membershipLevel = "ELITE",
                iconInfoList = mutableListOf(),
                isSelect = true
            )
        )
        
        // 史诗会员
        cardList.add(
            MembershipInfo(
                membershipName = "史诗会员",
                membershipLevel = "EPIC",
                iconInfoList = mutableListOf(),
                isSelect = false
            )
        )
        
        // 传奇会员
        cardList.add(
            MembershipInfo(
                membershipName = "传奇会员",
                membershipLevel = "LEGEND",
                iconInfoList = mutableListOf(),
                isSelect = false
            )
        )
        
        return cardList
    }

    /**
     * 获取广告Banner
     */
    private fun getAdBanner() {
        // Uses the first ad of the first ad space. If the list is empty, the first space has no
        // ads, or that first ad is null, the banner root is hidden instead of being filled.
        lifecycleScope.launch {
            when (val result = mRepository.getAdSpaceInfo(BannerRequest("memberHomePage"))) {
                is ApiResult.Success -> {
                    val data = result.result
                    LogUtils.d("--api  getAdBanner() Success $data")
                    if (!data.isNullOrEmpty() && !data[0]?.adInfos.isNullOrEmpty()){
                        // The run block hides the banner and leaves the coroutine when the first
                        // ad is null, so initBanner only ever receives a non-null banner from
                        // here.
                        initBanner(data[0]?.adInfos?.get(0) ?: run {
                            mBinding.viewBanner.root.visibility = View.GONE
                            return@launch
                        })
                    } else {
                        mBinding.viewBanner.root.visibility = View.GONE
                    }
                }

                is ApiResult.Failure -> {
                    mBinding.viewBanner.root.visibility = View.GONE
                    LogUtils.d(DialogHelper.failureToString(result, StringBuilder("--api  getAdBanner() Failure == "), " , "))
                }
            }
        }
    }

    /**
     * 获取appId后执行回调
     */
    private fun getAppId(action: () -> Unit) {
        // action runs whatever config arrives; callers always proceed, whether or not it loaded.
        ConfigUtil2.getMiniProgramConfig(lifecycleScope) { action() }
    }


    /**
     * @return 平板且满足屏幕条件时 3 列，否则 2 列
     */
    private fun getCdkeySpanCount(): Int {
        return if (AppDeviceUtils.isPad && AppDeviceUtils.isPad) 3 else 2
    }





    private fun getMyAssets() {
        lifecycleScope.launch {
            val result = mRepository.getMyAssets(CommonRequest())
            if (result is ApiResult.Success) {
                LogUtils.d("--api getMyAssets() Success == ")
                val myAssets = result.result
                UserManager.updateMemberInfo(myAssets)
                // 没有会员状态时隐藏会员信息区域
                if (myAssets == null || myAssets.userStatus == null) {
                    mBinding.layoutMemberLevel.visibility = View.GONE
                    mBinding.layoutMemberTip.visibility = View.GONE
                    mBinding.layoutMemberAssets.visibility = View.GONE
                    return@launch
                }
                UserManager.updateMemberInfo(myAssets)
                // The status is stored before refreshMyAssets and the section loaders run, because
                // all of them read myUserStatus.
                myUserStatus = myAssets.userStatus!!
                refreshMyAssets()
                mBinding.nestedScrollView.visibility = View.VISIBLE
                // initBenefits must run before getBenefitsData, because that loader fills the
                // memberBenefitAdapter that initBenefits creates.
                initBenefits()
                // Only members trigger a banner request. For other users the banner keeps whatever
                // visibility it already has.
                if (myUserStatus!!.isMember == 1) {
                    getAdBanner()
                }
                getBenefitsData()
                getExclusiveData()
                getCollectData()
            } else if (result is ApiResult.Failure) {
                LogUtils.d(
                    DialogHelper.failureToString(
                        result,
                        StringBuilder("--api getMyAssets() Failure == "),
                        " , "
                    )
                )
                mBinding.nestedScrollView.visibility = View.GONE
                // The failure code picks which error state StatePageManager shows. Its retry
                // listener, set in initView, calls getMyAssets again.
                if (result.code == -10001) {
                    statePageManager?.showError(mBinding.root, 1)
                } else {
                    statePageManager?.showError(mBinding.root, 2)
                }
            }
        }
    }

    private fun initBannerClick(banner: AdBanner?, view: View) {
        LogUtils.d("会员banner adInfo $banner")
        // A banner without a cloud computer id is treated as a link and opened through
        // NavigationUtils with its link URL and secondary URL. A banner with an id selects that
        // computer instead.
        if (banner?.cloudComputerId == null) {
            PayCenter.sourceTag = "A_arm_banner"
            val activity: FragmentActivity = requireActivity()
            NavigationUtils.openDeeplinkWithParams(activity, banner?.linkUrl, banner?.extDataMap?.secondaryUrl) {}
        } else {
            // Fills the shared PcGameManager fields (the name from picUrl, an empty game id, and a
            // retry count reset to 0) before the click is posted on the default EventBus.
            PcGameManager.pcId = banner.cloudComputerId!!
            PcGameManager.pcName = banner.picUrl
            PcGameManager.gameId = ""
            PcGameManager.retryCount = 0
            DialogHelper.postComputerClick(
                ClickComputerBean(banner.cloudComputerId!!, banner.title, ""),
                EventBus.getDefault()
            )
        }
    }

    private fun initBenefitsClick(view: View) {
        startActivity(Intent(requireActivity(), MembershipInstructionsActivity::class.java))
    }

    private fun initCollectMoreClick(view: View) {
        EventReporter.report(ReportEvent.MEMBER_COLLECTION_MORE_CLICK)
        // Opens the collection list at the first sub-ranking. With no sub-rankings, the code is
        // empty and the id is -1, and the parent id is also -1 while gameRanking has not loaded.
        val ranking = cardRankingsList.getOrNull(0)
        val code: String?
        val rankingId: Int
        if (ranking != null) {
            code = ranking.code
            rankingId = ranking.rankingId
        } else {
            code = ""
            rankingId = -1
        }
        SelectedGamesCollectionActivity.start(
            requireContext(),
            code,
            rankingId,
            gameRanking?.rankingId ?: -1,
            gameRanking?.name
        )
    }

    private fun initDefaultRightsData() {
        // Cleared first because initRights calls this again after each configuration change. The
        // list then holds eight placeholders: seven generic items and one more-rights item, all
        // with enable -99.
        defaultRightsData.clear()
        val mRightsNameArray =
            listOf("会员权益", "会员权益", "会员权益", "会员权益", "会员权益", "会员权益", "会员权益", "更多权益")
        mRightsNameArray.forEach { defaultRightsData.add(IconInfo("", benefitName = it, enable = -99)) }
    }

    private fun initExclusiveClick(view: View) {
        val context = requireContext()
        context.startActivity(Intent(context, MemberTryPlayActivity::class.java))
    }

    private fun initReserveClick(view: View) {
        // The member flag may still be null here if assets have not loaded; it is passed on as is.
        val isMember = myUserStatus?.isMember
        requireContext().apply {
            val intent = Intent(this, MemberReservationActivity::class.java)
            intent.putExtra("KEY_MEMBER_STATUS", isMember)
            startActivity(intent)
        }
    }

    private fun initViewLevelClick(view: View) {
        // The popup opens only with two or more memberships, which matches when showMemberLevel
        // shows the arrow.
        if (memberLevelList.isNotEmpty() && memberLevelList.size != 1) {
            showPopup(memberLevelList)
        }
    }

    private fun initViewActivateClick(view: View) {
        EventReporter.report(ReportEvent.MEMBER_PAGE_ACTIVATE_CLICK)
        jumpMemberPay()
    }

    private fun initViewRenewClick(view: View) {
        jumpMemberPay()
        // The report type follows the button label set by showMemberLevel: the renew string for
        // LEGEND members, and the upgrade string otherwise.
        if (mBinding.tvBtnBuy.text == StringUtils.getString(R.string.renew, null)) {
            EventReporter.report(ReportEvent.MEMBER_PAGE_RENEWAL_CLICK)
        } else {
            EventReporter.report(ReportEvent.MEMBER_PAGE_UPGRADE_CLICK)
        }
    }

    private fun observeScrollToViewCollect() {
        // getRankingList calls this after every request, so the previous listener is removed first
        // and at most one stays registered.
        collectScrollListener?.let { mBinding.nestedScrollView.viewTreeObserver.removeOnScrollChangedListener(it) }
        val listener = ViewTreeObserver.OnScrollChangedListener { observeScrollToViewCollectCheck() }
        collectScrollListener = listener
        mBinding.nestedScrollView.viewTreeObserver.addOnScrollChangedListener(listener)
    }

    private fun observeScrollToViewCollectCheck() {
        val rect = Rect()
        mBinding.nestedScrollView.getHitRect(rect)
        // Playback requires both the reserve list and its background to be at least partly on
        // screen, as reported by the return value of getLocalVisibleRect.
        val scrollContainerVisible = mBinding.viewReserve.reserveList.getLocalVisibleRect(rect)
        val tvElectRankVisible = mBinding.viewReserve.reserveBg.getLocalVisibleRect(rect)
        // 预约区域可见时播放视频，否则暂停
        if (tvElectRankVisible && scrollContainerVisible) {
            // Already playing, so this returns to avoid restarting the video on every scroll tick.
            if (isPlayVideo) {
                return
            }
            reserveAdapter.playVideoAt(playVideoPosition)
            isPlayVideo = true
        } else {
            reserveAdapter.let {
                // Pauses whichever video the global VideoPlaybackManager currently tracks.
                VideoPlaybackManager.getInstance().pauseCurrentVideo()
            }
            isPlayVideo = false
        }
    }

    /**
     * Marks the matching coming-soon item with 1 for reserved and 0 otherwise, then redraws every
     * item. If no item matches, only the redraw happens.
     */
    private fun refreshReserveStatus(componentId: Long, reserved: Boolean) {
        val items = reserveAdapter.items
        if (!items.isNullOrEmpty()) {
            val item = items.find {
                it.comingSoonInfo?.id == componentId
            }
            item?.comingSoonInfo?.reserveStatus = if (reserved) 1 else 0
            reserveAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Exposure for a top-level ranking only, with the second and third levels left blank. The
     * shared RANK_EX object gets its from field set again before reporting.
     */
    private fun reportRankExposure(first_level_id: String, first_level_name: String) {
        val map = LinkedHashMap<String, String>()
        map["first_level_id"] = first_level_id
        map["first_level_name"] = first_level_name
        map["second_level_id"] = ""
        map["second_level_name"] = ""
        map["third_level_id"] = ""
        map["third_level_name"] = ""
        val rankEx = ReportEvent.RANK_EX
        rankEx.from = "member_page"
        EventReporter.reportWithParams(rankEx, map)
    }


    /**
     * memberBenefitAdapter is created by initBenefits and exclusiveAdapter by initView. The
     * loaders that fill them must not run before those calls.
     */
    private lateinit var memberBenefitAdapter: MemberBenefitAdapter2
    private lateinit var exclusiveAdapter: MemberExclusiveAdapter


    /**
     * Hides the benefits list on failure or an empty result. Otherwise it replaces the adapter's
     * items with a mutable copy of the result.
     */
    fun getBenefitsData(){
        lifecycleScope.launch {
            val res = mRepository.listMembershipBenefitCards(
                BaseRequest()
            )

            when (res) {
                is ApiResult.Success -> {
                    val bean = res.result
                    LogUtils.d("initBenefits success bean: $bean")
                    if (bean.isNullOrEmpty()) {
                        mBinding.viewBenefits.rvBenefits.visibility = android.view.View.GONE
                    }else{
                        mBinding.viewBenefits.rvBenefits.visibility = android.view.View.VISIBLE
                        memberBenefitAdapter.setNewInstance(bean.toMutableList())
                    }
                }
                is ApiResult.Failure -> {
                    LogUtils.d("initBenefits failed : ${res.msg}")
                    mBinding.viewBenefits.rvBenefits.visibility = android.view.View.GONE
                }
            }
        }
    }

    fun benefitsOpenPay(){
        // A member with at least one membership goes to the pay page for nextMembershipLevel when
        // isUpgraded is 1 and that level is set, and for LEGEND otherwise. For example, isUpgraded
        // 0 gives LEGEND.
        if (this.myUserStatus!=null && this.myUserStatus!!.isMember==1 && !this.myUserStatus!!.userMemberList.isNullOrEmpty() ){
            val upgradeLevel = this.myUserStatus!!.nextMembershipLevel
            val isUpgraded = this.myUserStatus!!.isUpgraded
            val upgrade = if (isUpgraded==1){
                upgradeLevel
            }else{
                null
            }?:"LEGEND"
            PayCenter.sourceTag = "A_member"
            MemberPayActivity.start(
                requireActivity(),
                11,
                upgrade
            )
            return
        }
        // Everyone else goes to the pay page at EPIC, but only once myUserStatus has loaded and
        // the card list is non-empty.
        var selectedType: MembershipInfo? = null
        val list = this.cardAdapter.data
        if (list.isNotEmpty()) {
            for (cardItem in list) {
                if (cardItem.isSelect == true) {
                    selectedType = cardItem
                    break
                }
            }
            selectedType = selectedType?: list[0]
            this.myUserStatus?.let {
                PayCenter.sourceTag = "A_member"
                MemberPayActivity.start(
                    requireActivity(),
                    11,
                    "EPIC"
                )
            }
        }
    }

    fun checkRightsCount(){
        // Falls back to the eight placeholder rights whenever the adapter is empty. This happens,
        // for example, when a level has no icons and setRightsList returned an empty list.
        if (this.memberRightsAdapter.data.isNullOrEmpty()){
            this.memberRightsAdapter.setNewInstance(
                this.defaultRightsData as MutableList<Any?>
            )
        }
    }

    fun getCardBg(level: String): Int {

        // Card background for the member's own level. Tablets pick the landscape or portrait image
        // by the current orientation, phones use a single image, and any other level gives 0.
        return when (level) {
            "ELITE" ->{
                if (AppDeviceUtils.isPad){
                    if (ScreenUtils.isLandscape()){
                        R.mipmap.bg_member_card_2_land
                    }else{
                        R.mipmap.bg_member_card_2_port
                    }
                }else{
                    R.mipmap.bg_member_card_2
                }

            }
            "EPIC" ->{
                if (AppDeviceUtils.isPad){
                    if (ScreenUtils.isLandscape()){
                        R.mipmap.bg_member_card_3_land
                    }else{
                        R.mipmap.bg_member_card_3_port
                    }
                }else{
                    R.mipmap.bg_member_card_3
                }
            }
            "LEGEND" ->{
                if (AppDeviceUtils.isPad){
                    if (ScreenUtils.isLandscape()){
                        R.mipmap.bg_member_card_4_land
                    }else{
                        R.mipmap.bg_member_card_4_port
                    }
                }else{
                    R.mipmap.bg_member_card_4
                }
            }
            else -> {
                0
            }
        }

    }

    fun getCardFGlass(level: String): Int {
        // Uses the same level and device split as getCardBg, but for the card's glass overlay.
        // Unknown levels give 0.
        return when (level) {
            "ELITE" ->{
                if (AppDeviceUtils.isPad){
                    if (ScreenUtils.isLandscape()){
                        R.drawable.bg_member_card_f_glass_2_land
                    }else{
                        R.drawable.bg_member_card_f_glass_2_port
                    }
                }else{
                    R.drawable.bg_member_card_f_glass_2
                }

            }
            "EPIC" ->{

                if (AppDeviceUtils.isPad){
                    if (ScreenUtils.isLandscape()){
                        R.drawable.bg_member_card_f_glass_3_land
                    }else{
                        R.drawable.bg_member_card_f_glass_3_port
                    }
                }else{
                    R.drawable.bg_member_card_f_glass_3
                }
            }
            "LEGEND" ->{
                if (AppDeviceUtils.isPad){
                    if (ScreenUtils.isLandscape()){
                        R.drawable.bg_member_card_f_glass_4_land
                    }else{
                        R.drawable.bg_member_card_f_glass_4_port
                    }
                }else{
                    R.drawable.bg_member_card_f_glass_4
                }
            }
            else -> {
                0
            }
        }
    }

    fun getCardIcon(level: String): Int {
        // Unknown levels fall back to the ELITE icon instead of 0.
        return cardIconMap[level]?: R.mipmap.ic_member_card_2
    }

    private fun updateViewPager2Height() {
        val viewPager2 = mBinding.viewCollect.viewPager2
        val layoutParams = viewPager2.layoutParams
        // Height in dp: tablets in landscape, tablets in portrait, phones
        val height = if (AppDeviceUtils.isPad) {
            if (ScreenUtils.isLandscape()) {
                410
            } else {
                370
            }
        } else {
            300
        }
        // dp2px converts by screen density, so 300 dp becomes 900 px at density 3. Assigning
        // layoutParams again makes the pager lay out at the new height.
        layoutParams.height = SizeUtils.dp2px(height.toFloat())
        viewPager2.layoutParams = layoutParams
        LogUtils.d("updateViewPager2Height: \u8bbe\u7f6e ViewPager2 \u9ad8\u5ea6\u4e3a ${height}dp")
    }

    private fun updateTipTvBubbles(membershipInfoList: List<MembershipInfo>) {
        // Item views only have their positions after layout, so the bubbles are placed in a posted runnable
        mBinding.rvCard.post {
            clearTipTvBubbles()
            // Only a GridLayoutManager is handled. With any other manager, no bubbles are drawn.
            val manager = mBinding.rvCard.layoutManager as? GridLayoutManager
            if (manager != null) {
                val itemCount = membershipInfoList.size
                LogUtils.d("updateTipTvBubbles: itemCount = $itemCount")
                for (i in 0 until itemCount) {
                    val bean = membershipInfoList[i]
                    var tipText = bean.memberBubbleDesc

                    val addNum = bean.membershipAddBenefitNum

                    // Cards that add benefits show no bubble
                    if (addNum != null && addNum > 0) {
                        tipText = ""
                    }

                    LogUtils.d("updateTipTvBubbles: item $i, memberBubbleDesc = $tipText")

                    if (!tipText.isNullOrEmpty()) {
                        // findViewByPosition returns null for a card that is not laid out yet, and
                        // that card gets no bubble on this pass.
                        val itemView = manager.findViewByPosition(i)
                        LogUtils.d("updateTipTvBubbles: itemView = $itemView")

                        itemView?.let { view ->
                            val tvTitle = view.findViewById<TextView>(R.id.tv_title)

                            if (tvTitle != null) {
                                val leftMarin = (view.width*0.1f).toInt()
                                // x is the card's left inside rvCard plus the title's horizontal
                                // center inside the card. Example: card left 600, title left 40
                                // and title width 100 give 690. If that card is the last of
                                // several and is 300 px wide, 30 / 2 = 15 is added, giving 705. A
                                // single card gets no shift.
                                val itemX = view.left + tvTitle.left + tvTitle.width/2
                                // Every bubble is placed at the top of the container.
                                val itemY = 0
                                var x = itemX
                                if (i != 0 && i == itemCount -1  ){
                                    x += leftMarin/2
                                }

                                LogUtils.d("updateTipTvBubbles: tvTitle.left = ${tvTitle.left}, tvTitle.width = ${tvTitle.width}")
                                LogUtils.d("updateTipTvBubbles: itemX = $x, itemY = $itemY")

                                val tipLayout = createTipTv(tipText, x, itemY)
                                tipTvList.add(tipLayout)
                                LogUtils.d("updateTipTvBubbles: created tipTv for item $i")
                            } else {
                                LogUtils.d("updateTipTvBubbles: tvTitle not found in itemView")
                            }
                        }
                    }
                }
            } else {
                LogUtils.d("updateTipTvBubbles: layoutManager is null")
            }
        }
    }

    fun getArrowIcon(level: String): Int {
        // Returns 0 for any level other than ELITE, EPIC or LEGEND.
        return levelArrowDownMap[level] ?: 0
    }

    fun getArrowIconUp(level: String): Int {
        return levelArrowUpMap[level] ?: 0
    }

    fun cancleReserveGame(reserveId :Long) {
        // Members send the request to a path that ends with reserveId. On success, refreshReserve
        // marks the item as not reserved, and the toast shows the server message when there is
        // one. Non-members get a toast and the pay page at EPIC.
        if (this.myUserStatus !=null && this.myUserStatus!!.isMember == 1) {
            lifecycleScope.launch {
                val res = mRepository.reserveGameByUrl("/cloud/game-calendar/reserve/$reserveId", BaseRequest())
                when (res) {
                    is ApiResult.Success -> {
                        val bean = res.result
                        LogUtils.d("--api  reserveGame() Success $bean")
                        ToastUtils2.show(bean?.message?: StringUtils.getString(R.string.reserve_success, null))
                        refreshReserve(reserveId, false)
                    }

                    is ApiResult.Failure -> {
                        LogUtils.d("--api  reserveGame() Failure == ${res.msg} , ${res.code}")
                        ToastUtils2.show(res.msg)
                    }
                }
            }
        }else{
            ToastUtils2.show(StringUtils.getString(R.string.member_can_reserve, null))
            MemberPayActivity.start(
                requireActivity(),
                11,
                "EPIC"
            )
        }
    }


    /**
     * 重置成员磁盘请求
     */
    private fun resetUserMemberDiskRequest() {
        LogUtils.d("resetUserMemberDiskRequest")
        lifecycleScope.launch {

            val request = CommonRequest()
            // Success and failure each open their own one-button dialog carrying the server's
            // text.
            when (val result = mRepository.resetMemberDisk(request)) {
                is ApiResult.Success<ResetDiskResult> -> {
                    LogUtils.d("--api MemberInfoFragment resetUserMemberDiskRequest() Success")
                    showResetMemberDiskSuccess(result)
                }

                is ApiResult.Failure -> {
                    LogUtils.d("--api MemberInfoFragment resetUserMemberDiskRequest() Failure == ${result.code} , ${result.msg}")
                    showResetMemberDiskFail(result)
                }
            }
        }
    }

    /**
     * 设置会员提示View布局
     */
    private fun setupMemberTipLayout() {
        // Phones keep the XML layout, and only tablets re-anchor the tip row.
        if (!AppDeviceUtils.isPad) {
            return
        }
        // 修改主容器宽度
        with(mBinding.llMemberTip.layoutParams) {
            // Clearing the left and start constraints and keeping only the end constraint on the
            // buy button makes the wrap-content row hug the button's end edge.
            this as ConstraintLayout.LayoutParams
            width = ConstraintLayout.LayoutParams.WRAP_CONTENT
            leftToLeft = ConstraintLayout.LayoutParams.UNSET
            startToStart = ConstraintLayout.LayoutParams.UNSET
            endToEnd = R.id.tv_btn_buy
            mBinding.llMemberTip.layoutParams = this
        }

        // 修改 TextView 宽度以实现省略
        with(mBinding.tvMemberTip.layoutParams) {
            // A weight of 0 with wrap content lets the text size itself instead of stretching
            // across the row.
            this as LinearLayout.LayoutParams
            width = LinearLayout.LayoutParams.WRAP_CONTENT
            weight = 0f
            mBinding.tvMemberTip.layoutParams = this
        }
    }

    /**
     * 设置滚动监听
     */
    private fun setupScrollListener() {
       // Fades the top background as the page scrolls past the header: alpha = 1 - scrollY /
       // headerHeight, clamped to 0..1. For a 400 px header, scrollY 100 gives 0.75, and any
       // scrollY of 400 or more gives 0.
       mBinding.nestedScrollView.setOnScrollChangeListener {
                v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->

            val headerHeight = mBinding.rlHeader.height
            // The height is 0 before the header is measured. Skipping that case also avoids
            // dividing by zero.
            if (headerHeight > 0) {
                // 计算当前滚动对 alpha 的影响
                val initAlpha =
                    (1f - (scrollY.toFloat() / headerHeight)).coerceIn(0f, 1f)
                mBinding.ivBgTop.alpha = initAlpha
            }
        }
    }

    /**
     * 设置TabLayout与ViewPager2的联动
     */
    private fun setupTabLayout() {
        // cardRankingsList must already be filled and the pager adapter set, because the mediator
        // builds the tabs from that adapter.
        val tabLayout = mBinding.viewCollect.tabLayout

        // 先清空所有的tab
        tabLayout.removeAllTabs()

        // 添加所有新的tab
        cardRankingsList.forEachIndexed { index, subRanking ->
            val tab = tabLayout.newTab()
            tabLayout.addTab(tab)
        }
        // 查找与targetCode匹配的tab索引
        var targetIndex = cardRankingsList.indexOfFirst { it.code == targetCode }

        // 如果找不到目标tab，使用默认值0
        if (targetIndex == -1) {
            targetIndex = 0
            LogUtils.w("未找到匹配的tab，目标code: $targetCode")
        } else {
            LogUtils.d("找到目标tab，索引: $targetIndex, code: $targetCode")
        }
        // 使用TabLayoutMediator简化同步工作
        collectTabMediator?.detach()
        // The old mediator is detached just above. attach then rebuilds the tabs from the pager
        // adapter and calls configureCollectTab for each position with the targetIndex computed
        // here. The listener is added before the final selection so that selection is styled
        // through it.
        collectTabMediator = TabLayoutMediator(tabLayout, mBinding.viewCollect.viewPager2) { tab, position ->
            configureCollectTab(tab, position, targetIndex)
        }
        collectTabMediator?.attach()

        // 设置tab选择监听器
        setupTabSelectionListener(tabLayout)

        // 最后选择目标tab
        tabLayout.selectTab(tabLayout.getTabAt(targetIndex))
    }

    /** Sets up one tab of the collect pager: its custom view, and the selected style for targetIndex. */
    private fun configureCollectTab(tab: TabLayout.Tab, position: Int, targetIndex: Int) {
        //获取Tab布局
        val inflater = LayoutInflater.from(requireActivity())
        // 创建Tab布局
        val tabView = inflater.inflate(R.layout.collection_game_tab_view,null)
        // 设置文本
        tabView?.findViewById<TextView>(R.id.tab_text)?.text=cardRankingsList[position].name
        // 设置自定义视图
        tab.customView = tabView
        // 根据选中状态设置样式
        if (position == targetIndex) { //主要用这个
            // Only the target tab gets the selected style here. Later selections are restyled by
            // the listener from setupTabSelectionListener.
            val colorHex = cardRankingsList[targetIndex].extraConfig?.memberGameCollectionConfig?.labelColor
            applyTabSelectedStyle(tab, colorHex)
        } else {
            applyTabUnselectedStyle(tab)
        }

        LogUtils.d("设置Tab文本 - 位置: $position, 文本: ${cardRankingsList[position].name}")
    }

    /**
     * list must not be cardRankingsList itself, because clear() would empty it before addAll.
     * getCollectData passes a fresh copy.
     */
    private fun setupTabLayoutWithSubRankings(list:List<GameRanking>){
        // 更新卡片数据
        cardRankingsList.clear()
        cardRankingsList.addAll(list)

        // 确保清除旧的适配器
        mBinding.viewCollect.viewPager2.adapter = null

//        TabView高度与VP高度
        updateViewPager2Height()
        // 重新创建适配器并设置
        fragmentAdapter = RankingPagerAdapter2(this, cardRankingsList, gameRanking)

        // 使用 apply 语句优化 ViewPager2 的配置
        mBinding.viewCollect.viewPager2.apply {
            isSaveEnabled = false  // 禁用状态保存
            adapter = fragmentAdapter
        }

        // 设置TabLayout
        setupTabLayout()

        LogUtils.d("已设置 ${cardRankingsList.size} 个Tab页面")
    }

    private fun setupTabSelectionListener(tabLayout: TabLayout) {
        collectTabListener?.let { tabLayout.removeOnTabSelectedListener(it) }
        // The previous listener is removed first so each tab event is handled once. A selected tab
        // takes the label color of its own sub-ranking, and the bounds check covers a tab index
        // past the end of the list.
        collectTabListener = object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    if (it.position < cardRankingsList.size) {
                        val colorValue = cardRankingsList[it.position].extraConfig?.memberGameCollectionConfig?.labelColor
                        applyTabSelectedStyle(tab, colorValue)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.let { applyTabUnselectedStyle(it) }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                // 仅在已经选中的情况下被重复选中时调用
            }
        }
        tabLayout.addOnTabSelectedListener(collectTabListener!!)
    }

    private fun showResetMemberDiskDialog() {
        LogUtils.d("showResetMemberDiskDialog")
        // The dialog is built once and reused. A second call while it is showing does nothing.
        if (!::resetMemberDiskTips.isInitialized) {
            val builder: ResetDiskDialog.Builder = ResetDiskDialog.Builder(
                requireActivity()
            )
            builder.apply {
                title = StringUtils.getString(R.string.reset_member_disk)
                message = StringUtils.getString(R.string.reset_member_disk_tips)
                rightText = StringUtils.getString(R.string.reset_disk_ok)
                rightBackgroundRes = R.drawable.dialog_btn_rectangle_red
                rightListener = MemberInfoDialogListener(this@MemberInfoFragment, 2)
                leftText = StringUtils.getString(R.string.reset_disk_cancel)
                leftListener = BaseDialog.BaseDialogDismissListener {
                    onResetMemberDiskDialog(this@MemberInfoFragment)
                }
            }
            resetMemberDiskTips = builder.build()
        }
        if (::resetMemberDiskTips.isInitialized && !resetMemberDiskTips.isShowing) {
            resetMemberDiskTips.show()
        }
    }

    private fun showResetMemberDiskFail(ret: ApiResult.Failure) {
        LogUtils.d("showResetMemberDiskFail ${ret}")
        // Rebuilt on each failure unless it is currently showing, so a new failure's message
        // replaces the old one. The server message is preferred, with a string resource as
        // fallback.
        if (!::resetMemberDiskFail.isInitialized || !resetMemberDiskFail.isShowing) {
            val builder: CommonOneButtonDialog.Builder =
                CommonOneButtonDialog.Builder(
                    requireActivity()
                )
            builder.apply {
                title = StringUtils.getString(R.string.reset_member_disk_fail)
                message = (
                    ret.msg
                        ?: StringUtils.getString(R.string.reset_member_disk_fail_tips)
                )
                buttonText = StringUtils.getString(R.string.client_confirm)
                confirmListener = MemberInfoDialogListener(this@MemberInfoFragment, 1)
            }
            resetMemberDiskFail = builder.build()
        }
        if (::resetMemberDiskFail.isInitialized && !resetMemberDiskFail.isShowing) {
            resetMemberDiskFail.show()
        }
    }

    private fun showResetMemberDiskSuccess(ret: ApiResult.Success<ResetDiskResult>) {
        LogUtils.d("showResetMemberDiskSuccess")
        // Rebuilt on each success unless it is showing. The result's info text is preferred over
        // the resource string.
        if (!::resetMemberDiskSuccess.isInitialized || !resetMemberDiskSuccess.isShowing) {
            val builder: CommonOneButtonDialog.Builder =
                CommonOneButtonDialog.Builder(
                    requireActivity()
                )
            builder.apply {
                title = StringUtils.getString(R.string.reset_member_disk_success)
                message = (
                    ret.result?.info
                        ?: StringUtils.getString(R.string.reset_member_disk_success_tips)
                )
                buttonText = StringUtils.getString(R.string.client_confirm)
                confirmListener = MemberInfoDialogListener(this@MemberInfoFragment, 0)
            }
            resetMemberDiskSuccess = builder.build()
        }
        if (::resetMemberDiskSuccess.isInitialized && !resetMemberDiskSuccess.isShowing) {
            resetMemberDiskSuccess.show()
        }
    }

    fun getCollectData() {
        // Loads the collection rankings: the response becomes gameRanking, its first sub-ranking
        // is marked selected, and the sub-rankings drive the tabs and pages. Empty data, a failure
        // or any exception hides the section tip view.
        lifecycleScope.launch {
            try {
                val request = CommonRequest()
                val result = NetworkApiImpl.listMemberRankingCollection(request)
                
                when (result) {
                    is ApiResult.Success -> {
                        gameRanking = result.result
                        val rankingList = gameRanking?.rankingList
                        
                        LogUtils.d("获取会员游戏合集排行榜列表成功: ${rankingList}")
                        
                        if (rankingList != null && rankingList.isNotEmpty()) {
                            // 设置第一个为选中状态
                            rankingList[0].select = true
                            LogUtils.d("找到 ${rankingList.size} 个榜单")
                            
                            cardRankingsList.clear()
                            cardRankingsList.addAll(rankingList.toMutableList())
                            mBinding.viewCollect.tipView.visibility = View.VISIBLE
                            setupTabLayoutWithSubRankings(rankingList.toMutableList())
                            
                        } else {
                            LogUtils.d("没有找到榜单数据")

                            mBinding.viewCollect.tipView.visibility = View.GONE
                        }
                    }
                    is ApiResult.Failure -> {
                        LogUtils.e("获取会员游戏合集排行榜列表失败: ${result.code} - ${result.msg}")
                        mBinding.viewCollect.tipView.visibility = View.GONE
                    }
                }
                
            } catch (e: Exception) {
                LogUtils.e("获取会员游戏合集排行榜列表异常: ${e.message}")
                mBinding.viewCollect.tipView.visibility = View.GONE
            }
        }
    }

    fun getDefaultData(myUserStatus: MyUserStatus) {
        // Non-member view. With no level list, the card area, the default area and the bubble
        // container are all hidden.
        if (myUserStatus.membershipLevelList.isNullOrEmpty()) {
            mBinding.viewMemberCard.visibility = View.GONE
            mBinding.viewMemberDefault.visibility = View.GONE
            mBinding.flTipContainer.visibility = View.GONE
            return
        }
        // Three columns, one for each level kept by the filter below.
        val layoutManager = GridLayoutManager(requireContext(), 3)
        mBinding.rvCard.layoutManager = layoutManager
        val bgRes = when {
            AppDeviceUtils.isPad -> {
                val isLand = ScreenUtils.isLandscape()
                if (isLand) R.mipmap.bg_member_level_0_land
                else R.mipmap.bg_member_level_0_port
            }

            else -> R.mipmap.bg_member_level_0
        }
        mBinding.ivBgTop.setImageResource(bgRes)
        if (AppDeviceUtils.isPad){
            val lp = mBinding.ivBgTop.layoutParams
            // Keeps the tablet top background at a fixed aspect ratio: screen width × 430 / 834 in
            // portrait and × 430 / 1194 in landscape. For example, width 1668 in portrait gives
            // 860 px.
            if (ScreenUtils.isPortrait()) {  // 平板竖屏
                lp.height = (ScreenUtils.getScreenWidth() * 430 / 834)
            } else { // 平板横屏
                lp.height = (ScreenUtils.getScreenWidth() * 430 / 1194)
            }

            mBinding.ivBgTop.layoutParams = lp
        }
        mBinding.viewMemberCard.visibility = View.GONE
        mBinding.viewMemberDefault.visibility = View.VISIBLE
        mBinding.flTipContainer.visibility = View.VISIBLE

        myUserStatus.membershipLevelList?.let { membershipLevelList ->
            if (membershipLevelList.isNotEmpty()) {
                //创建过滤后的列表
                val filteredList = membershipLevelList.filter { membershipInfo ->
                    when (membershipInfo.membershipLevel) {
                        "ELITE", "EPIC", "LEGEND" -> true
                        else -> false
                    }
                }

                // Levels other than ELITE, EPIC and LEGEND are dropped, and only the first
                // remaining card is selected.
                filteredList.forEachIndexed { index, membershipInfo ->
                    membershipInfo.isSelect = index == 0
                }
                cardAdapter.setNewInstance(filteredList.toMutableList())
                // 获取第一个会员等级的权益列表
                var itemIconInfo = filteredList.firstOrNull()?.iconInfoList?.toMutableList() ?: mutableListOf()

                // Reset before setRightsList so its appended item uses the ELITE mapping for index
                // 0.
                currentCardPackagePosition = 0

                memberRightsAdapter.setNewInstance(setRightsList(itemIconInfo).toMutableList())

                checkRightsCount()
                //根据会员卡和权益更新背景
                val itemCount = memberRightsAdapter.data.size
                // The size passed here is the raw icon count from the server, counted before
                // setRightsList trims or appends items.
                val bgRes = getLevelBg(cardAdapter.data.firstOrNull()?.membershipLevel ?: "", itemIconInfo.size)

                mBinding.bgCard.setBackgroundResource(bgRes)

                updateTipTvBubbles(filteredList)
            } else {

                cardAdapter.setNewInstance(mutableListOf())

                memberRightsAdapter.setNewInstance(mutableListOf())
                clearTipTvBubbles()
                checkRightsCount()
            }
        }
    }

    fun getExclusiveData() {
        // Tablet portrait gives 3, tablet landscape 4, and phone 2. The trial list asks for two
        // rows' worth of items, for example 2 × 2 = 4 on a phone.
        val rankingCount = when {
            AppDeviceUtils.isPad && ScreenUtils.isPortrait() -> 3
            AppDeviceUtils.isPad && !ScreenUtils.isPortrait() -> 4
            else -> 2
        }
        val request = MemberGameRankingConfig(0,"memberGameRankingConfig")

        lifecycleScope.launch {
            val result = mRepository.getMemberGameRankingConfig(request)
            if (result is ApiResult.Success) {
                val bean = result.result
                LogUtils.d("getMemberGameRankingConfig success bean: $bean")
                if (bean==null) {
                    mBinding.viewExclusive.tipView.visibility=View.GONE
                    return@launch
                }
                mBinding.viewExclusive.tipView.visibility=View.VISIBLE
                rankingConfigResult=bean

                // Each list is requested only when its config carries both a ranking id and a
                // code. Type 0 feeds the trial grid and type 1 the reservation pager, which always
                // asks for reserveCount items.
                bean.memberTrialPlayRanking?.rankingId?.toInt()?.let { rankingId ->
                    bean.memberTrialPlayRanking?.code?.let { code ->
                        getRankingList(rankingId, code, 0,rankingCount*2)
                    }
                }
                bean.memberReservationRanking?.rankingId?.toInt()?.let { rankingId ->
                    bean.memberReservationRanking?.code?.let { code ->
                        getRankingList(rankingId, code, 1,reserveCount)
                    }
                }
            } else if (result is ApiResult.Failure) {
                LogUtils.d("getMemberGameRankingConfig failed : ${result.msg}")
                mBinding.viewExclusive.tipView.visibility=View.GONE
            }
        }
    }

    fun getLevelBg(level: String, size: Int): Int {
        // On phones, EPIC and LEGEND switch to the taller variant when there are more than four
        // rights: for EPIC, size 5 gives bg_member_right_3_2 and size 4 gives bg_member_right_3.
        // Tablets pick by orientation and ignore size. ELITE on phones always gets
        // bg_member_right_2_2, and any other level gets bg_member_right_2.
        return when (level) {
            "ELITE" -> {
                when {
                    AppDeviceUtils.isPad -> {
                        val isLand = ScreenUtils.isLandscape()
                        if (isLand) R.drawable.bg_member_right_2_land
                        else R.drawable.bg_member_right_2_port
                    }

                    else -> R.drawable.bg_member_right_2_2
                }
            }

            "EPIC" -> {
                when {
                    AppDeviceUtils.isPad -> {
                        val isLand = ScreenUtils.isLandscape()
                        if (isLand) R.drawable.bg_member_right_3_land
                        else R.drawable.bg_member_right_3_port
                    }

                    else -> if (size > 4) R.drawable.bg_member_right_3_2 else R.drawable.bg_member_right_3
                }
            }

            "LEGEND" -> {
                when {
                    AppDeviceUtils.isPad -> {
                        val isLand = ScreenUtils.isLandscape()
                        if (isLand) R.drawable.bg_member_right_4_land
                        else R.drawable.bg_member_right_4_port
                    }

                    else -> if (size > 4) R.drawable.bg_member_right_4_2 else R.drawable.bg_member_right_4
                }
            }

            else -> return R.drawable.bg_member_right_2
        }
    }

    //会员等级对应的颜色

    fun getLevelColor(level: String): Int {
        // Unknown levels use #BFE0FF.
        val colorString = levelColorMap[level] ?: "#BFE0FF"
        return Color.parseColor(colorString)
    }


    fun initReserve() {
        // Recreates the reservation adapter and its listeners. onVisible and
        // onConfigurationChanged call this again, which is why the old page listener is removed
        // below before the new one is added.
        reserveAdapter = RecommendGamePagerAdapter(requireActivity())
        reserveAdapter.listener = object : RecommendGamePagerAdapter.GameItemListener {
            override fun onItemGameClick(data: RankListData?, position: Int) {
                playVideoPosition = position
            }

            override fun onItemGameReserveClick(data: RankListData?) {
                // Reserving needs loaded status; before that, the click is ignored.
                myUserStatus?.let {
                    data?.comingSoonInfo?.id?.let { id ->
                        reserveGame(id.toLong())
                    }
                }
            }

            override fun onItemGameCancleReserveClick(data: RankListData?) {
                data?.comingSoonInfo?.id?.let { cancleReserveGame(it) }
            }
        }
        mBinding.viewReserve.btnReserve.setOnClickListener(
            MemberInfoClickListener(
                this,
                4
            )
        )

        val lp = mBinding.viewReserve.viewpagerReserve.layoutParams
        val margin: Int
        val padding: Int
        // Tablets use a 342 dp pager with 24 dp side padding and a 16 dp page gap. Phones use 268
        // dp, 16 dp and 12 dp.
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
        mBinding.viewReserve.viewpagerReserve.layoutParams = lp

        // 设置 ViewPager 左右两侧预留空间
        mBinding.viewReserve.viewpagerReserve.setPadding(padding, 0, padding, 0)
        mBinding.viewReserve.viewpagerReserve.pageMargin = margin
        mBinding.viewReserve.viewpagerReserve.adapter = reserveAdapter
        mBinding.viewReserve.viewpagerReserve.setCurrentItem(0, false)
        reservePageListener?.let { mBinding.viewReserve.viewpagerReserve.removeOnPageChangeListener(it) }
        reservePageListener = object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                LogUtils.d("MemberInfoAdapter onPageSelected 会员精选抢先预约 的卡片 ${position}")
                // A newly selected page starts its own video and becomes the position that later
                // resumes play.
                reserveAdapter.playVideoAt(position)
                playVideoPosition = position
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        }
        mBinding.viewReserve.viewpagerReserve.addOnPageChangeListener(reservePageListener!!)
    }

    fun initRights() {

        // Pads get an eight-column grid when DeviceUtils.isTablet also holds, and a horizontal
        // list otherwise. Other devices get a four-column grid with a custom span lookup.
        if (AppDeviceUtils.isPad) {
            if (DeviceUtils.isTablet()) {
                val layoutManager = GridLayoutManager(requireContext(), 8) // 一行八个item
                mBinding.rvRights.layoutManager = layoutManager
            } else {
                val layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
                mBinding.rvRights.layoutManager = layoutManager
            }
            memberRightsAdapter = MemberRightsAdapter(1)
            // Only one decoration is kept. The one at index 0 is removed before adding the new
            // one, so repeated calls, for example on rotation, never add the spacing twice.
            if (mBinding.rvRights.itemDecorationCount > 0) {
                mBinding.rvRights.removeItemDecorationAt(0)
            }
            mBinding.rvRights.addItemDecoration(RightsLastItemDecoration())
        } else {
            val layoutManager = GridLayoutManager(requireContext(), 4) // 一行四个item
            layoutManager.spanSizeLookup = RightsSpanSizeLookup()
            mBinding.rvRights.layoutManager = layoutManager
            memberRightsAdapter = MemberRightsAdapter(0)
            // 防止重复添加
            if (mBinding.rvRights.itemDecorationCount > 0) {
                mBinding.rvRights.removeItemDecorationAt(0)
            }
            mBinding.rvRights.addItemDecoration(RightsGridItemDecoration())
        }

        mBinding.rvRights.adapter = memberRightsAdapter
        val memberCardData = generateDefaultCardData()
        // One column per card, so three columns for the placeholder list.
        val cardLayoutManager = GridLayoutManager(requireContext(), memberCardData.size)
        mBinding.rvCard.layoutManager = cardLayoutManager
        cardAdapter.setNewInstance(memberCardData.toMutableList())
        //初始化卡片后 初始化布局气泡
        updateTipTvBubbles(memberCardData)


        initDefaultRightsData()
        memberRightsAdapter.setNewInstance(defaultRightsData as MutableList<Any?>)
        // The default background is ELITE with the eight placeholders.
        val bgCard = getLevelBg("ELITE", defaultRightsData.size)
        mBinding.bgCard.setBackgroundResource(bgCard)
    }

    override fun initView() {
        mBinding.spaceBar.layoutParams.height = BarUtils.getStatusBarHeight()
        setupScrollListener()
        val context = requireContext()
        statePageManager = StatePageManager(context)
        statePageManager?.setOnRetryClickListener {
            getMyAssets()
        }

        // cardAdapter is assigned before initRights, and exclusiveAdapter before initExclusive,
        // because both of those methods use them.
        cardAdapter = MemberCardAdapter()
        exclusiveAdapter = MemberExclusiveAdapter()

        mBinding.rvCard.adapter = cardAdapter
        cardAdapter.listener = object : MemberCardAdapter.OnMemberCardClickListener {
            override fun onClickItem(pos: Int) {
                // A click on the card that is already selected does nothing.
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

                    // A card without icons keeps the rights currently shown, because
                    // checkRightsCount only fills placeholders when the list is empty.
                    if (cardAdapter.data != null && cardAdapter.data.isNotEmpty() && cardAdapter.data[pos].iconInfoList != null && cardAdapter.data[pos].iconInfoList!!.isNotEmpty()) {
                        memberRightsAdapter.setNewInstance(
                            setRightsList(
                                cardAdapter.data[pos].iconInfoList!!
                            ).toMutableList()
                        )
                    }
                    //选中卡片更换布局
                    checkRightsCount()
                    val rightCount = memberRightsAdapter.data.size
                    // The background follows the clicked card's level and the rights count after
                    // trimming.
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

        // Animated PNG notice icon, decoded from a raw resource.
        val drawable = APNGDrawable.fromResource(this.context, R.raw.ic_member_notice)
        mBinding.ivNotice.setImageDrawable(drawable)

        setupMemberTipLayout()
    }

    override fun isViewpage2(): Boolean {
        return true
    }

    fun jumpMemberPay(){
        // Members with at least one membership go to the pay page for nextMembershipLevel when
        // isUpgraded is 1, and for LEGEND otherwise.
        myUserStatus?.let {
            if(it?.isMember == 1 &&
                it?.userMemberList != null && it?.userMemberList!!.isNotEmpty()){

                var level: String? = null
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
        // Others use the selected card's level, or the first card's when none is selected, but
        // only once myUserStatus has loaded. For example, with EPIC selected the pay page opens at
        // EPIC.
        if(cardAdapter.data != null && cardAdapter.data.isNotEmpty()) {
            val cardSelectOrDefaultData =
                (cardAdapter.data.firstOrNull { it.isSelect == true }
                    ?: cardAdapter.data[0])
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
        // On a landscape or portrait change, sizes and adapters are rebuilt and assets reloaded.
        // initRights resets the cards to placeholders, which the reload then replaces, and bubbles
        // are placed again for the current card data.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ||
            newConfig.orientation == Configuration.ORIENTATION_PORTRAIT ) {
            updateViewPager2Height()
            initRights()
            initExclusive()
            initReserve()
            initData()
            if(::cardAdapter.isInitialized && cardAdapter.data.isNotEmpty()){
                updateTipTvBubbles(cardAdapter.data)
            }

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = MemberInfoBinding.inflate(inflater, container)
        return mBinding.root
    }

    override fun onDestroyView() {
        // Dismisses any reset dialog that is showing before the view goes away. The EventBus
        // unregister below pairs with the register in onViewCreated.
        if (::resetMemberDiskTips.isInitialized) resetMemberDiskTips.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        if (::resetMemberDiskSuccess.isInitialized) resetMemberDiskSuccess.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        if (::resetMemberDiskFail.isInitialized) resetMemberDiskFail.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onPause() {
        super.onPause()
        onPauseTime = System.currentTimeMillis()
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)

    }

    override fun onVisible() {
        super.onVisible()
        LogUtils.d("--MemberInfoFragment  onVisible()")
        // Reloads only when the last pause was more than 3 seconds ago. For example, paused at 10
        // 000 ms and visible at 12 000 ms skips the reload.
        if (System.currentTimeMillis() - onPauseTime > 3 * 1000) {
            initExclusive()
            initReserve()
            initData()
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun playVideo(info: MainPageSelectedEvent) {
        // Resumes the remembered reserve video when the event's position is 3.
        if (info.position == 3) {
            reserveAdapter.playVideoAt(playVideoPosition)
        }
    }

    fun refreshMyAssets() {
        // Members with at least one membership get the personal card. Everyone else, including
        // members with an empty list, gets the three-level default view.
        myUserStatus?.let { userStatus ->
            if (userStatus.isMember == 1) {
                userStatus.userMemberList?.let {
                    if (it.isNotEmpty()) {
                        mBinding.viewMemberCard.visibility = View.VISIBLE
                        mBinding.viewMemberDefault.visibility = View.GONE
                        mBinding.flTipContainer.visibility = View.GONE

                        showMemberLevel(userStatus)
                        return
                    }
                }
            }
            myUserStatus?.let {
                getDefaultData(it)
            }
        }
    }

    private fun refreshReserveAndResumeVideo(fragment: MemberInfoFragment, componentId: Long, reserved: Boolean) {
        refreshReserveStatus(componentId, reserved)
        // Resumes only when there is more than one item and playback was on before the refresh.
        if (reserveAdapter.itemCount > 1 && fragment.isPlayVideo) {
            reserveAdapter.playVideoAt(fragment.playVideoPosition)
        }
    }

    fun refreshReserve(componentId: Long, isReserve: Boolean) {
        // runOnUiThread runs the adapter update on the main thread, immediately when the caller is
        // already there.
        requireActivity().runOnUiThread { refreshReserveAndResumeVideo(this, componentId, isReserve) }
    }

    fun reserveGame(code: Long) {
        // Members send the reservation through the package-level reserveGame, imported here as
        // sendReserveGame. Non-members get a toast and the pay page at EPIC.
        if (this.myUserStatus != null && this.myUserStatus!!.isMember == 1) {
            lifecycleScope.launch {
                sendReserveGame(code)
            }
        } else {
            ToastUtils2.show(StringUtils.getString(R.string.member_can_reserve, null))
            MemberPayActivity.start(requireActivity(), 11, "EPIC")
        }
    }

    fun setRightsList(data: List<IconInfo>): List<IconInfo> {
        // Caps the rights at seven, drops any item whose name equals the escaped literal below,
        // and appends one item tagged with the selected level. Example: 9 icons give 7 + 1 = 8,
        // and 3 icons give 4. An empty list stays empty, which leaves checkRightsCount to add
        // placeholders.
        if (data.isEmpty()) {
            return emptyList()
        }
        val result = if (data.size > 7) {
            data.take(7)
        } else {
            data
        }

        val filteredResult = result.filter { it.benefitName != "\u66f4\u591a\u6743\u76ca" }.toMutableList()

        // The tag depends on currentCardPackagePosition, so callers must update that field before
        // calling.
        val icon = when (currentCardPackagePosition) {
            0 -> "ELITE"
            1 -> "EPIC"
            2 -> "LEGEND"
            else -> "ELITE"
        }
        val moreRights = IconInfo("", icon, 0)
        filteredResult.add(moreRights)

        return filteredResult
    }

    fun showMemberLevel(userStatus: MyUserStatus) {
        // The first membership decides the name, expiry, backgrounds, icon, colors and arrow. The
        // whole list is kept in memberLevelList for the popup.
        userStatus.headImgUrl?.let { headImgUrl ->
            if (headImgUrl.isNotEmpty() && headImgUrl != "none") {
                ImageLoader.loadImage(requireContext(), headImgUrl, mBinding.ivUserIcon)
            }
        }
        mBinding.tvUserName.text = userStatus.nickname

        userStatus.userMemberList?.let { userMemberList ->
            if (userMemberList.isNullOrEmpty()) {
                return
            }

            val mMemberLevelInfo = userMemberList.firstOrNull() ?: return
            this.memberLevelList = userMemberList.toMutableList()

            mBinding.tvMemberName.text = mMemberLevelInfo.membershipName
            mBinding.tvMemberTime.text = mMemberLevelInfo.effectiveEndTime

            FontUtils.applyFontToTextView(activity, mBinding.tvMemberTime, "D-DIN-PRO-600-SemiBold.otf")

            val resId = getTopBg(mMemberLevelInfo.membershipLevel)
            mBinding.ivBgTop.setImageResource(resId)

            if (userStatus.isMember != 1 && AppDeviceUtils.isPad) {
                val params = mBinding.ivBgTop.layoutParams

                if (ScreenUtils.isPortrait()) {
                    params.height = ScreenUtils.getScreenWidth() * 430 / 834
                } else {
                    params.height = ScreenUtils.getScreenWidth() * 430 / 1194
                }
                mBinding.ivBgTop.layoutParams = params
            }

            val cardBg = getCardBg(mMemberLevelInfo.membershipLevel)
            mBinding.bgMemberCard.setImageResource(cardBg)

            val memberIcon = getCardIcon(mMemberLevelInfo.membershipLevel)
            mBinding.ivMemberIcon.setBackgroundResource(memberIcon)

            val color = getLevelColor(mMemberLevelInfo.membershipLevel)
            mBinding.tvMemberName.setTextColor(color)
            mBinding.tvMemberTime.setTextColor(getLevelColor(mMemberLevelInfo.membershipLevel))
            mBinding.tvBuyDesc.setTextColor(getLevelColor(mMemberLevelInfo.membershipLevel))

            val arrowIcon = getArrowIcon(mMemberLevelInfo.membershipLevel)
            mBinding.ivArrow.setImageResource(arrowIcon)

            // The arrow is shown only when there are several memberships to choose from.
            if (userStatus.userMemberList.size > 1) {
                mBinding.ivArrow.visibility = View.VISIBLE
            } else {
                mBinding.ivArrow.visibility = View.GONE
            }

            // LEGEND members see the renewal prompt and the renew label, and lower levels see the
            // upgrade prompt and label. initViewRenewClick reads this label back.
            if (TextUtils.equals(mMemberLevelInfo.membershipLevel, "LEGEND")) {
                mBinding.tvBuyDesc.text = userStatus.renewalPrompt
                val text = StringUtils.getString(R.string.renew, null)
                mBinding.tvBtnBuy.text = text
            } else {
                mBinding.tvBuyDesc.text = userStatus.upgradedPrompt
                val text = StringUtils.getString(R.string.upgrade_level, null)
                mBinding.tvBtnBuy.text = text
            }
            // 找到第一个不为空的 priceProtectionPrompt
            var multiUserMemberList = userMemberList.firstOrNull { !it.priceProtectionPrompt.isNullOrBlank() }
            if (multiUserMemberList == null) {
                mBinding.llMemberTip.visibility = View.GONE
            } else {
                mBinding.llMemberTip.visibility = View.VISIBLE
                bindMemberTipText(multiUserMemberList)
            }

        }
    }

    fun showPopup(memberLevelList: List<MemberLevelInfo>?) {
        // The first callback sets the up arrow and the second sets the down arrow, both for the
        // first stored level. An empty memberLevelList leaves the arrow unchanged.
        UserLevelPopupUtils.show(
            requireActivity(),
            mBinding.tvMemberName,
            memberLevelList ?: emptyList(),
            {
                // 上箭头
                if (this.memberLevelList.isNotEmpty()) {
                    val mMemberLevelInfo = this.memberLevelList[0]
                    val icon = getArrowIconUp(mMemberLevelInfo.membershipLevel)
                    mBinding.ivArrow.setImageResource(icon)
                }
            },
            {
                // 下箭头
                if (this.memberLevelList.isNotEmpty()) {
                    val mMemberLevelInfo = this.memberLevelList[0]
                    val icon = getArrowIcon(mMemberLevelInfo.membershipLevel)
                    mBinding.ivArrow.setImageResource(icon)
                }
            }
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateUserVerify(update: UserVerifyEvent) {
        // A user-verify event reloads the page's assets.
        getMyAssets()
    }

    /**
     * Overload that takes an explicit corner radius in pixels.
     */
    private fun createRoundedBackground(color: Int, radius: Float): GradientDrawable {
        val drawable = GradientDrawable()
        drawable.setColor(color)
        drawable.cornerRadius = radius
        return drawable
    }

    override fun initData() {
        getMyAssets()
    }

    private fun getData() {
        // Runs only while logged in and starts three coroutines, each with its own loading
        // indicator, for the collection rankings, the ranking config and the banner.
        // lifecycleScope runs them on the main thread, so the local flags are shared on one
        // thread. The collect and reserve containers are hidden only when both flags are true at
        // the moment a request ends without data.
        var isRanking = false
        var collect_highest_rank = false
        var isReserve_rank = false
        if (AppCust.isLogin) {
            showLoading()
            lifecycleScope.launch {
                when (val result = mRepository.listMemberRankingCollection(CommonRequest())) {
                    is ApiResult.Success -> {
                        if (result.result.rankingList.isNullOrEmpty()) {
                            hideLoading()
                            LogUtils.d("getGameRanking success  data empty")
                            if (isRanking && isReserve_rank) {
                                mBinding.viewCollect.container.visibility = View.GONE
                                mBinding.viewReserve.container.visibility = View.GONE
                            }
                        } else {
                            cardRankingsList.clear()
                            result.result.rankingList?.forEach { gameRanking ->
                                if (gameRanking != null) {
                                    // The entry whose id string equals Constant.HEST_RANK_ID
                                    // supplies its highestRank as gameRanking instead of becoming
                                    // a tab. Every other entry becomes a sub-ranking.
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
                            initCollect()
                            LogUtils.d("post refresh_rank")

                            // initCollect has just made a fresh adapter, which then gets either
                            // the highest rank or the sub-ranking list.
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
            val reserveRequest = MemberGameRankingConfig()
            lifecycleScope.launch {
                when (val result = mRepository.getMemberGameRankingConfig(reserveRequest)) {
                    is ApiResult.Success -> {
                        hideLoading()
                        isReserve_rank = true
                        rankingConfigResult = MemberGameRankingConfigResult(
                            memberTrialPlayRanking = result.result?.memberTrialPlayRanking,
                            memberReservationRanking = result.result?.memberReservationRanking,
                        )
                        LogUtils.d("getReserveGameList success  rankingConfigResult : ${rankingConfigResult}")
                        initExclusive()
                        initReserve()

                        // The trial list is fixed at 8 items here, and the reservation list
                        // follows through getReserveGameList.
                        getRankingList(
                            rankingConfigResult!!.memberTrialPlayRanking?.rankingId!!.toInt(),
                            rankingConfigResult!!.memberTrialPlayRanking?.code!!,
                            0,
                            8
                        )

                        getReserveGameList()
                    }

                    is ApiResult.Failure -> {
                        hideLoading()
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
                when (val result = mRepository.getAdSpaceInfo(BannerRequest("memberHomePage"))) {
                    is ApiResult.Success -> {
                        hideLoading()
                        if (result.result.firstOrNull()?.adInfos?.firstOrNull() != null) {
                            LogUtils.d("getAdInfo success adInfo : ${result.result.firstOrNull()?.adInfos?.firstOrNull()}")
                            initBanner(result.result.firstOrNull()?.adInfos?.firstOrNull())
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
        // Requests the reservation list only when the config has both a ranking id and a code.
        rankingConfigResult?.memberReservationRanking?.rankingId?.toInt()?.let { rankingId ->
            rankingConfigResult?.memberReservationRanking?.code?.let { code ->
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
        // Returns the top background for the member's level, or else the same device-specific
        // default that getDefaultData uses.
        val defaultBg = if (AppDeviceUtils.isPad) {
            if (ScreenUtils.isLandscape()) {
                R.mipmap.bg_member_level_0_land
            } else {
                R.mipmap.bg_member_level_0_port

            }
        } else {
            R.mipmap.bg_member_level_0
        }
        return topBgMap[level] ?: defaultBg
    }

    fun initBanner(adInfo: AdBanner?) {
        // The height keeps the banner's aspect ratio after the side margins: on phones (width − 32
        // dp) × 135 / 343, on tablets (width − 48 dp) × 151 / 1146 in landscape and × 151 / 786 in
        // portrait. Example: a 1080 px phone at density 3 gives 984 × 135 / 343 = 387 px.
        val params = mBinding.viewBanner.bannerContainer.layoutParams as ConstraintLayout.LayoutParams
        if (AppDeviceUtils.isPad) {
            if (ScreenUtils.isLandscape()) {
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

        // adInfo must be non-null here; getAdBanner only calls with a non-null banner.
        ImageLoader.load(context, adInfo!!.picUrl ?: "", mBinding.viewBanner.bannerImage)
        mBinding.viewBanner.bannerContainer.visibility = View.VISIBLE

        BannerClickListener(3, this, adInfo).also { click ->
            mBinding.viewBanner.bannerImage.setOnClickListener(click)
        }
    }

    fun initCollect() {
        // Builds the collect pager adapter from the current cardRankingsList and gameRanking. The
        // page callback is unregistered before it is registered, so repeated calls keep a single
        // one.
        fragmentAdapter = RankingPagerAdapter2(this, cardRankingsList, gameRanking)
        mBinding.viewCollect.pager.apply {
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
        // Type 0 fills the trial grid and type 1 the reservation pager. An empty result or a
        // failure hides only that type's container.
        val getRankingMatchReq =
            Ranking(code, "", rankingId, null, "", size, 1)
        lifecycleScope.launch {
            when (val result = mRepository.listRanking(getRankingMatchReq)) {
                is ApiResult.Success -> {
                    val bean = result.result as RankListBean?
                    LogUtils.d("getRankListData success bean: $bean")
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
                                    // Exposure is reported once per ranking id for the fragment's
                                    // lifetime, because this set only ever grows.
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
                                    // The cache is cleared before the data swap so that items
                                    // cached for the previous list are not shown again.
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
        // This runs as soon as the request is launched, not after the response arrives.
        observeScrollToViewCollect()
    }

    fun initExclusive() {
        // Tablet portrait gives 3, tablet landscape 4, and phone 2 columns, the same split
        // getExclusiveData uses to size the trial list.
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

    fun initBenefits() {
        // Creates a new benefits adapter on each call, and getBenefitsData fills whichever
        // instance is current.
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
                // Button type 2 posts MemberJumpEvent(1), and types 1 and 4 open the pay page
                // through benefitsOpenPay. Any other type does nothing.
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
}
