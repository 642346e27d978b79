/*
 * Groups three constant status strings for comparing subscription operation outcomes.
 */
package com.privilin.cloudpc.android.network.entity

object SubscriptionOperationResult {
    const val SUCCESS = "SUCCESS"
    const val FAILED = "FAILED"
    const val PROCESSING = "PROCESSING"
}
