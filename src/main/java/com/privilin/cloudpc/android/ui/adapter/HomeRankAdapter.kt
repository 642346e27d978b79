/*
 * Binds a ranked list of games whose PC and mobile rows share one holder class, and shows any
 * other view type as a plain footer. Each row's rank is computed at bind time by counting the
 * earlier rows that carry game data, so rows without game data don't take up a rank. A row is
 * drawn from logicGameInfo when it is present and from gameBasicInfo otherwise, and the two paths
 * fill the same views with different sources. Every view whose state depends on the item is set on
 * each bind so recycled holders don't keep stale badges, colours or status labels. Clicks go to
 * ClickActionListener, and the adapter registers itself with VideoPlaybackManager when it is
 * created.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import com.privilin.cloudpc.android.network.entity.RankListData
import com.privilin.cloudpc.android.utils.FontUtils
import com.privilin.cloudpc.android.utils.GlideImageLoader
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.android.widget.VideoPlaybackManager
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils

class HomeRankAdapter(
    private val mContext: Context,
    private val mListData: MutableList<RankListData>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    init {
        // Runs once per adapter instance and registers with the shared playback manager under the
        // tag "HomeRankAdapter".
        VideoPlaybackManager.getInstance().initialize("HomeRankAdapter")
    }
    companion object {
        /**
         * Starting rank before the earlier game rows are counted.
         */
        const val DEFAULT_INDEX = 0
    }
    /**
     * View-type codes returned by getItemViewType; onCreateViewHolder handles only the PC and
     * mobile codes, and every other code gets the footer layout.
     */
    private val ITEM_VIEW_TYPE_PC = 4
    private val ITEM_VIEW_TYPE_MOBILE = 5
    private val ITEM_VIEW_TYPE_EMPTY = 6
    private val ITEM_VIEW_TYPE_MORE = 7

    /**
     * Public and nullable; nothing in this adapter reads it.
     */
    var listener: GameRankListener? = null

    /**
     * PC and mobile rows use the same RankViewHolder with different layouts, so fields missing
     * from one layout come back null.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_VIEW_TYPE_PC -> {
                RankViewHolder(
                    LayoutInflater.from(mContext).inflate(R.layout.item_selected_game_rank,
                        parent, false
                    )
                )
            }

            ITEM_VIEW_TYPE_MOBILE -> {
                RankViewHolder(
                    LayoutInflater.from(mContext).inflate(R.layout.item_selected_game_mobile_rank,
                        parent, false
                    )
                )
            }

            else -> {
                FooterViewHolder(
                    LayoutInflater.from(mContext).inflate(R.layout.item_home_footer,
                        parent, false
                    )
                )
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        @SuppressLint("RecyclerView") position: Int,
    ) {
        val item = mListData[position]
        // The rank is the number of earlier rows that have logicGameInfo or gameBasicInfo. For
        // example, with rows [game, no-info row, game], the third row gets index 1 and shows the
        // second-place icon. Each bind therefore loops over all earlier rows.
        var index = DEFAULT_INDEX
        for (i in 0 until position) {
            val data = mListData[i]
            if(data.logicGameInfo != null || data.gameBasicInfo != null)
                ++index
        }
        // Footer holders get no data; only rank rows are bound.
        if (holder is RankViewHolder) {
            val rankViewHolder = holder
            val indexTextView = rankViewHolder.indexText
            val indexIcon = rankViewHolder.indexIcon
            // Indexes 0 to 2 show medal icons and hide the number. Higher indexes show a 1-based
            // number, so index 3 shows "4".
            when (index) {
                0 -> {
                    indexTextView?.visibility = View.GONE
                    indexIcon?.visibility = View.VISIBLE
                    indexIcon?.setImageResource(R.drawable.ic_selected_game_first)
                }

                1 -> {
                    indexTextView?.visibility = View.GONE
                    indexIcon?.visibility = View.VISIBLE
                    indexIcon?.setImageResource(R.drawable.ic_selected_game_second)
                }

                2 -> {
                    indexTextView?.visibility = View.GONE
                    indexIcon?.visibility = View.VISIBLE
                    indexIcon?.setImageResource(R.drawable.ic_selected_game_third)
                }

                else -> {
                    indexIcon?.visibility = View.GONE
                    indexTextView?.visibility = View.VISIBLE
                    indexTextView?.text = "${index + 1}"
                    indexTextView?.let {
                        FontUtils.applyFontToTextView(mContext, it, "D-DIN-PRO-600-SemiBold.otf")
                    }
                }
            }
            val logicGameInfo = item.logicGameInfo
            val gameBasicInfo = item.gameBasicInfo
            val isPc = item.isPc()
            val typeTextView = rankViewHolder.typeText
            val nameTextView = rankViewHolder.nameText
            var gameIconImageView = rankViewHolder.resultIcon
            val budgetView = rankViewHolder.budgetIcon
            // The gameBasicInfo branch runs only when logicGameInfo is null, because this block
            // always ends in a non-null Unit and never falls through to the elvis.
            logicGameInfo?.run {
                ImageLoader.load(
                    mContext,
                    gameIconImageView,
                    coverImage,
                    R.drawable.ic_place_holder_rectangle
                )
                nameTextView.text = item.logicGameInfo?.name
                nameTextView.setTextColor(ColorUtils.getColor(com.just.agentweb.R.color.white))
                rankViewHolder.jogameIcon?.visibility = View.GONE
                rankViewHolder.statusContainer.visibility = View.GONE
                val tagList = item.logicGameInfo?.tags
                if (!tagList.isNullOrEmpty()) {
                    typeTextView.visibility = View.VISIBLE
                    // Shows at most two tag names, so tags [A, B, C] display as "A | B".
                    val tagNames = tagList.take(2).map { it.name }
                    typeTextView.text = tagNames.joinToString(" | ")
                } else
                    typeTextView.visibility = View.INVISIBLE

                // The corner-mark badge is shown only for a non-empty URL; a null or empty URL
                // hides it.
                gameCornerMark?.let { cornerMark ->
                    budgetView?.visibility = if (cornerMark.isEmpty()) {
                        View.GONE
                    } else {
                        GlideImageLoader.loadImage(mContext, cornerMark, budgetView)
                        View.VISIBLE
                    }
                } ?: run {
                    budgetView?.visibility = View.GONE
                }
            } ?: gameBasicInfo?.run {
                // The icon comes from gameImages.cloudGameIcon, and the platform icon URL from
                // gamePlatformInfo serves as the badge; a null or empty URL hides the badge.
                ImageLoader.load(
                    mContext,
                    gameIconImageView,
                    gameImages?.cloudGameIcon,
                    R.drawable.ic_place_holder_rectangle
                )
                val iconUrl = item.gamePlatformInfo?.iconUrl
                iconUrl?.let {
                    budgetView?.let {
                        budgetView.visibility = if (iconUrl.isEmpty()) {
                            View.GONE
                        } else {
                            ImageLoader.loadSimple(
                                mContext,
                                iconUrl,
                                budgetView
                            )
                            View.VISIBLE
                        }
                    }
                } ?: run {
                    budgetView?.visibility = View.GONE
                }
                val joGameTag = rankViewHolder.jogameIcon
                // The extra tag icon is shown only for joGame titles.
                joGameTag?.visibility = if (joGame) View.VISIBLE else View.GONE
                nameTextView.text = gameName
                // Clears the status label and resets the name colour first, so a status code other
                // than "0" or "2", or a null status, leaves the row in its normal state.
                rankViewHolder.statusContainer.visibility = View.GONE
                nameTextView.setTextColor(ColorUtils.getColor(com.just.agentweb.R.color.white))
                status?.let {
                    val statusTextView = rankViewHolder.statusText
                    val statusContainer = rankViewHolder.statusContainer
                    // "0" 维护中，"1" 正常，"2" 已下架
                    when (it) {
                        "0" -> {
                            statusContainer.visibility = View.VISIBLE
                            statusTextView.text = StringUtils.getString(R.string.history_maintenance_tip, null)
                            nameTextView.setTextColor(ColorUtils.getColor(R.color.color_7177AB))
                        }
                        "1" -> {
                            statusContainer.visibility = View.GONE
                            nameTextView.setTextColor(ColorUtils.getColor(com.just.agentweb.R.color.white))
                        }

                        "2" -> {
                            statusContainer.visibility = View.VISIBLE
                            statusTextView.text = StringUtils.getString(R.string.history_removed_tip, null)
                            nameTextView.setTextColor(ColorUtils.getColor(R.color.color_7177AB))
                        }
                    }
                }

                // Same two-entry limit as the tag line in the logicGameInfo branch.
                val clientTypes = gameTags
                if (clientTypes != null && clientTypes.isNotEmpty()) {
                    typeTextView.visibility = View.VISIBLE
                    val limitedTypes = clientTypes.take(2)
                    val typesText = limitedTypes.joinToString(" | ")
                    typeTextView.text = typesText
                } else
                    typeTextView.visibility = View.INVISIBLE
            }

            // Only PC rows show the hot statistic, and only when its value is non-empty; otherwise
            // it is hidden.
            if(isPc){
                val hotTextView = rankViewHolder.hotText
                hotTextView?.run {
                    val statistics = item.gameStatisticsInfo?.value
                    statistics?.takeIf { data -> data.isNotEmpty() }?.let {
                        hotTextView.text = it
                        hotTextView.visibility = View.VISIBLE
                        FontUtils.applyFontToTextView(mContext, hotTextView, "D-DIN-PRO-600-SemiBold.otf")
                    } ?: run {
                        hotTextView.visibility = View.GONE
                    }
                }
            }

            // Click handling is given to ClickActionListener with this adapter, the bound item and
            // the action code 14.
            val onClickListener = ClickActionListener(this@HomeRankAdapter, item, 14)
            rankViewHolder.rootLayout.setOnClickListener(onClickListener)
        }
    }

    override fun getItemCount(): Int {
        return mListData.size
    }

    override fun getItemViewType(position: Int): Int {
        // With an empty list getItemCount is 0, so RecyclerView asks for no view types.
        if (mListData.isEmpty()) return ITEM_VIEW_TYPE_EMPTY
        val data = mListData[position]
        return when {
            // The footer flag is checked before the platform, so a footer row never gets a rank
            // layout.
            data.isFooter -> ITEM_VIEW_TYPE_MORE
            data.isPc() -> ITEM_VIEW_TYPE_PC
            else -> ITEM_VIEW_TYPE_MOBILE
        }
    }

    /**
     * The nullable fields are looked up with findViewById, which returns null when the inflated
     * layout lacks that id, so every use of them is null-checked.
     */
    internal inner class RankViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rootLayout: View = itemView.findViewById(R.id.layout_result_root)
        val nameText: TextView = itemView.findViewById(R.id.tv_result_name)
        val statusText: TextView = itemView.findViewById(R.id.tv_status)
        val statusContainer: FrameLayout = itemView.findViewById(R.id.fl_status)
        val hotText: TextView? = itemView.findViewById(R.id.tv_hot)
        val indexText: TextView? = itemView.findViewById(R.id.tv_index)
        val indexIcon: ImageView? = itemView.findViewById(R.id.iv_icon_index)
        val resultIcon: ShapeableImageView = itemView.findViewById(R.id.iv_result_icon)
        val typeText: TextView = itemView.findViewById(R.id.rv_result_type)
        val jogameIcon: ImageView? = itemView.findViewById(R.id.iv_jogame)
        val budgetIcon: ShapeableImageView = itemView.findViewById(R.id.iv_icon_budget)
    }
    private inner class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
