/*
 * Exposes the CloudApi contract as a process-wide singleton and moves every network call off the
 * caller's thread. Each override receives its request, switches to Dispatchers.IO with
 * withContext, gets the lazily built ApiServiceSupplier from getApi() and returns that object's
 * ApiResult unchanged, so results, exceptions and cancellation all surface in the calling
 * coroutine. The only shared state is apiLazy, which is built on first use and then reused by
 * every call; no order between calls is enforced here. createAppOrder and queryOrder also log
 * their request first. A trailing group of non-override methods re-exposes some of the same calls
 * under other names, some of them with nullable payload types.
 */
package com.privilin.cloudpc.android.network

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.entity.*
import com.privilin.cloudpc.android.network.request.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.RequestBody

// Every call is forwarded to the remote service on the IO dispatcher.
object NetworkApiImpl : CloudApi {
    /**
     * Holds the single backing CloudApi. Kotlin's lazy uses the synchronized mode by default, so
     * concurrent first calls from several IO threads construct ApiServiceSupplier only once. If
     * that constructor throws, nothing is cached and the next access tries again. getApi returns
     * this value as a CloudApi, so ApiServiceSupplier is a CloudApi, and that is what lets each
     * override call the same-named method on it.
     */
    private val apiLazy = lazy { ApiServiceSupplier() }

    /**
     * Reading apiLazy.value builds the supplier on the first read and returns the cached instance
     * afterwards. Every call to this private method in this object happens inside a
     * withContext(Dispatchers.IO) block, so the first construction runs on an IO worker and never
     * on the caller's thread, such as the main thread.
     */
    private fun getApi(): CloudApi {
        return apiLazy.value
    }

    /**
     * Shares CreateOrderRequest and the WXPayInfo result with createShopAppOrder,
     * createShopQrOrder, createQrOrder, createSubscriptionAppOrder and createSubscriptionQrOrder.
     * Of those six methods, only this one writes its request to the log.
     */
    override suspend fun createAppOrder(request: CreateOrderRequest): ApiResult<WXPayInfo> {
        // The string template calls the request's toString, and this happens before the dispatcher
        // switch. The log line is therefore written on the caller's thread and still appears if
        // the call that follows fails or is cancelled.
        LogUtils.d("--api createOder() request decrypt data== $request");
        // Worked path: a caller on the main dispatcher suspends here, the supplier call runs on an
        // IO thread, and the caller resumes on the main dispatcher with the ApiResult. An
        // exception thrown by the supplier is rethrown to the caller unchanged, and if the caller
        // is cancelled, withContext throws CancellationException instead of returning.
        return withContext(Dispatchers.IO) { getApi().createAppOrder(request) }
    }

    /**
     * loginByPhone and loginByPhoneV2 take the same LoginRequest but return different payloads
     * (UserBean and LoginPhoneResultV2). The same request object can go to either one; the choice
     * between them is left to the caller.
     */
    override suspend fun loginByPhone(request: LoginRequest): ApiResult<UserBean> {
        return withContext(Dispatchers.IO) { getApi().loginByPhone(request) }
    }

    override suspend fun loginByPhoneV2(request: LoginRequest): ApiResult<LoginPhoneResultV2> {
        return withContext(Dispatchers.IO) { getApi().loginByPhoneV2(request) }
    }

    /**
     * loginByOauth and checkOauthLoginResult both take a CloudOauthLogin. A change to that request
     * type affects both calls, even though they return different payloads (String and
     * CloudOauthLoginResult).
     */
    override suspend fun loginByOauth(request: CloudOauthLogin): ApiResult<String> {
        return withContext(Dispatchers.IO) { getApi().loginByOauth(request) }
    }

    override suspend fun getOauthLoginPlatforms(request: OauthLoginConfig): ApiResult<OauthLoginPlatform> {
        return withContext(Dispatchers.IO) { getApi().getOauthLoginPlatforms(request) }
    }

    override suspend fun getWechatAuthUrl(request: BaseRequest): ApiResult<OauthLoginResult> {
        return withContext(Dispatchers.IO) { getApi().getWechatAuthUrl(request) }
    }

    /**
     * getLoginQrCode and getLoginResult share LoginRequestByOther. Whatever the caller puts in it
     * for the first call can be reused for the second; this object keeps no state between the two.
     */
    override suspend fun getLoginQrCode(request: LoginRequestByOther): ApiResult<MaQrCode> {
        return withContext(Dispatchers.IO) { getApi().getLoginQrCode(request) }
    }

    override suspend fun getLoginResult(request: LoginRequestByOther): ApiResult<LoginResult> {
        return withContext(Dispatchers.IO) { getApi().getLoginResult(request) }
    }

    override suspend fun checkOauthLoginResult(request: CloudOauthLogin): ApiResult<CloudOauthLoginResult> {
        return withContext(Dispatchers.IO) { getApi().checkOauthLoginResult(request) }
    }

    /**
     * checkToken, logoutPhone and deleteUser all take a CommonRequest and return an ApiResult of
     * String. The string payload is passed back untouched; no parsing happens here.
     */
    override suspend fun checkToken(request: CommonRequest): ApiResult<String> {
        return withContext(Dispatchers.IO) { getApi().checkToken(request) }
    }

    override suspend fun logoutPhone(request: CommonRequest): ApiResult<String> {
        return withContext(Dispatchers.IO) { getApi().logoutPhone(request) }
    }

    override suspend fun deleteUser(request: CommonRequest): ApiResult<String> {
        return withContext(Dispatchers.IO) { getApi().deleteUser(request) }
    }

    override suspend fun bindPhone(request: BindPhoneRequest): ApiResult<UserBean> {
        return withContext(Dispatchers.IO) { getApi().bindPhone(request) }
    }

    /**
     * The list payload is returned exactly as the supplier produced it. Empty or absent lists are
     * not normalised at this layer.
     */
    override suspend fun getAdSpaceInfo(request: BannerRequest): ApiResult<List<AdBannerList>> {
        return withContext(Dispatchers.IO) { getApi().getAdSpaceInfo(request) }
    }

    /**
     * The whole list of GetConfigOneRequest items is handed over in one call. An empty list or
     * duplicate entries are not checked here, and a single HmConfig comes back for the batch.
     */
    override suspend fun getConfigList(request: List<GetConfigOneRequest>): ApiResult<HmConfig> {
        return withContext(Dispatchers.IO) { getApi().getConfigList(request) }
    }

    /**
     * getCommonConfigList, getShareRewardConfig, getShareOptShowConfig and getMobileCoinRule all
     * take a GetMobileConfigRequest, and each returns its own result type. Editing that request
     * class therefore reaches all four calls.
     */
    override suspend fun getCommonConfigList(request: GetMobileConfigRequest): ApiResult<List<GameFilterTagGroup>> {
        return withContext(Dispatchers.IO) { getApi().getCommonConfigList(request) }
    }

    override suspend fun getShareRewardConfig(request: GetMobileConfigRequest): ApiResult<ShareRewardConfig> {
        return withContext(Dispatchers.IO) { getApi().getShareRewardConfig(request) }
    }

