/*
 * Takes a CommonRequest and forwards it to ApiDataRepository.api.listWebuffCards, returning the
 * resulting ApiResult<WeBuffCardList> exactly as received.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.WeBuffCardList
import com.privilin.cloudpc.android.network.request.CommonRequest

suspend fun weBuffCardLambda(request: CommonRequest): ApiResult<WeBuffCardList> =
    ApiDataRepository.api.listWebuffCards(request)
