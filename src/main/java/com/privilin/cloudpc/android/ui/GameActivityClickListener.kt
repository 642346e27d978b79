/*
 * Click handler for the game screen, with one instance per action code: 0 closes the menu, 1
 * dismisses the time-not-enough notice, 2 starts the purchase flow through a config lookup, 3
 * shows the on-screen keyboard, 4 hides the game-time banner and stops its countdown, and any
 * other value reports an event and opens user verification. Actions 0, 1, 3 and 4 also hide the
 * zoom control, so an open zoom panel doesn't stay over the changed layout.
 */
package com.privilin.cloudpc.android.ui

import android.content.Intent
import android.view.View
import app.ui.binding.GameActivityBinding
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.utils.ConfigUtil2

class GameActivityClickListener(val activity: GameActivity, val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                activity.hideZoomControl()
                activity.toggleMenu(false)
            }

            1 -> {
                activity.getBinding<GameActivityBinding>().timeNotEnoughLayout.visibility = View.GONE
                activity.hideZoomControl()
            }

            2 -> {
                // The purchase page opens from the handler passed to fetchByKey for the
                // PLAY_NO_TIME key: the member group's H5 page, else the member pay screen.
                ConfigUtil2.fetchByKey(MemberGroupHandler(kotlin.jvm.internal.Ref.BooleanRef(), activity), "PLAY_NO_TIME")
            }

            3 -> {
                activity.getBinding<GameActivityBinding>().apply {
                    // The full keyboard and its launcher icon are swapped, so only one of them is
                    // visible at a time.
                    keyboard.visibility = View.VISIBLE
                    keyboardIcon.visibility = View.GONE
                }
                activity.hideZoomControl()
            }

            4 -> {
                activity.getBinding<GameActivityBinding>().gameTimeLayout.visibility = View.GONE
                // The null-checked call skips cancelling when no countdown timer was started.
                activity.countDownTimer?.cancel()
                activity.hideZoomControl()
            }

            else -> {
                // The click is reported before navigation starts.
                EventReporter.report(ReportEvent.A_STREAMING_CERTIFY_POP_OK_CLICK)
                activity.startActivity(Intent(activity, UserVerifyActivity::class.java).apply {
                    // Source 0 and the "A_streaming" tag tell the verification screen which entry
                    // point opened it.
                    putExtra("KEY_SOURCE", 0)
                    putExtra("from", "A_streaming")
                })
            }
        }
    }
}
