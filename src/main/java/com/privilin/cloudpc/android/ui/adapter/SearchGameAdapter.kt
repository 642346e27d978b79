/*
 * Shows search results as fixed-width game tiles with a cover, a name and an optional corner
 * badge, and reports cover taps to itemListener. Tile width is computed from the screen width on
 * each bind. Pads use wider padding and 3 or 4 columns depending on isGrid, while phones use 2
 * columns. games and isGrid are plain fields set from outside, and assigning them does not notify
 * the adapter by itself.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.annotation.SuppressLint
import com.blankj.utilcode.util.SizeUtils
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.entity.SearchGameInfo
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.ScreenUtils
import com.privilin.cloudpc.android.utils.AppDeviceUtils

class SearchGameAdapter(
    private val context: Context,
    internal var isGrid: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * When no listener is set, taps on a cover do nothing.
     */
    var itemListener: GameRankListener? = null
    private var screenWidth = 0
    private var itemSpacing = 0
    internal var games: List<SearchGameInfo> = ArrayList()
    private val isLargeScreen: Boolean

    /**
     * isLargeScreen is fixed at construction. Item spacing ends up 10dp on a pad and 6dp
     * otherwise.
     */
    init {
        screenWidth = ScreenUtils.getScreenWidth()
        val margin = SizeUtils.dp2px(6f)
        val padding = SizeUtils.dp2px(6f)
        itemSpacing = SizeUtils.dp2px(6f)
        ScreenUtils.getScreenHeight()
        isLargeScreen = AppDeviceUtils.isPad
        if (isLargeScreen) {
            val totalPadding = SizeUtils.dp2px(24f) + SizeUtils.dp2px(32f)

            val minSpacing = SizeUtils.dp2px(2f)
            val maxSpacing = SizeUtils.dp2px(10f)
            itemSpacing = SizeUtils.dp2px(10f)
        } else {
            val margin = SizeUtils.dp2px(6f)
            val padding = SizeUtils.dp2px(6f)
            itemSpacing = SizeUtils.dp2px(6f)
        }
    }

    override fun getItemCount(): Int {
        return games.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val gameBean = games[position]
        val viewHolder = holder as GameViewHolder
        val layoutParams = viewHolder.itemView.layoutParams
        val itemWid: Int
        if (isLargeScreen) {
            // On large screens the width is re-read on each bind, so a changed screen width is
            // picked up. Phones keep the width read at construction.
            screenWidth = ScreenUtils.getScreenWidth()
            // Example: a width of 1600px at density 2 gives (1600 - 96 - 40) / 3 = 488px per tile
            // in grid mode, or 366px with the divisor of 4.
            val divisor = if (AppDeviceUtils.isPad) (if (isGrid) 3 else 4) else 2
            itemWid = (screenWidth - SizeUtils.dp2px(48f) - SizeUtils.dp2px(20f)) / divisor
        } else {
            // Example: a width of 1080px at density 3 gives (1080 - 96 - 36) / 2 = 474px per tile.
            itemWid = (screenWidth - SizeUtils.dp2px(32f) - SizeUtils.dp2px(12f)) / 2
        }
        layoutParams.width = itemWid
        // Side margins are applied only when the layout params support margins; the width is set
        // either way.
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            layoutParams.leftMargin = itemSpacing
            layoutParams.rightMargin = itemSpacing
            viewHolder.itemView.layoutParams = layoutParams
        }
        gameBean?.let { game ->
            val coverImage = game.coverImage
            if (coverImage != null) {
                ImageLoader.loadImage(context, viewHolder.coverImage, coverImage, R.drawable.ic_place_holder_rectangle)
            } else {
                ImageLoader.loadImage(context, viewHolder.coverImage, "", R.drawable.ic_place_holder_rectangle)
            }
            val name = game.name
            viewHolder.nameView.setText(name)
            val gameCornerMark = game.gameCornerMark
            val iconImageView = viewHolder.cornerMark
            if (gameCornerMark == null) {
                // A null or empty corner mark hides the view so a recycled tile drops the old badge.
                iconImageView?.visibility = View.GONE
            } else if (gameCornerMark.length == 0) {
                iconImageView?.visibility = View.GONE
            } else if (iconImageView != null) {
                ImageLoader.loadImage(context, iconImageView, gameCornerMark, R.drawable.ic_place_holder_rectangle)
                iconImageView.visibility = View.VISIBLE
            }
            viewHolder.nameView.setText(game.name)
            // The listener is read at click time, so one set after binding still receives taps.
            // The call passes the position from bind time, and a missing gameId becomes an empty
            // string.
            viewHolder.coverImage.setOnClickListener { view ->
                val listener = itemListener
                if (isGrid) {
                    listener?.onGameDetail(game.gameId ?: "", null, position)
                } else {
                    listener?.onGameDetail(game.gameId ?: "", null, position)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return GameViewHolder(
            DialogHelper.inflateView(context, R.layout.item_game_pc_library, parent, false,
                "from(context).inflate(R.…c_library, parent, false)")
        )
    }

    /**
     * cornerMark and adFlag are typed nullable, and the bind code checks cornerMark before using
     * it.
     */
    inner class GameViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val coverImage: ShapeableImageView = itemView.findViewById<ShapeableImageView>(R.id.iv_icon)
        val cornerMark: ShapeableImageView? = itemView.findViewById<ShapeableImageView>(R.id.iv_icon_budget)
        val adFlag: TextView? = itemView.findViewById(R.id.tv_ad_flag)
        val nameView: TextView = itemView.findViewById<TextView>(R.id.tv_title)
    }
}