    override suspend fun getShareOptShowConfig(request: GetMobileConfigRequest): ApiResult<ShareOptShowConfig> {
        return withContext(Dispatchers.IO) { getApi().getShareOptShowConfig(request) }
    }

    override suspend fun getMobileCoinRule(request: GetMobileConfigRequest): ApiResult<MobileCoinRule> {
        return withContext(Dispatchers.IO) { getApi().getMobileCoinRule(request) }
    }

    override suspend fun getCommonSwitch(request: CommonRequest): ApiResult<ConfigCommonSwitch> {
        return withContext(Dispatchers.IO) { getApi().getCommonSwitch(request) }
    }

    /**
     * PurchaseDescConfig is also the result type of receiveTouchPointReward and
     * rejectTouchPointReward, so code that reads this payload can be shared among the three calls.
     */
    override suspend fun getRichConfig(request: ConfigRichGetRequest): ApiResult<PurchaseDescConfig> {
        return withContext(Dispatchers.IO) { getApi().getRichConfig(request) }
    }

    override suspend fun queryPopupConfig(request: CommonRequest): ApiResult<PopupConfig> {
        return withContext(Dispatchers.IO) { getApi().queryPopupConfig(request) }
    }

    /**
     * checkMobileQrcodeStatus and getMobileLoginQrcode take different request types
     * (CheckQrcodeRequest and GetQrcodeRequest). Nothing here links the code that one call
     * produces to the status that the other call checks.
     */
    override suspend fun checkMobileQrcodeStatus(request: CheckQrcodeRequest): ApiResult<QrcodeStatusResult> {
        return withContext(Dispatchers.IO) { getApi().checkMobileQrcodeStatus(request) }
    }

    override suspend fun getMobileLoginQrcode(request: GetQrcodeRequest): ApiResult<MobileQrcodeResult> {
        return withContext(Dispatchers.IO) { getApi().getMobileLoginQrcode(request) }
    }

    /**
     * checkContactFriends, searchFriends and getInterestedFriends all return a List of FriendInfo,
     * so one rendering path can consume any of them.
     */
    override suspend fun checkContactFriends(request: CheckContactFriendsRequest): ApiResult<List<FriendInfo>> {
        return withContext(Dispatchers.IO) { getApi().checkContactFriends(request) }
    }

    override suspend fun searchFriends(request: SearchFriendsRequest): ApiResult<List<FriendInfo>> {
        return withContext(Dispatchers.IO) { getApi().searchFriends(request) }
    }

    override suspend fun getInterestedFriends(request: BaseRequest): ApiResult<List<FriendInfo>> {
        return withContext(Dispatchers.IO) { getApi().getInterestedFriends(request) }
    }

    /**
     * getRealNameInfo returns a VerifyInfo object, while checkIdCard and confirmAgreement return
     * only a Boolean inside ApiResult.
     */
    override suspend fun getRealNameInfo(request: BaseRequest): ApiResult<VerifyInfo> {
        return withContext(Dispatchers.IO) { getApi().getRealNameInfo(request) }
    }

    /**
     * checkAgreementReconfirm sends a plain CommonRequest, and confirmAgreement sends its own
     * AgreementConfirmRequest. The two calls share no request type.
     */
    override suspend fun checkAgreementReconfirm(request: CommonRequest): ApiResult<AgreementNeedReconfirmResult> {
        return withContext(Dispatchers.IO) { getApi().checkAgreementReconfirm(request) }
    }

    override suspend fun confirmAgreement(request: AgreementConfirmRequest): ApiResult<Boolean> {
        return withContext(Dispatchers.IO) { getApi().confirmAgreement(request) }
    }

    override suspend fun checkIdCard(request: UserVerifyRequest): ApiResult<Boolean> {
        return withContext(Dispatchers.IO) { getApi().checkIdCard(request) }
    }

    /**
     * The Long payload is returned without conversion or rounding.
     */
    override suspend fun getPaidCoinNum(request: CommonRequest): ApiResult<Long> {
        return withContext(Dispatchers.IO) { getApi().getPaidCoinNum(request) }
    }

    override suspend fun createShopAppOrder(request: CreateOrderRequest): ApiResult<WXPayInfo> {
        return withContext(Dispatchers.IO) { getApi().createShopAppOrder(request) }
    }

    override suspend fun createShopQrOrder(request: CreateOrderRequest): ApiResult<WXPayInfo> {
        return withContext(Dispatchers.IO) { getApi().createShopQrOrder(request) }
    }

    override suspend fun createQrOrder(request: CreateOrderRequest): ApiResult<WXPayInfo> {
        return withContext(Dispatchers.IO) { getApi().createQrOrder(request) }
    }

    /**
     * createMemberOrder uses MemberPayRequest instead of CreateOrderRequest but yields the same
     * WXPayInfo, so payment handling downstream can treat all order-creation results alike.
     */
    override suspend fun createMemberOrder(request: MemberPayRequest): ApiResult<WXPayInfo> {
        return withContext(Dispatchers.IO) { getApi().createMemberOrder(request) }
    }

    override suspend fun buyGoods(request: BuyGoodsRequest): ApiResult<String> {
        return withContext(Dispatchers.IO) { getApi().buyGoods(request) }
    }

    override suspend fun reserveGame(request: ReserveGameRequest): ApiResult<ReserveGameResult> {
        return withContext(Dispatchers.IO) { getApi().reserveGame(request) }
    }

    /**
     * The caller supplies the url, which is passed alongside the request exactly as received.
     * Nothing here checks or encodes it.
     */
    override suspend fun reserveGameByUrl(
        url: String,
        request: BaseRequest,
    ): ApiResult<ReserveGameResult> {
        return withContext(Dispatchers.IO) { getApi().reserveGameByUrl(url, request) }
    }

    override suspend fun listCoinAssets(request: CoinListRequest): ApiResult<CoinListInfo> {
        return withContext(Dispatchers.IO) { getApi().listCoinAssets(request) }
    }

    override suspend fun getCustomerConfig(request: CustomerRequest): ApiResult<CustomerConfig> {
        return withContext(Dispatchers.IO) { getApi().getCustomerConfig(request) }
    }

    override suspend fun getExpiringCoinPopUp(request: BaseRequest): ApiResult<CoinExpirePopUpDescResult> {
        return withContext(Dispatchers.IO) { getApi().getExpiringCoinPopUp(request) }
    }

    override suspend fun getUserCoin(request: CommonRequest): ApiResult<CoinInfo> {
        return withContext(Dispatchers.IO) { getApi().getUserCoin(request) }
    }

    /**
     * listConsumeHistory, listOrders and listGoodsOrders each have their own request and page
     * type. No paging state is kept in this object, so the caller must carry any cursor or page
     * number.
     */
    override suspend fun listConsumeHistory(request: ConsumeListRequest): ApiResult<ConsumeList> {
        return withContext(Dispatchers.IO) { getApi().listConsumeHistory(request) }
    }

