/*
 * Reports the result of a game login through the SDK's action-result callback. Both callbacks log
 * the outcome and send a TX_GAME_LOGIN_RESULT event built from the activity's state: cloud id,
 * platform, partner game id, game name and login channel. A failure sets result to 2 and adds the
 * error message. Success sets result to 1 and sends no errorMsg key.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.utils.PcGameManager
import com.tencent.gamematrix.gmcg.api.GmCgApiService
import com.tencent.gamematrix.gmcg.api.GmCgError

class LoginResultReporter(private val activity: GameGmcgActivity) : GmCgApiService.ActionResultListener {
    override fun onActionResult(error: GmCgError) {
        LogUtils.d(activity.tag, "${"livelink登录失败"} ${error.errorCode}, ${error.errorMsg}")
        val params = LinkedHashMap<String, String>()
        params["cid"] = activity.cloudId.orEmpty()
        params["playPlatform"] = "txPioneer"
        // If any link in this chain is null, toString() produces the text "null" instead of
        // throwing.
        params["tx_game_id"] = activity.gamePlay?.thdPartnerInfo?.config?.gameId.toString()
        params["gameName"] = PcGameManager.gameId
        // A loginChannel of 1 is reported as wx, and every other value, including 0, is reported
        // as qq.
        params["type"] = if (activity.loginChannel == 1) "wx" else "qq"
        params["result"] = "2"
        params["errorMsg"] = error.errorMsg.toString()
        EventReporter.reportWithParams(ReportEvent.TX_GAME_LOGIN_RESULT, params)
    }

    override fun onActionSucceed() {
        LogUtils.d(activity.tag, "${"livelink登录成功"}")
        val params = LinkedHashMap<String, String>()
        params["cid"] = activity.cloudId.orEmpty()
        params["playPlatform"] = "txPioneer"
        params["tx_game_id"] = activity.gamePlay?.thdPartnerInfo?.config?.gameId.toString()
        params["gameName"] = PcGameManager.gameId
        params["type"] = if (activity.loginChannel == 1) "wx" else "qq"
        params["result"] = "1"
        EventReporter.reportWithParams(ReportEvent.TX_GAME_LOGIN_RESULT, params)
    }
}
