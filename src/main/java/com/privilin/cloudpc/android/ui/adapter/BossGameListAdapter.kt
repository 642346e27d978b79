/*
 * Drives a RecyclerView that shows a mixed list of boss-game rows, where each BossGameListInfo's
 * itemTypes picks the row kind: letter index, game entry, footer, banner or rule. getItemViewType
 * reads that type, onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it
 * from the same gameList position. Game, rule and banner rows send taps to the adapter's
 * itemClickListener or open a game screen. On pad devices, banners use a horizontal RecyclerView
 * instead of the paging Banner. Sizes for pad layouts come from getAdaptiveDimensions, which is
 * called again on each bind instead of being cached.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Rect
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.BossAd
import com.privilin.cloudpc.android.network.entity.BossGameListInfo
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.ui.BossFightDetailActivity
import com.privilin.cloudpc.android.utils.BossGameHelper
import com.privilin.cloudpc.android.utils.FontUtils
import com.privilin.cloudpc.android.utils.GlideImageLoader
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.android.utils.FormatUtils
import com.privilin.cloudpc.mobile.R
import com.privilin.extra.config.IndicatorConfig
import com.privilin.extra.indicator.RectangleIndicator
import com.privilin.extra.listener.OnBannerListener
import com.privilin.extra.listener.OnPageChangeListener
import com.privilin.extra.widgets.Banner
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.privilin.cloudpc.android.utils.AppDeviceUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

/**
 * activity may be null, but the image load, detail-screen launch and game-open paths use it with
 * !! or a cast to BaseActivity, so those paths need a live BaseActivity; lifecycleScope is only
 * passed through to BossGameHelper.openBossGame.
 */
