/*
 * Handles the result of loading a recommendation ranking list for RecommendMoreActivity. On
 * success with data, it fills the activity's adapter, picks a content view type from the
 * activity's ranking code, refreshes the list and attaches a global layout listener. A null body
 * or null data shows the no-data page, and a failure shows the network or server error page in the
 * content layout. A refresh toast appears only while the activity's isInitialized flag is true,
 * and the flag is then cleared.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.widget.StatePageManager
import android.text.TextUtils
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.RankListBean
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.SizeUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

class RecommendMoreResultObserver(private val activity: RecommendMoreActivity) :
    (ApiResult<RankListBean>) -> Unit { override fun invoke(result: ApiResult<RankListBean>) {
        when (result) {
            is ApiResult.Success -> {
                val value = result.result
                if (value != null && value.data != null) {
                    // isInitialized works as a one-shot switch: the toast shows only while it is
                    // true, and clearing it below means later successful results skip the toast
                    // until the flag is set again.
                    if (activity.isInitialized) {
                        ToastUtils2.showAt(
                            SizeUtils.dp2px(108.0f),
                            StringUtils.getString(
                                R.string.recommend_refresh_finish,
                                null
                            )
                        )
                        activity.isInitialized = false
                    }
                    val adapter = activity.adapter
                    // The !! cannot fail here because value.data was checked for null just above.
                    val data = value.data!!
                    val rankingCode = activity.rankingCode
                    activity.rankingName
                    adapter.rankList = data
                    // The first item is appended again at the end of the list
                    if (data.size > 0) {
                        // For example, data [A, B, C] leaves the adapter with [A, B, C, A], while
                        // an empty list stays empty. The first-item read is guarded by the size
                        // check.
                        adapter.rankList.add(adapter.rankList[0])
                    }
                    when {
                        // Three codes share view type 1. A code that matches none of these
                        // branches leaves contentViewType at whatever value the adapter already
                        // held.
                        TextUtils.equals(rankingCode, "new_user_recommendation") || TextUtils.equals(
                            rankingCode,
                            "old_user_recommendation"
                        ) || TextUtils.equals(
                            rankingCode,
                            "no_login_ranking"
                        ) -> {
                            adapter.contentViewType = 1
                        }
                        TextUtils.equals(
                            rankingCode,
                            "hot_publish_recommendation"
                        ) -> {
                            adapter.contentViewType = 2
                        }
                        TextUtils.equals(
                            rankingCode,
                            "game_zone_recommendation"
                        ) -> {
                            adapter.contentViewType = 3
                        }
                        TextUtils.equals(
                            rankingCode,
                            "hot_mobile_game_recommendation"
                        ) -> {
                            adapter.contentViewType = 4
                        }
                        TextUtils.equals(
                            rankingCode,
                            "upcoming_game_recommendation"
                        ) -> {
                            adapter.contentViewType = 5
                        }
                    }
                    // The full refresh happens after both rankList and contentViewType are set, so
                    // rows bind with the new type.
                    adapter.notifyDataSetChanged()
                    // A new RecommendMoreLayoutListener is added on each successful result with
                    // data, after the data change, so it fires on a layout pass that follows the
                    // refresh.
                    activity.mBinding.rvGameList.viewTreeObserver.addOnGlobalLayoutListener(
                        RecommendMoreLayoutListener(
                            activity
                        )
                    )
                } else {
                    // The no-data page is used when the body or its data is null, the network page
                    // for failure code -10001, and the server page for every other failure code.
                    activity.statePageManager.showError(activity.mBinding.layoutContent, StatePageManager.Constants.CODE_NODATA)
                }
            }
            is ApiResult.Failure -> if (result.code == -10001) {
                // Code -10001 is the only failure code that maps to the network page.
                activity.statePageManager.showError(activity.mBinding.layoutContent, StatePageManager.Constants.CODE_NETWORK_ERROR)
            } else {
                activity.statePageManager.showError(activity.mBinding.layoutContent, StatePageManager.Constants.CODE_SERVER_ERROR)
            }
            else -> {}
        }
    }
}
