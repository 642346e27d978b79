/*
 * Unfollows a user from the friend-search screen by sending a request keyed on the target's
 * effective social uid. On success it marks the matching entry in friends as not followed,
 * refreshes the adapter and posts a toast. On failure it shows the server message or a fallback
 * string. Any thrown exception is only logged.
 */
@file:JvmName("UnfollowUserSuspend")

package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.FriendInfo
import com.privilin.cloudpc.android.network.request.UnfollowUserRequest
import com.privilin.cloudpc.mobile.R
import app.ui.binding.SearchFriendBinding
import java.util.ArrayList
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

/**
 * Toast 显示取消关注成功提示
 */
fun showUnfollowSuccessToast() {
        ToastUtils2.show(StringUtils.getString(R.string.unfollow_success, null))
    }

/**
 * Unfollows targetUser. On success it sets isFollowing to 0 on the matching entry in friends.
 */
suspend fun SearchFriendActivity.unfollowUserSuspend(targetUser: FriendInfo) {

        try {
            val targetUid = targetUser.effectiveSocialUid()
            val request = UnfollowUserRequest(targetUid)
            val result = NetworkApiImpl.unfollowUser(request)

            when (result) {
                is ApiResult.Success -> {
                    // 更新本地列表中的关注状态
                    val index = friends.indexOfFirst {
                        it.effectiveSocialUid() == targetUid
                    }
                    if (index >= 0) {
                        val updatedUser = friends[index].copy(isFollowing = 0)
                        friends[index] = updatedUser
                        // The adapter is given a new ArrayList built from friends rather than the
                        // friends list itself.
                        friendAdapter.setData(ArrayList(friends))
                    }
                    (binding as SearchFriendBinding).rvSearchResult.post { showUnfollowSuccessToast() }

                }

                is ApiResult.Failure -> {
                    LogUtils.e(className, "取消关注失败: ${result.msg}")
                    ToastUtils2.show(result.msg ?: StringUtils.getString(R.string.unfollow_failed, null))
                }
            }
        } catch (e: Exception) {
            LogUtils.e(className, "取消关注异常", e)
        }
    }
