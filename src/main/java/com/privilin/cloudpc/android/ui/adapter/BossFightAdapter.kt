/*
 * Binds boss entries to RecyclerView rows. Each row shows a cover image or a video first frame, a
 * start button, a visit-count text and optional coin pricing. Items whose dataType is 1 become a
 * footer row saying there is no more data, and loadMoreFinished appends that footer once. Each
 * BossViewHolder exposes its player, cover, play button, time text and mute button through the
 * VideoPlaybackViewHolder interface, and getViewHolderAtPosition hands that holder to
 * VideoPlaybackManager for a given position. Covers are loaded through loadImage, which skips
 * Glide while the host Activity is finishing or destroyed, and start-button clicks are forwarded
 * to onBossClick.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.imageview.ShapeableImageView
import com.privilin.cloudpc.android.network.entity.BossListData
import com.privilin.cloudpc.android.utils.FontUtils
import com.privilin.cloudpc.android.utils.RoomInfoUtil
import com.privilin.cloudpc.android.widget.CustomPlayerView
import com.privilin.cloudpc.android.widget.VideoPlaybackManager
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils

/**
 * Boss争霸适配器
 * 支持独立视频播放
 */
class BossFightAdapter(
    private val activity: Activity,
    internal var bossList: MutableList<BossListData>?,
    private val trialMode: Boolean = false
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), VideoPlaybackManager.VideoPlaybackAdapter {

    /**
     * Set by the owner and invoked with the bound item when its start button is pressed; while it
     * is null, clicks do nothing.
     */
    var onBossClick: ((BossListData) -> Unit)? = null
    /**
     * Shared Glide options for every cover: cache on disk with DiskCacheStrategy.ALL, center-crop,
     * and request a fixed 1080×1920 target size instead of the view's own size.
     */
    private val requestOptions = RequestOptions()
        .diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
        .override(1080, 1920)
    
    /**
     * View type for ordinary boss rows, also used when an item's dataType is null; the footer uses
     * the literal value 1.
     */
    companion object {
        const val VIEW_TYPE_BOSS = 0
    }

    /**
     * Row holder for a boss entry. videoUrl and coverImageUrl are rewritten on every bind, so a
     * recycled holder does not carry the previous item's media. budgetImageView is always null for
     * this layout.
     */
    inner class BossViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        VideoPlaybackManager.VideoPlaybackViewHolder {
        val playerView: CustomPlayerView = itemView.findViewById(R.id.playerView)
        val coverImage: ShapeableImageView = itemView.findViewById(R.id.iv_cover)
        val nameText: TextView = itemView.findViewById(R.id.tv_name)
        val timeText: TextView = itemView.findViewById(R.id.independent_tv_current_time_boss)
        val playButton: ImageButton = itemView.findViewById(R.id.btn_play)
        val numberText: TextView = itemView.findViewById(R.id.tv_number)
        val startButton: Button = itemView.findViewById(R.id.btn_start)
        val priceBg: View = itemView.findViewById(R.id.price_bg)
        val priceText: TextView = itemView.findViewById(R.id.tv_price)
        val unitText: TextView = itemView.findViewById(R.id.tv_unit)
        override val muteButton: ImageButton = itemView.findViewById(R.id.btnMute)

        override var videoUrl: String = ""

        override var coverImageUrl: String = ""

        override val videoPlayerView: CustomPlayerView
            get() = playerView

        override val coverImageView: ImageView
            get() = coverImage

        override val independentPlayBtn: ImageButton
            get() = playButton

        override val independentTimeView: TextView
            get() = timeText

        override val budgetImageView: ImageView?
            get() = null
    }

    /**
     * 加载列表尾布局
     */
    inner class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val emptyTitle: TextView = itemView.findViewById(R.id.tv_empty_title)
    }

    /**
     * 没有更多数据：列表尾追加一条尾布局（dataType 1），已有尾布局时不再追加
     */
    fun loadMoreFinished() {
        // With no list there is nothing to append to. The lastOrNull check makes repeated calls
        // add only one footer, because a second call finds it already at the end.
        val list = bossList ?: return
        if (list.lastOrNull()?.dataType == 1) return
        list.add(BossListData(dataType = 1))
        // Only the new last row is announced, rather than refreshing the whole list.
        notifyItemInserted(list.size - 1)
    }

    override fun getItemCount(): Int {
        return bossList?.size?:0
    }

    /**
     * The view type is the item's dataType: 1 selects the footer, and null falls back to
     * VIEW_TYPE_BOSS. For example, an item built as BossListData(dataType = 1) gets type 1.
     */
    override fun getItemViewType(position: Int): Int {
        if(bossList.isNullOrEmpty()){
            return 1
        }
        return bossList!![position].dataType ?: VIEW_TYPE_BOSS
    }

    /**
     * Type 1 inflates the footer layout; every other value inflates the boss row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if(viewType == 1){
            val view = LayoutInflater.from(activity)
                .inflate(R.layout.item_recommend_footer, parent, false)
            return FooterViewHolder(view)
        }else{
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_boss_fight, parent, false)
            return BossViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FooterViewHolder) {
            holder.emptyTitle.text = StringUtils.getString(R.string.rv_no_more_data, null)
        }else if(holder is BossViewHolder){
            val item = bossList!![position]
            if (item != null){
                val holder = holder as BossViewHolder

                //设置按钮文字
                val startText = if (trialMode) {
                    StringUtils.getString(R.string.boss_start_trial, null)
                } else {
                    StringUtils.getString(R.string.boss_start, null)
                }
                holder.startButton.text = startText

                holder.nameText.text = item.name

                //访问次数只显示文字
                val startCountText = item.startCountText
                holder.numberText.text = startCountText

                val coverUrl = item.coverUrl
                // A non-empty first-frame URL alone decides between video mode and image mode.
                val hasVideo = !TextUtils.isEmpty(item.coverVideoFirstframeUrl)

                //加载封面图
                if (coverUrl != null) {
                    // Image mode hides the player, time text and play button and clears videoUrl,
                    // so the playback interface sees no video for this row.
                    if (!hasVideo) {
                        //没有视频，只显示图片
                        loadImage(
                            holder.coverImage,
                            coverUrl
                        )
                        holder.videoUrl = ""
                        //图片封面模式：存储图片URL
                        holder.coverImageUrl = coverUrl
                        holder.playerView.visibility = View.GONE
                        holder.timeText.visibility = View.GONE
                        holder.playButton.visibility = View.GONE
                    } else {
                        //有视频，显示右下角播放按钮
                        holder.timeText.visibility = View.VISIBLE
                        holder.playButton.visibility = View.VISIBLE
                        //视频封面模式：存储视频URL
                        loadImage(
                            holder.coverImage,
                            item.coverVideoFirstframeUrl!!
                        )
                        // In video mode, videoUrl takes item.coverUrl (or an empty string if
                        // null), and coverImageUrl takes the first-frame URL, which is also the
                        // image loaded into the cover view.
                        holder.videoUrl = item.coverUrl ?: ""
                        holder.coverImageUrl = item.coverVideoFirstframeUrl
                    }
                } else {
                    // With no cover URL, any Glide request still attached to the view is cleared,
                    // so a late load for a previous item cannot replace the default logo set
                    // below. The clear is skipped once the Activity is finishing or destroyed.
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        Glide.with(holder.coverImage).clear(holder.coverImage)
                    }
                    holder.coverImage.setImageResource(R.mipmap.ic_rect_default_logic)
                    holder.videoUrl = ""
                    holder.coverImageUrl = ""
                    holder.playerView.visibility = View.GONE
                    holder.timeText.visibility = View.GONE
                    holder.playButton.visibility = View.GONE
                }

                // Tapping play keeps the button visible and asks the player to show its controls.
                holder.playButton.setOnClickListener{
                    holder.playButton.visibility = View.VISIBLE
                    holder.playerView.forceShowControls()
                }

                //显示/隐藏计费信息
                val coinRuleShow = item.coinRuleShow
                val rulesList = coinRuleShow?.ruleRespList
                // Pricing appears only when the coin rule has a rule list. Otherwise the price
                // background, amount and unit are all hidden, so a recycled row does not keep an
                // old price.
                if (rulesList != null) {
                    holder.priceBg.visibility = View.VISIBLE
                    holder.priceText.visibility = View.VISIBLE
                    holder.unitText.visibility = View.VISIBLE
                    val ruleRespList = item.coinRuleShow?.ruleRespList

                    if (ruleRespList != null) {
                        // RoomInfoUtil picks the rule that currently applies, and its num is
                        // converted with the item's showRule into the displayed amount. The unit
                        // text comes from the same showRule.
                        val costCoins = RoomInfoUtil.findCurrentRule(ruleRespList).num
                        val showRule = item.coinRuleShow?.showRule
                        val displayCoins = RoomInfoUtil.convertDuration(costCoins, showRule)
                        holder.priceText.text = displayCoins.toString()
                        // The price digits use a font file loaded by name through the activity.
                        FontUtils.applyFontToTextView(
                            activity,
                            holder.priceText,
                            "D-DIN-PRO-600-SemiBold.otf"
                        )

                        //单位文字
                        holder.unitText.text = item.coinRuleShow?.showRule?.ruleText
                    }
                } else {
                    holder.priceBg.visibility = View.GONE
                    holder.priceText.visibility = View.GONE
                    holder.unitText.visibility =  View.GONE
                }
                // The listener is replaced on each bind, so it captures the item now in this row.
                holder.startButton.setOnClickListener { onBossClick?.invoke(item) }

            }
        }

    }

    /**
     * Looks the holder up by adapter position. The result is null when no holder is laid out at
     * that position or when the holder there is the footer.
     */
    override fun getViewHolderAtPosition(recyclerView: RecyclerView, position: Int): VideoPlaybackManager.VideoPlaybackViewHolder? {
        //使用 findViewHolderForAdapterPosition 确保获取正确的 ViewHolder
        val viewHolder = recyclerView.findViewHolderForAdapterPosition(position)
        return viewHolder as? BossViewHolder
    }

    /**
     * 加载图片（封面图）
     */
    override fun loadImage(coverImage: ImageView, coverUrl: String) {
        //检查Activity是否已销毁
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }

        //检查传入的Context是否是Activity，并且是否已销毁
        val context = coverImage.context
        // The view's own context is checked as well, since it may be a different Activity from the
        // adapter's; a non-Activity context skips this check.
        if (context is Activity) {
            val activity = context as Activity
            if (activity.isFinishing || activity.isDestroyed) {
                return
            }
        }

        // Both the placeholder and the error image are the default logo. Any exception from Glide
        // is logged and swallowed, so a failed load does not interrupt binding.
        try {
            Glide.with(coverImage)
                .load(coverUrl)
                .placeholder(R.mipmap.ic_rect_default_logic)
                .apply(requestOptions)
                .error(R.mipmap.ic_rect_default_logic)
                .into(coverImage)
        } catch (e: IllegalArgumentException) {
            //如果Activity已销毁，Glide会抛出异常，忽略即可
            LogUtils.e("BossFightAdapter", "加载图片失败: Activity已销毁", e)
        } catch (e: Exception) {
            LogUtils.e("BossFightAdapter", "加载图片失败", e)
        }
    }

    /**
     * Both playback callbacks are empty: state changes and errors reported to this adapter do not
     * change any row.
     */
    override fun onPlaybackStateChanged(oldState: Int, newState: Int) {
    }

    override fun onPlaybackError(errorCode: Int, error: String) {
    }
}
