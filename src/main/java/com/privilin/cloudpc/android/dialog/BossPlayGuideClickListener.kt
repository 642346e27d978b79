/*
 * Handles taps on the guide dialog's buttons by type: 0 dismisses, 1 moves the pager back one
 * page, and any other value moves it forward one page.
 */
package com.privilin.cloudpc.android.dialog

import android.view.View

class BossPlayGuideClickListener(val dialog: BossPlayGuideDialog, val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            // 关闭弹窗
            0 -> {
                dialog.dismiss()
            }
            // 上一张图片
            1 -> {
                if (dialog.currentPage > 0) {
                    dialog.binding.bossGuideViewpager.currentItem = dialog.currentPage - 1
                }
            }
            // 下一张图片
            else -> {
                // The bound is images.size - 1, so with 3 images a forward move works only from
                // pages 0 and 1.
                if (dialog.currentPage < dialog.images.size - 1) {
                    dialog.binding.bossGuideViewpager.currentItem = dialog.currentPage + 1
                }
            }
        }
    }
}
