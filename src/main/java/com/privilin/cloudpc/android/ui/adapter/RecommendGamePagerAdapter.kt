/*
 * Shows recommended coming games as ViewPager pages, each built from the reservation card layout
 * with a cover, an icon, a name, a date, a styled recommend reason and a reserve button. When a
 * game's logic info has an mp4 resource, the page also gets a play button that hands the page's
 * CoverVideoViewHolder, kept in itemCache by position, to VideoPlaybackManager. Because
 * getItemPosition always answers POSITION_NONE, each notifyDataSetChanged, such as through
 * refreshReserveData, tears down and re-instantiates every page. So reserve state and styles come
 * from the current items each time.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.privilin.cloudpc.android.network.entity.RankListData
import com.privilin.cloudpc.android.utils.GlideImageLoader
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.android.widget.CustomPlayerView
import com.privilin.cloudpc.android.widget.VideoPlaybackManager
import com.privilin.cloudpc.android.widget.VideoPlaybackManager.VideoPlaybackViewHolder
import com.privilin.cloudpc.mobile.R
import java.util.ArrayList
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ScreenUtils
import com.privilin.cloudpc.android.utils.AppDeviceUtils

class RecommendGamePagerAdapter(val context: Context) : PagerAdapter(),
    VideoPlaybackManager.VideoPlaybackAdapter {

    /** 轮播图数据集合 */
    var items: List<RankListData>? = ArrayList()

    /** itemView点击事件 */
    var listener: GameItemListener? = null

    /**
     * Cached per adapter position: created on each instantiation, replacing the previous entry, and
     * never removed, so playVideoAt can find pages that are no longer attached.
     */
    val itemCache = mutableMapOf<Int, Any>()

    /** The same list as [items]; the member page sets it. */
    var dataList: List<RankListData>?
        get() = items
        set(value) {
            items = value
        }

    /**
     * Mirrors getCount for callers that use the VideoPlaybackAdapter-style name.
     */
    val itemCount: Int
        get() = count

    /** Glide请求选项 */
    private val glideOptions: RequestOptions =
        RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
            .override(1080, 1920)

    /**
     * recommendStyles, recommendBackgrounds and recommendIcons are indexed alike by recommendStyle
     * minus one, so all three must keep four entries in the same order.
     */
    val recommendStyles = arrayOf(
        R.style.RecommendStyle1,
        R.style.RecommendStyle2,
        R.style.RecommendStyle3,
        R.style.RecommendStyle4
    )

    val recommendBackgrounds = arrayOf(
        R.drawable.bg_game_description,
        R.drawable.bg_game_description_blue,
        R.drawable.bg_game_description,
        R.drawable.bg_game_description_blue
    )

    /**
     * A zero entry clears the left drawable, so styles 3 and 4 draw no icon.
     */
    val recommendIcons = arrayOf(
        R.drawable.ic_fire,
        R.drawable.ic_fire_blue,
        0,
        0
    )


    /**
     * With POSITION_NONE the pager drops every page on each data change and calls instantiateItem
     * again, which is how a changed reserve status reaches pages already shown.
     */
    override fun getItemPosition(`object`: Any): Int = POSITION_NONE

    /**
     * A null or empty list yields 0 pages, so instantiateItem is never asked for a position in
     * that case.
     */
    override fun getCount(): Int {
        return if (!items.isNullOrEmpty()) {
            items!!.size
        } else {
            0
        }
    }

    /**
     * Each call inflates a new view, not a recycled one, so a branch below only needs to set what
     * differs from the layout's defaults.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val itemView = LayoutInflater.from(context).inflate(
            R.layout.item_member_reservation, container, false
        )

        // The position is below getCount here, so items is non-null and the index is in range.
        val data = items!![position]

        //详情页面
        val layoutResultRoot = itemView.findViewById<View>(R.id.layout_result_root)!!
        val llDate = itemView.findViewById<View>(R.id.ll_date)!!
        // The date header row is hidden in the pager, unlike the calendar grid that shares this
        // layout.
        llDate.visibility = View.GONE
        val ivResultCover = itemView.findViewById<ImageView>(R.id.iv_result_cover)!! // 封面
        val ivIcon = itemView.findViewById<ImageView>(R.id.iv_icon)!!  //游戏Icon
        val tvResultName = itemView.findViewById<TextView>(R.id.tv_result_name)!!  //游戏名称
        val tvResultDate = itemView.findViewById<TextView>(R.id.tv_date)!!  //游戏发售日期
        val btnReservation = itemView.findViewById<TextView>(R.id.btn_preOrder)!!  //预约按钮
        val btnPlayIndependent = itemView.findViewById<ImageButton>(R.id.btn_play)!! //视频播放按钮
        val videoView = itemView.findViewById<CustomPlayerView>(R.id.playerView)!!

        val tvCurrentTime = itemView.findViewById<TextView>(R.id.independent_tv_current_time_calendar)!!
        val tvDescription = itemView.findViewById<TextView>(R.id.tv_description)!!
        val btnMute = itemView.findViewById<android.widget.ImageButton>(R.id.btnMute)!!

        val coomingSoonInfo = data.comingSoonInfo
        //标题
        if(TextUtils.isEmpty(coomingSoonInfo?.recommendReason)){
            tvDescription.text = ""
        }else{
            tvDescription.visibility = View.VISIBLE
            tvDescription.text = data.comingSoonInfo?.recommendReason
            val maxStyle = 4
            val range = 1..maxStyle
            //颜色
            val styleNo = data.comingSoonInfo?.recommendStyle
            // A style outside 1..4 falls back to the first style; for example, recommendStyle 3
            // gives index 2, which is RecommendStyle3 with bg_game_description and no icon, while
            // recommendStyle 7 or null uses index 0.
            if(styleNo != null && range.contains(styleNo)){
                val styleIndex = styleNo - 1
                tvDescription.setTextAppearance(recommendStyles[styleIndex])
                tvDescription.setBackgroundResource(recommendBackgrounds[styleIndex])

                // 设置图标（无间距）
                tvDescription.setCompoundDrawablesWithIntrinsicBounds(
                    recommendIcons[styleIndex], // 左侧图标
                    0, // 顶部
                    0, // 右侧
                    0  // 底部
                )
            }else{
                tvDescription.setTextAppearance(recommendStyles[0])
                tvDescription.setBackgroundResource(recommendBackgrounds[0])

                // 设置图标（无间距）
                tvDescription.setCompoundDrawablesWithIntrinsicBounds(
                    recommendIcons[0], // 左侧图标
                    0, // 顶部
                    0, // 右侧
                    0  // 底部
                )
            }
        }
        // The reserved and unreserved buttons build RankItemClickListener3 through different
        // constructor forms, (adapter, data) versus (data, adapter, 1); the page root below uses
        // the same form with 2.
        if (data.comingSoonInfo?.reserveStatus == 1) {
            btnReservation.text = StringUtils.getString(R.string.already_reserved, null)
            btnReservation.setBackgroundResource(R.drawable.bg_323249_radius_18)
            btnReservation.setTextColor(Color.parseColor("#7177AB"))
            btnReservation.setOnClickListener(
                RankItemClickListener3(
                    this,
                    data
                )
            )
        } else {
            btnReservation.text = StringUtils.getString(R.string.reserve, null)
            btnReservation.setTextColor(Color.parseColor("#12CDDC"))
            btnReservation.setBackgroundResource(R.drawable.bg_12cddc_radius_18)
            btnReservation.setOnClickListener(
                RankItemClickListener3(
                    data,
                    this,
                    1
                )
            )
        }

        //填充数据
        val gameInfo = data.logicGameInfo!!
        //封面
        ImageLoader.loadImage(
            context,
            ivResultCover,
            gameInfo.coverImage,
            R.mipmap.ic_hot_game_default
        )
        //游戏Icon
        ImageLoader.loadImage(context, ivIcon, gameInfo.iconImage, R.drawable.ic_place_holder_mobile)
        tvResultName.text = gameInfo.name

        //游戏发售日期
        val comingSoonInfo = data.comingSoonInfo
        tvResultDate.text = comingSoonInfo?.onlineTimeShow


        // 取第一个 mp4 资源作为视频地址
        var videoUrl: String? = ""
        val resources = data.logicGameInfo?.resources
        if (resources != null) {
            // Takes the value of the first resource whose key equals "mp4" in any letter case; for
            // example, keys "jpg" then "MP4" give the MP4 value, and with no such key videoUrl
            // stays empty.
            for ((key, value) in resources) {
                if ("mp4".equals(key, ignoreCase = true)) {
                    videoUrl = value
                    break
                }
            }
        }


        // 创建ViewHolder并存储在itemCache中，替换该位置旧页面的ViewHolder
        val viewHolder = CoverVideoViewHolder(
            ivResultCover,
            "",
            "",
            position,
            videoView,
            tvCurrentTime,
            btnPlayIndependent,
            btnMute
        ).also {
            itemCache[position] = it
        }

        val coverImageUrl = data.logicGameInfo!!.coverImage
        // With no cover URL the holder keeps its empty URLs and the video views keep the layout's
        // visibility.
        if (coverImageUrl != null) {
            // Without a video, the player, time label and play button are hidden, so only the
            // cover shows.
            if (TextUtils.isEmpty(videoUrl)) {
                // 直接加载图片
                loadImage(ivResultCover, coverImageUrl)

                (viewHolder as CoverVideoViewHolder).apply {
                    this.videoUrl = ""
                    this.coverImageUrl = coverImageUrl
                }

                videoView?.visibility = View.GONE
                tvCurrentTime.visibility = View.GONE
                btnPlayIndependent.visibility = View.GONE

            } else {
                // 加载视频
                tvCurrentTime.visibility = View.VISIBLE
                btnPlayIndependent.visibility = View.VISIBLE
                loadImage(ivResultCover, coverImageUrl)
                (viewHolder as CoverVideoViewHolder).apply {
                    // videoUrl is non-empty in this branch, so it is not null.
                    this.videoUrl = videoUrl!!
                    this.coverImageUrl = coverImageUrl
                }
            }
        }

        // Plays this page's video and tells the listener which page it is.
        btnPlayIndependent.setOnClickListener {
            // The cached holder for this position is what gets played, so this works only after
            // the caching step above has run for the page.
            playVideoAt(position)
            listener?.onItemGameClick(data, position)
        }

        val params = layoutResultRoot.layoutParams
        layoutResultRoot.setLayoutParams(
            params as ViewPager.LayoutParams
        )
        //点击事件
        layoutResultRoot.setOnClickListener(
            RankItemClickListener3(
                data,
                this,
                2
            )
        )

        val cornerMark = itemView.findViewById<ImageView>(R.id.iv_tips)
        // A null or empty corner mark hides the mark view; otherwise the mark is loaded and shown.
        // A layout without iv_tips skips both.
        data.logicGameInfo?.gameCornerMark?.let { mark ->
            cornerMark?.let {
                if (mark.isEmpty()) {
                    cornerMark.visibility = View.GONE
                } else {
                    GlideImageLoader.loadImage(context, mark, cornerMark)
                    cornerMark.visibility = View.VISIBLE
                }
            }
        } ?: run {
            cornerMark?.visibility = View.GONE
        }

        // PagerAdapter keys each page by the object returned here; returning the view itself is
        // what lets isViewFromObject compare by identity and destroyItem remove it.
        container.addView(itemView)

        return itemView
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    /**
     * Each page takes this fraction of the pager's width, which lets the edges of the neighbouring
     * pages show: one value on phones, and on pads one for landscape and one for portrait.
     */
    override fun getPageWidth(position: Int): Float {
        return if (AppDeviceUtils.isPad) {
            if (ScreenUtils.isLandscape()) 0.33625987f else 0.4922879f
        } else {
            0.8962536f
        }
    }

    /**
     * 加载轮播图图片
     */
    override fun loadImage(imageView: ImageView, url: String){
        // Glide uses the shared options, caching all data on disk, decoding at a 1080 by 1920
        // target and centre-cropping, with the same default image as both placeholder and error
        // image.
        Glide.with(context).load(url)
            .placeholder(R.mipmap.ic_rect_default_logic).apply(glideOptions).error(R.mipmap.ic_rect_default_logic)
            .into(imageView)
    }

    override fun getViewHolderAtPosition(
        recyclerView: RecyclerView,
        position: Int
    ): VideoPlaybackViewHolder? {
        // Returns the RecyclerView's holder only when it is a BossFightAdapter.BossViewHolder; any
        // other holder, or none, gives null.
        val holder = recyclerView.findViewHolderForAdapterPosition(position)
        return holder as? BossFightAdapter.BossViewHolder
    }

    /**
     * Playback state changes and errors are ignored by this adapter.
     */
    override fun onPlaybackStateChanged(position: Int, state: Int) = Unit

    override fun onPlaybackError(position: Int, error: String) = Unit

    /** Rebinds every page, for example after a reserve status changed. */
    fun refreshReserveData() {
        // Together with POSITION_NONE this rebuilds all pages from the current items.
        notifyDataSetChanged()
    }

    fun playVideoAt(position: Int) {
        // Positions that were never instantiated have no cache entry, so nothing plays. Entries
        // are never removed, so a page that has left the pager can still be played.
        itemCache[position]?.let {
            VideoPlaybackManager.getInstance().playVideoByViewHolder(it as VideoPlaybackViewHolder)
        }
    }

    interface GameItemListener {
        /** 点击预约按钮 */
        fun onItemGameReserveClick(data: RankListData?)

        /** 点击取消预约按钮 */
        fun onItemGameCancleReserveClick(data: RankListData?)

        /**
         * 点击item
         * @param data 游戏信息
         * @param position item在集合中的位置
         */
        fun onItemGameClick(data: RankListData?, position: Int)
    }

    /**
     * Hands the manager the views and URLs of one page; the budget image is always null for these
     * pages.
     */
    class CoverVideoViewHolder(
        override val coverImageView: ImageView,
        override var videoUrl: String,
        override var coverImageUrl: String,
        override val videoAdapterPosition: Int,
        override val videoPlayerView: CustomPlayerView,
        override val independentTimeView: TextView,
        override val independentPlayBtn: ImageButton,
        override val muteButton: ImageButton
    ) : VideoPlaybackViewHolder {
        override val budgetImageView: ImageView?
            get() = null
    }
}
