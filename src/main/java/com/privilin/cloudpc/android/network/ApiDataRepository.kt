/*
 * Wraps calls to the shared CloudApi service in suspend functions, so coroutine callers can make
 * them without blocking their own thread. Each public method switches to Dispatchers.IO, passes
 * its request unchanged to one CloudApi method and returns that method's ApiResult as it is. The
 * only shared state is the lazily created api instance. Calls need no particular order, and the
 * first call of any method creates that instance.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.AgreementNeedReconfirmResult
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.ContentReport
import com.privilin.cloudpc.android.network.entity.CustomerConfig
import com.privilin.cloudpc.android.network.entity.GroupMemberItem
import com.privilin.cloudpc.android.network.entity.MemberSignReward
import com.privilin.cloudpc.android.network.entity.ReserveGameResult
import com.privilin.cloudpc.android.network.entity.ReviewCommentResult
import com.privilin.cloudpc.android.network.entity.UserOnlineInfo
import com.privilin.cloudpc.android.network.entity.WXPayInfo
import com.privilin.cloudpc.android.network.request.BaseRequest
import com.privilin.cloudpc.android.network.request.CommonRequest
import com.privilin.cloudpc.android.network.request.ContentReportRequest
import com.privilin.cloudpc.android.network.request.CustomerRequest
import com.privilin.cloudpc.android.network.request.GetAddableMemberListRequest
import com.privilin.cloudpc.android.network.request.GetUserOnlineRequest
import com.privilin.cloudpc.android.network.request.MemberPayRequest
import com.privilin.cloudpc.android.network.request.ReportEventRequest
import com.privilin.cloudpc.android.network.request.ReserveGameRequest
import com.privilin.cloudpc.android.network.entity.ReviewCommentRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Singleton, so every caller shares one service, built on first use.
 */
object ApiDataRepository {

    // Service that performs the requests of this repository
    val api: CloudApi by lazy(ApiServiceSupplier)

    /**
     * Suspends the caller until the call on the IO dispatcher finishes. An exception thrown by the
     * service call propagates out of withContext to the caller and is not turned into an ApiResult
     * here.
     */
    suspend fun contentReport(request: ContentReportRequest): ApiResult<ContentReport> =
        withContext(Dispatchers.IO) {
            // This is the block's last expression, so it becomes the function's return value.
            api.reportContent(request)
        }

    suspend fun getAddableMemberList(request: GetAddableMemberListRequest): ApiResult<List<GroupMemberItem>> =
        withContext(Dispatchers.IO) {
            api.listAddableMembers(request)
        }

    suspend fun getCustomerConfig(request: CustomerRequest): ApiResult<CustomerConfig> =
        withContext(Dispatchers.IO) {
            api.getCustomerConfig(request)
        }

    /**
     * Reads the sign reward from the service's sign-in popup details call, with a plain
     * BaseRequest as its input.
     */
    suspend fun getMemberSignReward(request: BaseRequest): ApiResult<MemberSignReward> =
        withContext(Dispatchers.IO) {
            api.getSignInPopupDetails(request)
        }

    /**
     * Returns the service's plain String payload wrapped in ApiResult, and nothing here interprets
     * it.
     */
    suspend fun reportBaiduEvent(request: ReportEventRequest): ApiResult<String> =
        withContext(Dispatchers.IO) {
            api.reportAdEvent(request)
        }

    suspend fun createReviewComment(request: ReviewCommentRequest): ApiResult<ReviewCommentResult> =
        withContext(Dispatchers.IO) {
            api.createReviewComment(request)
        }

    suspend fun getUserOnline(request: GetUserOnlineRequest): ApiResult<UserOnlineInfo> =
        withContext(Dispatchers.IO) {
            api.getUserOnline(request)
        }

    suspend fun reserveGame(request: ReserveGameRequest): ApiResult<ReserveGameResult> =
        withContext(Dispatchers.IO) {
            api.reserveGame(request)
        }

    /**
     * Passes the order request on unchanged and returns the payment data as WXPayInfo, with no
     * checks on the request in this object.
     */
    suspend fun createMemberOrder(request: MemberPayRequest): ApiResult<WXPayInfo> =
        withContext(Dispatchers.IO) {
            api.createMemberOrder(request)
        }

    /**
     * Only the service's answer decides whether reconfirmation is needed, since nothing is cached
     * here.
     */
    suspend fun getAgreementNeedReconfirm(request: CommonRequest): ApiResult<AgreementNeedReconfirmResult> =
        withContext(Dispatchers.IO) {
            api.checkAgreementReconfirm(request)
        }

}
