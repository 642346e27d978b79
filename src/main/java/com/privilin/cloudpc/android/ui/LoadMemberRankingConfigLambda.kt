/*
 * Suspend extension on MemberReservationActivity that fetches the member game ranking config and
 * stores two ids from its memberReservationRanking entry. Only when both ids are present does it
 * report exposure and load the ranking data. The loading dialog shown at the start is dismissed
 * here on every failure path, but not on success.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.MemberGameRankingConfig
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

suspend fun MemberReservationActivity.loadConfigAndData() {
        try {
            // Any state-page loading view is hidden first, so only the dialog from showLoading
            // stays visible.
            statePageManager.hideLoading();
            showLoading(StringUtils.getString(R.string.loading))

            val configRequest = MemberGameRankingConfig(0, "memberGameRankingConfig")
            val configResult = repository.getMemberGameRankingConfig(configRequest)

            when (configResult) {
                is ApiResult.Success -> {
                    val rankingConfig = configResult.result
                    LogUtils.d("getMemberGameRankingConfig success: $rankingConfig")

                    // rankingId comes from the entry's code and firstLevelId from its rankingId. A
                    // null config leaves both null.
                    rankingId = rankingConfig?.memberReservationRanking?.code
                    firstLevelId = rankingConfig?.memberReservationRanking?.rankingId

                    // Both ids must be non-null before exposure is reported and data loaded;
                    // otherwise the dialog closes and an incomplete-config toast appears.
                    if (rankingId != null && firstLevelId != null) {
                        // with(MemberReservationActivity) brings the companion's
                        // reportRankExposure extension into scope for this activity.
                        with(MemberReservationActivity) { this@loadConfigAndData.reportRankExposure() }
                        loadData()
                    } else {
                        LogUtils.e("rankingId or code is null")
                        dismissLoading()
                        ToastUtils2.show("配置信息不完整")
                    }
                }

                is ApiResult.Failure -> {
                    LogUtils.e("getMemberGameRankingConfig failed: ${configResult.msg}")
                    dismissLoading()
                    ToastUtils2.show(configResult.msg)
                }
            }
        } catch (e: Exception) {
            // Exceptions from the request, the exposure report or loadData all end here, closing
            // the dialog and toasting the message.
            LogUtils.e("loadConfigAndData error: ${e.message}")
            dismissLoading()
            ToastUtils2.show("加载失败:${e.message}")
        }
    }
