/*
 * Shows a ranked list of games mixed with inserted content cards (a 1:1 image, a 1:2 image or a
 * 2:2 video) and a footer, all in one RecyclerView. getItemViewType picks a layout for each item
 * from contentInsertInfo.insertUnit first, then isFooter, then isPc(). onCreateViewHolder inflates
 * the matching holder, and onBindViewHolder fills it and wires its click. Game-row clicks go
 * through handleItemClick, which reports insert clicks and routes to the GameRankListener
 * callbacks, while cover clicks use RankListClickListener. The VideoPlaybackManager singleton is
 * initialized when the adapter is built and reaches video rows through getViewHolderAtPosition and
 * the VideoRankViewHolder properties.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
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
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ScreenUtils
import com.privilin.cloudpc.android.utils.AppDeviceUtils

class RankListAdapter(
    mContext: Context,
    mListData: MutableList<RankListData>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    VideoPlaybackManager.VideoPlaybackAdapter {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * This is the same list object the caller passed in, not a copy. Replacing or mutating it
     * needs one of RecyclerView's notify calls before the rows redraw.
     */
    var listData = mListData
    val context = mContext
    /**
     * While this is null, clicks routed through handleItemClick still report insert events but
     * open nothing, because every callback is invoked with ?.
     */
    var listener: GameRankListener? = null

    init {
        ScreenUtils.getScreenWidth()
        // 初始化视频播放管理器
        val videoPlaybackManager = VideoPlaybackManager.getInstance()
        val isPad = AppDeviceUtils.isPad
        // Runs once for each adapter instance and always uses the same tag on the shared singleton
        // manager.
        videoPlaybackManager.initialize("HomeRankAdapter")
    }

    override fun getViewHolderAtPosition(
        recyclerView: RecyclerView,
        position: Int,
    ): VideoPlaybackManager.VideoPlaybackViewHolder? {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out. Of
        // the holders here, only VideoRankViewHolder implements the playback interface, so image,
        // rank and footer rows also give null.
        val viewHolder = recyclerView.findViewHolderForAdapterPosition(position)
        return if (viewHolder is VideoPlaybackManager.VideoPlaybackViewHolder) {
            viewHolder
        } else {
            null
        }
    }

    override fun getItemCount(): Int = listData.size

    override fun getItemViewType(position: Int): Int {
        // Type 6 has no branch of its own in onCreateViewHolder, so it falls to the else branch
        // and inflates the footer layout.
        if (listData.isEmpty()) return 6
        val rankListData = listData[position]
        // insertUnit is tested before isFooter and isPc(), so an item with unit 1 to 3 is always
        // an insert card. For example, insertUnit 4 or null moves on to the footer check, and a
        // plain item that is not PC gets type 5. Types 6 and 7 both end in the footer layout.
        val insertUnit = rankListData.contentInsertInfo?.insertUnit
        return when {
            insertUnit == 1 -> 1 // 1:1 单图
            insertUnit == 2 -> 2 // 1:2 单图
            insertUnit == 3 -> 3 // 2:2 视频插图
            rankListData.isFooter -> 7 // Footer布局
            rankListData.isPc() -> 4 // 电脑端平板APP端榜单
            else -> 5 // 移动端榜单
        }
    }

    /**
     * Implements the playback adapter's image callback. The video binding below also calls it to
     * draw the 2:2 cover.
     */
    override fun loadImage(
        imageView: ImageView,
        url: String,
    ) {
        ImageLoader.loadWithPlaceholder(context, imageView, url, R.mipmap.ic_rect_default)
    }

    /**
     * Types 4 and 5 share RankViewHolder but inflate different layouts. Any view id one of those
     * layouts lacks comes back null from findViewById, which is why some holder fields are used
     * with ?. when bound.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder =
        when (viewType) {
            1 -> {
                // 1:1 单图
                val view =
                    LayoutInflater.from(context).inflate(
                        R.layout.item_content_recommend_rank_1_1,
                        parent,
                        false,
                    )
                SingleCoverViewHolder(view)
            }

            2 -> {
                // 1:2 单图
                val view =
                    LayoutInflater.from(context).inflate(
                        R.layout.item_content_recommend_rank_1_2,
                        parent,
                        false,
                    )
                InsetCoverViewHolder(view)
            }

            3 -> {
                // 2:2 视频插图
                val view =
                    LayoutInflater.from(context).inflate(
                        R.layout.item_content_recommend_rank_2_2,
                        parent,
                        false,
                    )
                VideoRankViewHolder(view)
            }

            4 -> {
                // 电脑端平板APP端榜单
                val view =
                    LayoutInflater.from(context).inflate(
                        R.layout.item_home_pc_rank,
                        parent,
                        false,
                    )
                RankViewHolder(view)
            }

            5 -> {
                // 移动端榜单
                val view =
                    LayoutInflater.from(context).inflate(
                        R.layout.item_home_mobile_rank,
                        parent,
                        false,
                    )
                RankViewHolder(view)
            }

            else -> {
                val view =
                    LayoutInflater.from(context).inflate(
                        R.layout.item_home_footer,
                        parent,
                        false,
                    )
                FooterViewHolder(view)
            }
        }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        @SuppressLint("RecyclerView") position: Int,
    ) {
        // The rank number counts only the items before this one that carry logicGameInfo or
        // gameBasicInfo, so insert cards and the footer never take a rank. For example, in [game,
        // insert, game, game] the item at position 3 has two games before it, so index is 2. The
        // loop costs O(position) on every bind.
        val rankData = listData[position]
        // 计算排名序号 (只计数游戏项)
        var gameCount = 0
        for (i in 0 until position) {
            val item = listData[i]
            if (item.logicGameInfo != null || item.gameBasicInfo != null) {
                gameCount++
            }
        }
        val index = gameCount
        when (holder) {
            is RankViewHolder -> {
                val indexView = holder.indexView
                val indexIconView = holder.indexIconView
                // Indexes 0 to 2 show a medal drawable and hide the number. From 3 on the number
                // shows index + 1, so index 3 displays "4". Each branch sets both views'
                // visibility because recycled holders keep the last state.
                when (index) {
                    0 -> {
                        indexView?.visibility = View.GONE
                        indexIconView?.visibility = View.VISIBLE
                        indexIconView?.setImageResource(R.drawable.ic_rank_first)
                    }

                    1 -> {
                        indexView?.visibility = View.GONE
                        indexIconView?.visibility = View.VISIBLE
                        indexIconView?.setImageResource(R.drawable.ic_rank_second)
                    }

                    2 -> {
                        indexView?.visibility = View.GONE
                        indexIconView?.visibility = View.VISIBLE
                        indexIconView?.setImageResource(R.drawable.ic_rank_third)
                    }

                    else -> {
                        indexIconView?.visibility = View.GONE
                        indexView?.visibility = View.VISIBLE
                        indexView?.text = (index + 1).toString()
                        indexView?.let { FontUtils.applyFontToTextView(context, it, "D-DIN-PRO-600-SemiBold.otf") }
                    }
                }
                val logicGameInfo = rankData.logicGameInfo
                val gameBasicInfo = rankData.gameBasicInfo
                val isPc = rankData.isPc()
                val typeView = holder.typeView
                val iconView = holder.iconView
                val nameView = holder.nameView
                val budgetIconView = holder.budgetIconView
                // logicGameInfo wins when both infos are present. When neither is present, icon,
                // name, type and corner icon are not touched here, so they keep whatever the
                // holder showed before.
                if (logicGameInfo != null) {
                    ImageLoader.loadWithPlaceholder(
                        context,
                        iconView,
                        logicGameInfo.coverImage,
                        R.drawable.ic_place_holder_rectangle,
                    )
                    nameView.text = rankData.logicGameInfo?.name
                    // Items with logicGameInfo never show a status tip and always use a white
                    // name, which undoes the grey a recycled basic-game row may have set.
                    holder.statusContainer.visibility = View.GONE
                    holder.jogameIconView?.visibility = View.GONE
                    nameView.setTextColor(ColorUtils.getColor(R.color.white))
                    // Shows the names of at most the first two tags, joined by " | ". Tags A, B
                    // and C become "A | B". With no tags the view turns INVISIBLE instead of GONE,
                    // so it keeps its space.
                    val types = logicGameInfo.tags
                    if (!types.isNullOrEmpty()) {
                        typeView.visibility = View.VISIBLE
                        typeView.text =
                            types
                                .take(2)
                                .map { it.name }
                                .joinToString(" | ")
                    } else {
                        typeView.visibility = View.INVISIBLE
                    }
                    // A null or empty gameCornerMark hides the corner icon. Only a non-empty URL
                    // is loaded, through GlideImageLoader here and not ImageLoader.
                    val budgetIconUrl = logicGameInfo.gameCornerMark
                    if (budgetIconUrl != null && budgetIconView != null) {
                        if (budgetIconUrl.isEmpty()) {
                            budgetIconView.visibility = View.GONE
                        } else {
                            GlideImageLoader.loadImage(
                                context,
                                budgetIconUrl,
                                budgetIconView,
                            )
                            budgetIconView.visibility = View.VISIBLE
                        }
                    } else {
                        budgetIconView?.visibility = View.GONE
                    }
                } else if (gameBasicInfo != null) {
                    ImageLoader.loadWithPlaceholder(
                        context,
                        iconView,
                        gameBasicInfo.gameImages?.cloudGameIcon,
                        R.drawable.ic_place_holder_rectangle,
                    )
                    // For basic games the corner icon comes from the item's gamePlatformInfo
                    // rather than from the game info. A null or empty URL hides it.
                    val iconUrl = rankData.gamePlatformInfo?.iconUrl
                    if (iconUrl != null) {
                        if (budgetIconView != null) {
                            if (iconUrl.isEmpty()) {
                                budgetIconView.visibility = View.GONE
                            } else {
                                ImageLoader.loadImage(
                                    context,
                                    iconUrl,
                                    budgetIconView,
                                )
                                budgetIconView.visibility = View.VISIBLE
                            }
                        }
                    } else {
                        budgetIconView?.visibility = View.GONE
                    }
                    // Show JOGame indicator
                    val jogameIconView = holder.jogameIconView
                    // Set on every bind of a basic game, so a recycled row never keeps the
                    // indicator from another game.
                    jogameIconView?.visibility = if (gameBasicInfo.joGame) View.VISIBLE else View.GONE
                    nameView.text = gameBasicInfo.gameName
                    // Statuses "0" and "2" show their tip in grey; any other value, null
                    // included, hides the status and keeps the name white.
                    when (gameBasicInfo.status) {
                        "0" -> {
                            holder.statusContainer.visibility = View.VISIBLE
                            holder.statusView.text =
                                StringUtils.getString(R.string.history_maintenance_tip, null)
                            nameView.setTextColor(ColorUtils.getColor(R.color.color_7177AB))
                        }

                        "2" -> {
                            holder.statusContainer.visibility = View.VISIBLE
                            holder.statusView.text =
                                StringUtils.getString(R.string.history_removed_tip, null)
                            nameView.setTextColor(ColorUtils.getColor(R.color.color_7177AB))
                        }

                        else -> {
                            holder.statusContainer.visibility = View.GONE
                            nameView.setTextColor(ColorUtils.getColor(R.color.white))
                        }
                    }
                    // gameTags are plain strings, so they are joined directly, with the same
                    // two-tag limit and INVISIBLE fallback as the tag names above.
                    val gameTags = gameBasicInfo.gameTags
                    if (!gameTags.isNullOrEmpty()) {
                        typeView.visibility = View.VISIBLE
                        typeView.text =
                            gameTags
                                .take(2)
                                .joinToString(" | ")
                    } else {
                        typeView.visibility = View.INVISIBLE
                    }
                }
                // Only PC rows update the hot value. A null or empty statistic hides it, and on
                // mobile rows hotView is left as it was.
                if (isPc) {
                    holder.hotView?.apply {
                        val value = rankData.gameStatisticsInfo?.value
                        if (!value.isNullOrEmpty()) {
                            text = value
                            visibility = View.VISIBLE
                            FontUtils.applyFontToTextView(this@RankListAdapter.context, this, "D-DIN-PRO-600-SemiBold.otf")
                        } else {
                            visibility = View.GONE
                        }
                    }
                }
                // 设置点击事件
                holder.rootView.setOnClickListener {
                    // Rank rows always pass -1 as the index, so any "position" reported or handed
                    // to the listener from these rows is -1.
                    handleItemClick(rankData, -1)
                }
            }

            is SingleCoverViewHolder -> {
                // A null insertImage is passed straight to the loader together with the 1:1
                // placeholder. The last argument of RankListClickListener is the constant 1 here,
                // 2 for the 1:2 card and 0 for the video card.
                val insertImage = rankData.contentInsertInfo?.insertImage
                ImageLoader.loadWithPlaceholder(
                    context,
                    holder.coverView,
                    insertImage,
                    R.mipmap.ic_rect_default_inset_1_1,
                )
                // 点击事件
                holder.coverView.setOnClickListener(
                    RankListClickListener(
                        this,
                        rankData,
                        position,
                        1,
                    ),
                )
            }

            is InsetCoverViewHolder -> {
                val insertImage = rankData.contentInsertInfo?.insertImage
                ImageLoader.loadWithPlaceholder(
                    context,
                    holder.coverView,
                    insertImage,
                    R.mipmap.ic_rect_default_inset_1_2,
                )
                // 点击事件
                holder.coverView.setOnClickListener(
                    RankListClickListener(
                        this,
                        rankData,
                        position,
                        2,
                    ),
                )
            }

            is VideoRankViewHolder -> {
                // Missing URLs become "". An empty video URL hides the time label and play button,
                // so the card acts as a still image.
                val insertVideo = rankData.contentInsertInfo?.insertVideo ?: ""
                val insertImage = rankData.contentInsertInfo?.insertImage ?: ""
                holder.videoUrl = insertVideo
                if (insertVideo.isNotEmpty()) {
                    holder.currentTimeView.visibility = View.VISIBLE
                    holder.playButton.visibility = View.VISIBLE
                } else {
                    holder.currentTimeView.visibility = View.GONE
                    holder.playButton.visibility = View.GONE
                }
                holder.coverImageUrl = insertImage
                // Every bind resets the holder to cover state (player hidden, cover shown),
                // whatever state the recycled holder was in before.
                holder.playerView.visibility = View.GONE
                holder.coverView.visibility = View.VISIBLE
                loadImage(holder.coverView, insertImage)
                // 直接设置itemView的点击事件
                holder.itemView.setOnClickListener(
                    RankListClickListener(
                        this,
                        rankData,
                        position,
                        0,
                    ),
                )
                // 设置播放按钮点击事件
                holder.playButton.setOnClickListener {
                    // The handler only keeps the button visible and asks the player view to show
                    // its controls. It sets no URL and starts nothing itself.
                    holder.playButton.visibility = View.VISIBLE
                    holder.playerView.forceShowControls()
                }
            }
        }
    }

    // ViewHolder for footer layout
    inner class FooterViewHolder(
        itemView: View,
    ) : RecyclerView.ViewHolder(itemView)

    // ViewHolder for rank items
    inner class RankViewHolder(
        itemView: View,
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * These four fields are declared with explicit types and the binding uses them without
         * null checks, so both rank layouts must contain these ids.
         */
        val rootView: View = itemView.findViewById<View>(R.id.layout_result_root)
        val nameView: TextView = itemView.findViewById<TextView>(R.id.tv_result_name)
        val statusView: TextView = itemView.findViewById<TextView>(R.id.tv_status)
        val statusContainer: FrameLayout = itemView.findViewById<FrameLayout>(R.id.fl_status)
        /**
         * hotView, indexView, indexIconView and jogameIconView keep platform types and are used
         * with ?., so a rank layout may leave them out.
         */
        val hotView = itemView.findViewById<TextView>(R.id.tv_hot)
        val indexView = itemView.findViewById<TextView>(R.id.tv_index)
        val indexIconView = itemView.findViewById<ImageView>(R.id.iv_icon_index)
        val iconView: ShapeableImageView = itemView.findViewById<ShapeableImageView>(R.id.iv_result_icon)
        val typeView: TextView = itemView.findViewById<TextView>(R.id.rv_result_type)
        val jogameIconView = itemView.findViewById<ImageView>(R.id.iv_jogame)
        val budgetIconView: ShapeableImageView = itemView.findViewById<ShapeableImageView>(R.id.iv_icon_budget)
    }

    // ViewHolder for single item layout 1:1 单图
    inner class SingleCoverViewHolder(
        itemView: View,
    ) : RecyclerView.ViewHolder(itemView) {
        val coverView: ShapeableImageView = itemView.findViewById(R.id.iv_cover)
    }

    // ViewHolder for single item layout 1:2 单图
    inner class InsetCoverViewHolder(
        itemView: View,
    ) : RecyclerView.ViewHolder(itemView) {
        val coverView: ShapeableImageView = itemView.findViewById(R.id.iv_cover)
    }

    /**
     * Exposes its views to VideoPlaybackManager through the interface properties. Each override is
     * a getter over the fields found here, and budgetImageView is always null for this row.
     */
    inner class VideoRankViewHolder(
        itemView: View,
    ) : RecyclerView.ViewHolder(itemView),
        VideoPlaybackManager.VideoPlaybackViewHolder {
        val playerView: CustomPlayerView = itemView.findViewById(R.id.playerView)
        val coverView: ShapeableImageView = itemView.findViewById(R.id.iv_cover)
        /**
         * Filled on every bind from contentInsertInfo, with "" when absent. Because the binding
         * checks it, an empty value also marks the row as having no video.
         */
        override var videoUrl: String = ""
        override var coverImageUrl: String = ""

        override val videoPlayerView: CustomPlayerView get() = playerView

        override val coverImageView: ImageView get() = coverView
        val currentTimeView: TextView =
            itemView.findViewById(R.id.independent_tv_current_time_2_2)
        val playButton: ImageButton =
            itemView.findViewById(R.id.btn_play_rank_2_2)
        override val muteButton: ImageButton = itemView.findViewById(R.id.btnMute)

        override val independentTimeView: TextView get() = currentTimeView

        override val independentPlayBtn: ImageButton get() = playButton


        override val budgetImageView: ImageView? get() = null
    }

    /**
     * Playback state changes are only logged with their position and code. The adapter changes no
     * view or data here.
     */
    override fun onPlaybackStateChanged(
        position: Int,
        state: Int,
    ) {
        LogUtils.d("HomeRankAdapter", "播放状态变化 位置:$position 状态:$state")
    }

    /**
     * Errors are only logged, with no fallback to the cover in this adapter.
     */
    override fun onPlaybackError(
        position: Int,
        error: String,
    ) {
        LogUtils.e("HomeRankAdapter", "播放错误 位置:$position 错误:$error")
    }

    // 统一处理条目点击事件
    fun handleItemClick(
        rankData: RankListData,
        index: Int,
    ) {
        // Insert content is handled only when contentInsertInfo is present and contentInsertFlag
        // is true, and then the click is reported before any routing. A jumpType outside 1 to 4, a
        // missing detail for types 1 to 3, or a false flag falls through to the game checks below.
        rankData.contentInsertInfo?.let {
            if (rankData.contentInsertFlag) {
                ReportEvent.INSERT_CONTENT_CLICK.apply {
                    from = "New_HOME_rank_list"
                    val params = LinkedHashMap<String, String>()
                    params["position"] = index.toString()
                    // Kotlin's toString on a null value gives the text "null", so missing insert
                    // fields are reported as "null" rather than left out.
                    params["insertName"] = it.name.toString()
                    params["insertUnit"] = it.insertUnit.toString()
                    params["jumpType"] = it.jumpType.toString()
                    params["jumpDetail"] = it.jumpDetail.toString()
                    EventReporter.reportWithParams(this, params)
                }
                // jumpType 1 and 2 both open the detail as a URL. For example, jumpType 2 with
                // detail "x" calls onOpenUrl("x", rankData, index) and stops.
                if (!it.jumpDetail.isNullOrEmpty() && (it.jumpType == 1 || it.jumpType == 2)) {
                    listener?.onOpenUrl(
                        it.jumpDetail ?: "",
                        rankData,
                        index,
                    )
                    return
                }
                if (!it.jumpDetail.isNullOrEmpty() && it.jumpType == 3) {
                    listener?.onGameDetail(
                        it.jumpDetail ?: "",
                        rankData,
                        index,
                    )
                    return
                }
                // Unlike types 1 to 3, type 4 does not require a detail and passes "" when it is
                // null.
                if (it.jumpType == 4) {
                    listener?.onOpenBossGame(
                        rankData.contentInsertInfo?.jumpDetail ?: "",
                    )
                    return
                }
            }
        }
        // An empty gameId is treated like a missing one, so routing goes on to the gameBasicInfo
        // check.
        rankData.logicGameInfo?.gameId?.let {
            if (it.isNotEmpty()) {
                listener?.onGameDetail(it, rankData, index)
                return
            }
        }
        // This is the last fallback: a basic game starts play directly. An item with neither game
        // info, such as the footer, does nothing.
        if (rankData.gameBasicInfo != null) {
            listener?.onStartPlay(rankData)
        }
    }
}
