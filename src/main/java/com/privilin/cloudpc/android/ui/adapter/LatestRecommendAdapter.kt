/*
 * Feeds a RecyclerView with a mixed list of the latest recommended items: plain images, inserted
 * videos, banners, logic-game cards and a footer, each inflated from its own layout.
 * getItemViewType maps each RankListData to a code from 1 to 6, onCreateViewHolder inflates the
 * matching holder, and onBindViewHolder fills it. onBindViewHolder also stores the code in the
 * cover image's tag so that loadImage can choose the right placeholder. Holders that implement
 * VideoPlaybackViewHolder receive a video URL and cover URL, which VideoPlaybackManager reaches
 * through getViewHolderAtPosition. Every click goes through handleContentClick, which reports
 * inserted content and then routes to itemListener.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.google.android.material.imageview.ShapeableImageView
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.RankListData
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.utils.FontUtils
import com.privilin.cloudpc.android.utils.GlideImageLoader
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.android.widget.CustomPlayerView
import com.privilin.cloudpc.android.widget.VideoPlaybackManager
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.ScreenUtils
import com.privilin.cloudpc.android.utils.AppDeviceUtils

/**
 * 最新推荐
 */
class LatestRecommendAdapter(private val context: Context, padMode: Boolean) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    VideoPlaybackManager.VideoPlaybackAdapter {
    companion object {
        /**
         * Resource id 0 tells setCompoundDrawablesWithIntrinsicBounds to draw no drawable on that
         * side, so it marks "no icon" in recommendIcons and fills the unused sides.
         */
        private const val DEFAULT_INT = 0
    }

    /**
     * Text appearances indexed by recommendStyle minus 1, so style 1 maps to index 0. This array,
     * recommendBackgrounds and recommendIcons must stay the same length and order, because
     * onBindViewHolder reads all three with the same index.
     */
    private val recommendStyles: Array<Int> = arrayOf(
        R.style.NewRecommendStyle1,
        R.style.NewRecommendStyle2,
        R.style.NewRecommendStyle3,
        R.style.NewRecommendStyle4
    )

    /**
     * Backgrounds for the description label, indexed in step with recommendStyles: odd styles use
     * the plain background and even styles the blue one.
     */
    private val recommendBackgrounds: Array<Int> = arrayOf(
        R.drawable.bg_new_game_description,
        R.drawable.bg_new_game_description_blue,
        R.drawable.bg_new_game_description,
        R.drawable.bg_new_game_description_blue
    )

    /**
     * Leading icons for the description label, indexed in step with recommendStyles. Styles 3 and
     * 4 hold DEFAULT_INT, so their labels show no icon.
     */
    private val recommendIcons: Array<Int> = arrayOf(
        R.drawable.ic_new_fire,        // 第0个为fire
        R.drawable.ic_new_fire_blue,   // 第1个为fire_blue
        DEFAULT_INT, // 第2个为0（不显示图标）
        DEFAULT_INT  // 第3个为0（不显示图标）
    )

    /**
     * Receives every navigation from handleContentClick. While it is null, clicks still send the
     * insert-content report but open nothing.
     */
    var itemListener: GameRankListener? = null
    /**
     * Backing list for all positions. appendItems adds to it with a matching notify; any other
     * change made directly to it needs its own notify call.
     */
    var items = mutableListOf<RankListData>()
    /**
     * Comes from AppDeviceUtils.isPad and decides which branch of the width logic onBindViewHolder
     * runs.
     */
    private val isPadMode = AppDeviceUtils.isPad
    /**
     * Pad-only item width in pixels. It stays 0 until updateItemLayout runs in pad mode, and
     * onBindViewHolder leaves layout params alone while it is 0.
     */
    private var itemWidth = 0
    /**
     * Start and end margin that centres a pad item of itemWidth within the screen width.
     */
    private var itemMargin = 0

    init {
        // Initializes the shared playback manager under this adapter's tag before any holder is
        // created.
        VideoPlaybackManager.getInstance().initialize("LatestAdapter")

        // 初始化时计算正确的尺寸
        updateItemLayout()
    }

