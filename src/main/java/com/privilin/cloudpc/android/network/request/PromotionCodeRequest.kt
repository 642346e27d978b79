/*
 * Holds one required non-null code string and, unlike the other requests here, extends no base
 * class.
 */
package com.privilin.cloudpc.android.network.request

data class PromotionCodeRequest(
    val code: String
)