    override suspend fun listOrders(request: OrderListRequest): ApiResult<OrderList> {
        return withContext(Dispatchers.IO) { getApi().listOrders(request) }
    }

    override suspend fun listGoodsOrders(request: GoodsOrderListRequest): ApiResult<GoodsOrderList> {
        return withContext(Dispatchers.IO) { getApi().listGoodsOrders(request) }
    }

    override suspend fun listAssets(request: CommonRequest): ApiResult<FeeInfo> {
        return withContext(Dispatchers.IO) { getApi().listAssets(request) }
    }

    override suspend fun createSubscriptionAppOrder(request: CreateOrderRequest): ApiResult<WXPayInfo> {
        return withContext(Dispatchers.IO) { getApi().createSubscriptionAppOrder(request) }
    }

    override suspend fun checkAppVersion(request: CheckAppVersionRequest): ApiResult<CheckAppVersion> {
        return withContext(Dispatchers.IO) { getApi().checkAppVersion(request) }
    }

    /**
     * This is the only forwarded call with no parameters at all, so nothing from the caller shapes
     * this request.
     */
    override suspend fun listRunningComputers(): ApiResult<List<RunningComputer>> {
        return withContext(Dispatchers.IO) { getApi().listRunningComputers() }
    }

    /**
     * getMyBuffFee and listWebuffCards take a CommonRequest, and queryWebuffPrice needs a
     * MyBuffPriceRequest.
     */
    override suspend fun getMyBuffFee(request: CommonRequest): ApiResult<MyBuffFee> {
        return withContext(Dispatchers.IO) { getApi().getMyBuffFee(request) }
    }

    override suspend fun queryWebuffPrice(request: MyBuffPriceRequest): ApiResult<MyBuffFeePrice> {
        return withContext(Dispatchers.IO) { getApi().queryWebuffPrice(request) }
    }

    override suspend fun listWebuffCards(request: CommonRequest): ApiResult<WeBuffCardList> {
        return withContext(Dispatchers.IO) { getApi().listWebuffCards(request) }
    }

    /**
     * queryOrder takes a QueryOrderRequest. Like createAppOrder, it writes its request to the log
     * before switching dispatchers.
     */
    override suspend fun queryOrder(request: QueryOrderRequest): ApiResult<QueryOrderResult> {
        // The request's toString output goes to the debug log on the caller's thread, before any
        // network work starts.
        LogUtils.d("--api queryOder() request decrypt data== $request");
        return withContext(Dispatchers.IO) { getApi().queryOrder(request) }
    }

    override suspend fun listBossBoards(request: BaseRequest): ApiResult<BossGameListData> {
        return withContext(Dispatchers.IO) { getApi().listBossBoards(request) }
    }

    /**
     * getBossGameInfo and getBossStartTime take different requests (BossGameInfoRequest and
     * BossGameTimeRequest) but return the same BossTimeInfo type.
     */
    override suspend fun getBossBoardByGameId(request: BossGroupRequest): ApiResult<BossBoardInfo> {
        return withContext(Dispatchers.IO) { getApi().getBossBoardByGameId(request) }
    }

    override suspend fun getBossGameInfo(request: BossGameInfoRequest): ApiResult<BossTimeInfo> {
        return withContext(Dispatchers.IO) { getApi().getBossGameInfo(request) }
    }

    /**
     * searchKeyBindings returns a List of KeyBindingInfo, the same element type as
     * listFavoriteKeyBindings.
     */
    override suspend fun searchKeyBindings(request: KeyBindingSearchRequest): ApiResult<List<KeyBindingInfo>> {
        return withContext(Dispatchers.IO) { getApi().searchKeyBindings(request) }
    }

    override suspend fun getKeyBindingDetail(request: KeyBindingDetailRequest): ApiResult<KeyBindingDetailResult> {
        return withContext(Dispatchers.IO) { getApi().getKeyBindingDetail(request) }
    }

    override suspend fun getEditLimitInfo(request: BaseRequest): ApiResult<EditLimitInfoResult> {
        return withContext(Dispatchers.IO) { getApi().getEditLimitInfo(request) }
    }

    override suspend fun getGameReviewDetail(request: ReviewDetailRequest): ApiResult<ReviewDetailResult> {
        return withContext(Dispatchers.IO) { getApi().getGameReviewDetail(request) }
    }

    override suspend fun getGameCareerGameList(request: GameCareerGameListRequest): ApiResult<GameCareerGameListResult> {
        return withContext(Dispatchers.IO) { getApi().getGameCareerGameList(request) }
    }

    /**
     * updateGameReview (UpdateCommentRequest) and createGameReview (CommentRequest) both return
     * CommentCreate.
     */
    override suspend fun updateGameReview(request: UpdateCommentRequest): ApiResult<CommentCreate> {
        return withContext(Dispatchers.IO) { getApi().updateGameReview(request) }
    }

    override suspend fun createGameReview(request: CommentRequest): ApiResult<CommentCreate> {
        return withContext(Dispatchers.IO) { getApi().createGameReview(request) }
    }

    override suspend fun getGameCareerInfo(request: GameCareerInfoRequest): ApiResult<GameCareerInfo> {
        return withContext(Dispatchers.IO) { getApi().getGameCareerInfo(request) }
    }

    override suspend fun getGameReviewInfo(request: CommentGameInfoRequest): ApiResult<GameCommentInfo> {
        return withContext(Dispatchers.IO) { getApi().getGameReviewInfo(request) }
    }

    /**
     * All of the subscription calls are independent one-shot forwards. Any status polling after a
     * close or restore is driven by the caller through the matching get...Result method.
     */
    override suspend fun listSubscriptions(request: SubscriptionListRequest): ApiResult<SubscriptionListPage> {
        return withContext(Dispatchers.IO) { getApi().listSubscriptions(request) }
    }

    /**
     * closeSubscription and retrySubscriptionClose return the same SubscriptionCloseResp, so one
     * handler can process the first attempt and any retry.
     */
    override suspend fun closeSubscription(request: SubscriptionCloseRequest): ApiResult<SubscriptionCloseResp> {
        return withContext(Dispatchers.IO) { getApi().closeSubscription(request) }
    }

    override suspend fun retrySubscriptionClose(request: SubscriptionCloseRetryRequest): ApiResult<SubscriptionCloseResp> {
        return withContext(Dispatchers.IO) { getApi().retrySubscriptionClose(request) }
    }

    override suspend fun createSubscriptionQrOrder(request: CreateOrderRequest): ApiResult<WXPayInfo> {
        return withContext(Dispatchers.IO) { getApi().createSubscriptionQrOrder(request) }
    }

    override suspend fun getGoldenEggConfig(request: BaseRequest): ApiResult<Egg> {
        return withContext(Dispatchers.IO) { getApi().getGoldenEggConfig(request) }
    }

    override suspend fun getSubscriptionDetail(request: SubscriptionDetailRequest): ApiResult<SubscriptionDetailResp> {
        return withContext(Dispatchers.IO) { getApi().getSubscriptionDetail(request) }
    }

