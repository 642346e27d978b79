package com.privilin.cloudpc.android.ui.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.network.entity.RankListData
import com.privilin.cloudpc.android.network.entity.Ranking
import com.privilin.cloudpc.android.ui.ClickHandler
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.android.utils.ToastUtils2
import com.privilin.cloudpc.mobile.R

/**
 * The game calendar: coming games grouped by their online date. [arrangeByDate] gives each game
 * its date and its number within the date, and on a grid of [spanCount] columns pads the last row
 * of each date with empty cells so that every date starts on a new row. A footer (isFooter) takes a
 * whole row.
 */
class HomeCalendarAdapter(
    val context: Context,
    val ranking: Ranking,
    var listData: MutableList<RankListData>,
    val lifecycleScope: LifecycleCoroutineScope
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val NO_POSITION = RecyclerView.NO_POSITION
        private const val TYPE_GAME = 1
        private const val TYPE_PLACEHOLDER = 3
        private const val TYPE_FOOTER = 4
    }

    var listener: ItemActionListener? = null

    /** Columns of the grid; the pages set it with the layout manager's span count. */
    var spanCount: Int = 1

    /**
     * Returns a new list: the games of [list] in their order, each with its releaseDate and
     * sameDateSeqNo, empty cells closing each date's last row, and the footers last.
     */
    fun arrangeByDate(list: MutableList<RankListData>): MutableList<RankListData> {
        val games = list.filter { !it.isPlaceHolder && !it.isFooter }
        val footers = list.filter { it.isFooter }
        val result = mutableListOf<RankListData>()
        var lastDate: String? = null
        var seq = 0
        for (game in games) {
            val date = game.comingSoonInfo?.onlineTimeShow ?: ""
            if (lastDate != null && date != lastDate) {
                padRow(result, seq)
                seq = 0
            }
            lastDate = date
            game.releaseDate = date
            game.sameDateSeqNo = seq++
            result.add(game)
        }
        padRow(result, seq)
        result.addAll(footers)
        return result
    }

    private fun padRow(result: MutableList<RankListData>, count: Int) {
        if (spanCount <= 1 || count % spanCount == 0) return
        repeat(spanCount - count % spanCount) {
            result.add(RankListData(isPlaceHolder = true))
        }
    }

    /** Adds the next page and arranges the whole list again. */
    fun appendData(list: MutableList<RankListData>) {
        val all = listData.toMutableList()
        all.addAll(list)
        listData = arrangeByDate(all)
        notifyDataSetChanged()
    }

    /** Drops the listener when the page goes away. */
    fun release() {
        listener = null
    }

    override fun getItemCount(): Int = listData.size

    override fun getItemViewType(position: Int): Int {
        val item = listData[position]
        return when {
            item.isFooter -> TYPE_FOOTER
            item.isPlaceHolder -> TYPE_PLACEHOLDER
            else -> TYPE_GAME
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = when (viewType) {
            TYPE_FOOTER -> inflater.inflate(R.layout.item_home_footer, parent, false)
            TYPE_PLACEHOLDER -> View(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
            }
            else -> inflater.inflate(R.layout.item_member_reservation, parent, false)
        }
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) != TYPE_GAME) return
        val data = listData[position]
        val itemView = holder.itemView
        val gameInfo = data.logicGameInfo

        // The date shows above the first game of a date; the other cells of that row keep its
        // space so the cards line up.
        val llDate = itemView.findViewById<View>(R.id.ll_date)!!
        llDate.visibility = when {
            data.sameDateSeqNo == 0 -> View.VISIBLE
            data.sameDateSeqNo < spanCount -> View.INVISIBLE
            else -> View.GONE
        }
        itemView.findViewById<TextView>(R.id.tv_date)!!.text = data.releaseDate

        ImageLoader.loadImage(
            context, itemView.findViewById<ImageView>(R.id.iv_result_cover), gameInfo?.coverImage,
            R.mipmap.ic_hot_game_default
        )
        ImageLoader.loadImage(
            context, itemView.findViewById<ImageView>(R.id.iv_icon), gameInfo?.iconImage,
            R.drawable.ic_place_holder_mobile
        )
        itemView.findViewById<TextView>(R.id.tv_result_name)!!.text = gameInfo?.name

        val reason = data.comingSoonInfo?.recommendReason
        val tvDescription = itemView.findViewById<TextView>(R.id.tv_description)!!
        tvDescription.text = reason
        tvDescription.visibility = if (TextUtils.isEmpty(reason)) View.GONE else View.VISIBLE

        // This list shows covers only.
        itemView.findViewById<View>(R.id.playerView)?.visibility = View.GONE
        itemView.findViewById<View>(R.id.btn_play)?.visibility = View.GONE
        itemView.findViewById<View>(R.id.btnMute)?.visibility = View.GONE
        itemView.findViewById<View>(R.id.independent_tv_current_time_calendar)?.visibility = View.GONE

        val btnReserve = itemView.findViewById<TextView>(R.id.btn_preOrder)!!
        if (data.comingSoonInfo?.reserveStatus == 1) {
            btnReserve.text = StringUtils.getString(R.string.already_reserved, null)
            btnReserve.setBackgroundResource(R.drawable.bg_323249_radius_18)
            btnReserve.setTextColor(Color.parseColor("#7177AB"))
            btnReserve.setOnClickListener(null)
        } else {
            btnReserve.text = StringUtils.getString(R.string.reserve, null)
            btnReserve.setBackgroundResource(R.drawable.bg_12cddc_radius_18)
            btnReserve.setTextColor(Color.parseColor("#12CDDC"))
            btnReserve.setOnClickListener(ClickHandler(this, 6, data, holder))
        }

        // A game with a logic game id opens its detail page; a game with basic info only starts
        // play; with neither nothing happens.
        itemView.findViewById<View>(R.id.layout_result_root)!!.setOnClickListener {
            val gameId = data.logicGameInfo?.gameId
            if (!TextUtils.isEmpty(gameId)) {
                listener?.onGameDetail(gameId!!, data)
            } else if (data.gameBasicInfo != null) {
                listener?.onStartPlay(data)
            }
        }
    }

    interface ItemActionListener {
        fun onReserve(id: Long, callback: ReserveCallback)

        fun onGameDetail(gameId: String, rankListData: RankListData?)

        fun onStartPlay(rankListData: RankListData?)
    }

    interface ReserveCallback {
        fun onSuccess()

        fun onFailure(msg: String?)
    }

    /** Marks the row's game reserved on success and shows the failure text otherwise. */
    class ReserveResultCallback(
        private val holder: RecyclerView.ViewHolder,
        private val adapter: HomeCalendarAdapter
    ) : ReserveCallback {
        override fun onSuccess() {
            val position = holder.bindingAdapterPosition
            if (position == NO_POSITION || position >= adapter.listData.size) return
            adapter.listData[position].comingSoonInfo?.reserveStatus = 1
            adapter.notifyItemChanged(position)
            ToastUtils2.show(StringUtils.getString(R.string.reserve_success, null))
        }

        override fun onFailure(msg: String?) {
            ToastUtils2.show(msg ?: StringUtils.getString(R.string.reserve_failure, null))
        }
    }
}
