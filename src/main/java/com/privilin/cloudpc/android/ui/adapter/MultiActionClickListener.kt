/*
 * Shares one click handler among several adapters: an action code chosen at construction decides
 * how target and data are cast and which callback is called. The first two constructors store an
 * adapter or any object as target and the row item as data. The friend constructor stores the
 * FriendInfo as target and the ConversationAdapter as data, and fixes the action to 4. The casts
 * in onClick are unchecked, so a target or data of the wrong type for its action code throws
 * ClassCastException when the view is clicked.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.entity.CommentReportData
import com.privilin.cloudpc.android.network.entity.FriendInfo
import com.privilin.cloudpc.android.network.entity.GameKeyMappingItem
import com.privilin.cloudpc.android.network.entity.RankListData
import com.privilin.cloudpc.android.utils.FriendUtils
import com.privilin.extra.adapter.BannerAdapter

class MultiActionClickListener : View.OnClickListener {
    /**
     * The meaning of target and data depends on the action code, as described for onClick.
     */
    private val action: Int
    private val position: Int
    private val target: Any
    private val data: Any?

    // 目标为 RecyclerView.Adapter 的构造方法
    constructor(
        target: RecyclerView.Adapter<*>,
        item: Any?,
        position: Int,
        action: Int
    ) {
        this.action = action
        this.position = position
        this.target = target
        this.data = item
    }
    
    // 目标为任意对象的构造方法
    constructor(
        target: Any,
        position: Int,
        item: Any?,
        action: Int
    ) {
        // Takes position before item, unlike the adapter constructor, so calls with the same
        // arguments resolve to a single overload.
        this.action = action
        this.position = position
        this.target = target
        this.data = item
    }
    
    // FriendInfo 构造方法，固定为 action 4
    constructor(
        position: Int,
        friendInfo: FriendInfo,
        conversationAdapter: ConversationAdapter
    ) {
        this.action = 4 // ACTION_FRIEND_FOLLOW
        this.position = position
        // Stores the roles the other way round from the other constructors; action 4 in onClick
        // reads them back in this order.
        this.target = friendInfo
        this.data = conversationAdapter
    }
    
    override fun onClick(view: View) {
        when(action) {
            0 -> { // ACTION_FEEDBACK_CATEGORY
                // The host screen's callback selects the category and relayouts.
                (target as CategoryAdapter).listener?.onCategorySelected(position)
            }
            
            1 -> { // ACTION_GAME_KEY_MAPPING
                val adapter = target as GameKeyMappingAdapter
                val item = data as GameKeyMappingItem
                if (!adapter.hideFavorite) {
                    adapter.onFavoriteClick?.invoke(item, position)
                }
            }
            
            2 -> { // ACTION_COMMENT_REPORT
                val adapter = target as CommentReportAdapter
                val item = data as CommentReportData
                // Single selection: only the clicked index is marked, every other entry is
                // cleared, and the whole list is redrawn before the listener hears about it.
                adapter.comments.forEachIndexed { index, bean ->
                    bean.isSelect = index == position
                }
                adapter.notifyDataSetChanged()
                adapter.selectListener?.onReportSelected(item)
            }
            
            3 -> { // ACTION_RANK_GAME
                val adapter = target as RankListAdapter
                val item = data as RankListData
                (view.parent as? RecyclerView)?.let { recyclerView ->
                    adapter.getViewHolderAtPosition(recyclerView, position)?.let {
                        com.privilin.cloudpc.android.widget.VideoPlaybackManager.getInstance().playVideoByViewHolder(it)
                    }
                }
                adapter.handleItemClick(item, position)
            }
            
            4 -> { // ACTION_FRIEND_FOLLOW
                val friendInfo = target as FriendInfo
                val conversationAdapter = data as ConversationAdapter
                // Here position carries a sub-action code from 1 to 4, not a list position. Each
                // sub-action calls its listener method only when FriendUtils.isDeregistered
                // returns false for the friend's nickname and avatar URL, and any other code does
                // nothing.
                when(position) {
                    1 -> { // FOLLOW_BACK_CLICKED
                        val context = view.context
                        if (!FriendUtils.isDeregistered(friendInfo.nickname, friendInfo.headImgUrl)) {
                            conversationAdapter.friendActionListener?.onFollowBackClick(friendInfo)
                        }
                    }
                    
                    2 -> { // CHAT_CLICKED
                        val context = view.context
                        if (!FriendUtils.isDeregistered(friendInfo.nickname, friendInfo.headImgUrl)) {
                            conversationAdapter.friendActionListener?.onChatClick(friendInfo)
                        }
                    }
                    
                    3 -> { // FOLLOW_CLICKED
                        val context = view.context
                        if (!FriendUtils.isDeregistered(friendInfo.nickname, friendInfo.headImgUrl)) {
                            conversationAdapter.friendActionListener?.onFollowClick(friendInfo)
                        }
                    }
                    
                    4 -> { // FOLLOWED_CLICKED
                        val context = view.context
                        if (!FriendUtils.isDeregistered(friendInfo.nickname, friendInfo.headImgUrl)) {
                            conversationAdapter.friendActionListener?.onFollowedClick(friendInfo)
                        }
                    }
                }
            }
            else -> {
                (target as BannerAdapter<Any?>).bannerListener?.onBannerChildViewClick(data)
            }
        }
    }
}