    override suspend fun getSubscriptionRestoreResult(request: SubscriptionRestoreResultRequest): ApiResult<SubscriptionRestoreResultResp> {
        return withContext(Dispatchers.IO) { getApi().getSubscriptionRestoreResult(request) }
    }

    override suspend fun getSubscriptionCloseResult(request: SubscriptionCloseResultRequest): ApiResult<SubscriptionCloseResultResp> {
        return withContext(Dispatchers.IO) { getApi().getSubscriptionCloseResult(request) }
    }

    override suspend fun getShareTemplate(request: ShareTemplateRequest): ApiResult<ShareInfo> {
        return withContext(Dispatchers.IO) { getApi().getShareTemplate(request) }
    }

    /**
     * listFreeOrders reuses OrderListRequest from listOrders but returns a FreeTimeList, so the
     * same request object can query either list.
     */
    override suspend fun listFreeOrders(request: OrderListRequest): ApiResult<FreeTimeList> {
        return withContext(Dispatchers.IO) { getApi().listFreeOrders(request) }
    }

    /**
     * enterGame and startGameCmd both take a GameStartRequest. gameInto further down sends this
     * same enterGame call.
     */
    override suspend fun enterGame(request: GameStartRequest): ApiResult<GameStart> {
        return withContext(Dispatchers.IO) { getApi().enterGame(request) }
    }

    override suspend fun shutdownGame(request: GameEndRequest): ApiResult<GameEnd> {
        return withContext(Dispatchers.IO) { getApi().shutdownGame(request) }
    }

    /**
     * reconnectGame (CommonRequest) and playGame (ClickComputerBean) both return GamePlay.
     */
    override suspend fun reconnectGame(request: CommonRequest): ApiResult<GamePlay> {
        return withContext(Dispatchers.IO) { getApi().reconnectGame(request) }
    }

    override suspend fun playGame(request: ClickComputerBean): ApiResult<GamePlay> {
        return withContext(Dispatchers.IO) { getApi().playGame(request) }
    }

    override suspend fun reportBossGameStart(request: BossGameStartRequest): ApiResult<BossStartInfo> {
        return withContext(Dispatchers.IO) { getApi().reportBossGameStart(request) }
    }

    override suspend fun getBossStartTime(request: BossGameTimeRequest): ApiResult<BossTimeInfo> {
        return withContext(Dispatchers.IO) { getApi().getBossStartTime(request) }
    }

    /**
     * createSameScreenRoom and updateSameScreenRoom both return CreateRoom. updateRoom near the
     * end of this object forwards to the same update call.
     */
    override suspend fun createSameScreenRoom(request: CreateRoomRequest): ApiResult<CreateRoom> {
        return withContext(Dispatchers.IO) { getApi().createSameScreenRoom(request) }
    }

    override suspend fun getSameScreenRoomDetail(request: RoomDetailRequest): ApiResult<RoomDetailInfo> {
        return withContext(Dispatchers.IO) { getApi().getSameScreenRoomDetail(request) }
    }

    /**
     * joinSameScreenRoom, leaveSameScreenRoom and destroySameScreenRoom all take a JoinRoomRequest
     * and return an ApiResult of String. Changing that request type touches all three room
     * actions.
     */
    override suspend fun joinSameScreenRoom(request: JoinRoomRequest): ApiResult<String> {
        return withContext(Dispatchers.IO) { getApi().joinSameScreenRoom(request) }
    }

    override suspend fun leaveSameScreenRoom(request: JoinRoomRequest): ApiResult<String> {
        return withContext(Dispatchers.IO) { getApi().leaveSameScreenRoom(request) }
    }

    override suspend fun destroySameScreenRoom(request: JoinRoomRequest): ApiResult<String> {
        return withContext(Dispatchers.IO) { getApi().destroySameScreenRoom(request) }
    }

    override suspend fun updateSameScreenRoom(request: UpdateRoomRequest): ApiResult<CreateRoom> {
        return withContext(Dispatchers.IO) { getApi().updateSameScreenRoom(request) }
    }

    /**
     * reportMasterStartFailed and clickMasterStart share RoomRequest, whereas the enqueue calls
     * and getRoomCountdown take RoomRequest2. The two types are not interchangeable at this layer.
     */
    override suspend fun reportMasterStartFailed(request: RoomRequest): ApiResult<String> {
        return withContext(Dispatchers.IO) { getApi().reportMasterStartFailed(request) }
    }

    override suspend fun clickMasterStart(request: RoomRequest): ApiResult<String> {
        return withContext(Dispatchers.IO) { getApi().clickMasterStart(request) }
    }

    override suspend fun endMasterEnqueue(request: RoomRequest2): ApiResult<String> {
        return withContext(Dispatchers.IO) { getApi().endMasterEnqueue(request) }
    }

    override suspend fun startMasterEnqueue(request: RoomRequest2): ApiResult<String> {
        return withContext(Dispatchers.IO) { getApi().startMasterEnqueue(request) }
    }

    override suspend fun getJoinerToBePlayInfo(request: BaseRequest): ApiResult<JoinerPlayInfo> {
        return withContext(Dispatchers.IO) { getApi().getJoinerToBePlayInfo(request) }
    }

    /**
     * listAddableMembers returns a plain List of GroupMemberItem with no paging wrapper.
     */
    override suspend fun listAddableMembers(request: GetAddableMemberListRequest): ApiResult<List<GroupMemberItem>> {
        return withContext(Dispatchers.IO) { getApi().listAddableMembers(request) }
    }

    override suspend fun removeOtherPlayer(request: RemoveUserRequest): ApiResult<String> {
        return withContext(Dispatchers.IO) { getApi().removeOtherPlayer(request) }
    }

    override suspend fun searchRooms(request: SearchRoomRequest): ApiResult<RoomSearchResult> {
        return withContext(Dispatchers.IO) { getApi().searchRooms(request) }
    }

    /**
     * listCloudComputers takes a CloudComputerRequest, unlike listRunningComputers, which sends
     * nothing.
     */
    override suspend fun listCloudComputers(request: CloudComputerRequest): ApiResult<CloudComputerData> {
        return withContext(Dispatchers.IO) { getApi().listCloudComputers(request) }
    }

    /**
     * listFavoriteKeyBindings is also reachable through getKeyBindingFavorites at the end of this
     * object, which types the list as nullable.
     */
    override suspend fun listFavoriteKeyBindings(request: BaseRequest): ApiResult<List<KeyBindingInfo>> {
        return withContext(Dispatchers.IO) { getApi().listFavoriteKeyBindings(request) }
    }

    /**
     * deleteKeyBindingFavorite and addKeyBindingFavorite use separate request types and both
     * return an ApiResult of String.
     */
    override suspend fun deleteKeyBindingFavorite(request: DeleteKeyBindingFavoriteRequest): ApiResult<String> {
        return withContext(Dispatchers.IO) { getApi().deleteKeyBindingFavorite(request) }
    }

