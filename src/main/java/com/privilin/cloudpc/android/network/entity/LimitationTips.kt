/*
 * Pairs a CcConfigForPc with a CcConfigForMobile; neither may be null.
 */
package com.privilin.cloudpc.android.network.entity

data class LimitationTips(
    val ccConfigForPc: CcConfigForPc,
    val ccConfigForMobile: CcConfigForMobile
)
