/*
 * Handles the two buttons of a boss-fight confirm dialog. Confirm builds a click-to-play event
 * from the boss entry in PcGameManager and hands it to MainActivity.clickItemPlay. Cancel starts a
 * stop report in the activity's lifecycle scope.
 */
package com.privilin.cloudpc.android.ui

import androidx.lifecycle.lifecycleScope
import com.privilin.cloudpc.android.dialog.ConfirmBottomDialog
import com.privilin.cloudpc.android.network.entity.ClickComputerBean
import com.privilin.cloudpc.android.utils.PcGameManager
import app.event.ClickCloudComputerEvent
import app.event.CloseCloudComputerEvent
import kotlinx.coroutines.launch

class BossPlayingDialogListener(
    private val activity: MainActivity,
    private val event: CloseCloudComputerEvent
) : ConfirmBottomDialog.ConfirmBottomDialogCallback {

    override fun onConfirmButtonClicked() {
        // When bossList is null, the id and name fall back to empty strings, while archiveUid and
        // logicGameId stay null.
        val cloudComputerId = PcGameManager.bossList?.cloudComputerId ?: ""
        val name = PcGameManager.bossList?.name ?: ""
        val platform = "X86_GAME"
        val archiveUid = PcGameManager.bossList?.archiveUid
        val computerBean = ClickComputerBean(
            cloudComputerId,
            name,
            platform,
            null,
            playType = 1,
            pullArchiveUid = archiveUid,
            logicGameId = PcGameManager.bossList?.logicGameId
        )
        val clickEvent = ClickCloudComputerEvent(computerBean)
        activity.clickItemPlay(clickEvent)
    }

    override fun onCancelButtonClicked() {
        // lifecycleScope cancels the stop report if the activity is destroyed before it finishes.
        activity.lifecycleScope.launch {
            BossStopCoroutine(event, activity).run()
        }
    }
}
