/*
 * Renders three kinds of rows from one list of HomeListItem and sends their taps to callbacks set
 * by the owner. Official and conversation rows share the conversation layout and RowHolder, while
 * interested-friend rows use FriendHolder. The view type, read from the item's subclass, picks
 * which holder is made and how it is filled. Conversation taps and deletes go through
 * ConversationClickListener; friend avatar and follow taps go through ClickActionListener and
 * MultiActionClickListener, each holding this adapter.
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
import com.privilin.cloudpc.mobile.R
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMMessage
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The message tab's list: the official-message row, the IM conversations, then the people the user
 * may be interested in (the first of them carries the group title).
 */
class ConversationAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ConversationActionHandler {

    /**
     * These are the rows in display order. The adapter never notifies itself, so whoever changes
     * this list must call the matching notify method.
     */
    val items = mutableListOf<HomeListItem>()

    /**
     * If left null, a tap on the official row does nothing. onItemClick and onDeleteClick are also
     * what the ConversationActionHandler properties return.
     */
    var onItemClick: ((V2TIMConversation) -> Unit)? = null
    var onDeleteClick: ((V2TIMConversation) -> Unit)? = null
    var onOfficialMessageClick: (() -> Unit)? = null
    var friendActionListener: FriendActionCallback? = null

    /** The same callback as friendActionListener. */
    var friendActionCallback: FriendActionCallback?
        get() = friendActionListener
        set(value) {
            friendActionListener = value
        }

    override val onConversationClick: ((V2TIMConversation) -> Unit)? get() = onItemClick
    override val onConversationDelete: ((V2TIMConversation) -> Unit)? get() = onDeleteClick

    override fun getItemCount(): Int = items.size

    /**
     * The when has no else, so adding a HomeListItem subclass fails to compile until it gets a
     * type here.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is HomeListItem.OfficialMessageItem -> TYPE_OFFICIAL
        is HomeListItem.ConversationItem -> TYPE_CONVERSATION
        is HomeListItem.InterestedFriendsItem -> TYPE_FRIEND
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Every type except TYPE_FRIEND gets a RowHolder, which matches the casts in
        // onBindViewHolder for the official and conversation rows.
        return if (viewType == TYPE_FRIEND) {
            FriendHolder(inflater.inflate(R.layout.item_friend_list, parent, false))
        } else {
            RowHolder(inflater.inflate(R.layout.item_message_conversation, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is HomeListItem.OfficialMessageItem -> (holder as RowHolder).apply {
                val info = item.officialMessage
                avatar.setImageResource(R.drawable.ic_official_message)
                name.text = itemView.context.getString(R.string.message_official_title)
                content.text = info.lastDesc.orEmpty()
                // lastDateStr is used first, then the raw lastDate, and the time is empty if both
                // are null.
                time.text = info.lastDateStr ?: info.lastDate.orEmpty()
                // A null count counts as zero and hides the badge; the text is still set, to "0",
                // but it is not visible.
                val count = info.count ?: 0
                unread.visibility = if (count > 0) View.VISIBLE else View.GONE
                unread.text = count.toString()
                // A recycled holder may come from a conversation row, so the delete button is
                // hidden again here.
                delete.visibility = View.GONE
                itemView.setOnClickListener { onOfficialMessageClick?.invoke() }
            }

            is HomeListItem.ConversationItem -> (holder as RowHolder).apply {
                val conversation = item.conversation
                ImageLoader.loadImage(itemView.context, avatar, conversation.faceUrl, R.drawable.ic_place_header)
                // The name falls back from showName to the user ID, then to the group ID, then to
                // an empty string.
                name.text = conversation.showName ?: conversation.userID ?: conversation.groupID.orEmpty()
                content.text = preview(conversation)
                val last = conversation.lastMessage
                // The IM timestamp is in seconds and Date needs milliseconds, so it is multiplied
                // by 1000; for example, 90 seconds becomes 90000 ms.
                time.text = if (last != null) TIME_FORMAT.format(Date(last.timestamp * 1000)) else ""
                unread.visibility = if (conversation.unreadCount > 0) View.VISIBLE else View.GONE
                unread.text = conversation.unreadCount.toString()
                delete.visibility = View.VISIBLE
                // The row and the delete button get the same listener class, told apart by the
                // last argument: 0 for the row, 1 for the delete button.
                itemView.setOnClickListener(ConversationClickListener(this@ConversationAdapter, conversation, 0))
                delete.setOnClickListener(ConversationClickListener(this@ConversationAdapter, conversation, 1))
            }

            is HomeListItem.InterestedFriendsItem -> (holder as FriendHolder).apply {
                val friend = item.interestedFriend
                ImageLoader.loadImage(itemView.context, avatar, friend.headImgUrl, R.drawable.ic_place_header)
                name.text = FriendUtils.getDisplayName(friend)
                content.text = friend.signature?.trim().orEmpty()
                avatar.setOnClickListener(ClickActionListener(friend, this@ConversationAdapter, 6))
                // The label and the action come from the same follow state, so followLabel and
                // followAction must be changed together.
                follow.text = itemView.context.getString(followLabel(friend))
                follow.setOnClickListener(MultiActionClickListener(followAction(friend), friend, this@ConversationAdapter))
            }
        }
    }

    /** The draft wins over the last message; images and custom messages show a short tag. */
    private fun preview(conversation: V2TIMConversation): String {
        val draft = conversation.draftText
        // A draft "hi" gives the preview "[草稿] hi". An empty draft falls through to the last
        // message.
        if (!draft.isNullOrEmpty()) return "[草稿] $draft"
        val last = conversation.lastMessage ?: return ""
        return when (last.elemType) {
            V2TIMMessage.V2TIM_ELEM_TYPE_TEXT -> last.textElem?.text.orEmpty()
            V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE -> "[图片]"
            // A custom message with no description shows "[消息]", and any other element type shows
            // an empty preview.
            V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM -> last.customElem?.description ?: "[消息]"
            else -> ""
        }
    }

