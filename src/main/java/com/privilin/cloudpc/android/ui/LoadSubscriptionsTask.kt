/*
 * Suspends on the activity's repository call, then either rebuilds the adapter's rows from the
 * returned subscriptions or toasts the failure message, leaving the current rows unchanged.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.OrderSubscriptionItem
import com.privilin.cloudpc.android.network.request.SubscriptionListRequest
import com.privilin.cloudpc.android.utils.ToastUtils2

/**
 * Loads the user's subscriptions and shows them as pay-channel rows; a failure only shows the
 * server message.
 */
internal suspend fun LoadSubscriptionsTask(activity: SubscriptionPaymentActivity) {
    when (val result = activity.repository.listSubscriptions(SubscriptionListRequest())) {
        is ApiResult.Success -> {
            // A null result or data becomes an empty list, so the adapter is still reset, to no
            // rows.
            val list = result.result?.data.orEmpty().map {
                OrderSubscriptionItem(it.payType, it.memberLevel, it.memberLevelName, it.benefitExpireTime)
            }
            // The rows are replaced rather than appended, so repeated loads do not stack.
            activity.adapter.setNewInstance(SubscriptionPaymentActivity.toChannelItems(activity, list).toMutableList())
        }
        is ApiResult.Failure -> ToastUtils2.show(result.msg)
    }
}