    /**
     * Adds items to the end only, so positions already bound, and the positions captured by their
     * click listeners, do not shift. For example, appending 5 items to 10 sends
     * notifyItemRangeInserted(10, 5). An empty list changes nothing and sends no notification.
     */
    fun appendItems(data: List<RankListData>) {
        if (data.isNotEmpty()) {
            val startPosition = items.size
            items.addAll(data)
            notifyItemRangeInserted(startPosition, data.size)
        }
    }

    /**
     * Pads only: width is 73% of the shorter screen side, and each margin is half of what remains
     * of the screen width. On a 2000x1200 screen, itemWidth = 876 and margin = (2000-876)/2 = 562,
     * so 876 + 562 + 562 fills the width. On a 1200x2000 screen the width is still 876 and the
     * margin is 162. Items already on screen pick up new values only when they are bound again.
     */
    fun updateItemLayout() {
        if (isPadMode) {
            // Pad模式下根据屏幕尺寸计算item尺寸
            val screenHeight = ScreenUtils.getScreenHeight()
            // Both sides are read so that the result does not depend on orientation when the short
            // side is chosen.
            val screenWidth = ScreenUtils.getScreenWidth()

            // 计算策略：使用短边计算宽度
            val shortSide = minOf(screenWidth, screenHeight)
            val targetWidthRatio = 0.73
            itemWidth = (shortSide * targetWidthRatio).toInt()
            // The margin uses the full screen width, not the short side, so the item stays centred
            // horizontally in either orientation.
            itemMargin = ((screenWidth - itemWidth) / 2).toInt()

            LogUtils.d(
                "LatestAdapter",
                "Pad item dimensions: width=$itemWidth, margin=$itemMargin, screenWidth=$screenWidth, screenHeight=$screenHeight, shortSide=$shortSide"
            )
        }
    }

    // 处理条目点击
    fun handleContentClick(data: RankListData, position: Int) {
        // Inserted-content routing runs only when contentInsertInfo is present and
        // contentInsertFlag is true; otherwise the click goes straight to the game-detail fallback
        // below.
        val insertContentInfo = data.contentInsertInfo

        // 只有当标志为true且insertContentInfo不为空时，才处理InsertContent点击
        if (insertContentInfo != null && data.contentInsertFlag) {
            // 上报点击后根据jumpType跳转
            val reportEvent = ReportEvent.INSERT_CONTENT_CLICK
            // The source tag is set before every report, so this report always carries this
            // screen's value.
            reportEvent.from = "New_HOME_latest"

            val reportParams = mutableMapOf<String, String>()
            // Values are built with string templates, so a null field is sent as the text "null"
            // rather than being dropped.
            reportParams["position"] = "${position}"
            reportParams["insertName"] = "${insertContentInfo.name}"
            reportParams["insertUnit"] = "${insertContentInfo.insertUnit}"
            reportParams["jumpType"] = "${insertContentInfo.jumpType}"
            reportParams["jumpDetail"] = "${insertContentInfo.jumpDetail}"

            // The report is sent before any routing, so it goes out even when no branch below
            // opens anything.
            EventReporter.reportWithParams(reportEvent, reportParams)

            val jumpDetail = insertContentInfo.jumpDetail ?: ""
            // jumpType 1 and 2 both open jumpDetail as a URL. If jumpDetail is empty, no branch
            // here matches and the click falls through to the game-detail fallback.
            if (!TextUtils.isEmpty(jumpDetail)
                && (insertContentInfo.jumpType == 1 || insertContentInfo.jumpType == 2)
            ) {
                itemListener?.onOpenUrl(jumpDetail, data, position)
                return
            }

            // jumpType 3 treats jumpDetail as a game id for the detail screen.
            if (!TextUtils.isEmpty(jumpDetail) && insertContentInfo.jumpType == 3) {
                itemListener?.onGameDetail(jumpDetail, data, position)
                return
            }

            // jumpType 4 is the only branch that does not check for an empty jumpDetail; it passes
            // an empty string on to onOpenBossGame.
            if (insertContentInfo.jumpType == 4) {
                itemListener?.onOpenBossGame(data.contentInsertInfo?.jumpDetail ?: "")
                return
            }
        }

        // 其他情况，打开游戏详情
        val gameId = data.logicGameInfo?.gameId
        // The fallback opens the game detail only when gameId is non-empty. The !! holds because
        // TextUtils.isEmpty returns true for null.
        if (!TextUtils.isEmpty(gameId)) {
            itemListener?.onGameDetail(gameId!!, data, position)
        }
    }

