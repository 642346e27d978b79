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
import com.privilin.cloudpc.android.dialog.CommonOneButtonDialog
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.dialog.ResetDiskDialog
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.GameRanking
import com.privilin.cloudpc.android.network.entity.IconInfo
import com.privilin.cloudpc.android.network.entity.MemberLevelInfo
import com.privilin.cloudpc.android.network.entity.MembershipInfo
import com.privilin.cloudpc.android.network.entity.MiniProgramConfig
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

class MemberInfoFragment : BaseFragment() {

    private var cardRankingsList: MutableList<GameRanking> = mutableListOf()

    // 标记已上报的 rankingId，避免重复上报
    private val reportedRankingIds = mutableSetOf<Int>()

    private lateinit var mBinding: MemberInfoBinding
    private var memberLevelList: MutableList<MemberLevelInfo> = mutableListOf()
    private var onPauseTime = 0L
    private var statePageManager: StatePageManager? = null

    private var reserveCount:Int = 6

    private var targetCode: String? = null

    private var isPlayVideo: Boolean = false
    private var playVideoPosition: Int = 0

    private var resetMemberDiskFail: CommonOneButtonDialog? = null
    private var resetMemberDiskSuccess: CommonOneButtonDialog? = null
    private var resetMemberDiskTips: ResetDiskDialog? = null

    private var memberRightsAdapter: MemberRightsAdapter? = null
     private var memberBenefitAdapter:MemberBenefitAdapter2? = null
     private var exclusiveAdapter: MemberExclusiveAdapter? = null
     private lateinit var fragmentAdapter: RankingPagerAdapter2
     private lateinit var reserveAdapter: RecommendGamePagerAdapter
     private lateinit var cardAdapter: MemberCardAdapter
     private var gameRanking:GameRanking?=null
     private var myUserStatus:MyUserStatus?=null
    private var rankingConfigResult: com.privilin.cloudpc.android.network.entity.MemberGameRankingConfigResult? =null
    private var currentCardPackagePosition: Int? = 0
    
    // 存储默认权益数据，用于非对应会员类型时显示
    private val defaultRightsData = mutableListOf<IconInfo>()
    
    // tipTv列表，用于管理和清除气泡
    private val tipTvList: MutableList<LinearLayout> = mutableListOf()

    // 卡片页切换时上报排行曝光
    private val viewpagerCollectCallback = object : ViewPager2.OnPageChangeCallback() {
        // Fires on every card page change. position indexes cardRankingsList directly, so the list
        // must hold exactly the pages the card pager shows.
        override fun onPageSelected(position: Int) {
            val map = mutableMapOf<String, String?>()
            // When gameRanking is null this sends the text "null" as the id, while the name below
            // falls back to an empty string.
            map["first_level_id"] = gameRanking?.rankingId.toString()
            map["first_level_name"] = gameRanking?.name ?: ""
            map["second_level_id"] = cardRankingsList[position].rankingId.toString()
            map["second_level_name"] = cardRankingsList[position].name
            map["third_level_id"] = ""
            map["third_level_name"] = ""
            val rankEx = ReportEvent.RANK_EX
            rankEx.from = "member_page"
            EventReporter.reportWithParams(rankEx, map)
        }
    }

    /**
     * Keys match the membershipType values in generateDefaultCardData. Any other type finds no
     * entry, so the lookup returns null.
     */
    private val levelArrowDownMap: Map<String, Int> = mapOf(
        "ELITE" to R.drawable.ic_arrow_down_level_2,
        "EPIC" to R.drawable.ic_arrow_down_level_3,
        "LEGEND" to R.drawable.ic_arrow_down_level_4
    )

    private val levelArrowUpMap: Map<String, Int> = mapOf(
        "ELITE" to R.drawable.ic_arrow_up_level_2,
        "EPIC" to R.drawable.ic_arrow_up_level_3,
        "LEGEND" to R.drawable.ic_arrow_up_level_4
    )

    private val topBgMap: Map<String, Int> = mapOf(
        "ELITE" to R.mipmap.bg_member_level_2,
        "EPIC" to R.mipmap.bg_member_level_3,
        "LEGEND" to R.mipmap.bg_member_level_4
    )

    private val cardIconMap: Map<String, Int> = mapOf(
        "ELITE" to R.mipmap.ic_member_card_2,
        "EPIC" to R.mipmap.ic_member_card_3,
        "LEGEND" to R.mipmap.ic_member_card_4
    )

    /**
     * Same keys as the drawable maps above; only these three levels have a color.
     */
    private val levelColorMap: Map<String, String> = mapOf(
        "ELITE" to "#FFDBAF",
        "EPIC" to "#FFBEBB",
        "LEGEND" to "#FFBBD1"
    )
    
    private fun applyTabSelectedStyle(tab: com.google.android.material.tabs.TabLayout.Tab, color: String?) {
        val customView = tab.customView
        
        // 解析十六进制颜色值
        val colorInt = if (!color.isNullOrEmpty()) {
            // Color.parseColor throws IllegalArgumentException on an unknown format. Both null and
            // unparseable colors fall back to the unselected background, so the white bold text is
            // then the only sign of selection.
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
        textView?.background = background
        
        // 设置字体和颜色
        textView?.apply {
            setTextColor(Color.parseColor("#ffffff")) // 正确的选中状态颜色
            typeface = android.graphics.Typeface.DEFAULT_BOLD // 加粗
        }
        
        // 添加调试日志
        LogUtils.d("应用选中样式 - 背景色: ${Integer.toHexString(colorInt)}, 文本: ${tab.text}")
    }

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
            // The selected style never sets a size, so a selected tab keeps the 14sp set here.
            textSize = 14f
            typeface = android.graphics.Typeface.DEFAULT
        }
        
