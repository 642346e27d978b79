/*
 * Waits for UserManager's share reward config, binds it to the share dialog and logs success, or
 * logs a timeout warning.
 */
package com.privilin.cloudpc.android.dialog

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.utils.UserManager
import kotlinx.coroutines.delay

// Polls every 100 ms, at most 30 times, until the share reward config is available.
suspend fun shareRewardConfigCoroutine(dialog: ShareBottomDialog) {
    run {
        var i = 0
        while (i < 30) {
            // The delay comes before each check, so even a config that is already ready waits 100
            // ms.
            delay(100)
            val shareRewardConfig = UserManager.INSTANCE.hmConfig.shareRewardConfig
            if (shareRewardConfig != null) {
                dialog.bindRewardConfig(shareRewardConfig)
                LogUtils.d("ShareBottomDialog: 分享奖励配置加载成功")
                return
            }
            i++
        }
    }
    LogUtils.w("ShareBottomDialog: 分享奖励配置加载超时")
}
