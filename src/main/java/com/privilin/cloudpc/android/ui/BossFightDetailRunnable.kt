/*
 * Runnable that shows the activity's board description; mode 0 waits for the info view's layout
 * while its width is still zero.
 */
package com.privilin.cloudpc.android.ui

internal class BossFightDetailRunnable(
    private val activity: BossFightDetailActivity,
    private val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                // 宽度尚未测量时，等布局完成后再显示
                if (activity.binding.tvGameInfo.width > 0) {
                    activity.showDescription(activity.boardInfo?.desc ?: "")
                } else {
                    activity.binding.tvGameInfo.viewTreeObserver.addOnGlobalLayoutListener(BossFightLayoutListener(activity))
                }
            }

            else -> {
                // Every nonzero mode skips the width check and shows the description at once.
                activity.showDescription(activity.boardInfo?.desc ?: "")
            }
        }
    }
}
