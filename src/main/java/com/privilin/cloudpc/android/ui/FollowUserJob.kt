/*
 * Follows a user from the search page and mirrors the result locally. The request is keyed by the
 * friend's effective social uid. On success, the matching entry in the activity's friends list is
 * swapped for a followed copy, the adapter gets a snapshot, and the success toast is posted to the
 * result RecyclerView's message queue. On failure the server message or a fallback is shown, and
 * thrown exceptions are only logged.
 */
@file:JvmName("FollowUserJob")

package com.privilin.cloudpc.android.ui

import app.ui.binding.SearchFriendBinding
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.FriendInfo
import com.privilin.cloudpc.android.network.request.FollowUserRequest
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

/** 显示“关注成功”提示。 */
fun showFollowSuccess() = ToastUtils2.show(StringUtils.getString(R.string.follow_success))

/** 关注指定用户，成功后将本地好友条目标记为已关注并显示提示。 */
suspend fun SearchFriendActivity.followUser(friend: FriendInfo) {
    try {
        val socialUid = friend.effectiveSocialUid()
        val result = NetworkApiImpl.followUser(FollowUserRequest(socialUid))
        when (result) {
            is ApiResult.Success -> {
                // 找到列表里的用户，标记为已关注并刷新列表。
                val i = this.friends.indexOfFirst { it.effectiveSocialUid() == socialUid }
                // If no entry has that uid, the list stays as it is and only the toast is shown.
                if (i >= 0) {
                    // The entry is replaced with a copy that has isFollowing 1. The adapter then
                    // gets a fresh copy of the list.
                    this.friends[i] = this.friends[i].copy(isFollowing = 1)
                    this.friendAdapter.setData(this.friends.toMutableList())
                }
                (binding as SearchFriendBinding).rvSearchResult.post { showFollowSuccess() }
            }
            is ApiResult.Failure -> {
                LogUtils.e(className, "关注失败: ${result.msg}")
                // A null msg falls back to the follow_failed string.
                ToastUtils2.show(result.msg ?: StringUtils.getString(R.string.follow_failed))
            }
        }
    } catch (e: Exception) {
        LogUtils.e(className, "关注异常", e)
    }
}