    override suspend fun addKeyBindingFavorite(request: AddKeyBindingFavoriteRequest): ApiResult<String> {
        return withContext(Dispatchers.IO) { getApi().addKeyBindingFavorite(request) }
    }

    override suspend fun listKeyBindings(request: KeyBindingListRequest): ApiResult<KeyBindingListResult> {
        return withContext(Dispatchers.IO) { getApi().listKeyBindings(request) }
    }

    /**
     * The promoter calls are forwarded one by one. activatePromoter is also reachable as
     * promotionCodeActive, and getPromoterActiveSwitch is also reachable as
     * getPromotionDialogSwitch.
     */
    override suspend fun checkIsPromoter(request: CommonRequest): ApiResult<PromoteCheck> {
        return withContext(Dispatchers.IO) { getApi().checkIsPromoter(request) }
    }

    override suspend fun activatePromoter(request: PromotionCodeRequest): ApiResult<String> {
        return withContext(Dispatchers.IO) { getApi().activatePromoter(request) }
    }

    override suspend fun listMemberGroups(request: MemberRequest): ApiResult<MemberGroupInfo> {
        return withContext(Dispatchers.IO) { getApi().listMemberGroups(request) }
    }

    override suspend fun listMembershipBenefitCards(request: BaseRequest): ApiResult<List<MembershipBenefitCardList>> {
        return withContext(Dispatchers.IO) { getApi().listMembershipBenefitCards(request) }
    }

    /**
     * listFollowing and listFollowers take a UidListRequest, while listMutualFollowing takes the
     * more general ListRequest. All three return FriendListResult.
     */
    override suspend fun listFollowing(request: UidListRequest): ApiResult<FriendListResult> {
        return withContext(Dispatchers.IO) { getApi().listFollowing(request) }
    }

    override suspend fun listFollowers(request: UidListRequest): ApiResult<FriendListResult> {
        return withContext(Dispatchers.IO) { getApi().listFollowers(request) }
    }

    override suspend fun listMutualFollowing(request: ListRequest): ApiResult<FriendListResult> {
        return withContext(Dispatchers.IO) { getApi().listMutualFollowing(request) }
    }

    override suspend fun getUserRelation(request: GetUserRelationRequest): ApiResult<UserRelationInfo> {
        return withContext(Dispatchers.IO) { getApi().getUserRelation(request) }
    }

    /**
     * ListRequest is shared by listVoteMessages, listFollowerInfoMessages, listGameReviewComments
     * and listMutualFollowing, so a change to it affects all four listings.
     */
    override suspend fun listVoteMessages(request: ListRequest): ApiResult<SocialMessageListResult> {
        return withContext(Dispatchers.IO) { getApi().listVoteMessages(request) }
    }

    override suspend fun listFollowerInfoMessages(request: ListRequest): ApiResult<NewFollowerListResult> {
        return withContext(Dispatchers.IO) { getApi().listFollowerInfoMessages(request) }
    }

    override suspend fun listGameReviewComments(request: ListRequest): ApiResult<SocialMessageListResult> {
        return withContext(Dispatchers.IO) { getApi().listGameReviewComments(request) }
    }

    /**
     * followUser and unfollowUser use distinct request classes, so each can carry different
     * fields.
     */
    override suspend fun followUser(request: FollowUserRequest): ApiResult<String> {
        return withContext(Dispatchers.IO) { getApi().followUser(request) }
    }

    override suspend fun unfollowUser(request: UnfollowUserRequest): ApiResult<String> {
        return withContext(Dispatchers.IO) { getApi().unfollowUser(request) }
    }

    /**
     * deleteVoteMessage and deleteOfficialMessage return a Boolean inside ApiResult, which is
     * passed on as-is.
     */
    override suspend fun deleteVoteMessage(request: DelVoteRequest): ApiResult<Boolean> {
        return withContext(Dispatchers.IO) { getApi().deleteVoteMessage(request) }
    }

    override suspend fun deleteOfficialMessage(request: DelOfficialMessageRequest): ApiResult<Boolean> {
        return withContext(Dispatchers.IO) { getApi().deleteOfficialMessage(request) }
    }

    /**
     * The Int payload is forwarded without being mapped to any named state in this object.
     */
    override suspend fun checkCanChat(request: CheckCanChatRequest): ApiResult<Int> {
        return withContext(Dispatchers.IO) { getApi().checkCanChat(request) }
    }

    override suspend fun markChat(request: MarkChatRequest): ApiResult<String> {
        return withContext(Dispatchers.IO) { getApi().markChat(request) }
    }

    /**
     * getRankingInfo, getHomeTabs and listExcludedRankContent each take their own request type and
     * return ranking or tab data.
     */
    override suspend fun getRankingInfo(request: RecommendRankDataRequest): ApiResult<HomeRankData> {
        return withContext(Dispatchers.IO) { getApi().getRankingInfo(request) }
    }

    override suspend fun getHomeTabs(request: HomeTabRequest): ApiResult<List<HomeTabData>> {
        return withContext(Dispatchers.IO) { getApi().getHomeTabs(request) }
    }

    override suspend fun listExcludedRankContent(request: ContentRecommendExclude): ApiResult<List<RankListData>> {
        return withContext(Dispatchers.IO) { getApi().listExcludedRankContent(request) }
    }

    override suspend fun getRecommendKeywords(request: CommonRequest): ApiResult<RecommendKeywords> {
        return withContext(Dispatchers.IO) { getApi().getRecommendKeywords(request) }
    }

    /**
     * The list elements here are of type Ranking, the same type that listRanking takes as its
     * request. An item from this result can therefore be passed straight to listRanking.
     */
    override suspend fun getRankingSearchInfo(request: CommonRequest): ApiResult<List<Ranking>> {
        return withContext(Dispatchers.IO) { getApi().getRankingSearchInfo(request) }
    }

    override suspend fun listRanking(request: Ranking): ApiResult<RankListBean> {
        return withContext(Dispatchers.IO) { getApi().listRanking(request) }
    }

    /**
     * listRankingBatch returns a List of RankListBean for one RecommendRankingListRequest, whereas
     * listRanking returns a single RankListBean.
     */
    override suspend fun listRankingBatch(request: RecommendRankingListRequest): ApiResult<List<RankListBean>> {
        return withContext(Dispatchers.IO) { getApi().listRankingBatch(request) }
    }

    override suspend fun getMemberGameRankingConfig(request: MemberGameRankingConfig): ApiResult<MemberGameRankingConfigResult> {
        return withContext(Dispatchers.IO) { getApi().getMemberGameRankingConfig(request) }
    }

    override suspend fun listMemberRankingCollection(request: CommonRequest): ApiResult<GameRanking> {
        return withContext(Dispatchers.IO) { getApi().listMemberRankingCollection(request) }
    }

    /**
     * The caller builds the raw OkHttp RequestBody, including its content and media type. This
     * method forwards it without inspecting it.
     */
    override suspend fun searchGameLibrary(request: RequestBody): ApiResult<GameLibrarySearchResult> {
        return withContext(Dispatchers.IO) { getApi().searchGameLibrary(request) }
    }

