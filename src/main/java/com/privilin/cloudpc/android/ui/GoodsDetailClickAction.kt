/*
 * Click action that opens the shop page for its skuId in WebActivity, started from the activity's
 * currentActivity.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.utils.AppDeviceUtils


class GoodsDetailClickAction(
    private val activity: MainActivity,
    private val skuId: Long
) : () -> Unit {
    override fun invoke() {
        WebActivity.Companion.start(activity.currentActivity, AppDeviceUtils.getShopUrl(skuId))
    }
}
