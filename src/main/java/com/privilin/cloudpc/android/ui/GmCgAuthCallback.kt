/*
 * Handles the result of the GmCg SDK auth step. On success it builds an allocator config from the
 * activity's play bean and replaces any existing allocator on the activity. It then attaches
 * listeners and starts allocation. On failure it clears the loading and timeout state, reports a
 * failure event and shows an error.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.utils.PcGameManager
import com.tencent.gamematrix.gmcg.api.GmCgCallBack
import com.tencent.gamematrix.gmcg.api.GmCgCallBackError
import com.tencent.gamematrix.gmcg.api.model.GmCgAllocatorCfg
import com.tencent.gamematrix.gmcg.sdk.GmCgSdk
import java.util.LinkedHashMap

class GmCgAuthCallback(private val activity: MainActivity) : GmCgCallBack<Void> {

    override fun onSuccess(result: Void?) {
        // 开始分配
        val playAllocatorCfg = GmCgAllocatorCfg.Builder(activity.gamePlayBean.thdPartnerInfo?.config?.gameId, Int.MAX_VALUE.toLong())
            .setSupportStreamType(0)
            .setBizExtraInfo(activity.gamePlayBean.ctoken)
            .build()

        // Detaching the listener before stopAllocate(true) leaves the old allocator with no
        // AllocatorListener to report to while it stops or afterwards.
        if (activity.playAllocator != null) {
            activity.playAllocator?.setPlayAllocatorListener(null)
            activity.playAllocator?.stopAllocate(true)
        }
        val playAllocator = GmCgSdk.createPlayAllocator(playAllocatorCfg)
        activity.playAllocator = playAllocator

        // Both listeners are set before startAllocate(), so the first allocation events already
        // have a receiver.
        activity.playAllocator?.setPlayAllocatorListener(AllocatorListener(activity))
        activity.playAllocator?.setAuthRefreshListener(GmCgAuthRefresher(activity))
        activity.playAllocator?.startAllocate()
    }

    override fun onError(error: GmCgCallBackError) {
        LogUtils.d("--GMCG 鉴权失败 == " + error.message)

        activity.hideGlobalLoading()

        // Removes the pending message 1 from the timeout handler, so it is not handled after this
        // error.
        activity.timeoutHandler.removeMessages(1)

        val stat = LinkedHashMap<String, String>().apply {
            error.message?.let { put("errorMsg", it) }
            // cid and gameId go through toString(), so a missing value is reported as the text
            // "null". errorMsg is added only when the message is non-null.
            put("cid", activity.gamePlayBean.thdPartnerInfo?.cid.toString())
            put("playPlatform", "txPioneer")
            put("tx_game_id", activity.gamePlayBean.thdPartnerInfo?.config?.gameId.toString())
            put("gameName", PcGameManager.gameId.toString())
        }

        EventReporter.reportWithParams(ReportEvent.TX_GAME_PLAY_FAILED, stat)

        MainActivity.showPlayError(activity, "鉴权失败", error.message.toString())
    }
}