    override suspend fun searchRecommend(request: SearchResultRequest): ApiResult<SearchResult> {
        return withContext(Dispatchers.IO) { getApi().searchRecommend(request) }
    }

    /**
     * searchFuzzyKeywords returns SearchFuzzyList, and searchRecommend returns SearchResult. They
     * share no request type.
     */
    override suspend fun searchFuzzyKeywords(request: SearchFuzzyRequest): ApiResult<SearchFuzzyList> {
        return withContext(Dispatchers.IO) { getApi().searchFuzzyKeywords(request) }
    }

    override suspend fun getSameScreenPhrases(request: BaseRequest): ApiResult<List<String>> {
        return withContext(Dispatchers.IO) { getApi().getSameScreenPhrases(request) }
    }

    /**
     * getCurrentUserRoomDetail returns the same RoomDetailInfo as getSameScreenRoomDetail but is
     * driven only by a BaseRequest.
     */
    override suspend fun getCurrentUserRoomDetail(request: BaseRequest): ApiResult<RoomDetailInfo> {
        return withContext(Dispatchers.IO) { getApi().getCurrentUserRoomDetail(request) }
    }

    override suspend fun getUserProfile(request: GetUserProfileRequest): ApiResult<UserProfile> {
        return withContext(Dispatchers.IO) { getApi().getUserProfile(request) }
    }

    override suspend fun getUserOnline(request: GetUserOnlineRequest): ApiResult<UserOnlineInfo> {
        return withContext(Dispatchers.IO) { getApi().getUserOnline(request) }
    }

    /**
     * listCards (CardRequest) and listCardGroups (TimeCardRequest) return different list wrappers.
     */
    override suspend fun listCards(request: CardRequest): ApiResult<CardList> {
        return withContext(Dispatchers.IO) { getApi().listCards(request) }
    }

    override suspend fun listCardGroups(request: TimeCardRequest): ApiResult<CardPackageList> {
        return withContext(Dispatchers.IO) { getApi().listCardGroups(request) }
    }

    override suspend fun getMyAssets(request: CommonRequest): ApiResult<MyAsserts> {
        return withContext(Dispatchers.IO) { getApi().getMyAssets(request) }
    }

    /**
     * The Boolean comes back unchanged. Nothing in this object caches it between calls.
     */
    override suspend fun checkGray(request: CommonRequest): ApiResult<Boolean> {
        return withContext(Dispatchers.IO) { getApi().checkGray(request) }
    }

    /**
     * Each call sends exactly one heartbeat request. Any repetition or timing is up to the caller.
     */
    override suspend fun sendSocialHeartbeat(request: BaseRequest): ApiResult<UserHeartbeatInfo> {
        return withContext(Dispatchers.IO) { getApi().sendSocialHeartbeat(request) }
    }

    /**
     * createCephAppOrder and createCephQrOrder share CloudDriveCreateOrderRequest and return
     * WXPayInfo like the other order-creation calls.
     */
    override suspend fun createCephAppOrder(request: CloudDriveCreateOrderRequest): ApiResult<WXPayInfo> {
        return withContext(Dispatchers.IO) { getApi().createCephAppOrder(request) }
    }

    override suspend fun createCephQrOrder(request: CloudDriveCreateOrderRequest): ApiResult<WXPayInfo> {
        return withContext(Dispatchers.IO) { getApi().createCephQrOrder(request) }
    }

    override suspend fun getMessageHomeInfo(request: BaseRequest): ApiResult<MessageHomeInfo> {
        return withContext(Dispatchers.IO) { getApi().getMessageHomeInfo(request) }
    }

    /**
     * listDisks returns a List of CloudDiskInfo.
     */
    override suspend fun listDisks(request: CommonRequest): ApiResult<List<CloudDiskInfo>> {
        return withContext(Dispatchers.IO) { getApi().listDisks(request) }
    }

    /**
     * resetUserDisk and resetMemberDisk take the same CommonRequest and return the same
     * ResetDiskResult. Only the method chosen decides which reset is sent.
     */
    override suspend fun resetUserDisk(request: CommonRequest): ApiResult<ResetDiskResult> {
        return withContext(Dispatchers.IO) { getApi().resetUserDisk(request) }
    }

    override suspend fun resetMemberDisk(request: CommonRequest): ApiResult<ResetDiskResult> {
        return withContext(Dispatchers.IO) { getApi().resetMemberDisk(request) }
    }

    /**
     * getContinuousSignDetails and doSign take a CommonRequest, while getSignDetails needs a
     * SignHistoryRequest.
     */
    override suspend fun getContinuousSignDetails(request: CommonRequest): ApiResult<SignDetail> {
        return withContext(Dispatchers.IO) { getApi().getContinuousSignDetails(request) }
    }

    override suspend fun doSign(request: CommonRequest): ApiResult<SignDoBean> {
        return withContext(Dispatchers.IO) { getApi().doSign(request) }
    }

    override suspend fun getSignDetails(request: SignHistoryRequest): ApiResult<SignHistory> {
        return withContext(Dispatchers.IO) { getApi().getSignDetails(request) }
    }

    override suspend fun getSignInPopupDetails(request: BaseRequest): ApiResult<MemberSignReward> {
        return withContext(Dispatchers.IO) { getApi().getSignInPopupDetails(request) }
    }

    override suspend fun getSignInReward(request: BaseRequest): ApiResult<SignReward> {
        return withContext(Dispatchers.IO) { getApi().getSignInReward(request) }
    }

    override suspend fun getPromoterRewardMinutes(request: CommonRequest): ApiResult<PromotedReward> {
        return withContext(Dispatchers.IO) { getApi().getPromoterRewardMinutes(request) }
    }

    /**
     * listBossConfigPage and listBossConfigs return the same BossListInfo type from different
     * request types, so a single consumer can render either.
     */
    override suspend fun listBossConfigPage(request: BossGameListRequest): ApiResult<BossListInfo> {
        return withContext(Dispatchers.IO) { getApi().listBossConfigPage(request) }
    }

    override suspend fun listBossGames(request: BossGameRequest): ApiResult<BossGameInfo> {
        return withContext(Dispatchers.IO) { getApi().listBossGames(request) }
    }

    override suspend fun listBossConfigs(request: BossGroupDetailRequest): ApiResult<BossListInfo> {
        return withContext(Dispatchers.IO) { getApi().listBossConfigs(request) }
    }

    /**
     * getContentReportConfig and reportContent are separate calls, and no configuration is carried
     * between them here.
     */
    override suspend fun getContentReportConfig(request: BaseRequest): ApiResult<CommentReportConfig> {
        return withContext(Dispatchers.IO) { getApi().getContentReportConfig(request) }
    }

    override suspend fun reportContent(request: ContentReportRequest): ApiResult<ContentReport> {
        return withContext(Dispatchers.IO) { getApi().reportContent(request) }
    }

