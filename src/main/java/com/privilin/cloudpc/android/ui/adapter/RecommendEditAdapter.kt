/*
 * Feeds a RecyclerView with recommended games that appear to loop: once data is set, the adapter
 * reports 1000 positions and maps each one onto the list by modulo. As a
 * VideoPlaybackManager.VideoPlaybackAdapter it lets the shared playback manager find bound
 * VideoItemViewHolders, load images and report errors and state changes, which are only logged
 * here. setData replaces the list, resets the selection and the cover flag, and triggers a full
 * rebind. Each bind fills the holder's video and cover URLs and forwards taps to
 * RecommendEditListener with the bound item.
 */
package com.privilin.cloudpc.android.ui.adapter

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
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.imageview.ShapeableImageView
import com.privilin.cloudpc.android.network.entity.RankListData
import com.privilin.cloudpc.android.utils.ImageLoadCallback
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.android.widget.CustomPlayerView
import com.privilin.cloudpc.android.widget.VideoPlaybackManager
import com.privilin.cloudpc.mobile.R

class RecommendEditAdapter(
    private val mContext: Context, pauseOnScroll: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), VideoPlaybackManager.VideoPlaybackAdapter {
    
    private val items = mutableListOf<RankListData>()
    var selectedPosition = -1 // 当前选中的位置
    var listener: RecommendEditListener? = null
    /**
     * Only the first bind of list index 0 after setData loads its cover through Glide with
     * BannerBitmapCallback; setData resets this flag.
     */
    private var coverLoaded: Boolean = false

    /**
     * Initializes the shared VideoPlaybackManager instance with this adapter's tag whenever an
     * adapter is created.
     */
    init {
        val vm = VideoPlaybackManager.getInstance()
        vm.initialize("RecommendEditAdapter")
        selectedPosition = -1
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
    }

    // 有数据时返回较大数量，配合取模实现循环展示
    override fun getItemCount(): Int = if (items.size == 0) 0 else 1000

    /**
     * Returns null when no holder is bound at that position or it is not a VideoItemViewHolder.
     */
    override fun getViewHolderAtPosition(recyclerView: RecyclerView, position: Int): VideoPlaybackManager.VideoPlaybackViewHolder? {
        return recyclerView.findViewHolderForAdapterPosition(position) as? VideoItemViewHolder
    }

    override fun loadImage(imageView: ImageView, url: String) {
        ImageLoader.load(mContext, imageView, url, R.mipmap.ic_hot_game_default)
    }

    override fun onPlaybackError(position: Int, error: String) {
        LogUtils.e("RecommendEditAdapter", "视频播放错误 位置:$position 错误:$error")
    }

    override fun onPlaybackStateChanged(position: Int, state: Int) {
        LogUtils.d("RecommendEditAdapter", "视频播放状态变化 位置:$position 状态:$state")
    }

    /**
     * Clearing coverLoaded lets index 0 of the new list take the Glide cover path again.
     */
    fun setData(newItems: List<RankListData>) {
        items.clear()
        items.addAll(newItems)
        coverLoaded = false
        selectedPosition = -1
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_recommend_editor_recommend, parent, false)
        return VideoItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val videoHolder = holder as VideoItemViewHolder
        // Guards the modulo below against division by zero.
        if (items.isEmpty()) return

        // 模拟无限循环位置
        val realPosition = if (items.size > 0) position % items.size else 0
        // With 3 items, positions 1, 4 and 7 all map to index 1 (7 % 3 = 1); with more than 1000
        // items, those past index 999 are never shown.
        val item = items[realPosition]

        // Uses the first resource whose type is mp4, ignoring case; with no such resource or no
        // game info, the URL is empty.
        val videoUrl = item.logicGameInfo?.resources?.firstOrNull {
            "mp4".equals(it.type, ignoreCase = true)
        }?.url ?: item.logicGameInfo?.resources?.firstOrNull {
            "mp4".equals(it.type, ignoreCase = true)
        }?.url ?: ""

        val recommend = item.logicRecommendInfo
        // Prefers a non-empty recommend cover, then a non-empty game cover, otherwise an empty
        // string.
        val coverUrl =
            recommend?.recommendCoverImage?.takeIf { it.isNotEmpty() } ?: item.logicGameInfo?.coverImage?.takeIf { it.isNotEmpty() } ?: ""
        videoHolder.videoUrl = videoUrl
        videoHolder.coverImageUrl = coverUrl
        var imageView = videoHolder.coverImageView
        // Index 0 recurs at positions 0, n, 2n and so on; only its first bind after setData uses
        // Glide, and the flag is set even when the context check skips the request.
        if (!coverLoaded && realPosition == 0) {
            val coverListener = BannerBitmapCallback(this, realPosition)
            if (!ImageLoader.isContextDestroyed(mContext)) {
                // Caches both source and decoded data on disk, center-crops and decodes at
                // 1080×1920 before handing the bitmap to ImageLoadCallback.
                val options = RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().override(1080, 1920)
                Glide.with(mContext).asBitmap()
                    .load(coverUrl).placeholder(R.mipmap.ic_edit_rect_default).apply(options)
                    .error(R.mipmap.ic_edit_rect_default).into(ImageLoadCallback(imageView, coverListener))
            }
            coverLoaded = true
        } else {
            ImageLoader.load(mContext, imageView, coverUrl, R.mipmap.ic_edit_rect_default)
        }
        val icon = item.logicGameInfo?.iconImage
        ImageLoader.load(mContext, videoHolder.iconImageView, icon, R.mipmap.ic_rect_default)
        var tagIcon = recommend?.recommendTag ?: ""

        // An empty or missing recommendTag hides the tag icon.
        if (!TextUtils.isEmpty(tagIcon)) {
            videoHolder.tagIconView.visibility = View.VISIBLE
            ImageLoader.load(mContext, videoHolder.tagIconView, tagIcon, R.mipmap.ic_rect_default)
        } else {
            videoHolder.tagIconView.visibility = View.GONE
        }
        val name = item.logicGameInfo?.name
        videoHolder.nameView.text = name
        val title = recommend?.recommendReason
        videoHolder.titleView.text = title
        val tags = item.logicGameInfo?.tags
        // Shows at most the first two tag names joined by " | ", e.g. tags A, B, C give "A | B"; a
        // null tag contributes an empty name.
        if (!tags.isNullOrEmpty()){
            videoHolder.tagView.visibility=View.VISIBLE
            val tagsStr =tags.take(2).joinToString(" | ") { it?.name ?: "" }
            videoHolder.tagView.text =tagsStr
        }else{
            videoHolder.tagView.visibility=View.GONE
        }


        // Reports the item captured at this bind, i.e. the wrapped list entry rather than the
        // adapter position.
        videoHolder.itemView.setOnClickListener {
            listener?.onClick(item)
        }
    }

    /**
     * Exposes the row's player, cover and mute views and the bound URLs to VideoPlaybackManager;
     * the budget image, play button and time view are always null here.
     */
    inner class VideoItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        VideoPlaybackManager.VideoPlaybackViewHolder {
        // 核心视频播放和封面
        override val videoPlayerView: CustomPlayerView = itemView.findViewById(R.id.playerView)
        override val coverImageView: ShapeableImageView = itemView.findViewById(R.id.iv_edit_cover)
        val iconImageView: ShapeableImageView = itemView.findViewById(R.id.iv_app_icon)
        val tagIconView: ImageView = itemView.findViewById(R.id.iv_tag_icon)
        val nameView: TextView = itemView.findViewById(R.id.tv_name)
        val tagView: TextView = itemView.findViewById(R.id.tv_tag)
        val titleView: TextView = itemView.findViewById(R.id.tv_title)
        // 基础控制按钮
        override val muteButton: ImageButton = itemView.findViewById(R.id.btnMute)

        // 视频播放链接
        override var videoUrl: String = ""
        // 封面图片URL
        override var coverImageUrl: String = ""

        // 实现接口中的其他可空属性
        override val budgetImageView: ImageView? = null
        override val independentPlayBtn: ImageButton? = null
        override val independentTimeView: TextView? = null
    }

    interface RecommendEditListener {
        fun onClick(item: RankListData)
    }
}
