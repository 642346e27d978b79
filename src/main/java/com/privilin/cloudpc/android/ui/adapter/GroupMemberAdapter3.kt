/*
 * Shows group members from the Tencent IM SDK in a RecyclerView, followed by two fixed action
 * cells, add and delete. When collapsed it shows at most COLLAPSED_MAX_COUNT members; when
 * expanded it shows all. getItemCount, getItemViewType and onBindViewHolder each recompute the
 * same displayCount from members and isExpanded, which keeps the two action cells right after the
 * last visible member. All three cell kinds inflate one item layout and differ in holder class,
 * bound content and the callback a tap fires.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.StringUtils
import com.google.android.material.imageview.ShapeableImageView
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.mobile.R
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo
import kotlin.math.min

/**
 * Callbacks are fixed at construction and handed to each holder; add and delete take no arguments,
 * while a member tap passes that member's info.
 */
class GroupMemberAdapter3(
    private val onAddClick: () -> Unit,
    private val onDeleteClick: () -> Unit,
    private val onMemberClick: (V2TIMGroupMemberFullInfo) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * With 20 members and isExpanded false, 13 members show, add sits at position 13 and
         * delete at 14, giving 15 items.
         */
        private const val COLLAPSED_MAX_COUNT = 13

        private const val TYPE_MEMBER = 0       // 普通成员
        private const val TYPE_ADD = 1          // 添加按钮
        private const val TYPE_DELETE = 2       // 删除按钮
    }

    private val members = mutableListOf<V2TIMGroupMemberFullInfo>()
    /**
     * Read on every count, type lookup and bind; updateMembers sets it together with the list and
     * then calls notifyDataSetChanged.
     */
    var isExpanded = false

    /**
     * Copies the given entries into the private list, so later changes to the caller's list do not
     * reach the adapter until the next call.
     */
    fun updateMembers(members: List<V2TIMGroupMemberFullInfo>, isExpanded: Boolean) {
        this.members.clear()
        this.members.addAll(members)
        this.isExpanded = isExpanded
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        val displayCount = if (isExpanded) members.size else min(members.size, COLLAPSED_MAX_COUNT)
        // An empty member list still gives 2 items: add at position 0 and delete at 1.
        return displayCount + 2 // +2 for add and delete buttons
    }

    override fun getItemViewType(position: Int): Int {
        val displayCount = if (isExpanded) members.size else min(members.size, COLLAPSED_MAX_COUNT)
        
        // Positions map in order: visible members first, then add, then delete.
        return when {
            position < displayCount -> TYPE_MEMBER
            position == displayCount -> TYPE_ADD
            position == displayCount + 1 -> TYPE_DELETE
            else -> TYPE_MEMBER
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Every branch inflates item_group_member; the view type chooses only the holder class and
        // the callback it carries.
        return when (viewType) {
            TYPE_ADD -> {
                val view = inflater.inflate(R.layout.item_group_member, parent, false)
                AddViewHolder(view, onAddClick)
            }
            TYPE_DELETE -> {
                val view = inflater.inflate(R.layout.item_group_member, parent, false)
                DeleteViewHolder(view, onDeleteClick)
            }
            else -> {
                val view = inflater.inflate(R.layout.item_group_member, parent, false)
                MemberViewHolder(view, onMemberClick)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val displayCount = if (isExpanded) members.size else min(members.size, COLLAPSED_MAX_COUNT)
        
        when (holder) {
            is MemberViewHolder -> {
                // Binds only when position indexes a visible member, which keeps members[position]
                // in range.
                if (position < displayCount) {
                    val member = members[position]
                    // Falls back from nickName to userID and then to empty text, so the name view
                    // always gets a string.
                    val displayName = member.nickName ?: member.userID ?: ""
                    holder.nameView.text = displayName
                    
                    ImageLoader.load(
                        holder.itemView.context,
                        holder.avatarView,
                        member.faceUrl,
                        R.drawable.ic_place_header
                    )
                    
                    // Captures the member at bind time and calls the callback the holder received
                    // from the adapter constructor.
                    holder.itemView.setOnClickListener { holder.onMemberClick(member) }
                }
            }
            is AddViewHolder -> {
                holder.nameView.text = "添加"
                holder.avatarView.setImageResource(R.drawable.ic_add)
                holder.avatarView.setBackgroundColor(0x33FFFFFF)
                holder.itemView.setOnClickListener { holder.onAddClick() }
            }
            is DeleteViewHolder -> {
                holder.nameView.text = StringUtils.getString(R.string.delete, null)
                holder.avatarView.setImageResource(R.drawable.ic_delete_img)
                holder.avatarView.setBackgroundColor(0x33FFFFFF)
                holder.itemView.setOnClickListener { holder.onDeleteClick() }
            }
        }
    }

    /**
     * Holders are nested, not inner, so they cannot reach the adapter's fields and carry their own
     * callback instead.
     */
    class MemberViewHolder(
        itemView: View,
        val onMemberClick: (V2TIMGroupMemberFullInfo) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {
        val avatarView: ShapeableImageView = itemView.findViewById(R.id.iv_avatar)
        val nameView: TextView = itemView.findViewById(R.id.tv_name)
    }

    class AddViewHolder(
        itemView: View,
        val onAddClick: () -> Unit
    ) : RecyclerView.ViewHolder(itemView) {
        val avatarView: ShapeableImageView = itemView.findViewById(R.id.iv_avatar)
        val nameView: TextView = itemView.findViewById(R.id.tv_name)
    }

    class DeleteViewHolder(
        itemView: View,
        val onDeleteClick: () -> Unit
    ) : RecyclerView.ViewHolder(itemView) {
        val avatarView: ShapeableImageView = itemView.findViewById(R.id.iv_avatar)
        val nameView: TextView = itemView.findViewById(R.id.tv_name)
    }
}
