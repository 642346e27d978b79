/*
 * Handles the two buttons of the game-end screen. Kind 0 only closes it. Any other kind opens
 * feedback, passing the current PcGameManager default value, clears that value, and then closes.
 */
package com.privilin.cloudpc.android.ui

import android.content.Intent
import android.view.View
import com.privilin.cloudpc.android.utils.PcGameManager

class GameEndClickListener(
    private val activity: GameEndByCardLinkActivity,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(widget: View) {
        when (kind) {
            0 -> {
                activity.finish()
            }

            else -> {
                val intent = Intent(activity, FeedBackActivity::class.java)
                // The value is read into the intent before it is reset to "", so the feedback
                // screen gets it and later opens start empty.
                intent.putExtra("update_cid", PcGameManager.Defaults.defaultValue)
                activity.startActivity(intent)
                PcGameManager.Defaults.defaultValue = ""
                activity.finish()
            }
        }
    }
}
