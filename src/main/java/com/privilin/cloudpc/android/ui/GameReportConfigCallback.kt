/*
 * Receives the report-reason configuration for the game report screen and hides the loading
 * indicator in both branches. On success each reason becomes an unselected CommentReportData row
 * whose id is its list index, so reasons ["a", "b"] become ids 0 and 1. On failure the server
 * message, or the generic network error string when it is null, is shown as a toast.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.CommentReportConfig
import com.privilin.cloudpc.android.network.entity.CommentReportData
import com.privilin.cloudpc.mobile.R
import com.privilin.cloudpc.android.utils.ToastUtils2

class GameReportConfigCallback(private val activity: GameReportActivity) :
    (ApiResult<CommentReportConfig>) -> Unit {

    override fun invoke(result: ApiResult<CommentReportConfig>) {
        when (result) {
            is ApiResult.Success -> {
                activity.dismissLoading()
                val config = result.result
                val reasons = config?.reportReasons
                // A null config or an empty reason list leaves the adapter's current rows
                // unchanged.
                if (!reasons.isNullOrEmpty()) {
                    val adapter = activity.mAdapter
                    adapter.comments = reasons.mapIndexed { index, item ->
                        CommentReportData(index.toLong(), item.orEmpty(), false)
                    }
                    adapter.notifyDataSetChanged()
                }
            }
            is ApiResult.Failure -> {
                activity.dismissLoading()
                val msg = result.msg ?: activity.getString(R.string.network_error)
                ToastUtils2.show(msg)
            }
        }
    }
}