        // 添加调试日志
        LogUtils.d("应用未选中样式 - 背景色: ${Integer.toHexString(unselectedColor)}, 文本: ${tab.text}")
    }
    
    /**
     * A new drawable is made for each call, so recoloring one tab never changes another tab's
     * background.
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
        val fullText = info.membershipName + info.priceProtectionPrompt
        val spannable = SpannableStringBuilder(fullText)
        val highlightColor = Color.parseColor("#FFFC62")

        // 仅在会员名称部分使用白色字体，不改动后续提示文本的字体
        val dinTypeface = Typeface.createFromAsset(requireContext().assets, "font/D-DIN-PRO-600-SemiBold.otf")
        val nameStart = 0
        val nameEnd = info.membershipName.length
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

        highlightParts.forEach { part ->
            var start = fullText.indexOf(part)
            // Every occurrence is marked, including any inside the membership name. The search
            // resumes at end, so matches never overlap. For example, with fullText "精英会员原价30元" and
            // price "30", the span covers 6..8 and the next search starts at 8.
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

        // Resets the view's own typeface so the DIN font reaches only the price spans, not the
        // rest of the tip.
        mBinding.tvMemberTip.typeface = Typeface.DEFAULT
        mBinding.tvMemberTip.text = spannable
    }

    class MemberTipTypefaceSpan(private val typeface: Typeface) : TypefaceSpan("") {
        /**
         * Both the draw and measure hooks apply the typeface, so widths are measured with the same
         * font that is drawn. If only one were set, glyph widths and layout would disagree.
         */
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
        // Only views recorded in tipTvList are removed. createTipTv does not record its views, so
        // those stay in flTipContainer unless the caller adds them to the list.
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
        LogUtils.d("createTipTv: text = $text, centerX = $centerX, y = $y")
        
        // 从XML布局文件加载tipTv布局
        val inflater = LayoutInflater.from(requireContext())
        // Inflated without a parent, so any layout params on the XML root are dropped. The
        // FrameLayout params below are the only ones applied.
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
        // Margins are in pixels. centerX becomes the left edge of the bubble, not its center.
        layoutParams.topMargin = y
        
        // 添加到容器中
        mBinding.flTipContainer.addView(tipTvView, layoutParams)
        // 不添加到tipTvList中
        
        LogUtils.d("createTipTv: added tipTv to container, container childCount = ${mBinding.flTipContainer.childCount}")
        
        return tipTvView
    }

    companion object {
        fun newInstance() = MemberInfoFragment()
    }

    /**
     * Builds a new list on each call. Only ELITE is marked as owned, and cdkeyList starts empty
     * for every card.
     */
    private fun generateDefaultCardData(): List<MembershipInfo> {
        val cardList = mutableListOf<MembershipInfo>()
        
        // 精英会员
        cardList.add(
            MembershipInfo(
                membershipName = "精英会员",
                membershipType = "ELITE",
                cdkeyList = mutableListOf(),
                haveMembership = true
            )
        )
        
        // 史诗会员
        cardList.add(
            MembershipInfo(
                membershipName = "史诗会员",
                membershipType = "EPIC",
                cdkeyList = mutableListOf(),
                haveMembership = false
            )
        )
        
        // 传奇会员
        cardList.add(
            MembershipInfo(
                membershipName = "传奇会员",
                membershipType = "LEGEND",
                cdkeyList = mutableListOf(),
                haveMembership = false
            )
        )
        
        return cardList
    }

    /**
     * 获取广告Banner
     */
    private fun getAdBanner() {
        lifecycleScope.launch {
            when (val result = mRepository.getAdSpaceInfo(BannerRequest("memberHomePage"))) {
                is ApiResult.Success -> {
                    val data = result.result
                    LogUtils.d("--api  getAdBanner() Success $data")
                    // Only the first ad of the first ad space is shown. Any empty or null step
                    // hides the banner.
                    if (!data.isNullOrEmpty() && !data[0]?.adInfos.isNullOrEmpty()){
                        // A null first entry hides the banner and leaves the coroutine without
                        // calling initBanner.
                        initBanner(data[0]?.adInfos?.get(0) ?: run {
                            mBinding.viewBanner.root.visibility = View.GONE
                            return@launch
                        })
                    } else {
                        mBinding.viewBanner.root.visibility = View.GONE
                    }
                }

                is ApiResult.Failure -> {
                    // On a failed request the banner is hidden instead of keeping stale content.
                    mBinding.viewBanner.root.visibility = View.GONE
                    LogUtils.d(DialogHelper.appendFailure(result, StringBuilder("--api  getAdBanner() Failure == "), " , "))
                }
            }
        }
    }

    /**
     * 获取appId后执行回调
     */
    private fun getAppId(action: () -> Unit) {
        val callback = object : FragmentCallback<MiniProgramConfig> {
            // action runs on success and on failure alike, and the config value is ignored.
            // Callers always proceed, whether or not the config loaded.
            override fun onCount2(count: MiniProgramConfig) {
                action()
            }

            override fun onFailure(e: String?) {
                action()
            }
        }
        ConfigUtil2.getMiniProgramConfig2(lifecycleScope, callback)
    }


    /**
     * @return 平板且满足屏幕条件时 3 列，否则 2 列
     */
    private fun getCdkeySpanCount(): Int {
        // Three columns need both a pad device and a pad-sized screen; either check failing gives
        // two.
        return if (AppDeviceUtils.isPad && AppDeviceUtils.isPad) 3 else 2
    }

}
