/*
 * Runs when the user picks a gamepad on the test screen. It records the device's id and detected
 * type on the activity, shows the device name, refreshes the fragments' gamepad type and logs the
 * choice.
 */
package com.privilin.cloudpc.android.ui

import android.view.InputDevice
import app.ui.binding.GamepadTestBinding
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.manager.GamepadTypeDetector

class GamepadSelectionHandler(private val activity: GamepadTestActivity) : (InputDevice) -> Unit {
    override fun invoke(device: InputDevice) {
        activity.selectedDeviceId = device.id
        activity.gamepadType = GamepadTypeDetector.detectGamepadType(device)
        val floatingBinding = activity.binding as GamepadTestBinding

        floatingBinding.selectedGamepadText.text =
            GamepadTypeDetector.getDeviceName(device)

        activity.apply {
            updateFragmentGamepadType()
            LogUtils.d(
                "GamepadTest",
                "Selected gamepad: ${device.name}, type: ${
                    GamepadTypeDetector.getTypeName(
                        gamepadType
                    )
                }"
            )
        }

        if (floatingBinding.viewPager.currentItem != 0) {
            // Returns to the first page without smooth scrolling, and the check skips the call
            // when that page is already shown.
            floatingBinding.viewPager.setCurrentItem(0, false)
        }
    }
}
