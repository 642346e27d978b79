/*
 * Fetches the share reward config on each call and keeps it in a StateFlow that the share sheet
 * can collect.
 */
package com.privilin.cloudpc.android.ui

import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.ShareRewardConfig
import com.privilin.cloudpc.android.network.request.GetMobileConfigRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Loads the share reward config for the share sheet when no cached config is held. */
class ShareRewardViewModel : ViewModel() {
    private val config = MutableStateFlow<ShareRewardConfig?>(null)
    val shareRewardConfig: StateFlow<ShareRewardConfig?> = config

    /**
     * This is a suspend function, so the caller's scope owns the request. On failure only a log
     * line is written, and the flow keeps its last value, which is null if nothing has loaded yet.
     */
    suspend fun loadConfig() {
        when (val result = NetworkApiImpl.getShareRewardConfig(GetMobileConfigRequest("shareRewardConfig", 0))) {
            is ApiResult.Success -> config.value = result.result
            is ApiResult.Failure -> LogUtils.d("--api getShareRewardConfig() Failure == ${result.code} , ${result.msg}")
        }
    }
}
