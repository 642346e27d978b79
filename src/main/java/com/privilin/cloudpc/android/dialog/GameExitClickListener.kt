/*
 * Handles the two buttons of the game-exit dialog, both of which use the pending value in
 * PcGameManager.Defaults.defaultValue. Type 0 clears that value and dismisses. Any other type
 * opens FeedBackActivity with the value as update_cid, then clears it and dismisses.
 */
package com.privilin.cloudpc.android.dialog

import android.app.Activity
import android.content.Intent
import android.view.View
import com.privilin.cloudpc.android.ui.FeedBackActivity
import com.privilin.cloudpc.android.utils.PcGameManager

class GameExitClickListener(val dialog: GameExitNoCardLinkDialog, val type: Int) : View.OnClickListener {
    companion object {
        private const val CONTENT_TYPE_NEGATIVE = 0
    }

    override fun onClick(v: View) {
        when (type) {
            CONTENT_TYPE_NEGATIVE -> {
                PcGameManager.Defaults.defaultValue = ""
                dialog.dismiss()
            }

            else -> {
                val activity: Activity = dialog.activity
                val intent = Intent(activity, FeedBackActivity::class.java)
                // The value is copied into the intent before it is reset to empty below, and
                // reversing that order would send an empty update_cid.
                intent.putExtra("update_cid", PcGameManager.Defaults.defaultValue)
                activity.startActivity(intent)
                PcGameManager.Defaults.defaultValue = ""
                dialog.dismiss()
            }
        }

    }

}
