/*
 * RecyclerView adapter that lists same-screen games as an icon and a title, highlighting the game
 * whose id equals selectedId. Each bind sets the icon corner size (dp_15 with largeCorner, else
 * dp_8). It loads the icon URL from resourceMap with a placeholder resource, then sets or clears
 * the highlight colour and stroke. A tap stores that game's id in selectedId, rebinds every row so
 * the old highlight is cleared, and then calls onItemClick.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import com.privilin.cloudpc.android.network.entity.SameScreenGameInfo
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.ColorUtils

class GameSelectAdapter(
    private val games: List<SameScreenGameInfo>,
    var selectedId: Int?,
    private val largeCorner: Boolean,
) : RecyclerView.Adapter<GameSelectAdapter.GameViewHolder>() {

    var onItemClick: ((SameScreenGameInfo) -> Unit)? = null

    override fun getItemCount(): Int = games.size

    override fun onBindViewHolder(holder: GameViewHolder, position: Int) {
        val game = games[position]
        val isLargeCorner=largeCorner

        if(isLargeCorner){
            // 动态获取 ShapeAppearanceModel
            holder.icon.shapeAppearanceModel = holder.icon.shapeAppearanceModel
                .withCornerSize(holder.itemView.context.resources.getDimension(R.dimen.dp_15))
        }else{
            holder.icon.shapeAppearanceModel = holder.icon.shapeAppearanceModel
                .withCornerSize(holder.itemView.context.resources.getDimension(R.dimen.dp_8))
        }
        //  图标
        val iconUrl =
            game.resourceMap?.cloud_game_icon
        ImageLoader.loadImage(
            holder.itemView.context,
            holder.icon,
            iconUrl,
            R.mipmap.room_select_game_default
        )

        //  名称
        val gameName = game.title
        holder.title.setText(gameName)

        // 选中态
        if (game.id == selectedId) {
            holder.title.setTextColor(
                ColorUtils.getColor(R.color.color_FFFC62)
            )
            holder.icon.setStrokeColorResource(R.color.color_FFFC62) // 选中色
            holder.icon.setStrokeWidthResource(R.dimen.dp_2) // 边框
        } else {
            holder.title.setTextColor(
                ColorUtils.getColor(R.color.white)
            )
            holder.icon.setStrokeColorResource(R.color.transparent)
            holder.icon.setStrokeWidthResource(R.dimen.dp_0) // 无边框
        }

        //  点击事件
        holder.itemView.setOnClickListener {
            // selectedId is public; code that changes it directly must also call a notify method
            // before rows update.
            selectedId = game.id
            notifyDataSetChanged()
            onItemClick?.invoke(game)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_game, parent, false)
        return GameViewHolder(view)
    }

    inner class GameViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Views are looked up once per holder and reused on every bind.
         */
        val icon: ShapeableImageView = itemView.findViewById(R.id.iv_icon)
        val title: TextView = itemView.findViewById(R.id.tv_game_name)
    }
}
