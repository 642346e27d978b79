/*
 * Shows the picker for an @-mention list: an optional everyone row, letter section headers and
 * group members, all taken from the public items list. getItemViewType passes each item's type
 * straight to onCreateViewHolder, which picks one of three holders, and onBindViewHolder fills the
 * holder according to its class. Tapping the everyone row calls onMemberClick with null, while
 * member rows route the click through OnClickDispatcher together with the member. Callers fill
 * items themselves and must notify the adapter afterwards, because nothing here does.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.snackbar.OnClickDispatcher
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.mobile.R
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo

/**
 * defaultAvatarUrl is used only by the everyone row; member rows load their own faceUrl.
 */
class AtMemberAdapter(
    private val onMemberClick: (V2TIMGroupMemberFullInfo?) -> Unit,
    private val defaultAvatarUrl: String? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The list order is the display order; callers mutate the list directly, so position lookups
     * assume every change was followed by a matching notify call.
     */
    val items: MutableList<AtMemberItem> = mutableListOf()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // The stored type becomes the view type unchanged, so -1 and 0 are reserved and any other
        // value means a member row.
        return items[position].type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (holder) {
            is AllMembersViewHolder -> {
                // All members option
                holder.nameView.text = "所有人"
                ImageLoader.load(holder.itemView.context, holder.avatar, holder.avatarUrl, R.drawable.ic_place_header)
                // null stands for the everyone choice, so the callback must accept null.
                holder.itemView.setOnClickListener { onMemberClick(null) }
            }

            is LetterHeaderViewHolder -> {
                // Letter header
                holder.letterView.text = item.letter
            }

            is AtMemberViewHolder -> {
                // Member item
                val member = item.member
                // An item whose member is null gets no binding at all.
                member?.let {
                    // The display name falls back from nickname to user ID to an empty string; for
                    // example, a member with no nickname and userID abc shows abc.
                    val name = it.nickName ?: it.userID
                    holder.nameView.text = name ?: ""

                    ImageLoader.load(
                        holder.itemView.context,
                        holder.avatar,
                        it.faceUrl,
                        R.drawable.ic_place_header
                    )
                    // Instead of a lambda, the click goes through OnClickDispatcher with the
                    // callback, the member and the number 7.
                    holder.itemView.setOnClickListener(OnClickDispatcher(onMemberClick, it, 7))
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than -1 and 0 gets the member layout, which the everyone row also
        // reuses.
        return when (viewType) {
            VIEW_TYPE_ALL -> {
                // All Members option
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_at_member, parent, false)
                // The avatar URL is fixed when the holder is created and stays with it through
                // recycling.
                AllMembersViewHolder(view, defaultAvatarUrl)
            }

            VIEW_TYPE_LETTER -> {
                // Letter header
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_at_member_header, parent, false)
                LetterHeaderViewHolder(view)
            }

            else -> {
                // Member item
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_at_member, parent, false)
                AtMemberViewHolder(view)
            }
        }
    }

    // All Members ViewHolder (for @all option)
    class AllMembersViewHolder(itemView: View, val avatarUrl: String?) :
        RecyclerView.ViewHolder(itemView) {
        val avatar: ShapeableImageView = itemView.findViewById(R.id.iv_avatar)
        val nameView: TextView = itemView.findViewById(R.id.tv_name)
    }

    class LetterHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val letterView: TextView = itemView.findViewById(R.id.tv_letter)
    }

    // Member ViewHolder
    class AtMemberViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar: ShapeableImageView = itemView.findViewById(R.id.iv_avatar)
        val nameView: TextView = itemView.findViewById(R.id.tv_name)
    }

    // Data class to represent items (either letter header or member)
    data class AtMemberItem(
        val letter: String,             // For letter headers
        val member: V2TIMGroupMemberFullInfo?,  // For member items
        val type: Int                   // -1 for all members, 0 for letter header, other for member
    )

    companion object {
        /**
         * These values match the type field of AtMemberItem, so a member item must use a type
         * other than -1 and 0.
         */
        const val VIEW_TYPE_ALL = -1
        const val VIEW_TYPE_LETTER = 0
    }
}
