/*
 * Loads the list of people the user may be interested in for AddFriendActivity, and must be called
 * from a coroutine because it suspends on the network call. A non-empty success replaces
 * friendList and hands it to myAdapter, and an empty success shows the no-data state page.
 * Failures and exceptions are only logged and leave the screen as it was.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.widget.StatePageManager
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.BaseRequest

/**
 * 一些协程函数
 */
//获取感兴趣的人
internal suspend fun AddFriendActivity.loadInterestedFriends() {
    try {
        val request = BaseRequest()
        val result = NetworkApiImpl.getInterestedFriends(request)

        if (result is ApiResult.Success) {
            // A null result is treated as an empty list, so it also shows the no-data page.
            val data = result.result ?: emptyList()
            if (data.isEmpty()) {
                statePageManager.showError(
                    mBinding.root as ViewGroup,
                    StatePageManager.Constants.CODE_NODATA,
                    "暂无感兴趣的人"
                )
            } else {
                statePageManager.hideError()
                // Clearing before adding means a repeated load replaces the list held by the
                // adapter instead of appending to it.
                friendList.clear()
                friendList.addAll(data)
                myAdapter.setData(friendList)

                // 显示标题
                mBinding.tvInterestedTitle.visibility = View.VISIBLE
            }
        } else if (result is ApiResult.Failure) {
            LogUtils.e(className, "获取感兴趣的人失败: ${result.msg}")
        }
    } catch (e: Exception) {
        LogUtils.e(className, "获取感兴趣的人异常", e)
    }
}
