/*
 * Serializable one-time-subscription flag and pay type, defaulting to false and empty.
 */
package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

data class FinalSubscriptionInfo(var forceOnetimeSubscription: Boolean = false, var payType: String = "") : Serializable
