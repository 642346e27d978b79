/*
 * Request holding only a nullable refresh flag, which is sent as 0 unless set.
 */
package com.privilin.cloudpc.android.network.request

data class RecommendRankDataRequest(
    val refreshFlag:Int?=0
) : BaseRequest()
