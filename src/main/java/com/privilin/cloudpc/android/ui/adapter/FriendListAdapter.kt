/*
 * Binds FriendInfo entries to friend rows showing an avatar, a display name, the trimmed
 * signature, a red dot for new entries, a swipe delete action and a follow button. setData
 * replaces the whole list and redraws it. Three caller-set switches shape each row:
 * visibilityFilter decides whether the row can be swiped and deleted, showChatOnly forces the chat
 * button, and mutualFollowEnabled chooses how follow state 2 is shown. Clicks go out through
 * ActionClickListener2 and FriendClickListener, which both receive this adapter.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import com.privilin.cloudpc.android.network.entity.FriendInfo
import com.privilin.cloudpc.android.utils.FriendUtils
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.android.widget.SwipeMenuLayout
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ColorUtils

class FriendListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The list is exposed as mutable; direct edits to it are not followed by a notify, unlike
     * setData.
     */
    val friends = mutableListOf<FriendInfo>()

    /**
     * When this is null or returns false, the row cannot be swiped and its delete view is hidden.
     */
    var visibilityFilter: ((FriendInfo) -> Boolean)? = null

    var showChatOnly = false

    var mutualFollowEnabled = false

    var friendItemListener: FriendActionCallback? = null

    /**
     * Copies the entries into friends, so later changes to the passed list do not show up here.
     */
    fun setData(data: List<FriendInfo>) {
        friends.clear()
        friends.addAll(data)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as FriendViewHolder).apply {
            val friendInfo = friends[position]
            avatarView.apply {
                ImageLoader.loadImage(
                    context, this, friendInfo.headImgUrl, R.drawable.ic_place_header
                )
            }

            nameView.text = FriendUtils.getDisplayName(friendInfo)
            // A null signature shows as empty text; leading and trailing whitespace is dropped.
            contentView.text = friendInfo.signature?.trim() ?: ""
            redDotView.visibility = if (friendInfo.isNew == true) View.VISIBLE else View.GONE

            // A missing filter counts as false, so rows are not swipeable by default.
            val visible = visibilityFilter?.invoke(friendInfo) == true

            (itemView as? SwipeMenuLayout)?.setSwipeEnable(visible)
            deleteView.visibility = if (visible) View.VISIBLE else View.GONE
            // The listener is set even when the delete view is hidden; it receives the visible
            // flag along with the item and the value 2.
            deleteView.setOnClickListener(ActionClickListener2(this@FriendListAdapter, 2, friendInfo, visible))

            // showChatOnly overrides the follow state entirely, so getFollowState is not called in
            // that case.
            if (showChatOnly) {
                followButton.text = StringUtils.getString(R.string.btn_chat, null)
                followButton.setTextColor(ColorUtils.getColor(R.color.color_12CDDC))
                followButton.setBackgroundResource(R.drawable.bg_12cddc_radius_16_empty)
            } else when (FriendUtils.getFollowState(friendInfo)) {
                3 -> {
                    followButton.text = StringUtils.getString(R.string.follow_title, null)
                    followButton.setTextColor(ColorUtils.getColor(R.color.color_12CDDC))
                    followButton.setBackgroundResource(R.drawable.bg_12cddc_radius_16_empty)
                }
                1 -> {
                    followButton.text = StringUtils.getString(R.string.follow_back_title, null)
                    followButton.setTextColor(ColorUtils.getColor(R.color.color_12CDDC))
                    followButton.setBackgroundResource(R.drawable.bg_12cddc_radius_16_empty)
                }
                2 -> {
                    // State 2 shows the mutual-follow title in grey only when mutualFollowEnabled
                    // is set; otherwise it falls back to the chat button.
                    if (mutualFollowEnabled) {
                        followButton.text = StringUtils.getString(R.string.mutual_follow_title, null)
                        followButton.setTextColor(ColorUtils.getColor(R.color.color_999EA1))
                        followButton.setBackgroundResource(R.drawable.bg_63676a_radius_16_empty)
                    } else {
                        followButton.text = StringUtils.getString(R.string.btn_chat, null)
                        followButton.setTextColor(ColorUtils.getColor(R.color.color_12CDDC))
                        followButton.setBackgroundResource(R.drawable.bg_12cddc_radius_16_empty)
                    }
                }
                4 -> {
                    followButton.text = StringUtils.getString(R.string.followed_title, null)
                    followButton.setTextColor(ColorUtils.getColor(R.color.color_999EA1))
                    followButton.setBackgroundResource(R.drawable.bg_63676a_radius_16_empty)
                }
                else -> {
                    followButton.text = StringUtils.getString(R.string.follow_title, null)
                    followButton.setTextColor(ColorUtils.getColor(R.color.color_12CDDC))
                    followButton.setBackgroundResource(R.drawable.bg_12cddc_radius_16_empty)
                }
            }

            // Avatar and name share one listener. The follow button gets its own listener, of the
            // follow type.
            val clickListener = FriendClickListener(friendInfo, this@FriendListAdapter, FriendClickListener.MODEL_TYPE_AVATAR)
            avatarView.setOnClickListener(clickListener)
            nameView.setOnClickListener(clickListener)

            followButton.setOnClickListener(FriendClickListener(friendInfo, this@FriendListAdapter, FriendClickListener.MODEL_TYPE_FOLLOW))
        }
    }

    /**
     * Inflates with the parent's context and attachToRoot set to false, because RecyclerView
     * attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        FriendViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_friend_list, parent, false
            )
        )

    override fun getItemCount() = friends.size

    /**
     * Looks up the row's views once at inflation, so binding does not search the view tree again.
     */
    inner class FriendViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val avatarView: ShapeableImageView = itemView.findViewById(R.id.iv_avatar)!!

        val nameView: TextView = itemView.findViewById(R.id.tv_name)!!

        val contentView: TextView = itemView.findViewById(R.id.tv_content)!!

        val followButton: TextView = itemView.findViewById(R.id.btn_follow)!!

        val deleteView: View = itemView.findViewById(R.id.tv_delete)!!

        val redDotView: View = itemView.findViewById(R.id.iv_red_dot)!!

    }


}
