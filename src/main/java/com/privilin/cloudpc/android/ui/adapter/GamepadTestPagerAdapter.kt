/*
 * Supplies the four gamepad test pages to a ViewPager2 in a fixed order: buttons, triggers,
 * joysticks and vibration. Each fragment that createFragment builds is stored by position in
 * fragments, so getFragment can reach it later. A position that was never created returns null.
 */
package com.privilin.cloudpc.android.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.privilin.cloudpc.android.ui.fragment.GamepadButtonTestFragment
import com.privilin.cloudpc.android.ui.fragment.GamepadJoystickTestFragment
import com.privilin.cloudpc.android.ui.fragment.GamepadTriggerTestFragment
import com.privilin.cloudpc.android.ui.fragment.GamepadVibrationTestFragment

class GamepadTestPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    val fragments = LinkedHashMap<Int, Fragment>()

    fun getFragment(position: Int): Fragment? = fragments[position]

    override fun createFragment(position: Int): Fragment {
        // A cached fragment is reused, and any position outside 0 to 3 throws.
        return fragments[position] ?: when (position) {
            0 -> GamepadButtonTestFragment()
            1 -> GamepadTriggerTestFragment()
            2 -> GamepadJoystickTestFragment()
            3 -> GamepadVibrationTestFragment()
            else -> throw IllegalArgumentException("Invalid position $position")
        }.also { fragments[position] = it }
    }

    override fun getItemCount() = 4
}
