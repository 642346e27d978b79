/*
 * Handles pull-down refresh by reloading messages from the network and showing a network-error
 * toast on Main if that throws; in both cases it then ends the refresh animation.
 */
package com.privilin.cloudpc.android.ui.fragment

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.ToastUtils2
import com.privilin.cloudpc.mobile.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 下拉刷新
 */
suspend fun MessageMainFragment.pullDownRefresh() {
    try {
        refreshMessageListFromNetwork()
    } catch (e: Exception) {
        LogUtils.e("MessageMainFragment", "下拉刷新失败", e)
        withContext(Dispatchers.Main) {
            ToastUtils2.show(StringUtils.getString(R.string.network_error))
        }
    } finally {
        // mBinding 为 lateinit，未初始化时跳过
        val binding = try {
            mBinding
        } catch (uninitialized: UninitializedPropertyAccessException) {
            null
        }
        // Skipped once the fragment is detached, so a late result never touches a stale view.
        if (isAdded && binding != null) {
            binding.refreshLayout.finishRefresh(true)
        }
    }
}
