/*
 * A list adapter for picking group members with check marks. Each row's click goes through a
 * MemberCheckedCallback. That callback writes isChecked on the member and then notifies
 * onItemCheckedChange. setData replaces the list but keeps the check state of members who were
 * already checked, matched by uid.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import com.privilin.cloudpc.android.network.entity.GroupMemberItem
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.mobile.R

/**
 * The listener receives the member and its new checked state.
 */
typealias MemberSelectedListener = (memberItem: GroupMemberItem, isChecked: Boolean) -> Unit

class GroupMemberAdapter(
    val onItemCheckedChange: MemberSelectedListener
) :
    RecyclerView.Adapter<GroupMemberAdapter.GroupMemberViewHolder>() {

    /** Told when a member's checkbox changes. */
    interface OnMemberSelectListener {
        fun onMemberSelected(member: GroupMemberItem, isSelected: Boolean)
        fun onSelectAllChanged(isChecked: Boolean)
    }

    /**
     * This constructor forwards only onMemberSelected. The adapter itself makes no call to
     * onSelectAllChanged.
     */
    constructor(onSelectListener: OnMemberSelectListener) :
        this({ member, isChecked -> onSelectListener.onMemberSelected(member, isChecked) })

    /** The user ids of the checked members. */
    fun getSelectedMembers(): List<String> = getCheckedMembers().map { it.uid }

    /**
     * This is the adapter's own copy of the list. It is changed only through setData.
     */
    private val members = mutableListOf<GroupMemberItem>()

    fun getCheckedCount(): Int {
        return members.count { it.isChecked }
    }

    fun getCheckedMembers(): MutableList<GroupMemberItem> {
        return members.filter { it.isChecked }.toMutableList()
    }

    override fun getItemCount(): Int {
        return members.size
    }

    override fun onBindViewHolder(holder: GroupMemberViewHolder, position: Int) {
        val item = members[position]
        // A new callback is made on each bind, so it always refers to the member at this position.
        val checked = MemberCheckedCallback(item, this)
        holder.bind(item, checked)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupMemberViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_add_group_member, parent, false)
        return GroupMemberViewHolder(itemView, this)
    }

    fun setData(members: List<GroupMemberItem>) {
        // Suppose members "a" and "b" are checked now and the new list holds "a" and "c". Then "a"
        // comes back checked, and "c" keeps whatever flag it arrived with. The copy() call leaves
        // the caller's objects unchanged.
        val selectedIDandStates = getCheckedMembers()
        val existingStateMap = selectedIDandStates
            .associateBy { it.uid }

        // Apply existing states to newItems
        val updatedMembers = members.map { member ->
            existingStateMap[member.uid]?.let { member.copy(isChecked = it.isChecked) } ?: member
        }

        // Clear current list and set new data
        this.members.clear()
        this.members.addAll(updatedMembers)
        // Every row is rebound, because the list may have changed size or order.
        notifyDataSetChanged()
    }

    class GroupMemberViewHolder(
        itemView: View,
        adapter: GroupMemberAdapter,
    ) : RecyclerView.ViewHolder(itemView) {
        val checkbox: ImageView = itemView.findViewById(R.id.iv_checkbox)
        private val avatar: ShapeableImageView = itemView.findViewById(R.id.iv_avatar)
        private val nameView: TextView = itemView.findViewById(R.id.tv_name)
        /**
         * This keeps the member bound last, so the click listener reads the current item and not
         * one captured from an earlier bind.
         */
        var member: GroupMemberItem? = null

        fun bind(
            member: GroupMemberItem, onCheckedChange: (Boolean) -> Unit
        ) {

            this.member = member
            nameView.text = member.nickname
            ImageLoader.loadImage(itemView.context, avatar, member.headImgUrl, R.drawable.ic_place_header)
            checkbox.setImageResource(if (member.isChecked) R.drawable.ic_checked else R.drawable.ic_checked_no)

            // Toggle the checked state of the bound member
            itemView.setOnClickListener {
                // The callback flips member.isChecked before the icon is redrawn, so the icon
                // reads the new state. A holder that was never bound ignores the click.
                val current = this.member ?: return@setOnClickListener
                onCheckedChange(!current.isChecked)
                checkbox.setImageResource(if (current.isChecked) R.drawable.ic_checked else R.drawable.ic_checked_no)
            }
        }

        companion object {
            private const val ITEM_TYPE = 0
        }
    }
}
