/*
 * Shows one ranking as numbered game rows, with a footer row at the end. The rows read data,
 * rankType, rankName and listener each time they are bound. getItemViewType decides by position
 * alone whether a row is the footer, and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder then either writes the no-more-data text or fills the game row and routes its
 * status button to the listener.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.network.entity.RankListData
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.mobile.R

/**
 * The full list of one home recommendation (rankName). The page appends the first item again as
 * the last entry; that entry is the footer row. rankType 5 is the upcoming-games list, whose games
 * cannot be started yet: its button reports onCommingGameClick instead of onStartGameClick.
 */
class RecommendMoreAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var data: MutableList<RankListData> = mutableListOf()
    var rankType: Int = 1
    var rankName: String = ""
    var listener: OnItemClickListener? = null

    override fun getItemCount(): Int = data.size

    /**
     * Only the last position is the footer. With 4 items, positions 0 to 2 are games and 3 is the
     * footer. An empty list has no footer, since size - 1 is -1.
     */
    override fun getItemViewType(position: Int): Int = if (position == data.size - 1) TYPE_FOOTER else TYPE_GAME

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if (viewType == TYPE_FOOTER) R.layout.item_recommend_footer else R.layout.item_selected_game_rank
        // The holder caches no views, so each bind looks its views up by id again.
        return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        if (getItemViewType(position) == TYPE_FOOTER) {
            view.findViewById<TextView>(R.id.tv_empty_title)?.text = StringUtils.getString(R.string.rv_no_more_data, null)
            return
        }
        val item = data[position]
        val info = item.gameBasicInfo
        // Falls back to logicGameInfo's name when gameBasicInfo or its gameName is null.
        view.findViewById<TextView>(R.id.tv_result_name)!!.text = info?.gameName ?: item.logicGameInfo?.name
        // Rank numbers start at 1: position 0 shows "1".
        view.findViewById<TextView>(R.id.tv_index)!!.text = (position + 1).toString()
        view.findViewById<TextView>(R.id.tv_hot)!!.text = item.gameStatisticsInfo?.value ?: ""
        view.findViewById<TextView>(R.id.rv_result_type)!!.text = rankName
        ImageLoader.loadImage(
            context, view.findViewById<ImageView>(R.id.iv_result_icon), info?.gameImages?.cloudGameIcon,
            R.drawable.ic_place_holder_mobile
        )
        view.findViewById<TextView>(R.id.tv_status)!!.text =
            StringUtils.getString(if (rankType == 5) R.string.recommend_title5 else R.string.start_game, null)
        // The listener is read on each tap, so it may be set after binding; while it is null the
        // tap does nothing.
        view.findViewById<View>(R.id.fl_status)!!.setOnClickListener {
            if (rankType == 5) listener?.onCommingGameClick(item) else listener?.onStartGameClick(item)
        }
    }

    interface OnItemClickListener {
        fun onStartGameClick(data: RankListData?)

        fun onCommingGameClick(data: RankListData?)
    }

    companion object {
        private const val TYPE_GAME = 1
        private const val TYPE_FOOTER = 2
    }
}
