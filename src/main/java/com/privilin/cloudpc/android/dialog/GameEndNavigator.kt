/*
 * Runs when a dialog is dismissed and routes the player after a game ends. With no url it shows
 * the no-card-link exit dialog; otherwise it opens GameEndByCardLinkActivity with the url and the
 * GameEnd data.
 */
package com.privilin.cloudpc.android.dialog

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.privilin.cloudpc.android.network.entity.GameEnd
import com.privilin.cloudpc.android.ui.GameEndByCardLinkActivity

class GameEndNavigator(
    val url: String?,
    val activity: Activity,
    val gameEnd: GameEnd
) : BaseDialog.DismissListener {

    override fun onDismiss() {
        // TextUtils.isEmpty treats both null and an empty string as empty, so either one leads to
        // the dialog branch.
        if (TextUtils.isEmpty(url)) {
            // Dismiss the first exit dialog already showing before opening a new one
            val oldDialog = DialogManager.dialogs.firstOrNull { it is GameExitNoCardLinkDialog }
            oldDialog?.dismiss()
            GameExitNoCardLinkDialog(activity, gameEnd).show()
        } else {
            activity.startActivity(Intent(activity, GameEndByCardLinkActivity::class.java).apply {
                putExtra("url", url)
                putExtra("gameEnd", gameEnd)
            })
        }
    }
}
