/*
 * Shows IM conversations as avatar-and-name rows and reports a tapped row's V2TIMConversation to
 * the constructor's callback. The adapter keeps its own list, which setData replaces as a whole.
 * The view holder looks up the two views once, and each bind fills them from the conversation at
 * that position.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.mobile.R
import com.tencent.imsdk.v2.V2TIMConversation

class ConversationAdapter2(
    val onItemClickListener: (V2TIMConversation) -> Unit
) : RecyclerView.Adapter<ConversationAdapter2.ConversationViewHolder>() {

    /**
     * This is the adapter's own copy; callers change it only through setData.
     */
    private val conversations = ArrayList<V2TIMConversation>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConversationViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_recent_share_conversation, parent, false)
        return ConversationViewHolder(view)
    }

    override fun onBindViewHolder(holder: ConversationViewHolder, position: Int) {
        val conversation = conversations[position]
        val avatarUrl = conversation.faceUrl
        // The name falls back from showName to userID, then to the fixed "用户" label when both are
        // null.
        val displayName = conversation.showName ?: conversation.userID ?: "用户"

        ImageLoader.loadImage(
            holder.itemView.context,
            holder.avatarView,
            avatarUrl,
            R.drawable.ic_place_header
        )
        holder.nameView.text = displayName
        // The listener is set again on every bind, so a recycled row always reports the
        // conversation it currently shows.
        holder.itemView.setOnClickListener {
            onItemClickListener.invoke(conversation)
        }
    }

    override fun getItemCount(): Int = conversations.size

    /**
     * Copies the given items, so later changes to the caller's list are not seen. It then redraws
     * every row, whatever changed.
     */
    fun setData(data: List<V2TIMConversation>) {
        conversations.clear()
        conversations.addAll(data)
        notifyDataSetChanged()
    }

    class ConversationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! throws at holder creation if the inflated layout lacks either id.
         */
        val avatarView: ShapeableImageView = itemView.findViewById(R.id.iv_avatar)!!
        val nameView: TextView = itemView.findViewById(R.id.tv_name)!!
    }
}