    override suspend fun getCephPrice(request: CloudDrivePriceRequest): ApiResult<CloudDrivePriceInfo> {
        return withContext(Dispatchers.IO) { getApi().getCephPrice(request) }
    }

    /**
     * Like reserveGameByUrl, this method sends to a url the caller provides, but with a raw
     * RequestBody, and it returns the response as a String.
     */
    override suspend fun submitRequestBodyToUrl(url: String, request: RequestBody): ApiResult<String> {
        return withContext(Dispatchers.IO) { getApi().submitRequestBodyToUrl(url, request) }
    }

    /**
     * listCephPeriods and listCephVolumes both take a CommonRequest and return lists.
     */
    override suspend fun listCephPeriods(request: CommonRequest): ApiResult<List<CloudDrivePeriod>> {
        return withContext(Dispatchers.IO) { getApi().listCephPeriods(request) }
    }

    override suspend fun listCephVolumes(request: CommonRequest): ApiResult<List<CloudDriveVolume>> {
        return withContext(Dispatchers.IO) { getApi().listCephVolumes(request) }
    }

    override suspend fun getCoinRule(request: CoinRuleRequest): ApiResult<CoinRuleBean> {
        return withContext(Dispatchers.IO) { getApi().getCoinRule(request) }
    }

    override suspend fun exchangeCode(request: CodeExchangeRequest): ApiResult<CodeExchange> {
        return withContext(Dispatchers.IO) { getApi().exchangeCode(request) }
    }

    /**
     * updateUserInfo and updateUserProfile take different request types and both return an
     * ApiResult of String.
     */
    override suspend fun updateUserInfo(request: UserInfoRequest): ApiResult<String> {
        return withContext(Dispatchers.IO) { getApi().updateUserInfo(request) }
    }

    override suspend fun updateUserProfile(request: UpdateUserProfileRequest): ApiResult<String> {
        return withContext(Dispatchers.IO) { getApi().updateUserProfile(request) }
    }

    override suspend fun getUploadUrl(request: UploadUrlRequest): ApiResult<UploadImageInfo> {
        return withContext(Dispatchers.IO) { getApi().getUploadUrl(request) }
    }

    /**
     * The restore call and getSubscriptionRestoreResult are independent forwards, so any wait
     * between them is the caller's choice.
     */
    override suspend fun restoreSubscription(request: SubscriptionRestoreRequest): ApiResult<SubscriptionRestoreResp> {
        return withContext(Dispatchers.IO) { getApi().restoreSubscription(request) }
    }

    /**
     * receiveTouchPointReward and rejectTouchPointReward take the same RewardOptTypeRequest and
     * return PurchaseDescConfig. They differ only in which supplier method is invoked.
     */
    override suspend fun receiveTouchPointReward(request: RewardOptTypeRequest): ApiResult<PurchaseDescConfig> {
        return withContext(Dispatchers.IO) { getApi().receiveTouchPointReward(request) }
    }

    override suspend fun getShutdownStatus(request: ShutdownRequest): ApiResult<ShutdownInfo> {
        return withContext(Dispatchers.IO) { getApi().getShutdownStatus(request) }
    }

    override suspend fun deleteGameReviewComment(request: DelGameReviewCommentRequest): ApiResult<Boolean> {
        return withContext(Dispatchers.IO) { getApi().deleteGameReviewComment(request) }
    }

    /**
     * createReviewComment and getReviewCommentDetail each use their own request and result types.
     */
    override suspend fun createReviewComment(request: ReviewCommentRequest): ApiResult<ReviewCommentResult> {
        return withContext(Dispatchers.IO) { getApi().createReviewComment(request) }
    }

    override suspend fun getReviewCommentDetail(request: ReviewCommentDetailRequest): ApiResult<ReviewCommentDetailResult> {
        return withContext(Dispatchers.IO) { getApi().getReviewCommentDetail(request) }
    }

    /**
     * deleteGameReview shares CommemtLikeRequest and CommemtLikeResult with likeReviewComment.
     * getCommentDelete at the end of this object sends this same call.
     */
    override suspend fun deleteGameReview(request: CommemtLikeRequest): ApiResult<CommemtLikeResult> {
        return withContext(Dispatchers.IO) { getApi().deleteGameReview(request) }
    }

    /**
     * likeGameReview has its own CommentGameLikeRequest and returns CommentLikeInfo.
     */
    override suspend fun likeGameReview(request: CommentGameLikeRequest): ApiResult<CommentLikeInfo> {
        return withContext(Dispatchers.IO) { getApi().likeGameReview(request) }
    }

    override suspend fun likeReviewComment(request: CommemtLikeRequest): ApiResult<CommemtLikeResult> {
        return withContext(Dispatchers.IO) { getApi().likeReviewComment(request) }
    }

    override suspend fun getGameImageDownloadTimes(request: CommonRequest): ApiResult<GameImageDownloadTimes> {
        return withContext(Dispatchers.IO) { getApi().getGameImageDownloadTimes(request) }
    }

    override suspend fun getPhoneCephDesc(request: CommonRequest): ApiResult<CloudDrivePayDesc> {
        return withContext(Dispatchers.IO) { getApi().getPhoneCephDesc(request) }
    }

    override suspend fun listTimeCardLabels(request: CommonRequest): ApiResult<List<TimeCardLabel>> {
        return withContext(Dispatchers.IO) { getApi().listTimeCardLabels(request) }
    }

    /**
     * getCardTips returns its payload as an ApiResult of String.
     */
    override suspend fun getCardTips(request: CardTipsRequest): ApiResult<String> {
        return withContext(Dispatchers.IO) { getApi().getCardTips(request) }
    }

    /**
     * confirmHmQrCode and scanHmQrCode use separate request types. Any scan-then-confirm sequence
     * is the caller's to enforce.
     */
    override suspend fun confirmHmQrCode(request: HmQrcodeConfirmRequest): ApiResult<String> {
        return withContext(Dispatchers.IO) { getApi().confirmHmQrCode(request) }
    }

    override suspend fun scanHmQrCode(request: HmQrcodeScanRequest): ApiResult<HmCodeScanResult> {
        return withContext(Dispatchers.IO) { getApi().scanHmQrCode(request) }
    }

    /**
     * listSameScreenGames returns a plain List of SameScreenGameInfo.
     */
    override suspend fun listSameScreenGames(request: GetRoomGameRequest): ApiResult<List<SameScreenGameInfo>> {
        return withContext(Dispatchers.IO) { getApi().listSameScreenGames(request) }
    }

    /**
     * The ImSign payload is passed back as produced. It is not stored in this object.
     */
    override suspend fun getImSignature(request: BaseRequest): ApiResult<ImSign> {
        return withContext(Dispatchers.IO) { getApi().getImSignature(request) }
    }

    override suspend fun getRoomCountdown(request: RoomRequest2): ApiResult<RoomCountdown> {
        return withContext(Dispatchers.IO) { getApi().getRoomCountdown(request) }
    }

