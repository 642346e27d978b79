/*
 * Links the custom tab indicator to the pager: selecting tab n moves viewPager to page n, while
 * reselecting and unselecting do nothing.
 */
package com.privilin.cloudpc.android.dialog

import com.privilin.cloudpc.android.widget.indicator.TabSelectedListener

class TabSelectionListener(private val dialog: GameKeyMappingDialog) :
    TabSelectedListener {
    override fun onTabReselected(position: Int) {}

    override fun onTabUnselected(position: Int) {}

    override fun onTabSelected(position: Int) {
        dialog.binding.viewPager.setCurrentItem(position)
    }
}
