package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.c_2

/**
 * 变焦按钮点击监听器函数类
 */
class ZoomButtonListener(
    private val activity: GameActivity
) : () -> Unit {
    /**
     * Each call toggles the zoom control view on GameActivity.
     */
    override fun invoke() {
        c_2.a("onZoomButtonClickListener()")
        activity.toggleZoomControlView()
    }
}