    /**
     * markMessageRead and listMessageCenter are separate forwards, so a list fetched earlier is
     * not updated here after a read is marked.
     */
    override suspend fun markMessageRead(request: NewsReadRequest): ApiResult<String> {
        return withContext(Dispatchers.IO) { getApi().markMessageRead(request) }
    }

    override suspend fun listMessageCenter(request: NewsListRequest): ApiResult<NewsList> {
        return withContext(Dispatchers.IO) { getApi().listMessageCenter(request) }
    }

    override suspend fun listPlayedTopGames(request: CommonRequest): ApiResult<List<FeedBackGameBean>> {
        return withContext(Dispatchers.IO) { getApi().listPlayedTopGames(request) }
    }

    /**
     * addFeedBackMessage returns an Int payload, forwarded without interpretation.
     */
    override suspend fun addFeedBackMessage(request: FeedBackRequest): ApiResult<Int> {
        return withContext(Dispatchers.IO) { getApi().addFeedBackMessage(request) }
    }

    override suspend fun listFeedBackMessages(request: FeedBackListRequest): ApiResult<FeedBackContent> {
        return withContext(Dispatchers.IO) { getApi().listFeedBackMessages(request) }
    }

    override suspend fun rejectTouchPointReward(request: RewardOptTypeRequest): ApiResult<PurchaseDescConfig> {
        return withContext(Dispatchers.IO) { getApi().rejectTouchPointReward(request) }
    }

    /**
     * startGameCmd reuses GameStartRequest from enterGame but returns a WeBuffCmdList.
     */
    override suspend fun startGameCmd(request: GameStartRequest): ApiResult<WeBuffCmdList> {
        return withContext(Dispatchers.IO) { getApi().startGameCmd(request) }
    }

    /**
     * checkAssetCanPay and sendPhoneCode both return an ApiResult of String.
     */
    override suspend fun checkAssetCanPay(request: PayCheckRequest): ApiResult<String> {
        return withContext(Dispatchers.IO) { getApi().checkAssetCanPay(request) }
    }

    override suspend fun sendPhoneCode(request: SendCodeRequest): ApiResult<String> {
        return withContext(Dispatchers.IO) { getApi().sendPhoneCode(request) }
    }

    /**
     * getUserStatus is also reachable as checkUserStatus, which types the GameStatus payload as
     * nullable.
     */
    override suspend fun getUserStatus(request: CommonRequest): ApiResult<GameStatus> {
        return withContext(Dispatchers.IO) { getApi().getUserStatus(request) }
    }

    override suspend fun listGameReviews(request: CommentGameListRequest): ApiResult<CommentListInfo> {
        return withContext(Dispatchers.IO) { getApi().listGameReviews(request) }
    }

    /**
     * reportAdEvent forwards a ReportEventRequest and returns an ApiResult of String.
     */
    override suspend fun reportAdEvent(request: ReportEventRequest): ApiResult<String> {
        return withContext(Dispatchers.IO) { getApi().reportAdEvent(request) }
    }

    /**
     * This override uses an expression body: the withContext result is the return value. openId,
     * templateId, startTime and extra are all Strings, so the compiler will not catch two of them
     * being swapped. They are forwarded positionally, in the order declared.
     */
    override suspend fun getOneTimeSubscribeCallback(
        openId: String,
        templateId: String,
        startTime: String,
        status: Int,
        extra: String,
    ): ApiResult<String> = withContext(Dispatchers.IO) {
        getApi().getOneTimeSubscribeCallback(openId, templateId, startTime, status, extra)
    }

    /**
     * getPromoterActiveSwitch returns PromotionSwitch. getPromotionDialogSwitch below sends the
     * same call with a nullable payload type.
     */
    override suspend fun getPromoterActiveSwitch(request: CommonRequest): ApiResult<PromotionSwitch> {
        return withContext(Dispatchers.IO) { getApi().getPromoterActiveSwitch(request) }
    }

    override suspend fun getUserGameReviewList(request: GetUserGameReviewListRequest): ApiResult<UserGameReviewListResult> {
        return withContext(Dispatchers.IO) { getApi().getUserGameReviewList(request) }
    }

    /**
     * Unlike the other methods, the parameter here is named req. It is forwarded as-is.
     */
    override suspend fun getVerifySuccessInfo(req: BaseRequest): ApiResult<VerifySuccessInfo> {
        return withContext(Dispatchers.IO) { getApi().getVerifySuccessInfo(req) }
    }

    /**
     * These methods are not part of CloudApi. Each calls getApi() directly instead of going
     * through this object's override, so anything added to an override, such as logging, does not
     * apply to them. This one sends listRanking and declares the payload as nullable RankListBean.
     */
    suspend fun getRankListData(request: Ranking): ApiResult<RankListBean?> {
        return withContext(Dispatchers.IO) { getApi().listRanking(request) }
    }

    /**
     * Sends the same listKeyBindings call with identical parameter and result types.
     */
    suspend fun getKeyBindingList(request: KeyBindingListRequest): ApiResult<KeyBindingListResult> {
        return withContext(Dispatchers.IO) { getApi().listKeyBindings(request) }
    }

    /**
     * Sends deleteGameReview with the same CommemtLikeRequest and result type.
     */
    suspend fun getCommentDelete(request: CommemtLikeRequest): ApiResult<CommemtLikeResult> {
        return withContext(Dispatchers.IO) { getApi().deleteGameReview(request) }
    }

    /**
     * Sends enterGame with the GameStart payload typed as nullable.
     */
    suspend fun gameInto(request: GameStartRequest): ApiResult<GameStart?> {
        return withContext(Dispatchers.IO) { getApi().enterGame(request) }
    }

    /**
     * Sends getUserStatus with the GameStatus payload typed as nullable.
     */
    suspend fun checkUserStatus(request: CommonRequest): ApiResult<GameStatus?> {
        return withContext(Dispatchers.IO) { getApi().getUserStatus(request) }
    }

    /**
     * Sends updateSameScreenRoom with the CreateRoom payload typed as nullable.
     */
    suspend fun updateRoom(request: UpdateRoomRequest): ApiResult<CreateRoom?> {
        return withContext(Dispatchers.IO) { getApi().updateSameScreenRoom(request) }
    }

    /**
     * Sends activatePromoter with the same PromotionCodeRequest and the same String result.
     */
    suspend fun promotionCodeActive(request: PromotionCodeRequest): ApiResult<String> {
        return withContext(Dispatchers.IO) { getApi().activatePromoter(request) }
    }

    /**
     * Sends getPromoterActiveSwitch with the PromotionSwitch payload typed as nullable.
     */
    suspend fun getPromotionDialogSwitch(request: CommonRequest): ApiResult<PromotionSwitch?> {
        return withContext(Dispatchers.IO) { getApi().getPromoterActiveSwitch(request) }
    }

    /**
     * Sends listFavoriteKeyBindings and types the list itself as nullable.
     */
    suspend fun getKeyBindingFavorites(request: BaseRequest): ApiResult<List<KeyBindingInfo>?> {
        return withContext(Dispatchers.IO) { getApi().listFavoriteKeyBindings(request) }
    }
}
