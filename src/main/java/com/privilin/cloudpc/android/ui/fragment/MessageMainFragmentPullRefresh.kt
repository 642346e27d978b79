package com.privilin.cloudpc.android.ui.fragment

import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 下拉刷新
 */
suspend fun MessageMainFragment.pullDownRefresh() {
    // The layout update in finally runs after both success and failure, but only while the
    // fragment is still attached.
    try {
        refreshMessageListFromNetwork()
    } catch (e: Exception) {
        LogUtils.e("MessageMainFragment", "下拉刷新失败", e)
        withContext(Dispatchers.Main) {
            showRefreshFailure()
        }
    } finally {
        // mBinding 为 lateinit，未初始化时跳过
        val binding = try {
            mBinding
        } catch (uninitialized: UninitializedPropertyAccessException) {
            null
        }
        if (isAdded && binding != null) {
            binding.refreshLayout.finishRefresh(true)
        }
    }
}
