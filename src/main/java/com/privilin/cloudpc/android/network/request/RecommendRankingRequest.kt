/*
 * Request that passes ranking parameters as a raw fastjson JSONArray instead of typed entries.
 */
package com.privilin.cloudpc.android.network.request

import com.alibaba.fastjson.JSONArray

data class RecommendRankingRequest(
    val rankingParam: JSONArray
) : BaseRequest()
