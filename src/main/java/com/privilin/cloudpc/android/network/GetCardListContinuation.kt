/*
 * Suspending passthrough that requests the card list from the shared API client and returns its
 * result directly.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.CardList
import com.privilin.cloudpc.android.network.request.CardRequest

suspend fun getCardList(request: CardRequest): ApiResult<CardList> {
    return ApiDataRepository.api.listCards(request)
}
