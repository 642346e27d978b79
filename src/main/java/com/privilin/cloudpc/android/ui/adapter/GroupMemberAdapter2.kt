/*
 * Lists group members with avatar and nickname, using the recent-conversation row layout. setData
 * copies the given list into the private mItems and redraws all rows, and it is the only code that
 * changes them. Each row's click goes through OnClickDispatcher with the item, the adapter and the
 * number 14.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.snackbar.OnClickDispatcher
import com.privilin.cloudpc.android.network.entity.GroupMemberItem
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.mobile.R

class GroupMemberAdapter2(
    val onItemClickListener: (GroupMemberItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mItems: MutableList<GroupMemberItem> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_recent_share_conversation, parent, false)
        return GroupMemberViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = mItems[position]
        // There is one view type, so every holder built by onCreateViewHolder is a
        // GroupMemberViewHolder and the cast holds.
        val viewHolder = holder as GroupMemberViewHolder

        ImageLoader.load(viewHolder.itemView.context, viewHolder.avatar, item.headImgUrl, R.drawable.ic_place_header)
        viewHolder.nameView.text = item.nickname
        viewHolder.itemView.setOnClickListener(OnClickDispatcher(item, this, 14))
    }

    override fun getItemCount(): Int {
        return mItems.size
    }

    fun setData(data: List<GroupMemberItem>) {
        // Clearing before addAll replaces the rows rather than appending to them; later edits to
        // the caller's list do not reach mItems, and an empty list empties the view.
        mItems.clear()
        mItems.addAll(data)
        notifyDataSetChanged()
    }

    class GroupMemberViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar: ShapeableImageView = itemView.findViewById(R.id.iv_avatar)
        val nameView: TextView = itemView.findViewById(R.id.tv_name)
    }
}
