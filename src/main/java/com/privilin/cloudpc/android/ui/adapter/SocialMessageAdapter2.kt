/*
 * Lists social messages in swipe-to-delete rows built from item_my_vote. submitList replaces the
 * whole list and redraws every row. Each bind fills the avatar, name, time, content, game image
 * and unread dot, then routes delete and content taps to listener. Although items holds Any,
 * binding casts every entry to SocialMessageInfo, so only those may be submitted.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import com.privilin.cloudpc.android.network.entity.SocialMessageInfo
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.android.widget.SwipeMenuLayout
import com.privilin.cloudpc.mobile.R

/**
 * 社交消息列表适配器（使用 SwipeMenuLayout 实现左滑删除）
 */
class SocialMessageAdapter2 : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Any entry that is not a SocialMessageInfo throws ClassCastException when its row binds.
     */
    val items = ArrayList<Any>()
    /**
     * While this is null, taps on delete and on the content do nothing.
     */
    var listener: SocialMessageActionListener? = null

    interface SocialMessageActionListener {
        fun onItemClick(item: SocialMessageInfo)
        fun onDeleteClick(item: SocialMessageInfo)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_my_vote, parent, false)
        return SocialMessageViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as SocialMessageViewHolder
        val item = items[position] as SocialMessageInfo

        // 加载头像
        ImageLoader.loadImageWithPlaceholder(viewHolder.avatar.context, viewHolder.avatar, item.headImgUrl, R.drawable.ic_place_header)

        // 用户名
        viewHolder.nameText.text = item.nickname

        // 时间
        viewHolder.timeText.text = item.dateStr.orEmpty()

        // 内容
        viewHolder.contentText.text = item.content.orEmpty()

        // 游戏图片
        ImageLoader.loadImageWithPlaceholder(viewHolder.gameImage.context, viewHolder.gameImage, item.gameImageUrl, R.drawable.ic_place_holder_mobile)

        // 未读红点：仅在明确未读时显示
        viewHolder.redDot.visibility = if (item.isSocialRead == false) View.VISIBLE else View.GONE

        // Swiping is turned on only when the inflated root view is a SwipeMenuLayout. Otherwise
        // this step is skipped.
        if (viewHolder.itemView is SwipeMenuLayout) {
            val swipeLayout = viewHolder.itemView as SwipeMenuLayout
            swipeLayout.setSwipeEnable(true)
        }

        // 删除按钮
        viewHolder.deleteView.visibility = View.VISIBLE
        // Listeners are set again on every bind, so a recycled row always reports the item it
        // currently shows.
        viewHolder.deleteView.setOnClickListener {
            listener?.onDeleteClick(item)
        }

        // 内容区域点击事件
        viewHolder.itemView.findViewById<View>(R.id.ll_content)?.setOnClickListener {
            // If the row has no ll_content view, the ?. call skips this wiring and content taps go
            // unhandled.
            listener?.onItemClick(item)
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * The entries are copied into items, so later changes to the passed list do not reach the
     * adapter until the list is submitted again.
     */
    fun submitList(list: List<Any>) {
        items.clear()
        items.addAll(list)
        // This rebinds every row, with no per-item change animations.
        notifyDataSetChanged()
    }

    inner class SocialMessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar: ShapeableImageView = itemView.findViewById(R.id.iv_avatar)
        val redDot: View = itemView.findViewById(R.id.iv_red_dot)
        val nameText: TextView = itemView.findViewById(R.id.tv_name)
        val timeText: TextView = itemView.findViewById(R.id.tv_time)
        val contentText: TextView = itemView.findViewById(R.id.tv_content)
        val gameImage: ShapeableImageView = itemView.findViewById(R.id.iv_game_image)
        val deleteView: View = itemView.findViewById(R.id.tv_delete)
    }
}
