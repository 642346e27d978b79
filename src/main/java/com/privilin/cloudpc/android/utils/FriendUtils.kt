/*
 * Helpers that decide from a friend's nickname and avatar whether the account is deregistered.
 * They also pick a display name, warn with a toast, and map the two follow flags to a single state
 * code.
 */
package com.privilin.cloudpc.android.utils

import android.content.Context
import com.privilin.cloudpc.android.network.entity.FriendInfo
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils

/**
 * 好友相关的辅助逻辑。
 */
object FriendUtils {

    /**
     * 注销状态判定：昵称与头像去除首尾空白后均为空时视为已注销。
     */
    fun isDeregistered(nickname: String?, headImg: String?): Boolean {
        // Whitespace-only counts as empty. A nickname of "  " with a null avatar counts as
        // deregistered, but any non-blank value in either field does not.
        return nickname?.trim().isNullOrEmpty() && headImg?.trim().isNullOrEmpty()
    }

    /**
     * 注销用户展示名：使用资源中的注销用户名称兜底。
     */
    fun getDisplayName(friend: FriendInfo): String {
        return if (isDeregistered(friend.nickname, friend.headImgUrl))
            StringUtils.getString(R.string.comment_user_deregistered_display_name, null)
        else
            friend.nickname
    }

    /**
     * 按好友的昵称与头像判定注销并提示。
     */
    fun warnIfDeregistered(context: Context?, friend: FriendInfo): Boolean {
        return warnIfDeregistered(context, friend.nickname, friend.headImgUrl)
    }

    /**
     * 注销用户消息输入框锁定提示。
     *
     * @return true 表示命中注销拦截并已弹 toast
     */
    fun warnIfDeregistered(context: Context?, nickname: String?, headImg: String?): Boolean {
        // Returns false without a toast for an active user, so callers can gate message input on
        // the result.
        if (!isDeregistered(nickname, headImg)) return false
        ToastUtils2.show(StringUtils.getString(R.string.chat_peer_deregistered_composer_hint, null))
        return true
    }

    /**
     * 好友关系状态：
     *   1 仅 isFollowed
     *   2 互相关注
     *   4 仅 isFollowing
     *   3 均未关注
     */
    fun getFollowState(friend: FriendInfo): Int {
        // Only the value 1 counts as set; any other value is treated as not followed.
        val isFollowed = friend.isFollowed == 1
        val isFollowing = friend.isFollowing == 1
        return when {
            isFollowed && !isFollowing -> 1
            isFollowed && isFollowing -> 2 // 互相关注
            isFollowing && !isFollowed -> 4
            else -> 3 // 未关注
        }
    }
}
