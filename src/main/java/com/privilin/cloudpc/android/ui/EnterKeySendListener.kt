package com.privilin.cloudpc.android.ui

import android.view.KeyEvent
import android.view.View
import com.privilin.cloudpc.android.base.BaseActivity

/**
 * chatType 0 expects a C2CChatActivity and any other value a GroupChatActivity. The cast throws if
 * the activity is the other type.
 */
class EnterKeySendListener(
    private val activity: BaseActivity<*>,
    private val chatType: Int
) : View.OnKeyListener {
    override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
        return when (chatType) {
            0 -> {
                // Only ACTION_DOWN sends, so each press sends once. The matching ACTION_UP returns
                // false and passes through.
                if (event?.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    // Enter key triggers message send
                    val shiftPressed = event.isShiftPressed
                    val ctrlPressed = event.isCtrlPressed
                    val altPressed = event.isAltPressed

                    // Only trigger send when no modifier keys are pressed
                    if (!shiftPressed && !ctrlPressed && !altPressed) {
                        (activity as C2CChatActivity).sendInput()
                        true // Consume event
                    } else {
                        // With Shift, Ctrl or Alt held, the key is left for the view to handle
                        // normally.
                        false // Don't consume
                    }
                } else {
                    false
                }
            }

            else -> {
                // Same rule as the one-to-one chat, but sends through the group chat's input.
                if (event?.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    // Enter key triggers message send
                    val shiftPressed = event.isShiftPressed
                    val ctrlPressed = event.isCtrlPressed
                    val altPressed = event.isAltPressed

                    // Only trigger send when no modifier keys are pressed
                    if (!shiftPressed && !ctrlPressed && !altPressed) {
                        (activity as GroupChatActivity).sendInputText()
                        true // Consume event
                    } else {
                        false // Don't consume
                    }
                } else {
                    false
                }
            }
        }
    }
}
