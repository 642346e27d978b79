/*
 * Runs once after the game info text view is laid out: it unregisters itself, then posts
 * BossFightDetailRunnable with argument 1 to that view.
 */
package com.privilin.cloudpc.android.ui

import android.view.ViewTreeObserver

/**
 * 布局监听
 */
class BossFightLayoutListener(
    private val activity: BossFightDetailActivity
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {

        // 移除监听
        activity.binding.tvGameInfo.viewTreeObserver.removeOnGlobalLayoutListener(this)

        // 在当前布局完成后执行
        activity.binding.tvGameInfo.post(
            BossFightDetailRunnable(activity, 1)
        )
    }
}
