/*
 * Handles dismissal of a reward popup, in the same way as the confirm action. When imageShowType
 * is 0, the reward is rejected through the API in the activity's lifecycle scope and the outcome
 * is only logged. Other types make no request. Each branch reports its own cancel event with the
 * computer id and popup type, and nothing is copied or shown to the user.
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
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class RewardRejectAction(
    private val userTouchPointPopInfo: UserTouchPointPopInfo,
    private val activity: MainActivity,
    private val gameEnd: GameEnd
) : () -> Unit {

    override fun invoke() {
        if (userTouchPointPopInfo.imageShowType == 0) {
            activity.lifecycleScope.launch {
                // A null cid becomes an empty string, and the request is cancelled along with the
                // activity lifecycle.
                val result = NetworkApiImpl.rejectTouchPointReward(
                    RewardOptTypeRequest(
                        userTouchPointPopInfo.recordId,
                        gameEnd.cid ?: "",
                        userTouchPointPopInfo.type
                    )
                )
                if (result is ApiResult.Success) {
                    LogUtils.d("--api rewardReject() Success")
                } else if (result is ApiResult.Failure) {
                    LogUtils.d("--api rewardReject() Failure")
                }
                // Runs whether the rejection succeeded or failed, since the result only affects
                // logging.
                val params = mutableMapOf<String, String>()
                params["computerid"] = gameEnd.computerId.toString()
                params["type"] = userTouchPointPopInfo.type
                EventReporter.reportWithParams(
                    ReportEvent.COVERTPC_GIFT_CANCEL_CLICK,
                    params
                )
            }
        } else {
            // Only the analytics event is sent for non-zero types.
            val params = mutableMapOf<String, String>()
            params["computerid"] = gameEnd.computerId.toString()
            params["type"] = userTouchPointPopInfo.type
            EventReporter.reportWithParams(
                ReportEvent.COVERTPC_ALTER_CANCEL_CLICK,
                params
            )
        }
    }
}
