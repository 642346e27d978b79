/*
 * Binds SocialMessageInfo entries to reply rows showing an avatar, a nickname, the time, a content
 * line with a reply prefix, an optional game image and a red dot for unread entries. submitList
 * replaces the contents and redraws them, and every row is made swipeable with its delete view
 * shown. Clicks on the delete view and on the content area go through CommentClickListener with
 * this adapter, the item, and 0 or 1 respectively. SocialMessageListener declares the delete and
 * reply callbacks, and the caller sets the listener field.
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

class SocialMessageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val messages = mutableListOf<SocialMessageInfo>()

    var listener: SocialMessageListener? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SocialMessageViewHolder).apply {
            val friendInfo = messages[position]
            avatarView.apply {
                ImageLoader.loadImage(
                    context, this, friendInfo.headImgUrl, R.drawable.ic_place_header
                )
            }

            nameView.text = friendInfo.nickname
            // A null date shows as empty text.
            timeView.text = friendInfo.dateStr ?: ""
            contentView.text = "回复：${friendInfo.content}"

            val gameImageUrl = friendInfo.gameImageUrl
            // A null or empty URL hides the image. The else branch sets VISIBLE again, because a
            // recycled holder may have been hidden earlier.
            if (gameImageUrl.isNullOrEmpty()) {
                gameImageView.visibility = View.GONE
            } else {
                gameImageView.visibility = View.VISIBLE
                ImageLoader.loadImage(
                    gameImageView.context, gameImageView, friendInfo.gameImageUrl, R.drawable.ic_place_holder_mobile
                )
            }

            // Only an explicit false shows the dot; null is treated as read.
            redDotView.visibility = if (friendInfo.isSocialRead == false) View.VISIBLE else View.GONE
            (itemView as? SwipeMenuLayout)?.setSwipeEnable(true)
            // Swipe and delete are switched on for every row, so a recycled row never keeps a
            // disabled state.
            deleteView.visibility = View.VISIBLE

            val clickListener = CommentClickListener(this@SocialMessageAdapter, friendInfo, 0)
            deleteView.setOnClickListener(clickListener)
            // ll_content is looked up on each bind; if it is absent, the ?. call skips setting the
            // reply click.
            val view = itemView.findViewById<View>(R.id.ll_content)
            view?.setOnClickListener(CommentClickListener(this@SocialMessageAdapter, friendInfo, 1))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SocialMessageViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_my_comment, parent, false
            )
        )

    override fun getItemCount() = messages.size

    fun submitList(list: List<Any>) {
        // Clears first, so if a cast fails partway through, messages keeps only the entries added
        // before the failure and no notify is sent.
        messages.clear()
        // Every entry must be a SocialMessageInfo; the cast throws otherwise.
        list.forEach { messages.add(it as SocialMessageInfo) }
        notifyDataSetChanged()
    }

    inner class SocialMessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Looks up the row's views once at inflation, so binding does not search the view tree
         * again.
         */
        val avatarView: ShapeableImageView = itemView.findViewById(R.id.iv_avatar)

        val redDotView: View = itemView.findViewById(R.id.iv_red_dot)
        val nameView: TextView = itemView.findViewById(R.id.tv_name)
        val timeView: TextView = itemView.findViewById(R.id.tv_time)
        val contentView: TextView = itemView.findViewById(R.id.tv_content)
        val gameImageView: ShapeableImageView = itemView.findViewById(R.id.iv_game_image)
        val deleteView: View = itemView.findViewById(R.id.tv_delete)

    }

    interface SocialMessageListener {

        fun onDeleteClick(socialMessageInfo: SocialMessageInfo)

        fun onReplyClick(socialMessageInfo: SocialMessageInfo)

    }


}
