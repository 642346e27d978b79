package com.privilin.cloudpc.android.ui.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.privilin.cloudpc.android.network.entity.Board
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.mobile.R

/**
 * The strip of boss-fight games. The selected game (selectedGameId at selectedPosition) is shown
 * bold with its index mark. Item widths are worked out once per layout (cachedWidth) from the
 * screen width: 4.5 items a row on a phone, 6 on a pad held upright and 8 on a pad held sideways.
 */
class GameAdapter(private val context: Context, private val isPad: Boolean) :
    RecyclerView.Adapter<GameAdapter.GameViewHolder>() {

    var data: List<Board>? = null
    var selectedGameId: Long? = null
    var selectedPosition: Int = 0
    var cachedWidth: Int = 0
    var cachedOffset: Int = 0

    private var isPortrait = true
    private var onItemClick: ((Board, Int) -> Unit)? = null

    fun setOnItemClickListener(listener: (Board, Int) -> Unit) {
        onItemClick = listener
    }

    fun setPad(isPortrait: Boolean) {
        this.isPortrait = isPortrait
    }

    /** Forgets the measured item width so the next layout measures again. */
    fun resetState() {
        cachedWidth = 0
        cachedOffset = 0
    }

    override fun getItemCount(): Int = data?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameViewHolder =
        GameViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_boss_game_list, parent, false))

    override fun onBindViewHolder(holder: GameViewHolder, position: Int) {
        val board = data?.get(position) ?: return
        if (cachedWidth == 0) {
            val perRow = if (!isPad) 4.5f else if (isPortrait) 6f else 8f
            cachedWidth = (context.resources.displayMetrics.widthPixels / perRow).toInt()
        }
        holder.itemView.layoutParams = holder.itemView.layoutParams.apply { width = cachedWidth }
        holder.name.text = board.gameName
        ImageLoader.loadImage(context, holder.icon, board.gameIcon, R.drawable.ic_place_holder_mobile)
        val selected = board.logicGameId == selectedGameId
        holder.name.typeface = Typeface.defaultFromStyle(if (selected) Typeface.BOLD else Typeface.NORMAL)
        holder.name.isSelected = selected
        holder.index.visibility = if (selected) View.VISIBLE else View.INVISIBLE
        holder.itemView.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) onItemClick?.invoke(board, pos)
        }
    }

    class GameViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tvName)!!
        val icon: ImageView = view.findViewById(R.id.ic_icon)!!
        val index: View = view.findViewById(R.id.view_index)!!
    }
}
