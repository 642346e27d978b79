/*
 * Feeds a RecyclerView of recommended PC content that mixes inserted promotional cards with game
 * entries. getItemViewType reads each RankListData and picks a number from 1 to 5,
 * onCreateViewHolder inflates the matching layout and holder for that number, and onBindViewHolder
 * fills the holder by its class. The video card holder implements the VideoPlaybackManager holder
 * type, so it can be looked up by position through getViewHolderAtPosition. The shared manager is
 * initialized in init. Clicks end in handleItemClick, which reports inserted-content clicks and
 * then routes to the GameRankListener by jump type or by game id.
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
import com.google.android.material.imageview.ShapeableImageView
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.RankListData
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.ui.ClickHandler2
import com.privilin.cloudpc.android.utils.GlideImageLoader
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.android.widget.CustomPlayerView
import com.privilin.cloudpc.android.widget.VideoPlaybackManager
import com.privilin.cloudpc.mobile.R
import com.privilin.cloudpc.android.utils.AppDeviceUtils

/**
 * 推荐游戏列表适配器
 */
class GameRecommendAdapter(
    val context: Context,
    isPad: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), VideoPlaybackManager.VideoPlaybackAdapter {

    companion object {
        const val INITIAL_VALUE = 0
    }

    /**
     * Data source read by getItemCount, getItemViewType and onBindViewHolder; assigning a new list
     * does not refresh the view by itself, so a notify call must follow.
     */
    var items: List<RankListData> = ArrayList()

    /**
     * Receives navigation callbacks from handleItemClick; while it is null, inserted-content
     * clicks are still reported but nothing opens.
     */
    var listener: GameRankListener? = null

    // 初始化播放管理器
    init {
        // Runs on each construction and passes a fixed tag to the shared playback manager's
        // initialize.
        val playbackManager = VideoPlaybackManager.getInstance()
        // 确保设备信息已初始化
        val deviceManager = AppDeviceUtils.isPad
        playbackManager.initialize("GamePcAdapter")
    }

    /**
     * Returns the holder currently attached at that position, or null when it is off screen or is
     * not a playback holder; in this adapter only RecommendVideoHolder implements that type.
     */
    override fun getViewHolderAtPosition(recyclerView: RecyclerView, position: Int): VideoPlaybackManager.VideoPlaybackViewHolder? {
        return recyclerView.findViewHolderForAdapterPosition(position) as? VideoPlaybackManager.VideoPlaybackViewHolder
    }

    /**
     * Playback failures are only logged; the card's views are left as they are.
     */
    override fun onPlaybackError(position: Int, error: String) {
        com.blankj.utilcode.util.LogUtils.e("GamePcAdapter", "播放错误 位置:$position 错误:$error")
    }

    override fun onPlaybackStateChanged(position: Int, state: Int) {
        com.blankj.utilcode.util.LogUtils.d("GamePcAdapter", "播放状态变化 位置:$position 状态:$state")
    }

    override fun getItemCount(): Int = items.size

    /**
     * Maps an item to a view type: 1, 2 and 3 for inserted content by insertUnit, 5 for a footer,
     * and 4 otherwise. Out-of-range positions also get 4 instead of throwing.
     */
    override fun getItemViewType(position: Int): Int {
        if (items.isEmpty() || position < 0 || position >= items.size) {
            return 4 // 游戏item
        }

        val item = items[position]

        // 🔥 第一优先级：如果有insertUnit，优先展示广告内容
        when (item.contentInsertInfo?.insertUnit) {
            1 -> return 1 // 图片广告，1:1规格
            2 -> return 2 // 图片广告
            3 -> return 3 // 视频广告
        }

        // 🔥 第二优先级：如果是Footer类型
        if (item.isFooter) {
            return 5 // Footer
        }
        // 第三，检查是否为普通推荐内容,pc游戏占位数据
        if (item.isPc()) {
            return 4
        }

        // 默认：游戏Item
        return 4
    }

    /**
     * Cover loader used for video cards, with the rectangular default image as placeholder.
     */
    override fun loadImage(imageView: ImageView, url: String) {
        // 加载图片
        ImageLoader.loadImage(context , imageView , url , R.mipmap.ic_rect_default)
    }

    @SuppressLint("SetTextI18n", "RecyclerView")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Indexes items directly, so the position must lie within the current list.
        val item = items[position]

        // Dispatch is by holder class; FooterHolder matches no branch and keeps its inflated
        // layout unchanged.
        when (holder) {
            is CoverImage1x1Holder -> {
                // Both image-card branches pass insertImage, which may be null. They differ only
                // in placeholder and in the last number given to RankItemClickListener2: 1 here
                // and 2 below.
                val coverUrl = item.contentInsertInfo?.insertImage
                val coverView = holder.coverView
                ImageLoader.loadImage(context, coverView, coverUrl, R.mipmap.ic_rect_default_inset_1_1)
                coverView.setOnClickListener(RankItemClickListener2(this, item, position, 1))
            }

            is CoverImage1x2Holder -> {
                val coverUrl = item.contentInsertInfo?.insertImage
                val coverView = holder.coverView
                ImageLoader.loadImage(context, coverView, coverUrl, R.mipmap.ic_rect_default_inset_1_2)
                coverView.setOnClickListener(RankItemClickListener2(this, item, position, 2))
            }

            is RecommendVideoHolder -> {
                // Missing URLs become empty strings so that the holder's non-null fields can take
                // them.
                val videoUrl = item.contentInsertInfo?.insertVideo ?: ""
                val coverImageUrl = item.contentInsertInfo?.insertImage ?: ""

                holder.videoUrl = videoUrl
                // Without a video URL the time label and play button are hidden, leaving a static
                // cover.
                if (TextUtils.isEmpty(videoUrl)) {
                    holder.independentTimeView.visibility = View.GONE
                    holder.independentPlayBtn.visibility = View.GONE
                } else {
                    holder.independentTimeView.visibility = View.VISIBLE
                    holder.independentPlayBtn.visibility = View.VISIBLE
                }
                holder.coverImageUrl = coverImageUrl
                // Every bind resets the card to cover visible and player hidden, because a
                // recycled holder may still show the player from an earlier item.
                holder.videoPlayerView.visibility = View.GONE
                holder.coverImageView.visibility = View.VISIBLE
                loadImage(holder.coverImageView, coverImageUrl)
                holder.itemView.setOnClickListener(RankItemClickListener2(this, item, position, 0))
                // 🔥 关键：独立播放按钮点击事件
                holder.independentPlayBtn.setOnClickListener(ClickHandler2(holder, 15))
            }

            is GameItemHolder -> {
                // Items of type 4 may have no logicGameInfo; the else branch below clears every
                // view so that a recycled holder shows nothing from an earlier game.
                val game = item.logicGameInfo
                if (game != null) {
                    // 加载游戏图标
                    game.coverImage?.let {
                        // A null coverImage still goes through the loader, so the placeholder
                        // replaces any icon left from a recycled row.
                        ImageLoader.loadImage(context, holder.iconView, it, R.drawable.ic_place_holder_rectangle)
                    } ?: run {
                        ImageLoader.loadImage(context, holder.iconView, "", R.drawable.ic_place_holder_rectangle)
                    }
                    // 游戏名称
                    game.name.also { holder.titleView.text = it }
                    //预算渠道
                    val budgetIconView = holder.budgetIconView
                    game.gameCornerMark.let {
                        // budgetIconView is null when the layout has no iv_icon_budget. An empty
                        // corner mark hides the view, while a non-empty one is loaded with Glide
                        // and shown.
                        if (it != null && budgetIconView != null) {
                            budgetIconView.visibility = if (it.isEmpty()) {
                                View.GONE
                            } else {
                                GlideImageLoader.loadImage(context, it, budgetIconView)
                                View.VISIBLE
                            }
                        } else {
                            budgetIconView?.visibility = View.GONE
                        }
                    }
                    //广告标记
                    holder.adFlagView.visibility =  if (item.adPosition) View.VISIBLE else View.GONE
                    game.name.also { holder.titleView.text = it }
                    // 点击事件
                    holder.iconView.setOnClickListener(com.google.android.material.snackbar.OnClickDispatcher(this, item, 19))
                } else {
                    // Resets the icon, title, corner mark, ad flag and click listener so nothing
                    // from a previous binding stays visible or clickable.
                    ImageLoader.loadImage(context, holder.iconView, "", R.drawable.ic_place_holder_rectangle)
                    holder.titleView.text = ""
                    holder.budgetIconView?.visibility = View.GONE
                    holder.adFlagView.visibility = View.GONE
                    holder.iconView.setOnClickListener(null)
                }
            }
        }
    }

    /**
     * Holder for insertUnit 1 items; only the cover image is bound.
     */
    inner class CoverImage1x1Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val coverView: ShapeableImageView = itemView.findViewById(R.id.iv_cover)
    }

    inner class CoverImage1x2Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val coverView: ShapeableImageView = itemView.findViewById(R.id.iv_cover)
    }

    /**
     * Holder for insertUnit 3 items. It fills the VideoPlaybackManager holder properties, and
     * videoUrl and coverImageUrl are rewritten on each bind.
     */
    inner class RecommendVideoHolder(itemView: View) : RecyclerView.ViewHolder(itemView), VideoPlaybackManager.VideoPlaybackViewHolder {
        override val videoPlayerView: CustomPlayerView = itemView.findViewById(R.id.playerView)
        override val coverImageView: ShapeableImageView = itemView.findViewById(R.id.iv_cover)
        override var videoUrl: String = ""
        override var coverImageUrl: String = ""
        /**
         * Always null for this card type.
         */
        override val budgetImageView: ImageView?
            get() = null
        override val independentTimeView: TextView = itemView.findViewById(R.id.independent_tv_current_time_2_2)
        override val independentPlayBtn: ImageButton = itemView.findViewById(R.id.btn_play_rank_2_2)
        override val muteButton: ImageButton = itemView.findViewById(R.id.btnMute)
    }

    /**
     * Holder for type 4 and for any unknown view type.
     */
    inner class GameItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView){

        val iconView = itemView.findViewById<ShapeableImageView>(R.id.iv_icon)

        /**
         * Declared nullable because the view may be absent from item_game_pc; binding checks it
         * before use.
         */
        val budgetIconView = itemView.findViewById<ShapeableImageView?>(R.id.iv_icon_budget)

        val adFlagView = itemView.findViewById<TextView>(R.id.tv_ad_flag)

        val titleView = itemView.findViewById<TextView>(R.id.tv_title)

    }

    /**
     * Footer rows carry no bound data.
     */
    inner class FooterHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Inflates the layout for the type from getItemViewType without attaching it to the parent;
     * any unexpected type falls back to the game row layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // 根据不同类型创建不同的ViewHolder
        return when (viewType) {
            1 -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_content_recommend_pc_1_1, parent, false)
                CoverImage1x1Holder(view)
            }

            2 -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_content_recommend_pc_1_2, parent, false)
                CoverImage1x2Holder(view)
            }

            3 -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_content_recommend_pc_2_2, parent, false)
                RecommendVideoHolder(view)
            }

            4 -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_game_pc, parent, false)
                GameItemHolder(view)
            }

            5 -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_home_footer, parent, false)
                FooterHolder(view)
            }

            else -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_game_pc, parent, false)
                GameItemHolder(view)
            }
        }
    }

    /**
     * Routes a click. Inserted content is first reported and then opened by jumpType; anything not
     * handled there falls through to the game detail route via gameId.
     */
    fun handleItemClick(item: RankListData, position: Int) {
        // 检查是否为广告内容
        val insertInfo = item.contentInsertInfo
        // Needs both a non-null insert info and contentInsertFlag; otherwise the item is handled
        // as a plain game.
        if (insertInfo != null && item.contentInsertFlag) {
            // 上报广告内容点击事件
            EventReporter.reportWithParams(ReportEvent.INSERT_CONTENT_CLICK.also { it.from = "PC" }, mutableMapOf(
                "position" to position.toString(),
                "insertName" to insertInfo.name.toString(),
                "insertUnit" to insertInfo.insertUnit.toString(),
                "jumpType" to insertInfo.jumpType.toString(),
                "jumpDetail" to insertInfo.jumpDetail.toString()
                )
            )
            // A null jumpDetail becomes empty, which blocks the URL and detail routes below.
            val to = insertInfo.jumpDetail ?: ""
            if (TextUtils.isEmpty(to).not() && (insertInfo.jumpType == 1 || insertInfo.jumpType == 2)) {
                listener?.onOpenUrl(to,item , position)
                return
            }
            // Example: jumpType 3 with an empty jumpDetail skips this route and the type 4 route,
            // so after reporting it reaches the gameId path.
            if (TextUtils.isEmpty(to).not() && insertInfo.jumpType == 3) {
                listener?.onGameDetail(to,item , position)
                return
            }
            //跳转Boss游戏
            if (insertInfo.jumpType == 4) {
                // jumpType 4 does not need a non-empty jumpDetail; an empty string is passed on as
                // is.
                listener?.onOpenBossGame(item.contentInsertInfo?.jumpDetail ?: "")
                return
            }
        }
        // Reached for non-inserted items and for inserted ones whose jumpType matched no route; a
        // null game or an empty gameId does nothing.
        val game = item.logicGameInfo
        game?.let {
            val to = it.gameId
            if (TextUtils.isEmpty(to).not()) {
                listener?.onGameDetail(to, item, position)
            }
        }
    }


}
