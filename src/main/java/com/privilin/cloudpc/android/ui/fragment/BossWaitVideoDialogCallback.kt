/*
 * Handles the buttons of the boss-wait exit dialog. On cancel, if the fragment still holds
 * dataInfo, it reports a BOSS_QUIT event and then leaves the screen. Confirm does nothing.
 */
package com.privilin.cloudpc.android.ui.fragment

import com.privilin.cloudpc.android.dialog.ConfirmBottomDialog
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.BossEndLogInfo
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.ui.GameActivity
import com.privilin.cloudpc.android.ui.GuideTestActivity
import com.privilin.hmcp.HmcpManager
import java.util.LinkedHashMap
import com.blankj.utilcode.util.GsonUtils

/**
 * 退出弹窗回调
 */
class BossWaitVideoDialogCallback(private val fragment: BossWaitVideoFragment) :
    ConfirmBottomDialog.ConfirmBottomDialogCallback {

    override fun onCancelButtonClicked() {
        val dataInfo = fragment.dataInfo
        // When dataInfo is null the report is skipped, but the screen is still closed below.
        if (dataInfo != null) {
            val endLog = BossEndLogInfo(
                dataInfo.gameId.toString(),
                dataInfo.logicGameName,
                dataInfo.logicGameId.toString(),
                dataInfo.id.toString(),
                dataInfo.name,
                "2",
                HmcpManager.getInstance().cloudId
            )
            val params: MutableMap<String, String> = LinkedHashMap()
            // The whole BossEndLogInfo goes as one JSON string under the single key gameInfo.
            params["gameInfo"] = GsonUtils.toJson(endLog)
            EventReporter.reportWithParams(ReportEvent.BOSS_QUIT, params)
        }
        // Any host other than GuideTestActivity must be a GameActivity. For any other activity the
        // cast throws ClassCastException.
        if (fragment.requireActivity() is GuideTestActivity) {
            fragment.requireActivity().finish()
        } else {
            (fragment.requireActivity() as GameActivity).closeGame(false)
        }
    }

    override fun onConfirmButtonClicked() {
    }
}