class BossGameListAdapter(val activity: Activity?, val lifecycleScope: LifecycleCoroutineScope) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Equals the view type that onCreateViewHolder maps to the letter-index row.
         */
        const val NO_TYPE = 0
    }

    /**
     * Callers replace or mutate this list directly; the adapter never notifies itself, so the
     * caller must call a notify method after changing it.
     */
    var gameList: MutableList<BossGameListInfo> = ArrayList()

    internal var itemClickListener: OnItemClickListener2? = null
    /**
     * Starts from the device flag but can be overridden, which lets getAdaptiveDimensions pick the
     * compact set even when the device flag says otherwise.
     */
    internal var isPad = AppDeviceUtils.isPad
    /**
     * Picks one of four sets from two flags: the device flag AppDeviceUtils.isPad and the
     * adapter's own isPad. When isPad is true, both branches give the compact values (item 75,
     * image 160, banner 151). When isPad is false, both give the larger ones (item 94, image 200,
     * banner 222). The device flag only changes the challenge text sizes in that case: 16/14 on a
     * pad device versus 12/10 otherwise.
     */
    fun getAdaptiveDimensions(): AdaptiveDimensions {
        return if (AppDeviceUtils.isPad) {
            if (isPad) {
                AdaptiveDimensions(
                    itemHeight = 75,
                    imageWidth = 160,
                    gameNameTextSize = 16f,
                    otherTextSize = 14f,
                    challengeNumberTextSize = 12f,
                    challengeTextTextSize = 10f,
                    logoSize = 16,
                    bannerHeight = 151,
                )
            } else {
                AdaptiveDimensions(
                    itemHeight = 94,
                    imageWidth = 200,
                    gameNameTextSize = 18f,
                    otherTextSize = 16f,
                    challengeNumberTextSize = 16f,
                    challengeTextTextSize = 14f,
                    logoSize = 20,
                    bannerHeight = 222,
                )
            }
        } else {
            if (isPad) {
                AdaptiveDimensions(
                    itemHeight = 75,
                    imageWidth = 160,
                    gameNameTextSize = 16f,
                    otherTextSize = 14f,
                    challengeNumberTextSize = 12f,
                    challengeTextTextSize = 10f,
                    logoSize = 16,
                    bannerHeight = 151,
                )
            } else {
                AdaptiveDimensions(
                    itemHeight = 94,
                    imageWidth = 200,
                    gameNameTextSize = 18f,
                    otherTextSize = 16f,
                    challengeNumberTextSize = 12f,
                    challengeTextTextSize = 10f,
                    logoSize = 20,
                    bannerHeight = 222,
                )
            }
        }

    }
    /**
     * 根据设备状态自动计算的适配参数
     */
    data class AdaptiveDimensions(
        val itemHeight: Int,
        val imageWidth: Int, // 图片宽度
        val gameNameTextSize: Float,
        val otherTextSize: Float,
        val challengeNumberTextSize: Float, // 挑战次数文字大小
        val challengeTextTextSize: Float,      // 挑战二字文字大小
        val logoSize: Int,
        val bannerHeight: Int,
    )

    /**
     * The empty check returns the same value as size, so this equals gameList.size in every case.
     */
    override fun getItemCount(): Int {
        if (gameList.isEmpty()) {
            return 0
        }
        return gameList.size
    }

    /**
     * Returns -1 for an empty list; onCreateViewHolder's else branch turns any unknown type,
     * including -1, into a letter-index row.
     */
    override fun getItemViewType(position: Int): Int {
        if (gameList.isEmpty()) {
            return -1
        }
        return gameList[position].itemTypes
    }

    /**
     * Dispatches on the holder class, not the view type, so each branch must match the holder
     * onCreateViewHolder built for that type. The view type 3 can produce either of two banner
     * holders, depending on the device.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        @SuppressLint("RecyclerView") position: Int,
    ) {
        // 根据类型分别处理
        if (holder is LetterIndexViewHolder) {
            // Letter rows show only the item's pinyin field.
            val data = gameList[position]
            holder.letterView.setText(data.pinyin)
        } else if (holder is GameViewHolder) {
            val data = gameList[position]
            holder.nameText.setText(data.gameName)
            ImageLoader.load(
                activity,
                holder.iconView,
                data.gameCoverImage,
                R.drawable.ic_place_holder_rectangle
            )
            // 设置挑战次数
            val path = data.levels.toString()
            // Every visibility is set explicitly in both branches because holders are recycled; a
            // row without count text would otherwise keep the views a previous row made visible.
            if (!TextUtils.isEmpty(data.startCountText)) {
                holder.indexView.visibility = View.VISIBLE
                holder.challengeTextView.visibility = View.VISIBLE
                holder.challengeCountView.visibility = View.VISIBLE
                // 分割数字和汉字
                val (number, chinese) = run {
                    val text = data.startCountText!!
                    if (text.isEmpty()) return@run Pair("", "")

                    // 使用正则表达式匹配数字部分（包括小数点）
                    val regex = Regex("^([0-9.]+)(.*)$")
                    val matchResult = regex.find(text)

                    if (matchResult != null) {
                        val (numberPart, chinesePart) = matchResult.destructured
                        Pair(numberPart, chinesePart)
                    } else {
                        // 如果没有找到数字，整个字符串都是汉字
                        Pair("", text)
                    }
                }
                holder.challengeCountView.text = number
                holder.challengeTextView.text = chinese
            } else {
                holder.indexView.visibility = View.GONE
                holder.challengeCountView.visibility = View.GONE
                holder.challengeTextView.visibility = View.GONE
            }
        holder.countView.text = path

// 获取当前设备的适配参数
            val dimensions = getAdaptiveDimensions()

// 设置挑战次数文字相关尺寸
            holder.challengeCountView.textSize = dimensions.challengeNumberTextSize
            holder.challengeTextView.textSize = dimensions.challengeTextTextSize

// 平板适配
            if (AppDeviceUtils.isPad) {
                // 设置item高度
                val itemLayoutParams = holder.rootView.layoutParams
                itemLayoutParams.height = SizeUtils.dp2px(dimensions.itemHeight.toFloat())
                holder.rootView.layoutParams = itemLayoutParams

                // 设置图片尺寸
                val imageLayoutParams = holder.iconView?.layoutParams
                imageLayoutParams?.width = SizeUtils.dp2px(dimensions.imageWidth.toFloat())
                holder.iconView?.layoutParams = imageLayoutParams

                // 设置文字大小
                holder.nameText.textSize = dimensions.gameNameTextSize
                holder.countView.textSize = dimensions.otherTextSize
            }

            // 加载角标图片
            holder.budgetIconView?.let { budgetIcon ->
                data.gameCornerMark?.let { imageUrl ->
                    if (imageUrl.isNotEmpty()) {
                        GlideImageLoader.loadImage(activity!!, imageUrl, budgetIcon)
                        budgetIcon.visibility = View.VISIBLE
                    } else {
                        budgetIcon.visibility = View.GONE
                    }
                } ?: run {
                    budgetIcon.visibility = View.GONE
                }
            }
            // Replaced on each bind, so the listener always reports the item bound most recently
            // to this holder.
            holder.rootView.setOnClickListener {
                itemClickListener?.onItemClick(data)
            }

        } else if (holder is FooterViewHolder) {
            // The footer shows only a fixed "no more data" string resource; it does not read its
            // list item.
            val noMoreData = StringUtils.getString(R.string.rv_no_more_data, null)
            holder.emptyTitleView.text = noMoreData
        } else if (holder is RuleViewHolder) {
            // Looks up gameList at tap time by the position captured at bind, rather than
            // capturing the item as the game rows do.
            holder.ruleView.setOnClickListener {
                itemClickListener?.onItemClick(gameList[position])
            }
        } else if (holder is BannerViewHolder) {
            // The row's ads list feeds both the pager and the exposure reports; the ads!! below
            // requires banner rows to carry a non-null ads list.
            val data = gameList[position]
            val margin = IndicatorConfig.Margins(0, 0, 24, SizeUtils.dp2px(12f))
            holder.banner
                .setIndicatorMargins(margin)
                .addOnPageChangeListener(object : OnPageChangeListener {
                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int,
                    ) {
                    }

                    // Reports an exposure event with bannerType "4" each time a page is selected;
                    // getOrNull skips positions beyond the ads list instead of throwing.
                    override fun onPageSelected(position: Int) {
                        // 上报banner曝光
                        data.ads?.getOrNull(position)?.let { ad ->
                            EventReporter.reportWithParams(
                                ReportEvent.A_BANNER_EX, mutableMapOf(
                                    Pair("bannerType", "4"),
                                    Pair("bannerId", ad.id.toString())
                                )
                            )
                        }
                    }

                    override fun onPageScrollStateChanged(state: Int) {
                    }

                })
            // Auto-advance interval in milliseconds, i.e. 10 seconds per page.
            holder.banner.setLoopTime(10000L)
            holder.banner.setOnBannerListener(object : OnBannerListener<BossAd> {
                    override fun onBannerChildViewClick(data: BossAd) {
                    }

                    override fun onBannerClick(data: BossAd, position: Int) {
                        val bannerData = data
                        // The double-click guard drops rapid repeat taps, so neither navigation
                        // nor the click report runs for them.
                        if (!FormatUtils.isDoubleClick()) {
                            // targetType 1 or 2 opens the fight detail screen, with a missing
                            // logicGameId sent as 0; type 3 opens the game through BossGameHelper
                            // with configId as a string, or an empty string when configId is null;
                            // any other type only shows a configuration-error toast.
                            when (bannerData.targetType) {
                                1, 2 -> {
                                    BossFightDetailActivity.start(
                                        activity!!,
                                        bannerData.logicGameId ?: 0L,
                                        bannerData.groupId
                                    )
                                }

                                3 -> {
                                    BossGameHelper.openBossGame(
                                        activity as BaseActivity<*>,
                                        lifecycleScope,
                                        bannerData.configId?.toString() ?: ""
                                    )
                                }

                                else -> {
                                    ToastUtils2.show("数据配置错误")
                                }
                            }
                            // The click is reported after the target is handled, including the
                            // toast-only case for unknown types.
                            EventReporter.reportWithParams(
                                ReportEvent.A_BANNER_CLICK, mapOf(
                                    Pair("bannerType", "4"),
                                    Pair("bannerId", bannerData.id.toString())
                                )
                            )
                        }
                    }
                })
            // A fresh mutable copy of the ads is handed to the banner adapter together with the
            // device flag.
            val list = data.ads!!.toMutableList()
            holder.adapter.setInstance(list, AppDeviceUtils.isPad)
        } else if (holder is BannerRecyclerViewHolder) {
            // This holder is only created for pads, and the block below resizes the inner
            // RecyclerView to the pad banner height.
            val bannerBean = gameList[position]
            // 获取当前设备的适配参数
            if (AppDeviceUtils.isPad) {
                val dimensions = getAdaptiveDimensions()
                val recyclerView =
                    holder.itemView.findViewById<RecyclerView>(R.id.banner_recyclerview)
                val layoutParams = recyclerView.layoutParams
                layoutParams.height = SizeUtils.dp2px(dimensions.bannerHeight.toFloat())
                recyclerView.layoutParams = layoutParams
            }
            // 使用Banner+RecyclerView适配器
            val ads = bannerBean.ads!!
            // Two cards share the screen width minus 88dp; e.g. a 2000px screen at density 2 gives
            // (2000 - 176) / 2 = 912px per card.
            val itemWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(88f)) / 2
            val bannerAdapter = holder.bannerAdapter
            // Clearing before adding and then calling notifyDataSetChanged makes a rebind replace
            // the recycled holder's previous ads rather than append to them.
            bannerAdapter.items.clear()
            bannerAdapter.itemWidth = itemWidth
            bannerAdapter.items.addAll(ads)
            bannerAdapter.notifyDataSetChanged()
            // Reads bannerBean.ads at tap time using the inner adapter position, then runs the
            // same targetType routing and click report as the paging banner.
            bannerAdapter.onItemClickListener = { position: Int ->
                if (!FormatUtils.isDoubleClick()) {
                    val bannerData = bannerBean.ads!![position]
                    when (bannerData.targetType) {
                        1, 2 -> {
                            BossFightDetailActivity.start(
                                activity!!,
                                bannerData.logicGameId ?: 0L,
                                bannerData.groupId
                            )
                        }

                        3 -> {
                            BossGameHelper.openBossGame(
                                activity as BaseActivity<*>,
                                lifecycleScope,
                                bannerData.configId?.toString() ?: ""
                            )
                        }

                        else -> {
                            ToastUtils2.show("数据配置错误")
                        }
                    }
                    // 添加点击事件上报
                    EventReporter.reportWithParams(
                        ReportEvent.A_BANNER_CLICK,
                        mapOf(
                            Pair("bannerType", "4"),
                            Pair("bannerId", bannerData.id.toString())
                        )
                    )
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        // Types 0 to 4 map to letter, game, footer, banner and rule layouts; type 3 inflates a
        // pad-specific horizontal list layout when AppDeviceUtils.isPad is true.
        when (viewType) {
            0 -> {
                val itemView = LayoutInflater.from(activity)
                    .inflate(R.layout.item_boss_letter_index, parent, false)
                return LetterIndexViewHolder(itemView)
            }

            1 -> {
                val itemView = LayoutInflater.from(activity)
                    .inflate(R.layout.item_boss_game_list, parent, false)
                return GameViewHolder(itemView)
            }

            2 -> {
                val itemView = LayoutInflater.from(activity)
                    .inflate(R.layout.item_recommend_footer, parent, false)
                return FooterViewHolder(itemView)
            }

            3 -> {
                if (AppDeviceUtils.isPad) {
                    val itemView = LayoutInflater.from(activity)
                        .inflate(R.layout.item_boss_banner_pad, parent, false)
                    return BannerRecyclerViewHolder(itemView)
                } else {
                    val itemView = LayoutInflater.from(activity)
                        .inflate(R.layout.item_recommend_adapter_banner, parent, false)
                    return BannerViewHolder(itemView)
                }
            }

            4 -> {
                val itemView = LayoutInflater.from(activity)
                    .inflate(R.layout.item_boss_game_rule, parent, false)
                return RuleViewHolder(itemView)
            }

            else -> {
                val itemView = LayoutInflater.from(activity)
                    .inflate(R.layout.item_boss_letter_index, parent, false)
                return LetterIndexViewHolder(itemView)
            }
        }
    }

    /**
     * Holds the single text view that shows an index letter.
     */
    class LetterIndexViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val letterView: TextView

        init {
            letterView = itemView.findViewById(R.id.tvName)
        }
    }

    /**
     * Caches the child views of one game row; nameText, countView and indexView are asserted
     * non-null, while iconView may be absent from the layout.
     */
    class GameViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameText: TextView
        val iconView: ImageView?
        val challengeCountView: TextView
        val challengeTextView: TextView
        val indexView: View
        val countView: TextView
        val rootView: View
        val budgetIconView: ShapeableImageView

        init {
            nameText = itemView.findViewById(R.id.tvName)!!
            iconView = itemView.findViewById(R.id.ic_icon)
            countView = itemView.findViewById(R.id.tv_count)!!
            indexView = itemView.findViewById(R.id.view_index)!!
            // 初始化挑战次数TextView
            challengeCountView = itemView.findViewById(R.id.tv_challenge_count_number)
            challengeTextView = itemView.findViewById(R.id.tv_challenge_count_text)
            rootView = itemView.findViewById(R.id.ll_root)
            // 初始化预算图标
            budgetIconView =
                itemView.findViewById<ShapeableImageView>(R.id.iv_icon_budget)
            // Fonts are set once when the holder is created, not on every bind, since the same
            // views are reused.
            FontUtils.applyFontToTextView(
                countView.context, countView,
                "D-DIN-PRO-600-SemiBold.otf"
            )
            FontUtils.applyFontToTextView(
                challengeCountView.context, challengeCountView,
                "D-DIN-PRO-400-Regular.otf"
            )
        }
    }

    class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val emptyTitleView: TextView

        init {
            emptyTitleView = itemView.findViewById(R.id.tv_empty_title)!!
        }
    }

    /**
     * Wires a BossBannerAdapter into the Banner once per holder; the indicator is attached only
     * when the layout contains one.
     */
    class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val banner: Banner<BossAd, BossBannerAdapter>
        val adapter: BossBannerAdapter

        init {
            banner = itemView.findViewById(R.id.banner_list)!!
            adapter = BossBannerAdapter()
            val indicator = itemView.findViewById<RectangleIndicator>(R.id.banner_indicator)
            banner.setAdapter(adapter, true)
            indicator?.let {
                banner.setIndicator(
                    it, false
                )
            }
        }
    }

    /**
     * Sets up a horizontal LinearLayoutManager, a BossBannerAdapter2 and the spacing decoration
     * once; binds then only swap the adapter's items.
     */
    class BannerRecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val recyclerView: RecyclerView = itemView.findViewById(R.id.banner_recyclerview)
        val bannerAdapter: BossBannerAdapter2

        init {
            bannerAdapter = BossBannerAdapter2()

            recyclerView.apply {
                layoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                adapter = bannerAdapter

                // 添加等间距装饰器
                addItemDecoration(ItemSpaceDecoration())
            }
        }

        /**
         * 等间距装饰器
         * 只有两个图时，左右边距分别为24dp，中间间距20dp
         * 两个以上时，左右边距分别为24dp，中间间距10dp
         */
        inner class ItemSpaceDecoration : RecyclerView.ItemDecoration() {
            /**
             * Offsets depend on the item's position and the total count. With two items this gives
             * 24 | A | 20 | B | 24 dp, and a single item gets 24dp left and 20dp right. With three
             * or more, the inner sides each get 10dp, so neighbours end up 20dp apart, e.g. 24 | A
             * | 20 | B | 20 | C | 24.
             */
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State,
            ) {
                val position = parent.getChildAdapterPosition(view)
                // A missing adapter counts as zero items, which falls into the two-or-fewer
                // branch.
                val itemCount = parent.adapter?.itemCount ?: 0

                // 只有两个图时，左右边距分别为24dp，中间间距20dp
                if (itemCount <= 2) {
                    if (position == 0) {
                        outRect.left = SizeUtils.dp2px(24f)
                        outRect.right = SizeUtils.dp2px(20f)
                    } else {
                        outRect.left = 0
                        outRect.right = SizeUtils.dp2px(24f)
                    }
                } else {
                    // 两个以上时，左右边距分别为24dp，中间间距10dp
                    if (position == 0) {
                        outRect.left = SizeUtils.dp2px(24f)
                        outRect.right = SizeUtils.dp2px(10f)
                    } else if (position == itemCount - 1) {
                        outRect.left = SizeUtils.dp2px(10f)
                        outRect.right = SizeUtils.dp2px(24f)
                    } else {
                        outRect.left = SizeUtils.dp2px(10f)
                        outRect.right = SizeUtils.dp2px(10f)
                    }
                }
            }
        }
    }

    /**
     * The rule row has only a tappable container; its click handler is attached during bind.
     */
    class RuleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ruleView: View = itemView.findViewById(R.id.ll_rule)!!

    }

    /**
     * Only one listener is kept; setting a new one replaces the previous one for all rows bound
     * afterwards, and rows already bound also use it because they read the field at tap time.
     */
    fun setOnItemClickListener(listener: OnItemClickListener2) {
        this.itemClickListener = listener
    }

    /**
     * Declared as a fun interface so callers can pass a lambda; it receives the tapped row's
     * BossGameListInfo.
     */
    fun interface OnItemClickListener2 {
        fun onItemClick(info: BossGameListInfo)
    }

}
