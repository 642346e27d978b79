/*
 * One click listener class serves several buttons on the gamepad test screen, choosing its
 * behaviour from the `actionId` given at construction. 0 closes the screen, 1 opens the FAQ web
 * page, and any other value opens a gamepad selector. The selector dialog is created on first use
 * and cached on the activity, so later clicks reuse it.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.dialog.GamepadSelectorDialog
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.AppDeviceUtils

class GamepadTestClickListener(
    private val activity: GamepadTestActivity,
    private val actionId: Int,
) : android.view.View.OnClickListener {

    override fun onClick(view: android.view.View) {
        when (actionId) {
            0 -> activity.finish()
            1 -> {
                // The FAQ address differs only by its device query value, chosen by
                // `AppDeviceUtils.isPad`.
                val faqUrl = if (AppDeviceUtils.isPad) {
                    "https://pc.gamecloud.example/agreement/gamepadCommonProblem?device=pad"
                } else {
                    "https://pc.gamecloud.example/agreement/gamepadCommonProblem?device=mobile"
                }
                WebActivity.Companion.start(activity, faqUrl, null, StringUtils.getString(R.string.frequently_asked_question, null), false, true)
            }
            else -> {
                val devices = activity.gamepadDevices
                // With zero or one connected gamepad the click does nothing.
                if (devices.size > 1) {
                    var selectorDialog = activity.selectorDialog
                    if (selectorDialog == null) {
                        activity.selectorDialog = GamepadSelectorDialog(
                            activity,
                            devices,
                            GamepadSelectionHandler(activity)
                        )
                        selectorDialog = activity.selectorDialog
                    }
                    selectorDialog?.show()
                    // After showing the dialog, the adapter takes the activity's current
                    // `selectedDeviceId` and redraws, so the list matches the selection each time
                    // the dialog opens.
                    activity.selectorDialog?.let {
                        val deviceId = activity.selectedDeviceId
                        val adapter = it.gamepadAdapter
                        if (adapter != null) {
                            adapter.selectedDeviceId = deviceId
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }
}
