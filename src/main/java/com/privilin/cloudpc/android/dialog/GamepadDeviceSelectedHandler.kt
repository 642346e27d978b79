/*
 * A function object that passes the chosen InputDevice to the selector dialog, then dismisses the
 * dialog, in that order.
 */
package com.privilin.cloudpc.android.dialog

import android.view.InputDevice

class GamepadDeviceSelectedHandler(
    private val dialog: GamepadSelectorDialog
) : (InputDevice) -> Unit {

    override fun invoke(device: InputDevice) {
        dialog.onGamepadSelected(device)
        dialog.dismiss()
        return kotlin.Unit
    }
}
