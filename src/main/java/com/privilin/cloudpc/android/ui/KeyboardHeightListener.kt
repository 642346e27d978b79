/*
 * Tracks soft keyboard height on each layout pass by comparing the root view's height with the
 * bottom of the visible window frame. It stores the result in activity.selectedIndex and applies
 * it through setBottomMargin.
 */
package com.privilin.cloudpc.android.ui

import android.graphics.Rect
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import com.blankj.utilcode.util.LogUtils

/**
 * 键盘高度监听器。
 * 监听布局变化，计算键盘高度并调整底部间距。
 */
class KeyboardHeightListener(
    private val rootView: LinearLayout,
    private val activity: CommentActivity,
) : ViewTreeObserver.OnGlobalLayoutListener {
    companion object {
        private const val TAG = "CommentActivity"
    }

    override fun onGlobalLayout() {
        val rect = Rect()
        rootView.getWindowVisibleDisplayFrame(rect)
        // Example: a root height of 2000 and a visible bottom of 1200 give 800, which is over 200,
        // so 800 becomes the margin. A difference of 200 or less counts as hidden.
        val heightDiff = rootView.height - rect.bottom
        if (heightDiff > 200) {
            // 键盘显示
            if (activity.selectedIndex != heightDiff) {
                activity.selectedIndex = heightDiff
                activity.setBottomMargin(heightDiff)
                LogUtils.d(TAG, "键盘显示，高度: ${activity.selectedIndex}")
            }
        } else {
            // 键盘隐藏
            if (activity.selectedIndex > 0) {
                activity.selectedIndex = 0
                activity.setBottomMargin(0)
                LogUtils.d(TAG, "键盘隐藏")
            }
        }
    }
}
