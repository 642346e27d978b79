/*
 * Fetches membership benefit cards for a stored base request through the shared API client.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.MembershipBenefitCardList
import com.privilin.cloudpc.android.network.request.BaseRequest
import kotlinx.coroutines.CoroutineScope

class BenefitCardListFetch(
    private val request: BaseRequest
) {

    /**
     * Invoked as fetch(scope), every call resends the same request and returns the API result
     * unchanged.
     */
    suspend operator fun invoke(viewModelScope: CoroutineScope): ApiResult<List<MembershipBenefitCardList>> {
        return ApiDataRepository.api.listMembershipBenefitCards(request)
    }
}
