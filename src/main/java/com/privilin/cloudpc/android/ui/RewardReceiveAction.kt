/*
 * Handles confirmation on a reward popup. When imageShowType is 0, the reward is claimed through
 * the API inside the activity's lifecycle scope, and the download URL is copied with a toast only
 * if the call succeeds. Any other type skips the API and copies and toasts at once. Both branches
 * report a click event keyed by computer id and popup type, and each branch uses a different
 * event.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.GameEnd
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.entity.UserTouchPointPopInfo
import com.privilin.cloudpc.android.network.request.RewardOptTypeRequest
import com.privilin.cloudpc.android.utils.ClipboardUtil
import com.privilin.cloudpc.mobile.R
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

class RewardReceiveAction(
    private val userTouchPointPopInfo: UserTouchPointPopInfo,
    private val activity: MainActivity,
    private val gameEnd: GameEnd
) : () -> Unit {

    override fun invoke() {
        if (userTouchPointPopInfo.imageShowType == 0) {
            // The launched request is tied to the activity lifecycle, so it is cancelled if the
            // activity is destroyed before the result arrives.
            activity.lifecycleScope.launch {
                // A null cid is sent as an empty string.
                val result = NetworkApiImpl.receiveTouchPointReward(
                    RewardOptTypeRequest(
                        userTouchPointPopInfo.recordId,
                        gameEnd.cid ?: "",
                        userTouchPointPopInfo.type
                    )
                )
                if (result is ApiResult.Success) {
                    LogUtils.d("--api rewardReceive() Success")
                    ClipboardUtil.copyToClipboard(activity, userTouchPointPopInfo.downloadUrl)
                    ToastUtils2.show(StringUtils.getString(R.string.pc_yinliu_toast, null))
                } else if (result is ApiResult.Failure) {
                    LogUtils.d("--api rewardReceive() Failure")
                }
                // Reported after either result, so the click is counted even when the claim fails.
                val params = mutableMapOf<String, String>()
                params["computerid"] = gameEnd.computerId.toString()
                params["type"] = userTouchPointPopInfo.type
                EventReporter.reportWithParams(
                    ReportEvent.COVERTPC_GIFT_OK_CLICK,
                    params
                )
            }
        } else {
            // There is no server call here, and the URL is copied without any condition.
            ClipboardUtil.copyToClipboard(activity, userTouchPointPopInfo.downloadUrl)
            ToastUtils2.show(StringUtils.getString(R.string.pc_yinliu_toast, null))
            val params = mutableMapOf<String, String>()
            params["computerid"] = gameEnd.computerId.toString()
            params["type"] = userTouchPointPopInfo.type
            EventReporter.reportWithParams(
                ReportEvent.COVERTPC_ALTER_OK_CLICK,
                params
            )
        }
    }
}
