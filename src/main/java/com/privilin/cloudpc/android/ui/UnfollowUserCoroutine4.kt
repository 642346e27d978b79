/*
 * Unfollows friend.uid through the network API. On success it marks that contact as not followed,
 * refreshes its row and shows a toast. On failure it logs the error and shows the server message.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.FriendInfo
import com.privilin.cloudpc.android.network.request.UnfollowUserRequest
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

class UnfollowUserCoroutine4(private val friend: FriendInfo, private val activity: ContactListActivity) {
    suspend fun run() {
        try {
            val request = UnfollowUserRequest(friend.uid)
            when (val result = NetworkApiImpl.unfollowUser(request)) {
                is ApiResult.Success -> {
                    // 找到该好友在列表中的位置
                    val position = activity.contacts.indexOfFirst { it.uid == friend.uid }
                    // If the friend is not in contacts, only the toast is shown.
                    if (position >= 0) {
                        // 将该好友的关注状态置为0
                        activity.contacts[position] = friend.copy(isFollowing = 0)
                        // 通知适配器数据变化
                        activity.myAdapter.notifyItemChanged(position)
                    }
                    // 显示取消关注成功提示
                    ToastUtils2.show(StringUtils.getString(R.string.unfollow_success, null))
                }
                is ApiResult.Failure -> {
                    LogUtils.e(activity.className, "取消关注失败: ${result.msg}")
                    // A null msg falls back to the local unfollow_failed string.
                    ToastUtils2.show(result.msg ?: StringUtils.getString(R.string.unfollow_failed, null))
                }
            }
        } catch (e: Exception) {
            // Exceptions are only logged. No toast is shown and the list is unchanged.
            LogUtils.e(activity.className, "取消关注异常", e)
        }
    }
}
