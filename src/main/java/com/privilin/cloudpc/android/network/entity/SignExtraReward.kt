/*
 * Holds an extra reward's amount, type and display text; all three fields are required and
 * non-null.
 */
package com.privilin.cloudpc.android.network.entity

data class SignExtraReward(
    var extraRewardAmount: Int,
    var extraRewardType: String,
    var extraRewardAmountShow: String,
)
