/*
 * Routes a click on a friend-list row to one callback on the adapter's friendItemListener, chosen
 * by which view was clicked and by the friend's follow state. The adapter's showChatOnly and
 * mutualFollowEnabled flags are read at click time, so changing them affects listeners already
 * attached. Every path first asks FriendUtils.isDeregistered with the nickname and head image URL
 * and drops the click when it returns true. A null listener also drops the click silently.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.view.View
import com.privilin.cloudpc.android.network.entity.FriendInfo
import com.privilin.cloudpc.android.utils.FriendUtils

class FriendClickListener(
    private val friendInfo: FriendInfo,
    private val friendListAdapter: FriendListAdapter,
    private val modelType: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Only MODEL_TYPE_AVATAR is matched here; MODEL_TYPE_FOLLOW and any other value take the
        // follow/chat branch.
        when (modelType) {

            // 头像点击
            MODEL_TYPE_AVATAR -> {
                if (FriendUtils.isDeregistered(friendInfo.nickname, friendInfo.headImgUrl)) return
                friendListAdapter.friendItemListener?.onAvatarClick(friendInfo)
            }

            // 关注 / 聊天相关点击逻辑
            else -> {

                // 聊天列表模式：只允许聊天
                if (friendListAdapter.showChatOnly) {
                    if (FriendUtils.isDeregistered(friendInfo.nickname, friendInfo.headImgUrl)) return
                    friendListAdapter.friendItemListener?.onChatClick(friendInfo)
                    // This return keeps chat-only mode from falling through to the follow-state
                    // handling below.
                    return
                }

                // Computed once and used by both the mutual-follow check and the state switch
                // below.
                val state = FriendUtils.getFollowState(friendInfo)

                // With mutualFollowEnabled, state 2 goes to onFollowedClick instead of
                // onChatClick; otherwise state 2 opens chat.
                when {

                    // 互关模式
                    friendListAdapter.mutualFollowEnabled &&
                            state == 2 -> {

                        if (FriendUtils.isDeregistered(friendInfo.nickname, friendInfo.headImgUrl)) return
                        friendListAdapter.friendItemListener?.onFollowedClick(friendInfo)
                    }

                    // 根据关系状态处理
                    else -> when (state) {

                        // States 1 to 4 each map to one callback; state 3 and any unlisted state
                        // both call onFollowClick.
                        1 -> {
                            if (FriendUtils.isDeregistered(friendInfo.nickname, friendInfo.headImgUrl)) return
                            friendListAdapter.friendItemListener?.onFollowBackClick(friendInfo)
                        }

                        2 -> {
                            if (FriendUtils.isDeregistered(friendInfo.nickname, friendInfo.headImgUrl)) return
                            friendListAdapter.friendItemListener?.onChatClick(friendInfo)
                        }

                        3 -> {
                            if (FriendUtils.isDeregistered(friendInfo.nickname, friendInfo.headImgUrl)) return
                            friendListAdapter.friendItemListener?.onFollowClick(friendInfo)
                        }

                        4 -> {
                            if (FriendUtils.isDeregistered(friendInfo.nickname, friendInfo.headImgUrl)) return
                            friendListAdapter.friendItemListener?.onFollowedClick(friendInfo)
                        }

                        else -> {
                            if (FriendUtils.isDeregistered(friendInfo.nickname, friendInfo.headImgUrl)) return
                            friendListAdapter.friendItemListener?.onFollowClick(friendInfo)
                        }
                    }
                }
            }
        }
    }

    companion object {
        /** 头像点击 */
        const val MODEL_TYPE_AVATAR: Int = 0

        /** 关注 / 聊天按钮点击 */
        const val MODEL_TYPE_FOLLOW: Int = 1
    }
}
