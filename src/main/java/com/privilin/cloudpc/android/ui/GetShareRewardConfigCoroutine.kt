package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.c_2
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.GetMobileConfigRequest
import com.privilin.cloudpc.android.utils.UserManager

/**
 * 获取分享奖励配置协程
 */
suspend fun getShareRewardConfigCoroutine(viewModel: MainViewModel) {
    // Results other than Success or Failure are ignored without logging.
    when (val apiResult = viewModel.networkClient.getShareRewardConfig(
        GetMobileConfigRequest("shareRewardConfig", 0)
    )) {
        is ApiResult.Success -> {
            // If hmConfig has not been loaded, the fetched reward config is dropped and only an
            // error is logged.
            val hmConfig = UserManager.hmConfig
            if (hmConfig != null) {
                hmConfig.shareRewardConfig = apiResult.result
                c_2.a("--api getShareRewardConfig() Success == ")
            } else {
                c_2.c("--api getShareRewardConfig() Error: HmConfig is null")
            }
        }
        is ApiResult.Failure -> c_2.a(
            DialogHelper.formatFailure(
                apiResult,
                StringBuilder("--api getShareRewardConfig() Failure == "),
                " , "
            )
        )
        else -> {}
    }
}
