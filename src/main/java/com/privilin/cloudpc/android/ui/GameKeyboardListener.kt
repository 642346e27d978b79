/*
 * Turns on-screen keyboard presses into stream input operations. Key down looks up the input-op
 * enum entry whose value matches, sends a Down op through the activity's video view, and may
 * vibrate. Key up sends the matching Up op, or for code -999 hides the keyboard and shows its icon
 * instead.
 */
package com.privilin.cloudpc.android.ui

import android.content.Context
import android.os.Vibrator
import android.view.View
import com.blankj.utilcode.util.Utils
import com.privilin.hmcp.beans.HMInputOpData
import com.privilin.hmcp.beans.HMInputOpData.HMOneInputOPData
import com.privilin.hmcp.beans.HMInputOpData.HMOneInputOPData_InputOP
import com.privilin.hmcp.beans.HMInputOpData.HMOneInputOPData_InputState
import com.privilin.keyboard.KeyboardView
import common.VibratorHolder
import app.ui.binding.GameActivityBinding

class GameKeyboardListener(private val activity: GameActivity) : KeyboardView.KeyActionListener() {
    override fun onKeysChanged(len: Int, keyCodes: IntArray?) {
    }

    override fun onKeyDown(value: Int) {
        val opData = HMOneInputOPData()
        // This is a linear search over the enum entries, and a value with no matching entry gives
        // null.
        val inputOp =
            HMOneInputOPData_InputOP.values().firstOrNull { it.value == value }
        opData.inputOp = inputOp
        // Unmatched key values send nothing.
        if (inputOp != null) {
            opData.inputState = HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateDown
            val inputOps = HMInputOpData()
            inputOps.opListArray.add(opData)
            val gamePadMapping = activity.videoView
            gamePadMapping?.sendCustomKeycode(inputOps)
        }

        // Vibration does not depend on the lookup above, so even unmatched keys vibrate when the
        // setting is on.
        if (activity.videoView?.virtualKeyVibrate == true) {
            // The vibrator is fetched once into the shared holder and reused for later presses.
            if (VibratorHolder.vibrator == null) {
                VibratorHolder.vibrator = Utils.getApp().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
            }
            VibratorHolder.vibrator?.vibrate(50L)
        }
    }

    override fun onKeyUp(code: Int) {
        if (code == -999) {
            val binding = activity.binding as GameActivityBinding
            binding.keyboard.visibility = View.GONE
            binding.keyboardIcon.visibility = View.VISIBLE
        } else {
            val opData = HMOneInputOPData()
            val inputOp =
                HMOneInputOPData_InputOP.values().firstOrNull { it.value == code }
            // An unknown code returns early, so no Up op is sent.
            opData.inputOp = inputOp ?: return
            opData.inputState = HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateUp
            val inputOps = HMInputOpData()
            inputOps.opListArray.add(opData)
            val gamePadMapping = activity.videoView
            gamePadMapping?.sendCustomKeycode(inputOps)
        }
    }
}
