/*
 * Keeps the dialog's currentPage in step with the pager on each page selection, then refreshes its
 * navigation buttons.
 */
package com.privilin.cloudpc.android.dialog

import androidx.viewpager2.widget.ViewPager2

class BossPlayGuidePageListener(val dialog: BossPlayGuideDialog) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        dialog.currentPage = position
        dialog.updateNavButtons()
    }
}
