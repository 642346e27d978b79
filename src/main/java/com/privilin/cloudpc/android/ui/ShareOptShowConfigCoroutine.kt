/*
 * Fetches the share option display config under the key "shareOptShowConfig" and caches it on
 * UserManager's hmConfig, then pushes it to the view model's shareOptShowConfigView. The cache and
 * the LiveData update both happen only when hmConfig exists; otherwise an error is logged. A
 * failure result is only logged, leaving the cache and the LiveData unchanged.
 */
package com.privilin.cloudpc.android.ui

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.ShareOptShowConfig
import com.privilin.cloudpc.android.network.request.GetMobileConfigRequest
import com.privilin.cloudpc.android.utils.UserManager

/**
 * Must run on the main thread because the LiveData is updated with setValue, which only accepts
 * main-thread calls.
 */
internal suspend fun ShareOptShowConfigCoroutine(
    viewModel: BossViewModel,
) {
    when (val result = NetworkApiImpl
        .getShareOptShowConfig(
            GetMobileConfigRequest("shareOptShowConfig", 0)
        )
    ) {
        is ApiResult.Success -> {
            // 缓存到 UserManager.INSTANCE.hmConfig
            UserManager.INSTANCE.hmConfig?.let { config ->
                config.shareOptShowConfig = result.result

                (viewModel.shareOptShowConfigView as MutableLiveData<ShareOptShowConfig?>)
                    .setValue(result.result)

                LogUtils.d("--api getShareRewardConfig() Success == ")
            } ?: LogUtils.e("--api getShareRewardConfig() Error: HmConfig is null")
        }

        is ApiResult.Failure -> {
            LogUtils.d(
                DialogHelper.failureToString(
                    result,
                    StringBuilder("--api getShareRewardConfig() Failure == "),
                    " , "
                )
            )
        }
    }
}
