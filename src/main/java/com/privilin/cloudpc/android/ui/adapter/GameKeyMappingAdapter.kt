/*
 * Shows game key-mapping entries in a ListAdapter whose list is replaced through submitList and
 * diffed by GameKeyMappingDiffCallback. Each bind picks an icon, sets the name, shows or hides the
 * favorite toggle and wires the favorite and enable taps to the optional constructor callbacks. If
 * the item has no icon URL, the icon is a bundled drawable chosen by mapping type; otherwise the
 * image is loaded. The callbacks receive the bound item, and the favorite callback also gets the
 * position, so the screen that owns the adapter decides what a tap changes and then submits a new
 * list.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.privilin.cloudpc.android.HmApp
import com.privilin.cloudpc.android.network.entity.GameKeyMappingItem
import com.privilin.cloudpc.android.network.entity.KeyMappingType
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.mobile.R

/**
 * 游戏按键映射列表适配器
 */
class GameKeyMappingAdapter(
    val onItemClick: ((GameKeyMappingItem) -> Unit)? = null,
    val onFavoriteClick: ((GameKeyMappingItem, Int) -> Unit)? = null,
    val onEnableClick: ((GameKeyMappingItem) -> Unit)? = null,
    val hideFavorite: Boolean = false
) : ListAdapter<GameKeyMappingItem, GameKeyMappingAdapter.GameKeyMappingViewHolder>(GameKeyMappingDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameKeyMappingViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_game_key_mapping, parent, false)
        return GameKeyMappingViewHolder(view)
    }

    override fun onBindViewHolder(holder: GameKeyMappingViewHolder, position: Int) {
        val item = getItem(position)
        
        // A null or empty icon falls back to a local resource: VIRTUAL_GAMEPAD and MOUSE_CONTROL
        // each have their own drawable, and any other type gets the default game image.
        if (item.icon.isNullOrEmpty()) {
            when (item.type) {
                KeyMappingType.VIRTUAL_GAMEPAD -> holder.iconView.setImageResource(R.drawable.ic_common_key_gamepad) // 虚拟手柄
                KeyMappingType.MOUSE_CONTROL -> holder.iconView.setImageResource(R.drawable.ic_common_key_mouse) // 鼠标控制
                else -> holder.iconView.setImageResource(R.mipmap.room_select_game_default)
            }
        } else {
            ImageLoader.load(
                HmApp.instance,
                item.icon,
                holder.iconView,
            )
        }
        
        // 设置游戏名称
        holder.nameView.text = item.name

        // 收藏按钮显示状态
        if (hideFavorite){
            // The favorite view still receives the click listener set below even while it is gone.
            holder.favoriteView.visibility = View.GONE
        }else{
            holder.favoriteView.visibility = View.VISIBLE
            holder.favoriteView.apply {
                // The selected state is written on every bind, so a reused holder never keeps the
                // previous item's favorite look.
                setSelected(
                    item.isFavorite
                )
                isClickable = true
                isFocusable = true
                if (item.isFavorite) {
                    isSelected = true
                }
                else {
                    isSelected = false
                }
            }
        }

        // 设置点击事件
        holder.itemView.setOnClickListener { }

        //收藏
        holder.favoriteView.setOnClickListener {
            // position is the index when the row was bound and is not re-read when the tap
            // happens.
            onFavoriteClick?.invoke(item, position)
        }

        // 使用/关闭按钮
        holder.enableView.apply {
            isClickable = true
            isFocusable = true

            // 使用设置点击监听器的方式
            setOnClickListener {
                // Only the item is passed on, and the caller decides what enabling or disabling
                // means.
                onEnableClick?.invoke(item)
            }
        }

    }

    class GameKeyMappingDiffCallback : androidx.recyclerview.widget.DiffUtil.ItemCallback<GameKeyMappingItem>() {
        /**
         * DiffUtil treats two rows as the same entry only when equals holds, and only for those
         * pairs does it go on to areContentsTheSame.
         */
        override fun areItemsTheSame(oldItem: GameKeyMappingItem, newItem: GameKeyMappingItem): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: GameKeyMappingItem, newItem: GameKeyMappingItem): Boolean {
            // This is reached only for pairs already accepted above, and it compares ids alone.
            return oldItem.id == newItem.id
        }
    }

    /**
     * Looks up the four child views once per holder so each bind reuses them.
     */
    inner class GameKeyMappingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconView: ImageView = itemView.findViewById(R.id.iv_game_icon)
        val nameView: TextView = itemView.findViewById(R.id.tv_game_name)
        val favoriteView: TextView = itemView.findViewById(R.id.tv_favorite)
        val enableView: TextView = itemView.findViewById(R.id.tv_enable)
    }
}