    /**
     * Follow states 1, 2 and 4 have their own labels; any other state, such as 0 or 3, shows the
     * plain follow label.
     */
    private fun followLabel(friend: FriendInfo): Int = when (FriendUtils.getFollowState(friend)) {
        1 -> R.string.follow_back_title
        2 -> R.string.btn_chat
        4 -> R.string.followed_title
        else -> R.string.follow_title
    }

    /** Button position for MultiActionClickListener: 1 follow back, 2 chat, 3 follow, 4 followed. */
    private fun followAction(friend: FriendInfo): Int = when (FriendUtils.getFollowState(friend)) {
        1 -> 1
        2 -> 2
        4 -> 4
        else -> 3
    }

    class RowHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! makes a layout that lacks one of these IDs fail as soon as the holder is made,
         * not later at bind time.
         */
        val avatar: ShapeableImageView = itemView.findViewById(R.id.iv_avatar)!!
        val name: TextView = itemView.findViewById(R.id.tv_name)!!
        val content: TextView = itemView.findViewById(R.id.tv_content)!!
        val time: TextView = itemView.findViewById(R.id.tv_time)!!
        val unread: TextView = itemView.findViewById(R.id.tv_unread)!!
        val delete: TextView = itemView.findViewById(R.id.tv_delete)!!
    }

    class FriendHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar: ShapeableImageView = itemView.findViewById(R.id.iv_avatar)!!
        val name: TextView = itemView.findViewById(R.id.tv_name)!!
        val content: TextView = itemView.findViewById(R.id.tv_content)!!
        val follow: TextView = itemView.findViewById(R.id.btn_follow)!!
    }

    companion object {
        const val TYPE_OFFICIAL = 0
        const val TYPE_CONVERSATION = 1
        const val TYPE_FRIEND = 2
        /**
         * One formatter is shared by every adapter instance; it gives month-day and 24-hour time
         * in the device's default locale and time zone.
         */
        private val TIME_FORMAT = SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
    }
}
