/*
 * A strip adapter that shows at most six avatar slots for the selected members. Up to five members
 * show one avatar each. With more than five members, the first five avatars show and the sixth
 * slot is a fixed "more" icon. The caller fills selectedMembers and must notify the adapter after
 * changing it.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import com.privilin.cloudpc.android.network.entity.GroupMemberItem
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.mobile.R

class SelectedAvatarAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * This list is public and mutable. The counts and view types below are worked out from its
     * current size.
     */
    val selectedMembers = mutableListOf<GroupMemberItem>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_ITEM -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_selected_avatar, parent, false)
                SelectedAvatarViewHolder(itemView)
            }

            VIEW_TYPE_MORE -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_selected_avatar, parent, false)
                MoreAvatarViewHolder(itemView)
            }

            else -> throw IllegalArgumentException("Unknown viewType: $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SelectedAvatarViewHolder -> {
                // The guard skips binding when the position is past the list, for example after
                // the list shrank without a notify.
                if (position < selectedMembers.size) {
                    val item = selectedMembers[position]
                    ImageLoader.loadImage(
                        holder.itemView.context,
                        holder.avatar,
                        item.headImgUrl,
                        R.drawable.ic_place_header
                    )

                }
            }

            is MoreAvatarViewHolder -> {
                holder.moreAvatar.setImageResource(R.drawable.icon_header_more)
                // The "more" slot has its click listener removed, so it does not react to taps.
                holder.moreAvatar.setOnClickListener(null)
            }
        }
    }

    override fun getItemCount(): Int {
        // For example, 3 members give 3 slots, and 8 members give 6 slots: positions 0 to 4 show
        // avatars and position 5 shows the more icon.
        return when (selectedMembers.size) {
            in 0..5 -> selectedMembers.size
            else -> 6 // 5 items + 1 more view
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (selectedMembers.size) {
            in 0..5 -> VIEW_TYPE_ITEM
            else -> {
                // Only position 5 becomes the more view, and only when more than five members are
                // selected.
                if (position == 5) VIEW_TYPE_MORE else VIEW_TYPE_ITEM
            }
        }
    }

    // 普通头像 ViewHolder
    class SelectedAvatarViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar: ShapeableImageView = itemView.findViewById(R.id.iv_avatar)
    }

    // “更多”头像 ViewHolder
    class MoreAvatarViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val moreAvatar: ShapeableImageView = itemView.findViewById(R.id.iv_avatar)
    }

    companion object {
        private const val VIEW_TYPE_ITEM = 0
        private const val VIEW_TYPE_MORE = 1
    }
}
