/*
 * Applies remote config to MainActivity: it sets the queue timeout and stores the loading time in
 * PcGameManager.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.entity.HmConfig
import com.privilin.cloudpc.android.utils.PcGameManager

/**
 * MainActivity 配置处理器
 */
class MainConfigHandler(private val activity: MainActivity) : (HmConfig?) -> Unit {
    override fun invoke(hmConfig: HmConfig?) {
        // The timeout has a floor of 10000 ms and defaults to 60000 when any link in the chain is
        // null. For example, 5000 becomes 10000 and 90000 stays 90000.
        val maxTime = hmConfig?.mobilePcGameConfig?.playRequestMaxTime?.toLong()?.let { time ->
            if (time <= 10000L) 10000L else time
        } ?: 60000L
        activity.queueTimeoutMillis = maxTime

        val loadingTime = hmConfig?.mobilePcGameConfig?.loadingTime ?: 0L
        PcGameManager.lastSyncTime = loadingTime
    }
}