    override fun getItemCount(): Int {
        // The footer is an ordinary entry flagged isFooter, so it is counted here like any other
        // item.
        return items.size
    }

    /**
     * Checks run in this order: banner first, then insertUnit 1 to 3, then the footer flag, and
     * finally the logic-game card. An item that is both a banner and an inserted unit therefore
     * renders as a banner. An empty list or an out-of-range position falls back to 4.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            items.isEmpty() -> 4 // 默认为 LogicGameViewHolder
            position < 0 || position >= items.size -> 4
            else -> {
                val data = items[position]

                // 处理注入内容
                if (data.isBanner()) {
                    // The returned codes must match the branches in onCreateViewHolder and the
                    // placeholder table in loadImage.
                    6 // BannerViewHolder
                } else {
                    val insertUnit = data.contentInsertInfo?.insertUnit
                    when (insertUnit) {
                        // Inserted units map one-to-one onto codes 1 to 3; any other or null
                        // insertUnit is handled as ordinary content.
                        1 -> 1 // ImageViewHolder
                        2 -> 2 // VideoViewHolder 1_2
                        3 -> 3 // VideoViewHolder 2_2
                        else -> {
                            // 普通游戏项
                            if (data.isFooter) 5 // FooterViewHolder
                            else {
                                // 普通逻辑游戏
                                data.isPc()
                                // Every item that reaches this point, including a footer-less
                                // non-inserted item, becomes a logic-game card.
                                4 // LogicGameViewHolder
                            }
                        }

                    }
                }
            }
        }
    }

    override fun getViewHolderAtPosition(
        recyclerView: RecyclerView,
        position: Int
    ): VideoPlaybackManager.VideoPlaybackViewHolder? {
        // Returns null when the position is not currently laid out. Image, footer and any other
        // holder types also give null, so the manager only ever receives playable holders.
        val viewHolder = recyclerView.findViewHolderForAdapterPosition(position)
        return if (viewHolder is VideoPlaybackManager.VideoPlaybackViewHolder) {
            viewHolder
        } else {
            // 对于非VideoPlaybackViewHolder的类型（如ImageViewHolder、FooterViewHolder），返回null
            null
        }
    }

    /**
     * Chooses the placeholder from the view-type code stored in imageView.tag, so callers must set
     * that tag before calling. An untagged view is treated as a logic-game card (4). For example,
     * a 2x2 video cover tagged 3 shows bg_place_holder_lastest_insert_2x2 while its URL loads.
     */
    override fun loadImage(imageView: ImageView, url: String) {
        // 获取viewType来确定正确的placeholder
        val viewType = (imageView.tag as? Int) ?: 4
        val placeholder = when (viewType) {
            1 -> R.mipmap.ic_rect_default // ImageViewHolder (1_1)
            2 -> R.drawable.bg_place_holder_lastest_insert_1x2 // VideoViewHolder (1_2)
            3 -> R.drawable.bg_place_holder_lastest_insert_2x2 // VideoViewHolder (2_2)
            4 -> R.drawable.bg_place_holder_lastest_game // LogicGameViewHolder
            5 -> R.mipmap.ic_rect_default // FooterViewHolder
            6 -> R.drawable.bg_place_holder_lastest_banner // BannerViewHolder
            else -> R.mipmap.ic_rect_default
        }

        // Codes not found in the table get ic_rect_default.
        ImageLoader.loadImageWithPlaceholder(context, imageView, url, placeholder)
    }

