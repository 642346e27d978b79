package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.CommemtLikeRequest
import com.privilin.cloudpc.android.network.entity.CommemtLikeResult
import com.privilin.cloudpc.android.network.entity.CreateRoom
import com.privilin.cloudpc.android.network.entity.GameStart
import com.privilin.cloudpc.android.network.entity.GameStatus
import com.privilin.cloudpc.android.network.entity.KeyBindingInfo
import com.privilin.cloudpc.android.network.entity.KeyBindingListResult
import com.privilin.cloudpc.android.network.entity.PromotionSwitch
import com.privilin.cloudpc.android.network.entity.RankListBean
import com.privilin.cloudpc.android.network.entity.Ranking
import com.privilin.cloudpc.android.network.entity.SubscriptionRestoreResultResp
import com.privilin.cloudpc.android.network.request.BaseRequest
import com.privilin.cloudpc.android.network.request.CommonRequest
import com.privilin.cloudpc.android.network.request.GameStartRequest
import com.privilin.cloudpc.android.network.request.KeyBindingListRequest
import com.privilin.cloudpc.android.network.request.PromotionCodeRequest
import com.privilin.cloudpc.android.network.request.SubscriptionRestoreResultRequest
import com.privilin.cloudpc.android.network.request.UpdateRoomRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Single shared object. Because apiService is lazy and synchronized by default,
 * RetrofitClient.create runs only once, on the first call to any method here.
 */
object NetworkApiImpl {
    // Service the repository calls into; each call below runs inside a coroutine scope.
    private val apiService: ApiService by lazy { RetrofitClient.create(ApiService::class.java) }

    /**
     * Every wrapper moves the service call onto Dispatchers.IO, so it can be called from the main
     * thread, and the caller's dispatcher resumes with the result. Nothing here catches
     * exceptions; withContext rethrows them to the caller. If the caller is cancelled, it throws
     * CancellationException instead of returning. The payload type is nullable, so callers must
     * handle null data.
     */
    suspend fun getRankListData(request: Ranking): ApiResult<RankListBean?> {
        return withContext(Dispatchers.IO) { apiService.listRanking(request) }
    }

    suspend fun getKeyBindingList(request: KeyBindingListRequest): ApiResult<KeyBindingListResult> {
        return withContext(Dispatchers.IO) { apiService.listKeyBindings(request) }
    }

    suspend fun getCommentDelete(request: CommemtLikeRequest): ApiResult<CommemtLikeResult> {
        return withContext(Dispatchers.IO) { apiService.deleteGameReview(request) }
    }

    suspend fun gameInto(request: GameStartRequest): ApiResult<GameStart?> {
        return withContext(Dispatchers.IO) { apiService.enterGame(request) }
    }

    suspend fun checkUserStatus(request: CommonRequest): ApiResult<GameStatus?> {
        return withContext(Dispatchers.IO) { apiService.getUserStatus(request) }
    }

    suspend fun updateRoom(request: UpdateRoomRequest): ApiResult<CreateRoom?> {
        return withContext(Dispatchers.IO) { apiService.updateSameScreenRoom(request) }
    }

    suspend fun promotionCodeActive(request: PromotionCodeRequest): ApiResult<String> {
        return withContext(Dispatchers.IO) { apiService.activatePromoter(request) }
    }

    suspend fun getSubscriptionRestoreResult(request: SubscriptionRestoreResultRequest): ApiResult<SubscriptionRestoreResultResp?> {
        return withContext(Dispatchers.IO) { apiService.getSubscriptionRestoreResult(request) }
    }

    suspend fun getPromotionDialogSwitch(request: CommonRequest): ApiResult<PromotionSwitch?> {
        return withContext(Dispatchers.IO) { apiService.getPromoterActiveSwitch(request) }
    }

    /**
     * The payload is nullable, so a null result is distinct from an empty list.
     */
    suspend fun getKeyBindingFavorites(request: BaseRequest): ApiResult<List<KeyBindingInfo>?> {
        return withContext(Dispatchers.IO) { apiService.listFavoriteKeyBindings(request) }
    }
}
