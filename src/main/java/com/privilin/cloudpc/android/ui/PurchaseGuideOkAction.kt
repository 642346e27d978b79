/*
 * Handles the purchase guide's confirm click. It opens the shop page for the trial data's skuId in
 * a WebActivity, then reports the OK click with the given map.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.BossGamePlayTrialData
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.utils.AppDeviceUtils

/**
 * 购买引导对话框确定按钮点击事件
 */
class PurchaseGuideOkAction(
    private val gamePlayTrialData: BossGamePlayTrialData?,
    private val activity: GameActivity,
    private val map: Map<String, String>
) : () -> Unit {

    override fun invoke() {
        execute()
    }

    fun execute() = run {
        // Null trial data or a null skuId becomes 0, which skips the shop page while the click is
        // still reported.
        val v = gamePlayTrialData?.skuId ?: 0L
        LogUtils.d("--test skuId == $v")
        if (v != 0L) {
            val url = AppDeviceUtils.getShopUrl(v)
            WebActivity.start(activity, url)
        }
        EventReporter.reportWithParams(ReportEvent.PURCHASE_GUIDE_OK_CLICK, map)
    }
}
