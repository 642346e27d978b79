/*
 * Fetches the nickname edit limits, stores the total and remaining counts on the activity, and
 * then shows the hint. On a Failure result or any exception, both counts fall back to 3, so the
 * hint is shown either way.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.toPerMonthAndRemain
import com.privilin.cloudpc.android.network.request.BaseRequest

class LoadRemainTimesCoroutine2(private val activity: EditNicknameActivity) {
    suspend fun run() {
        try {
            val resp = activity.repository.getEditLimitInfo(BaseRequest())

            when (resp) {
                is ApiResult.Success -> {
                    val nicknameInfo = resp.result?.nickname
                    // nicknameInfo may be null, because resp.result can be null. The extension is
                    // called on the nullable value.
                    val (total, remain) = nicknameInfo.toPerMonthAndRemain()

                    activity.maxChanges = total
                    activity.remainingChanges = remain
                    activity.showChangeLimitHint()
                }
                is ApiResult.Failure -> {
                    // The same fallback as the catch block below.
                    activity.maxChanges = 3
                    activity.remainingChanges = 3
                    activity.showChangeLimitHint()
                }
            }
        } catch (e: Exception) {
            activity.maxChanges = 3
            activity.remainingChanges = 3
            activity.showChangeLimitHint()
        }
    }
}
