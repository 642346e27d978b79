/*
 * Plain string constants for auto-renew states; since they are not an enum, checks must compare
 * exact, case-sensitive values.
 */
package com.privilin.cloudpc.android.network.entity

object SubscriptionAutoRenewStatus {
    const val RENEWING = "RENEWING"
    const val CLOSING = "CLOSING"
    const val CLOSED = "CLOSED"
    const val RESTORING = "RESTORING"
    const val CLOSE_FAILED = "CLOSE_FAILED"

}
