/*
 * Loads the user's most-played games for the feedback screen, stores them in the activity's
 * gameList and fills the game adapter from it. What the adapter then holds decides whether the
 * empty view shows and whether the submit button is enabled.
 */
package com.privilin.cloudpc.android.ui

import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.CommonRequest

class PlayedTopListFetchJob(private val activity: FeedBackActivity) {
    suspend fun fetch() {
        when (val result = activity.repository.listPlayedTopGames(CommonRequest())) {
            is ApiResult.Failure -> {
                LogUtils.d(DialogHelper.failureToString(result, StringBuilder("--api getPlayedTopList() Failure == "), " , "))
                // On failure the adapter keeps what it already shows. Submit is disabled in both
                // cases, and the empty view appears only when nothing is listed.
                if (activity.feedbackGameAdapter.data.isNotEmpty()) {
                    activity.binding.emptyView?.visibility = View.GONE
                    activity.binding.submitButton.isEnabled = false
                } else {
                    activity.binding.submitButton.isEnabled = false
                    activity.binding.emptyView?.visibility = View.VISIBLE
                }
            }

            is ApiResult.Success -> {
                LogUtils.d(DialogHelper.successToString(result, StringBuilder("--api getPlayedTopList() Failure == ")))
                result.result?.let {
                    if (it.isNotEmpty()) {
                        // A null or empty result leaves gameList unchanged, so the adapter below
                        // is reloaded with the previous list.
                        activity.gameList = ArrayList(it)
                        // With a preset game only that first entry is offered, already selected
                        if (!TextUtils.isEmpty(activity.updateCid)) {
                            activity.gameList = mutableListOf(activity.gameList[0])
                            activity.gameList[0].isSelect = true
                        }
                    }
                }
                // The adapter gets its own copy of the list, but the entry objects are shared, so
                // the isSelect flag set above shows in it.
                activity.feedbackGameAdapter.setNewInstance(activity.gameList.toMutableList<Any>())
                if (activity.feedbackGameAdapter.data.isNotEmpty()) {
                    activity.binding.emptyView?.visibility = View.GONE
                    // Submit starts enabled only with a preset game. For example, three games and
                    // a set updateCid give one selected row and an enabled button.
                    if (!TextUtils.isEmpty(activity.updateCid)) {
                        activity.binding.submitButton.isEnabled = true
                    } else {
                        activity.binding.submitButton.isEnabled = false
                    }
                } else {
                    activity.binding.submitButton.isEnabled = false
                    activity.binding.emptyView?.visibility = View.VISIBLE
                }
            }

            else -> {}
        }
    }
}
