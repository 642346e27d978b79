/*
 * Switches the gamepad test pager to the chosen page without a smooth-scroll animation.
 */
package com.privilin.cloudpc.android.ui

class GamepadTestPageSelectAction(private val activity: GamepadTestActivity) : (Int) -> Unit {
    override fun invoke(position: Int) {
        activity.binding.viewPager.setCurrentItem(position, false)
    }
}
