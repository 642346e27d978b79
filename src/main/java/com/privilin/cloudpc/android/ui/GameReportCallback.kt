/*
 * Handles the result of submitting a content report. Both outcomes dismiss the loading indicator.
 * A success shows a confirmation and closes the screen, while a failure shows the server's message
 * or a network-error fallback and leaves the screen open.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.ContentReport
import com.privilin.cloudpc.mobile.R
import com.privilin.cloudpc.android.utils.ToastUtils2

class GameReportCallback(private val activity: GameReportActivity) : (ApiResult<ContentReport>) -> Unit {
    override fun invoke(res: ApiResult<ContentReport>) {
        when (res) {
            is ApiResult.Success -> {
                activity.dismissLoading()
                ToastUtils2.show(activity.getString(R.string.report_success))
                activity.finish()
            }
            is ApiResult.Failure -> {
                activity.dismissLoading()
                ToastUtils2.show(res.msg ?: activity.getString(R.string.network_error))
            }
        }
    }
}
