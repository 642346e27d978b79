/*
 * Forwards the card-tips request to ApiDataRepository.api.getCardTips and returns its ApiResult of
 * String as is.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.CardTipsRequest

suspend fun getCardTips(request: CardTipsRequest): ApiResult<String> {
    return ApiDataRepository.api.getCardTips(request)
}
