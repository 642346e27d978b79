/*
 * Handles both the back button and the share button of the boss fight detail screen, choosing the
 * behaviour from the action number given at construction: 0 closes the screen, and any other value
 * reports a share click and then opens the share sheet. The share path reads the activity's
 * boardInfo, shareInfo, logicGameId and viewModel through the with block.
 */
package com.privilin.cloudpc.android.ui

import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.android.dialog.ShareBottomDialog
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.BossLogInfo
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.blankj.utilcode.util.GsonUtils

/**
 * 首领战斗详情页面的点击事件处理类
 * 用于处理返回按钮和分享按钮的点击事件
 */
class BossFightDetailClickListener(
    private val activity: BossFightDetailActivity,
    /**
     * 点击动作类型
     * 0: 返回按钮（关闭页面）
     * 其他: 分享按钮
     */
    private val action: Int
) : View.OnClickListener {
    
    override fun onClick(v: View) {
        with(activity) {
            if (action == 0) {
                // 返回：关闭当前页面
                activity.finish()
            } else {
                // 1. 上报分享埋点
                try {
                    // logicGameId fills both the first and third fields, and gameName fills both
                    // the second and fifth; a null boardInfo leaves all five null.
                    val logInfo = BossLogInfo(
                        boardInfo?.logicGameId?.toString(),
                        boardInfo?.gameName,
                        boardInfo?.logicGameId?.toString(),
                        boardInfo?.id?.toString(),
                        boardInfo?.gameName
                    )
                    EventReporter.reportWithExtend(
                        ReportEvent.BOSS_FIGHT_SHARE_CLICK,
                        "gameInfo",
                        GsonUtils.toJson(logInfo)
                    )
                } catch (e: Exception) {
                    // A failed report is only logged, so the share dialog below still opens.
                    LogUtils.e("BossFightDetailActivity", "上报分享埋点失败: ${e.message}")
                }

                // 2. 显示分享弹窗
                val shareData = shareInfo
                if (shareData != null) {
                    // When cached share data exists, other open dialogs are dismissed before the
                    // share sheet is shown.
                    DialogManager.dismissAll()
                    ShareBottomDialog(this, shareData).show()
                } else {
                    // 缓存无数据，先请求数据再分享
                    viewModel.requestShareTemplateInfo(
                        logicGameId,
                        "bossFight"
                    ) { shareInfo ->
                        shareInfo?.let {
                            // If the request returns null, no dialog appears and nothing is shown
                            // to the user.
                            ShareBottomDialog(this, it).show()
                        }
                    }
                }
            }
        }
    }
}
