/*
 * Request body for closing a subscription, tagged with the device platform and the entrance name.
 */
package com.privilin.cloudpc.android.network.request

data class SubscriptionCloseRequest(
    val subscriptionId: Long,
    val operatePlatform: String = subscriptionOperatePlatform(),
    val operateEntrance: String = "SUBSCRIPTION_MANAGE"
) : BaseRequest()
