/*
 * Loads the share reward config from the network and stores it on the shared user config; being a
 * suspend function, it must run inside a coroutine. If the call succeeds but no config object
 * exists, it only logs an error and drops the result. Failures are logged through DialogHelper's
 * formatter, and any other result kind is ignored.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.GetMobileConfigRequest
import com.privilin.cloudpc.android.utils.UserManager

/**
 * 获取分享奖励配置协程
 */
suspend fun getShareRewardConfigCoroutine(viewModel: MainViewModel) {
    when (val apiResult = viewModel.networkClient.getShareRewardConfig(
        GetMobileConfigRequest("shareRewardConfig", 0)
    )) {
        is ApiResult.Success -> {
            val hmConfig = UserManager.INSTANCE.hmConfig
            if (hmConfig != null) {
                hmConfig.shareRewardConfig = apiResult.result
                LogUtils.d("--api getShareRewardConfig() Success == ")
            } else {
                LogUtils.e("--api getShareRewardConfig() Error: HmConfig is null")
            }
        }
        is ApiResult.Failure -> LogUtils.d(
            DialogHelper.failureToString(
                apiResult,
                StringBuilder("--api getShareRewardConfig() Failure == "),
                " , "
            )
        )
        else -> {}
    }
}
