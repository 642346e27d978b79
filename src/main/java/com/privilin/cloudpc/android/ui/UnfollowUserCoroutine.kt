/*
 * Unfollows a user from the new-follower list by sending unfollowUser with the follower's uid. On
 * success it swaps that row for a copy with isFollowing = 0 and rebinds only that adapter
 * position. Failures and exceptions both end in a log entry and a toast, while cancellation is
 * rethrown.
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
import kotlin.coroutines.cancellation.CancellationException

class UnfollowUserCoroutine(
    private val follower: FriendInfo,
    private val activity: NewFollowerActivity
) {
    suspend fun invokeSuspend() {
        try {
            val result = NetworkApiImpl.unfollowUser(
                UnfollowUserRequest(follower.uid)
            )

            if (result is ApiResult.Success) {
                val targetItems = activity.items // 👉 拿到当前列表
                val target = follower            // 👉 要替换的对象

                // Matches by uid rather than by reference, so the row is found even when the list
                // holds a different instance. Items that are not FriendInfo cast to null and never
                // match.
                val index = targetItems.indexOfFirst { (it as? FriendInfo)?.uid == target.uid }
                // If no row matches (index -1), the list is left untouched, but the success toast
                // below is still shown.
                if (index >= 0) {
                    // For example, a row at index 3 with isFollowing = 1 becomes a new copy with
                    // 0, and only position 3 is rebound. The original follower object is not
                    // changed.
                    targetItems[index] = target.copy(isFollowing = 0)
                    activity.myAdapter.notifyItemChanged(index)
                }
                ToastUtils2.show(StringUtils.getString(R.string.unfollow_success, null))
            } else if (result is ApiResult.Failure) {
                LogUtils.e(
                    activity.className,
                    "取消关注失败: ${result.msg}"
                )
                ToastUtils2.show(
                    result.msg ?: StringUtils.getString(R.string.unfollow_failed, null)
                )
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            LogUtils.e(
                activity.className,
                "取消关注异常",
                e
            )
            ToastUtils2.show(StringUtils.getString(R.string.unfollow_failed, null))
        }
    }
}
