/*
 * Binds FriendInfo followers into swipeable RecyclerView rows showing avatar, display name, follow
 * date and a fixed "followed you" text. Taps go to an optional FriendActionCallback: avatar and
 * name call onAvatarClick, the swipe delete button calls onDeleteClick, and the follow button
 * calls onChatClick or onFollowBackClick depending on whether isMutual equals 1. submitList
 * replaces the whole list and redraws every row, and isNew toggles a red dot per row.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.google.android.material.imageview.ShapeableImageView
import com.privilin.cloudpc.android.network.entity.FriendInfo
import com.privilin.cloudpc.android.utils.FriendUtils
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.android.widget.SwipeMenuLayout
import com.privilin.cloudpc.mobile.R

class FollowerAdapter : RecyclerView.Adapter<FollowerAdapter.FollowerViewHolder>() {

    /**
     * getItemCount reads this list live, so code that changes it directly must also notify the
     * adapter.
     */
    val followers = mutableListOf<FriendInfo>()
    /**
     * May stay null; every click handler uses a safe call, so taps before a listener is set do
     * nothing.
     */
    var itemListener: FriendActionCallback? = null

    override fun getItemCount(): Int = followers.size

    /**
     * Clears and refills in full, then calls notifyDataSetChanged, so every visible row is rebound
     * without per-item animations; an empty list clears the screen.
     */
    fun submitList(list: List<Any>) {
        followers.clear()
        // Every entry must be a FriendInfo; the cast throws otherwise.
        list.forEach { followers.add(it as FriendInfo) }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FollowerViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_new_follower, parent, false)
        return FollowerViewHolder(view)
    }

    /**
     * Sets every view, listener and visibility on each bind, because a recycled holder still
     * carries the previous follower's state.
     */
    override fun onBindViewHolder(holder: FollowerViewHolder, position: Int) {
        val follower = followers[position]

        ImageLoader.load(holder.avatarView.context, holder.avatarView, follower.headImgUrl, R.drawable.ic_place_header) // 头像地址
        // 使用显示名称逻辑（FriendUtils）
        val displayName = FriendUtils.getDisplayName(follower)
        holder.nameView.text = displayName       // 昵称
        holder.timeView.text = follower.followedDateStr              // 时间
        holder.contentView.text = StringUtils.getString(R.string.followed_you, null)            // 关注用户文案

        // 启用左滑删除功能
        (holder.itemView as? SwipeMenuLayout)?.setSwipeEnable(true)

        // 显示删除按钮并设置删除监听器
        holder.deleteView.visibility = View.VISIBLE
        // The lambda captures this follower, so a delete tap reports the item bound here rather
        // than looking up the current position.
        holder.deleteView.setOnClickListener {
            itemListener?.onDeleteClick(follower)
        }

        // 按钮显示与背景样式处理
        val isMutual = follower.isMutual == 1

        // 显示文案和背景样式
        when {
            // isMutual counts only when the field equals 1; any other value, including 0, shows
            // the follow-back label.
            isMutual -> {
                holder.followButton.text = StringUtils.getString(R.string.btn_chat, null)
                holder.followButton.setTextColor(ColorUtils.getColor(R.color.color_12CDDC))
                holder.followButton.setBackgroundResource(R.drawable.bg_12cddc_radius_16_empty)
            }
            else -> {
                holder.followButton.text = StringUtils.getString(R.string.follow_back_title, null)
                holder.followButton.setTextColor(ColorUtils.getColor(R.color.color_12CDDC))
                holder.followButton.setBackgroundResource(R.drawable.bg_12cddc_radius_16_empty)
            }
        }

        // 点击头像或昵称
        holder.avatarView.setOnClickListener {
            // Avatar and name share one callback, so both open the same action.
            itemListener?.onAvatarClick(follower)
        }
        holder.nameView.setOnClickListener {
            itemListener?.onAvatarClick(follower) }

        // 点击关注/关注回复按钮
        holder.followButton.setOnClickListener {
            // Mutual followers get CHAT; the others FOLLOW BACK.
            if (isMutual) {
                itemListener?.onChatClick(follower)
            } else {
                itemListener?.onFollowBackClick(follower)
            }
        }

        // 控制红点显示（isNew字段）
        val showRedDot = follower.isNew ?: false
        // A null isNew counts as false; GONE rather than INVISIBLE also frees the dot's space.
        holder.redDotView.visibility = if (showRedDot) View.VISIBLE else View.GONE
    }

    /**
     * Renaming the JVM method avoids a clash with the setter Kotlin generates for the public
     * itemListener property; Java callers see updateItemListener.
     */
    @JvmName("updateItemListener")
    fun setItemListener(listener: FriendActionCallback?) {
        itemListener = listener
    }


    /**
     * Looks each view up once per holder; the !! fails at creation if the layout lacks any of
     * these ids.
     */
    inner class FollowerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatarView: ShapeableImageView = itemView.findViewById(R.id.iv_avatar)!!
        val nameView: TextView = itemView.findViewById(R.id.tv_name)!!
        val timeView: TextView = itemView.findViewById(R.id.tv_time)!!
        val contentView: TextView = itemView.findViewById(R.id.tv_content)!!
        val followButton: TextView = itemView.findViewById(R.id.btn_follow)!!
        val deleteView: View = itemView.findViewById(R.id.tv_delete)!!
        val redDotView: View = itemView.findViewById(R.id.iv_red_dot)!!
    }
}
