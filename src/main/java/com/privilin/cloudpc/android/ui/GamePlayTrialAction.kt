/*
 * Opens the shop page for the trial config's SKU in a WebActivity on the app's current activity,
 * and does nothing when the SKU is 0.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.entity.GamePlayTrialConfig
import com.privilin.cloudpc.android.utils.AppDeviceUtils

class GamePlayTrialAction(
    private val config: GamePlayTrialConfig,
    private val activity: MainActivity
) : () -> Unit {
    override fun invoke() {
        val skuId = config.skuId
        LogUtils.d("--test skuId == ${skuId}")
        if (skuId == 0L) return
        val shopUrl = AppDeviceUtils.getShopUrl(skuId)
        WebActivity.start(activity.currentActivity, shopUrl)
    }
}