    /**
     * Runs the pad/handset layout step for every holder type first, then fills views according to
     * the holder's concrete class.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder,  @SuppressLint("RecyclerView") p: Int) {
        // 在Pad模式下动态设置item宽度
        if (isPadMode && itemWidth > 0) {
            // The width is rewritten on every bind, because recycled holders keep whatever params
            // they had before.
            val layoutParams = holder.itemView.layoutParams

            // 检查layoutParams类型并正确转换
            when (layoutParams) {
                is RecyclerView.LayoutParams -> {
                    // RecyclerView.LayoutParams already supports margins, so these params are
                    // changed in place and reassigned so the view lays out again.
                    layoutParams.width = itemWidth
                    layoutParams.setMarginStart(itemMargin)
                    layoutParams.setMarginEnd(itemMargin)
                    holder.itemView.layoutParams = layoutParams
                }

                is ViewGroup.LayoutParams -> {
                    // 布局参数类型不符时，创建新的
                    val newLayoutParams =
                        RecyclerView.LayoutParams(itemWidth, layoutParams.height)
                    // Any other params type is replaced with RecyclerView params that keep the
                    // original height. Null params match neither branch and are left unchanged.
                    newLayoutParams.setMarginStart(itemMargin)
                    newLayoutParams.setMarginEnd(itemMargin)
                    holder.itemView.layoutParams = newLayoutParams
                }
            }
        } else if (!isPadMode) {
            // 在Handset模式下恢复全宽
            val layoutParams = holder.itemView.layoutParams
            // On handsets the pad width and margins are undone, so a holder always spans the full
            // width whatever state it was in before.
            if (layoutParams != null) {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                if (layoutParams is ViewGroup.MarginLayoutParams) {
                    layoutParams.setMarginStart(0)
                    layoutParams.setMarginEnd(0)
                }
                holder.itemView.layoutParams = layoutParams
            }
        }

        // p comes from the bind call and is captured by the click listeners below, so a click
        // reports the position the item had when it was bound.
        val data = items[p]
        when (holder) {
            is ImageViewHolder -> {
                // Image inserts use a fixed 1:1 placeholder here instead of going through
                // loadImage and the tag table.
                val imageUrl = data.contentInsertInfo?.insertImage
                // ImageViewHolder 处理
                ImageLoader.loadImageWithPlaceholder(
                    context,
                    holder.coverImage,
                    imageUrl,
                    R.mipmap.ic_rect_default_inset_1_1
                )
                // Only the cover image is clickable for this type, not the whole item view.
                holder.coverImage.setOnClickListener {
                    handleContentClick(data, p)
                }
            }

            is VideoViewHolder -> {
                // The font is applied on every bind because the holder may have been created
                // earlier and reused.
                FontUtils.applyFontToTextView(
                    context,
                    holder.currentTimeView,
                    "D-DIN-PRO-600-SemiBold.otf"
                )
                // Missing insert fields become empty strings, so the holder's videoUrl and
                // coverImageUrl are never null.
                val videoUrl = data.contentInsertInfo?.insertVideo ?: ""
                val imageUrl = data.contentInsertInfo?.insertImage ?: ""

                holder.videoUrl = videoUrl
                // 根据视频播放情况显示/隐藏播放按钮和时间覆盖层
                if (!TextUtils.isEmpty(videoUrl)) {
                    holder.currentTimeView.visibility = View.VISIBLE
                    holder.independentPlayButton.visibility = View.VISIBLE
                } else {
                    holder.currentTimeView.visibility = View.GONE
                    holder.independentPlayButton.visibility = View.GONE
                }

                holder.coverImageUrl = imageUrl
                // Every bind resets the holder to cover-only, so a reused holder does not keep
                // showing the player view from an earlier item.
                holder.playerView.visibility = View.GONE
                holder.coverImage.visibility = View.VISIBLE
                kotlin.run {
                    val item = holder.coverImage
                    // This type serves both codes 2 and 3, so the real code is looked up by
                    // position and stored in the tag for loadImage's placeholder choice.
                    val itemViewType = getItemViewType(p)
                    item.tag = itemViewType
                }
                loadImage(
                    holder.coverImage,
                    imageUrl
                )

                // 绑定点击事件
                holder.itemView.setOnClickListener {
                    handleContentClick(data, p)
                }

                // 绑定播放按钮点击事件
                holder.independentPlayButton.setOnClickListener {
                    // The play button forwards to the item's click listener, so pressing it runs
                    // handleContentClick just as tapping the card does.
                    holder.itemView.performClick()
                }
            }

            is BannerViewHolder -> {
                // Banner fields come from newRankingBannerInfo rather than from the insert or
                // logic-game data.
                val bannerInfo = data.newRankingBannerInfo
                val videoUrl = bannerInfo?.recommendCoverVideo ?: ""
                val imageUrl = bannerInfo?.recommendCoverImage ?: ""

                holder.videoUrl = videoUrl
                // banner不需要显示时间覆盖层和播放按钮
                holder.playerView.visibility = View.GONE
                holder.coverImage.visibility = View.VISIBLE
                // The tag 6 chooses the banner placeholder in loadImage.
                holder.coverImage.tag = 6
                holder.coverImageUrl = imageUrl
                loadImage(holder.coverImage, imageUrl)

                // 加载图标图片
                ImageLoader.loadImageWithPlaceholder(
                    context,
                    holder.appIconView, bannerInfo?.iconImage,
                    R.mipmap.ic_rect_default
                )

                // 设置推荐理由
                val recommendReason = bannerInfo?.recommendReason
                // A null or empty reason hides the title entirely.
                if (!TextUtils.isEmpty(recommendReason)) {
                    holder.titleView.visibility = View.VISIBLE
                    holder.titleView.text = recommendReason
                } else {
                    holder.titleView.visibility = View.GONE
                }

                //设置recommendTag
                val recommendTag = bannerInfo?.recommendTag ?: ""
                // recommendTag is used as an image URL for the tag icon, not as text.
                if (!TextUtils.isEmpty(recommendTag)) {
                    holder.tagIconView.visibility = View.VISIBLE
                    // 使用统一的 ImageLoader 加载标签图标
                    ImageLoader.loadImage(
                        context, recommendTag,
                        holder.tagIconView
                    )
                } else {
                    holder.tagIconView.visibility = View.GONE
                }

                // 游戏名称
                holder.nameView.text = bannerInfo?.name
                //游戏类型
                val tags = bannerInfo?.tags
                // Only the first two tag names are shown. For example, tags [RPG, Action, Indie]
                // display as "RPG · Action", and a null name becomes an empty string.
                if (tags != null && tags.isNotEmpty()) {
                    holder.tagView.visibility = View.VISIBLE
                    holder.tagView.text = tags.take(2).joinToString(" · ") { item ->
                        item.name.orEmpty()
                    }
                } else {
                    // INVISIBLE instead of GONE keeps the row's space, so banners without tags
                    // keep the same layout height.
                    holder.tagView.visibility = View.INVISIBLE
                }

                // 绑定点击事件
                holder.itemView.setOnClickListener {
                    handleContentClick(data, p)
                }
            }

            is LogicGameViewHolder -> {
                // Same font as the video holder's timer, applied again on each bind.
                FontUtils.applyFontToTextView(
                    context,
                    holder.currentTimeView,
                    "D-DIN-PRO-600-SemiBold.otf"
                )
                // 绑定逻辑游戏数据
                val logicGameInfo = data.logicGameInfo
                // The video is the first resource whose type is "mp4", compared without regard to
                // case. If none is found, videoUrl is empty and the play controls stay hidden.
                val mp4Resource = logicGameInfo?.resources?.find { resource ->
                    "mp4".equals(resource.type, ignoreCase = true)
                }

                val videoUrl = mp4Resource?.url ?: ""
                val coverUrl = logicGameInfo?.coverImage ?: ""


                holder.videoUrl = videoUrl
                // 根据视频播放情况显示/隐藏播放按钮和时间覆盖层
                if (!TextUtils.isEmpty(videoUrl)) {
                    holder.currentTimeView.visibility = View.VISIBLE
                    holder.independentPlayButton.visibility = View.VISIBLE
                } else {
                    holder.currentTimeView.visibility = View.GONE
                    holder.independentPlayButton.visibility = View.GONE
                }

                holder.coverImageUrl = coverUrl
                holder.playerView.visibility = View.GONE
                holder.coverImage.visibility = View.VISIBLE
                // The tag 4 selects the logic-game placeholder, which is also loadImage's default.
                holder.coverImage.tag = 4
                loadImage(holder.coverImage, coverUrl)

                // 绑定播放按钮点击事件
                holder.independentPlayButton.setOnClickListener {
                    holder.itemView.performClick()
                }

                // 加载游戏图标
                ImageLoader.loadImageWithPlaceholder(
                    context,
                    holder.appIconView,
                    logicGameInfo?.iconImage,
                    R.mipmap.ic_rect_default
                )

                // 设置游戏描述
                val logicRecommendInfo = data.logicRecommendInfo
                val des = logicRecommendInfo?.description
                // Description and recommendation reason are switched on and off separately; each
                // one is hidden when it is null or empty.
                if (!TextUtils.isEmpty(des)) {
                    holder.gameDescView.visibility = View.VISIBLE
                    holder.gameDescView.text = des
                } else {
                    holder.gameDescView.visibility = View.GONE
                }

                // 设置推荐描述
                val recommendReason = logicRecommendInfo?.recommendReason
                if (!TextUtils.isEmpty(recommendReason)) {
                    holder.descriptionView.visibility = View.VISIBLE
                    holder.descriptionView.text = recommendReason

                    // 设置推荐样式
                    val style = data.logicRecommendInfo?.recommendStyle ?: 1
                    if (style in 1..4) {
                        // 设置文字样式
                        holder.descriptionView.setTextAppearance(
                            recommendStyles[style - 1]
                        )
                        // 设置背景
                        holder.descriptionView.setBackgroundResource(
                            recommendBackgrounds[style - 1]
                        )
                        // 设置图标
                        holder.descriptionView.setCompoundDrawablesWithIntrinsicBounds(
                            recommendIcons[style - 1],
                            DEFAULT_INT,
                            DEFAULT_INT,
                            DEFAULT_INT
                        )
                    } else {
                        // 设置默认样式
                        holder.descriptionView.setTextAppearance(
                            recommendStyles[0]
                        )
                        // 设置默认背景
                        holder.descriptionView.setBackgroundResource(
                            recommendBackgrounds[0]
                        )
                        // 设置默认图标
                        holder.descriptionView.setCompoundDrawablesWithIntrinsicBounds(
                            recommendIcons[0],
                            DEFAULT_INT,
                            DEFAULT_INT,
                            DEFAULT_INT
                        )
                    }
                } else {
                    // When hidden, the style settings from the previous item are left as they
                    // were; they are rewritten the next time a reason is present.
                    holder.descriptionView.visibility = View.GONE
                }

                //设置推荐标签
                val recommendTag = data.logicRecommendInfo?.recommendTag ?: ""
                // The tag icon here is loaded through GlideImageLoader, not ImageLoader as in the
                // banner branch.
                if (!TextUtils.isEmpty(recommendTag)) {
                    holder.tagIconView.visibility = View.VISIBLE
                    GlideImageLoader.loadImage(
                        context, recommendTag,
                        holder.tagIconView
                    )
                } else {
                    holder.tagIconView.visibility = View.GONE
                }

                // 设置游戏名称
                holder.resultNameView.text = logicGameInfo?.name

                // 设置游戏类型 - 取前两个标签
                val tags = logicGameInfo?.tags
                if (tags != null && tags.isNotEmpty()) {
                    holder.resultTypeView.visibility = View.VISIBLE
                    holder.resultTypeView.text = tags.take(2).joinToString(" · ") { tag ->
                        tag.name.orEmpty()
                    }
                } else {
                    // INVISIBLE keeps the type row's height so cards stay aligned.
                    holder.resultTypeView.visibility = View.INVISIBLE
                }


                // budgetIconView is nullable, so this code also handles a layout where the badge
                // view is not found.
                val badgeIcon = holder.budgetIconView
                val cornerMarkUrl =
                    logicGameInfo?.gameCornerMark

                // The badge shows only when the game info, the corner-mark URL and the view are
                // all present and the URL is non-empty; in every other case it is hidden.
                if (logicGameInfo != null && cornerMarkUrl != null && badgeIcon != null) {
                    val visibility = if (cornerMarkUrl.isEmpty()) View.GONE else View.VISIBLE
                    if (visibility == View.VISIBLE) {
                        GlideImageLoader.loadImage(context, cornerMarkUrl, badgeIcon)
                    }
                    badgeIcon.visibility = visibility
                } else {
                    badgeIcon?.visibility = View.GONE
                }

                // 绑定点击事件
                holder.itemView.setOnClickListener {
                    // This listener is also the target of the play button's performClick set
                    // above.
                    handleContentClick(data, p)
                }
            }

            else -> {
                // FooterViewHolder 不需要绑定数据
            }
        }
    }

    /**
     * Codes 2 and 3 share VideoViewHolder but inflate different layouts, so both layouts must
     * contain every id that the holder looks up. Unknown codes inflate the logic-game card,
     * matching getItemViewType's fallback.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> ImageViewHolder(
                LayoutInflater.from(context)
                    .inflate(R.layout.item_content_recommend_latest_1_1, parent, false)
            )

            2 -> VideoViewHolder(
                LayoutInflater.from(context)
                    .inflate(R.layout.item_content_recommend_latest_1_2, parent, false)
            )

            3 -> VideoViewHolder(
                LayoutInflater.from(context)
                    .inflate(R.layout.item_content_recommend_latest_2_2, parent, false)
            )

            4 -> LogicGameViewHolder(
                LayoutInflater.from(context)
                    .inflate(R.layout.item_content_recommend_latest_logic_game, parent, false)
            )

            5 -> FooterViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_home_footer, parent, false)
            )

            6 -> BannerViewHolder(
                LayoutInflater.from(context)
                    .inflate(R.layout.item_content_recommend_latest_banner, parent, false)
            )

            else -> LogicGameViewHolder(
                LayoutInflater.from(context)
                    .inflate(R.layout.item_content_recommend_latest_logic_game, parent, false)
            )
        }
    }

    /**
     * Shared by the 1x2 and 2x2 video inserts. It exposes its player, cover, timer and play button
     * to VideoPlaybackManager through the interface properties and has no badge.
     */
    inner class VideoViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView),
        VideoPlaybackManager.VideoPlaybackViewHolder {
        /**
         * These ids are assigned to non-null types, so a layout that lacks one of them makes
         * construction throw.
         */
        val playerView: CustomPlayerView = itemView.findViewById(R.id.playerView)
        val coverImage: ShapeableImageView = itemView.findViewById(R.id.iv_cover)
        /**
         * Set on every bind and read through the playback interface; an empty string means there
         * is nothing to play.
         */
        override var videoUrl: String = ""
        override var coverImageUrl: String = ""

        // 独立的视图
        val currentTimeView: TextView = itemView.findViewById(R.id.independent_tv_current_time_2_2)
        val independentPlayButton: ImageButton = itemView.findViewById(R.id.btn_play_rank_2_2)


        override val muteButton: ImageButton = itemView.findViewById(R.id.btnMute)

        override val videoPlayerView: CustomPlayerView get() = playerView

        override val coverImageView: ImageView get() = coverImage

        /**
         * Returns null because video inserts have no corner badge.
         */
        override val budgetImageView: ImageView? get() = null

        override val independentTimeView: TextView? get() = currentTimeView

        override val independentPlayBtn: ImageButton? get() = independentPlayButton
    }

    // 图片视图持有者
    inner class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Needs only the cover; it does not implement the playback interface, so
         * getViewHolderAtPosition returns null for it.
         */
        val coverImage: ShapeableImageView = itemView.findViewById(R.id.iv_cover)
    }

    // Banner
    inner class BannerViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView),
        VideoPlaybackManager.VideoPlaybackViewHolder {
        /**
         * The banner cover uses iv_edit_cover, unlike the iv_cover id the other holders look up.
         */
        val playerView: CustomPlayerView = itemView.findViewById(R.id.playerView)
        val coverImage: ShapeableImageView = itemView.findViewById(R.id.iv_edit_cover)
        val appIconView: ShapeableImageView = itemView.findViewById(R.id.iv_app_icon)
        val tagIconView: ImageView = itemView.findViewById(R.id.iv_tag_icon)
        val nameView: TextView = itemView.findViewById(R.id.tv_name)
        val tagView: TextView = itemView.findViewById(R.id.tv_tag)
        val titleView: TextView = itemView.findViewById(R.id.tv_title)

        /**
         * The mute button is the only playback control that the banner exposes.
         */
        override val muteButton: ImageButton = itemView.findViewById(R.id.btnMute)


        override var videoUrl: String = ""
        override var coverImageUrl: String = ""

        override val videoPlayerView: CustomPlayerView get() = playerView

        override val coverImageView: ImageView get() = coverImage

        /**
         * Banners expose no badge, timer or play button to the manager, because all three of these
         * getters return null.
         */
        override val budgetImageView: ImageView? get() = null

        override val independentTimeView: TextView? get() = null

        override val independentPlayBtn: ImageButton? get() = null
    }

    // 逻辑游戏类型的视图持有者
    class LogicGameViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView),
        VideoPlaybackManager.VideoPlaybackViewHolder {
        /**
         * Declared without inner, so it holds no reference to the adapter and relies only on the
         * views it looks up.
         */
        val playerView: CustomPlayerView = itemView.findViewById(R.id.playerView)
        val coverImage: ShapeableImageView = itemView.findViewById(R.id.iv_cover)
        val appIconView: ShapeableImageView = itemView.findViewById(R.id.iv_app_icon)
        val tagIconView: ImageView = itemView.findViewById(R.id.iv_tag_icon)
        val resultNameView: TextView = itemView.findViewById(R.id.tv_result_name)
        val resultTypeView: TextView = itemView.findViewById(R.id.rv_result_type)
        val gameDescView: TextView = itemView.findViewById(R.id.rv_game_desc)
        val descriptionView: TextView = itemView.findViewById(R.id.tv_description)
        /**
         * This is the only nullable lookup, which allows the badge view to be missing from the
         * layout.
         */
        val budgetIconView: ShapeableImageView? = itemView.findViewById(R.id.iv_icon_budget)

        // 独立的视图
        val currentTimeView: TextView = itemView.findViewById(R.id.independent_tv_current_time_logic)
        val independentPlayButton: ImageButton = itemView.findViewById(R.id.btn_play_logic)


        override val muteButton: ImageButton = itemView.findViewById(R.id.btnMute)

        override var videoUrl: String = ""
        override var coverImageUrl: String = ""

        override val videoPlayerView: CustomPlayerView get() = playerView

        override val coverImageView: ImageView get() = coverImage

        /**
         * Gives the manager the same optional badge view that onBindViewHolder shows or hides.
         */
        override val budgetImageView: ImageView? get() = budgetIconView

        override val independentTimeView: TextView? get() = currentTimeView

        override val independentPlayBtn: ImageButton? get() = independentPlayButton
    }

    // 底部占位视图持有者
    inner class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    // VideoPlaybackAdapter接口实现
    override fun onPlaybackStateChanged(position: Int, state: Int) {
        /**
         * Playback state changes are only logged; the list is not updated.
         */
        LogUtils.d("GamePcAdapter", "播放状态变化 位置:$position 状态:$state")
    }

    override fun onPlaybackError(position: Int, error: String) {
        // Playback errors are only logged; the cover and controls stay as they were last bound.
        LogUtils.e("GamePcAdapter", "播放错误 位置:$position 错误:$error")
    }
}
