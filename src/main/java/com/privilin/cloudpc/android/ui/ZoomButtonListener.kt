/*
 * Logs the zoom button click, then toggles the game activity's zoom control view.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils

/**
 * 变焦按钮点击监听器函数类
 */
class ZoomButtonListener(
    private val activity: GameActivity
) : () -> Unit {
    override fun invoke() {
        LogUtils.d("onZoomButtonClickListener()")
        activity.toggleZoomControlView()
    }
}
