/*
 * Declares the backend HTTP contract as a Retrofit service. Each suspend method maps one call,
 * mostly a POST of a request object to a fixed path, onto a response decoded into ApiResult of an
 * entity type. Retrofit generates the implementation, so the methods share no state and impose no
 * call order on each other; any sequencing between calls lives in the callers. The Retrofit
 * instance's converter encodes request objects, but a raw RequestBody argument is sent untouched.
 * A few methods take a full URL or query parameters instead of a fixed path and body, and several
 * paths are shared by more than one method, each decoding a different result type.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.AdBannerList
import com.privilin.cloudpc.android.network.entity.AgreementNeedReconfirmResult
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.BossBoardInfo
import com.privilin.cloudpc.android.network.entity.BossGameInfo
import com.privilin.cloudpc.android.network.entity.BossGameListData
import com.privilin.cloudpc.android.network.entity.BossListInfo
import com.privilin.cloudpc.android.network.entity.BossStartInfo
import com.privilin.cloudpc.android.network.entity.BossTimeInfo
import com.privilin.cloudpc.android.network.entity.CardList
import com.privilin.cloudpc.android.network.entity.CardPackageList
import com.privilin.cloudpc.android.network.entity.CheckAppVersion
import com.privilin.cloudpc.android.network.entity.ClickComputerBean
import com.privilin.cloudpc.android.network.entity.CloudComputerData
import com.privilin.cloudpc.android.network.entity.CloudDiskInfo
import com.privilin.cloudpc.android.network.entity.CloudDrivePayDesc
import com.privilin.cloudpc.android.network.entity.CloudDrivePeriod
import com.privilin.cloudpc.android.network.entity.CloudDrivePriceInfo
import com.privilin.cloudpc.android.network.entity.CloudDriveVolume
import com.privilin.cloudpc.android.network.entity.CloudOauthLogin
import com.privilin.cloudpc.android.network.entity.CloudOauthLoginResult
import com.privilin.cloudpc.android.network.entity.CodeExchange
import com.privilin.cloudpc.android.network.entity.CoinExpirePopUpDescResult
import com.privilin.cloudpc.android.network.entity.CoinInfo
import com.privilin.cloudpc.android.network.entity.CoinListInfo
import com.privilin.cloudpc.android.network.entity.CoinRuleBean
import com.privilin.cloudpc.android.network.entity.CommemtLikeRequest
import com.privilin.cloudpc.android.network.entity.CommemtLikeResult
import com.privilin.cloudpc.android.network.entity.CommentCreate
import com.privilin.cloudpc.android.network.entity.CommentGameInfoRequest
import com.privilin.cloudpc.android.network.entity.CommentGameLikeRequest
import com.privilin.cloudpc.android.network.entity.CommentGameListRequest
import com.privilin.cloudpc.android.network.entity.CommentLikeInfo
import com.privilin.cloudpc.android.network.entity.CommentListInfo
import com.privilin.cloudpc.android.network.entity.CommentReportConfig
import com.privilin.cloudpc.android.network.entity.CommentRequest
import com.privilin.cloudpc.android.network.entity.ConfigCommonSwitch
import com.privilin.cloudpc.android.network.entity.ConsumeList
import com.privilin.cloudpc.android.network.entity.ContentRecommendExclude
import com.privilin.cloudpc.android.network.entity.ContentReport
import com.privilin.cloudpc.android.network.entity.CreateRoom
import com.privilin.cloudpc.android.network.entity.CustomerConfig
import com.privilin.cloudpc.android.network.entity.EditLimitInfoResult
import com.privilin.cloudpc.android.network.entity.Egg
import com.privilin.cloudpc.android.network.entity.FeeInfo
import com.privilin.cloudpc.android.network.entity.FeedBackContent
import com.privilin.cloudpc.android.network.entity.FeedBackGameBean
import com.privilin.cloudpc.android.network.entity.FreeTimeList
import com.privilin.cloudpc.android.network.entity.FriendInfo
import com.privilin.cloudpc.android.network.entity.FriendListResult
import com.privilin.cloudpc.android.network.entity.GameCareerGameListResult
import com.privilin.cloudpc.android.network.entity.GameCareerInfo
import com.privilin.cloudpc.android.network.entity.GameCommentInfo
import com.privilin.cloudpc.android.network.entity.GameEnd
import com.privilin.cloudpc.android.network.entity.GameFilterTagGroup
import com.privilin.cloudpc.android.network.entity.GameImageDownloadTimes
import com.privilin.cloudpc.android.network.entity.GameLibrarySearchResult
import com.privilin.cloudpc.android.network.entity.GamePlay
import com.privilin.cloudpc.android.network.entity.GameRanking
import com.privilin.cloudpc.android.network.entity.GameStart
import com.privilin.cloudpc.android.network.entity.GameStatus
import com.privilin.cloudpc.android.network.entity.GoodsOrderList
import com.privilin.cloudpc.android.network.entity.GroupMemberItem
import com.privilin.cloudpc.android.network.entity.HmCodeScanResult
import com.privilin.cloudpc.android.network.entity.HmConfig
import com.privilin.cloudpc.android.network.entity.HomeRankData
import com.privilin.cloudpc.android.network.entity.HomeTabData
import com.privilin.cloudpc.android.network.entity.ImSign
import com.privilin.cloudpc.android.network.entity.JoinerPlayInfo
import com.privilin.cloudpc.android.network.entity.KeyBindingDetailResult
import com.privilin.cloudpc.android.network.entity.KeyBindingInfo
import com.privilin.cloudpc.android.network.entity.KeyBindingListResult
import com.privilin.cloudpc.android.network.entity.LoginPhoneResultV2
import com.privilin.cloudpc.android.network.entity.LoginResult
import com.privilin.cloudpc.android.network.entity.MaQrCode
import com.privilin.cloudpc.android.network.entity.MemberGameRankingConfig
import com.privilin.cloudpc.android.network.entity.MemberGameRankingConfigResult
import com.privilin.cloudpc.android.network.entity.MemberGroupInfo
import com.privilin.cloudpc.android.network.entity.MemberSignReward
import com.privilin.cloudpc.android.network.entity.MembershipBenefitCardList
import com.privilin.cloudpc.android.network.entity.MessageHomeInfo
import com.privilin.cloudpc.android.network.entity.MobileCoinRule
import com.privilin.cloudpc.android.network.entity.MobileQrcodeResult
import com.privilin.cloudpc.android.network.entity.MyAsserts
import com.privilin.cloudpc.android.network.entity.MyBuffFee
import com.privilin.cloudpc.android.network.entity.MyBuffFeePrice
import com.privilin.cloudpc.android.network.entity.NewFollowerListResult
import com.privilin.cloudpc.android.network.entity.NewsList
import com.privilin.cloudpc.android.network.entity.OauthLoginConfig
import com.privilin.cloudpc.android.network.entity.OauthLoginPlatform
import com.privilin.cloudpc.android.network.entity.OauthLoginResult
import com.privilin.cloudpc.android.network.entity.OrderList
import com.privilin.cloudpc.android.network.entity.PopupConfig
import com.privilin.cloudpc.android.network.entity.PromoteCheck
import com.privilin.cloudpc.android.network.entity.PromotedReward
import com.privilin.cloudpc.android.network.entity.PromotionSwitch
import com.privilin.cloudpc.android.network.entity.PurchaseDescConfig
import com.privilin.cloudpc.android.network.entity.QrcodeStatusResult
import com.privilin.cloudpc.android.network.entity.QueryOrderResult
import com.privilin.cloudpc.android.network.entity.RankListBean
import com.privilin.cloudpc.android.network.entity.RankListData
import com.privilin.cloudpc.android.network.entity.Ranking
import com.privilin.cloudpc.android.network.entity.RecommendKeywords
import com.privilin.cloudpc.android.network.entity.ReserveGameResult
import com.privilin.cloudpc.android.network.entity.ResetDiskResult
import com.privilin.cloudpc.android.network.entity.ReviewCommentDetailRequest
import com.privilin.cloudpc.android.network.entity.ReviewCommentDetailResult
import com.privilin.cloudpc.android.network.entity.ReviewCommentRequest
import com.privilin.cloudpc.android.network.entity.ReviewCommentResult
import com.privilin.cloudpc.android.network.entity.ReviewDetailRequest
import com.privilin.cloudpc.android.network.entity.ReviewDetailResult
import com.privilin.cloudpc.android.network.entity.RoomCountdown
import com.privilin.cloudpc.android.network.entity.RoomDetailInfo
import com.privilin.cloudpc.android.network.entity.RoomSearchResult
import com.privilin.cloudpc.android.network.entity.RunningComputer
import com.privilin.cloudpc.android.network.entity.SameScreenGameInfo
import com.privilin.cloudpc.android.network.entity.SearchFuzzyList
import com.privilin.cloudpc.android.network.entity.SearchResult
import com.privilin.cloudpc.android.network.entity.ShareInfo
import com.privilin.cloudpc.android.network.entity.ShareOptShowConfig
import com.privilin.cloudpc.android.network.entity.ShareRewardConfig
import com.privilin.cloudpc.android.network.entity.ShutdownInfo
import com.privilin.cloudpc.android.network.entity.SignDetail
import com.privilin.cloudpc.android.network.entity.SignDoBean
import com.privilin.cloudpc.android.network.entity.SignHistory
import com.privilin.cloudpc.android.network.entity.SignReward
import com.privilin.cloudpc.android.network.entity.SocialMessageListResult
import com.privilin.cloudpc.android.network.entity.SubscriptionCloseResp
import com.privilin.cloudpc.android.network.entity.SubscriptionCloseResultResp
import com.privilin.cloudpc.android.network.entity.SubscriptionDetailResp
import com.privilin.cloudpc.android.network.entity.SubscriptionListPage
import com.privilin.cloudpc.android.network.entity.SubscriptionRestoreResp
import com.privilin.cloudpc.android.network.entity.SubscriptionRestoreResultResp
import com.privilin.cloudpc.android.network.entity.TimeCardLabel
import com.privilin.cloudpc.android.network.entity.UpdateCommentRequest
import com.privilin.cloudpc.android.network.entity.UploadImageInfo
import com.privilin.cloudpc.android.network.entity.UserBean
import com.privilin.cloudpc.android.network.entity.UserGameReviewListResult
import com.privilin.cloudpc.android.network.entity.UserHeartbeatInfo
import com.privilin.cloudpc.android.network.entity.UserOnlineInfo
import com.privilin.cloudpc.android.network.entity.UserProfile
import com.privilin.cloudpc.android.network.entity.UserRelationInfo
import com.privilin.cloudpc.android.network.entity.VerifyInfo
import com.privilin.cloudpc.android.network.entity.VerifySuccessInfo
import com.privilin.cloudpc.android.network.entity.WXPayInfo
import com.privilin.cloudpc.android.network.entity.WeBuffCardList
import com.privilin.cloudpc.android.network.entity.WeBuffCmdList
import com.privilin.cloudpc.android.network.request.AddKeyBindingFavoriteRequest
import com.privilin.cloudpc.android.network.request.AgreementConfirmRequest
import com.privilin.cloudpc.android.network.request.BannerRequest
import com.privilin.cloudpc.android.network.request.BaseRequest
import com.privilin.cloudpc.android.network.request.BindPhoneRequest
import com.privilin.cloudpc.android.network.request.BossGameInfoRequest
import com.privilin.cloudpc.android.network.request.BossGameListRequest
import com.privilin.cloudpc.android.network.request.BossGameRequest
import com.privilin.cloudpc.android.network.request.BossGameStartRequest
import com.privilin.cloudpc.android.network.request.BossGameTimeRequest
import com.privilin.cloudpc.android.network.request.BossGroupDetailRequest
import com.privilin.cloudpc.android.network.request.BossGroupRequest
import com.privilin.cloudpc.android.network.request.BuyGoodsRequest
import com.privilin.cloudpc.android.network.request.CardRequest
import com.privilin.cloudpc.android.network.request.CardTipsRequest
import com.privilin.cloudpc.android.network.request.CheckAppVersionRequest
import com.privilin.cloudpc.android.network.request.CheckCanChatRequest
import com.privilin.cloudpc.android.network.request.CheckContactFriendsRequest
import com.privilin.cloudpc.android.network.request.CheckQrcodeRequest
import com.privilin.cloudpc.android.network.request.CloudComputerRequest
import com.privilin.cloudpc.android.network.request.CloudDriveCreateOrderRequest
import com.privilin.cloudpc.android.network.request.CloudDrivePriceRequest
import com.privilin.cloudpc.android.network.request.CodeExchangeRequest
import com.privilin.cloudpc.android.network.request.CoinListRequest
import com.privilin.cloudpc.android.network.request.CoinRuleRequest
import com.privilin.cloudpc.android.network.request.CommonRequest
import com.privilin.cloudpc.android.network.request.ConfigRichGetRequest
import com.privilin.cloudpc.android.network.request.ConsumeListRequest
import com.privilin.cloudpc.android.network.request.ContentReportRequest
import com.privilin.cloudpc.android.network.request.CreateOrderRequest
import com.privilin.cloudpc.android.network.request.CreateRoomRequest
import com.privilin.cloudpc.android.network.request.CustomerRequest
import com.privilin.cloudpc.android.network.request.DelGameReviewCommentRequest
import com.privilin.cloudpc.android.network.request.DelOfficialMessageRequest
import com.privilin.cloudpc.android.network.request.DelVoteRequest
import com.privilin.cloudpc.android.network.request.DeleteKeyBindingFavoriteRequest
import com.privilin.cloudpc.android.network.request.FeedBackListRequest
import com.privilin.cloudpc.android.network.request.FeedBackRequest
import com.privilin.cloudpc.android.network.request.FollowUserRequest
import com.privilin.cloudpc.android.network.request.GameCareerGameListRequest
import com.privilin.cloudpc.android.network.request.GameCareerInfoRequest
import com.privilin.cloudpc.android.network.request.GameEndRequest
import com.privilin.cloudpc.android.network.request.GameStartRequest
import com.privilin.cloudpc.android.network.request.GetAddableMemberListRequest
import com.privilin.cloudpc.android.network.request.GetConfigOneRequest
import com.privilin.cloudpc.android.network.request.GetMobileConfigRequest
import com.privilin.cloudpc.android.network.request.GetQrcodeRequest
import com.privilin.cloudpc.android.network.request.GetRoomGameRequest
import com.privilin.cloudpc.android.network.request.GetUserGameReviewListRequest
import com.privilin.cloudpc.android.network.request.GetUserOnlineRequest
import com.privilin.cloudpc.android.network.request.GetUserProfileRequest
import com.privilin.cloudpc.android.network.request.GetUserRelationRequest
import com.privilin.cloudpc.android.network.request.GoodsOrderListRequest
import com.privilin.cloudpc.android.network.request.HmQrcodeConfirmRequest
import com.privilin.cloudpc.android.network.request.HmQrcodeScanRequest
import com.privilin.cloudpc.android.network.request.HomeTabRequest
import com.privilin.cloudpc.android.network.request.JoinRoomRequest
import com.privilin.cloudpc.android.network.request.KeyBindingDetailRequest
import com.privilin.cloudpc.android.network.request.KeyBindingListRequest
import com.privilin.cloudpc.android.network.request.KeyBindingSearchRequest
import com.privilin.cloudpc.android.network.request.ListRequest
import com.privilin.cloudpc.android.network.request.LoginRequest
import com.privilin.cloudpc.android.network.request.LoginRequestByOther
import com.privilin.cloudpc.android.network.request.MarkChatRequest
import com.privilin.cloudpc.android.network.request.MemberPayRequest
import com.privilin.cloudpc.android.network.request.MemberRequest
import com.privilin.cloudpc.android.network.request.MyBuffPriceRequest
import com.privilin.cloudpc.android.network.request.NewsListRequest
import com.privilin.cloudpc.android.network.request.NewsReadRequest
import com.privilin.cloudpc.android.network.request.OrderListRequest
import com.privilin.cloudpc.android.network.request.PayCheckRequest
import com.privilin.cloudpc.android.network.request.PromotionCodeRequest
import com.privilin.cloudpc.android.network.request.QueryOrderRequest
import com.privilin.cloudpc.android.network.request.RecommendRankDataRequest
import com.privilin.cloudpc.android.network.request.RecommendRankingListRequest
import com.privilin.cloudpc.android.network.request.RemoveUserRequest
import com.privilin.cloudpc.android.network.request.ReportEventRequest
import com.privilin.cloudpc.android.network.request.ReserveGameRequest
import com.privilin.cloudpc.android.network.request.RewardOptTypeRequest
import com.privilin.cloudpc.android.network.request.RoomDetailRequest
import com.privilin.cloudpc.android.network.request.RoomRequest
import com.privilin.cloudpc.android.network.request.RoomRequest2
import com.privilin.cloudpc.android.network.request.SearchFriendsRequest
import com.privilin.cloudpc.android.network.request.SearchFuzzyRequest
import com.privilin.cloudpc.android.network.request.SearchResultRequest
import com.privilin.cloudpc.android.network.request.SearchRoomRequest
import com.privilin.cloudpc.android.network.request.SendCodeRequest
import com.privilin.cloudpc.android.network.request.ShareTemplateRequest
import com.privilin.cloudpc.android.network.request.ShutdownRequest
import com.privilin.cloudpc.android.network.request.SignHistoryRequest
import com.privilin.cloudpc.android.network.request.SubscriptionCloseRequest
import com.privilin.cloudpc.android.network.request.SubscriptionCloseResultRequest
import com.privilin.cloudpc.android.network.request.SubscriptionCloseRetryRequest
import com.privilin.cloudpc.android.network.request.SubscriptionDetailRequest
import com.privilin.cloudpc.android.network.request.SubscriptionListRequest
import com.privilin.cloudpc.android.network.request.SubscriptionRestoreRequest
import com.privilin.cloudpc.android.network.request.SubscriptionRestoreResultRequest
import com.privilin.cloudpc.android.network.request.TimeCardRequest
import com.privilin.cloudpc.android.network.request.UidListRequest
import com.privilin.cloudpc.android.network.request.UnfollowUserRequest
import com.privilin.cloudpc.android.network.request.UpdateRoomRequest
import com.privilin.cloudpc.android.network.request.UpdateUserProfileRequest
import com.privilin.cloudpc.android.network.request.UploadUrlRequest
import com.privilin.cloudpc.android.network.request.UserInfoRequest
import com.privilin.cloudpc.android.network.request.UserVerifyRequest

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

interface CloudApi {
    /**
     * Sends the request for a phone verification code; the result is wrapped as ApiResult of a
     * plain String, not a typed entity.
     */
    @POST("/cloud/user/phone/code/v2")
    suspend fun sendPhoneCode(@Body sendCodeRequest: SendCodeRequest): ApiResult<String>

    /**
     * Uses the same LoginRequest type as loginByPhoneV2 but a different path, and decodes the user
     * straight into UserBean.
     */
    @POST("/cloud/user/phone/login")
    suspend fun loginByPhone(@Body loginRequest: LoginRequest): ApiResult<UserBean>

    /**
     * Takes the same LoginRequest as loginByPhone and decodes LoginPhoneResultV2 instead, so
     * callers switching between the two must also switch result handling.
     */
    @POST("/cloud/user/phone/login/v2")
    suspend fun loginByPhoneV2(@Body loginRequest: LoginRequest): ApiResult<LoginPhoneResultV2>

    /**
     * Only CommonRequest travels in the body, so whatever identifies the session being ended must
     * be inside that object or added outside this interface.
     */
    @POST("/cloud/user/phone/logout")
    suspend fun logoutPhone(@Body commonRequest: CommonRequest): ApiResult<String>

    /**
     * Returns only a String, while checkOauthLoginResult takes the same CloudOauthLogin type and
     * decodes the richer CloudOauthLoginResult.
     */
    @POST("/cloud/oauth/login")
    suspend fun loginByOauth(@Body loginRequest: CloudOauthLogin): ApiResult<String>

    /**
     * Decodes a full UserBean, the same type that loginByPhone returns, so callers can treat a
     * successful bind like a phone login result.
     */
    @POST("/cloud/oauth/bindPhone")
    suspend fun bindPhone(@Body bindPhoneRequest: BindPhoneRequest): ApiResult<UserBean>

    /**
     * Decodes an OauthLoginResult for the WeChat native authorization URL from nothing but a
     * BaseRequest.
     */
    @POST("/cloud/oauth/wechat/native/authUrl")
    suspend fun getWechatAuthUrl(@Body baseRequest: BaseRequest): ApiResult<OauthLoginResult>

    /**
     * Pairs with confirmAgreement: this call reports through AgreementNeedReconfirmResult whether
     * reconfirmation applies, and the confirm call returns a Boolean.
     */
    @POST("/cloud/agreement/needReconfirm")
    suspend fun checkAgreementReconfirm(@Body commonRequest: CommonRequest): ApiResult<AgreementNeedReconfirmResult>

    /**
     * Returns ApiResult of Boolean, so a false value is a normal decoded outcome and is not an
     * HTTP failure.
     */
    @POST("/cloud/agreement/confirm")
    suspend fun confirmAgreement(@Body agreementConfirmRequest: AgreementConfirmRequest): ApiResult<Boolean>

    /**
     * Shares the path /cloud/config/common/get with getMobileCoinRule and getShareRewardConfig.
     * All three send a GetMobileConfigRequest, so the fields inside the request decide which
     * payload comes back, and each method decodes it into a different type, here a list of
     * GameFilterTagGroup.
     */
    @POST("/cloud/config/common/get")
    suspend fun getCommonConfigList(@Body mobileConfigRequest: GetMobileConfigRequest): ApiResult<List<GameFilterTagGroup>>

    /**
     * The body is the ContentRecommendExclude entity itself rather than a dedicated request type,
     * and the response is a list of RankListData.
     */
    @POST("/cloud/ranking/content/recommend/exclude/v3")
    suspend fun listExcludedRankContent(@Body excludeRequest: ContentRecommendExclude): ApiResult<List<RankListData>>

    /**
     * Batch form of listRanking: it returns a list of RankListBean where listRanking returns a
     * single one.
     */
    @POST("/cloud/ranking/batch/list/v3")
    suspend fun listRankingBatch(@Body recommendRankingListRequest: RecommendRankingListRequest): ApiResult<List<RankListBean>>

    @POST("cloud/ranking/search/info")
    suspend fun getRankingSearchInfo(@Body commonRequest: CommonRequest): ApiResult<List<Ranking>>


    /**
     * Returns the list of HomeTabData entries; an empty list decodes normally and is not an error.
     */
    @POST("/cloud/page/tab/info")
    suspend fun getHomeTabs(@Body homeTabRequest: HomeTabRequest): ApiResult<List<HomeTabData>>

    /**
     * Sends a SearchResultRequest to the v5 recommend search path and decodes a single
     * SearchResult.
     */
    @POST("/cloud/recommend/search/v5")
    suspend fun searchRecommend(@Body searchResultRequest: SearchResultRequest): ApiResult<SearchResult>


    /**
     * Returns only a String payload; whether the token is accepted has to be read from the
     * ApiResult wrapper.
     */
    @POST("/cloud/user/checktoken")
    suspend fun checkToken(@Body commonRequest: CommonRequest): ApiResult<String>

    /**
     * Decodes a CheckAppVersion entity from the version details carried in CheckAppVersionRequest.
     */
    @POST("/cloud/app/version/check")
    suspend fun checkAppVersion(@Body checkAppVersionRequest: CheckAppVersionRequest): ApiResult<CheckAppVersion>

    /**
     * Which profile is fetched depends on the fields of GetUserProfileRequest; the response
     * decodes into UserProfile.
     */
    @POST("/cloud/user/getUserProfile")
    suspend fun getUserProfile(@Body getUserProfileRequest: GetUserProfileRequest): ApiResult<UserProfile>

    /**
     * Queried separately from updateUserProfile; the returned EditLimitInfoResult is what callers
     * can consult before submitting an edit.
     */
    @POST("/cloud/user/profile/getEditLimitInfo")
    suspend fun getEditLimitInfo(@Body baseRequest: BaseRequest): ApiResult<EditLimitInfoResult>

    /**
     * Profile edits go to this path, while updateUserInfo posts a different request type to a
     * separate path; both return a String.
     */
    @POST("/cloud/user/profile/update")
    suspend fun updateUserProfile(@Body updateUserProfileRequest: UpdateUserProfileRequest): ApiResult<String>

    /**
     * Separate from updateUserProfile by path and request type, even though both decode a String
     * result.
     */
    @POST("/cloud/user/updateUserInfo")
    suspend fun updateUserInfo(@Body userInfoRequest: UserInfoRequest): ApiResult<String>

    /**
     * The body is only a CommonRequest, so the account to delete is whatever that object or the
     * client's shared request context identifies.
     */
    @POST("/cloud/user/delete")
    suspend fun deleteUser(@Body commonRequest: CommonRequest): ApiResult<String>

    /**
     * Returns a Boolean check result for the identity data in UserVerifyRequest.
     */
    @POST("/cloud/user/idcard/check")
    suspend fun checkIdCard(@Body userVerifyRequest: UserVerifyRequest): ApiResult<Boolean>

    /**
     * Shares LoginRequestByOther with getLoginResult; this call decodes the MaQrCode and the other
     * decodes the LoginResult.
     */
    @POST("/cloud/user/login/getMaQrCode")
    suspend fun getLoginQrCode(@Body loginRequestByOther: LoginRequestByOther): ApiResult<MaQrCode>

    /**
     * Uses the same request type as getLoginQrCode but decodes a LoginResult from a different
     * path.
     */
    @POST("/cloud/user/login/result")
    suspend fun getLoginResult(@Body loginRequestByOther: LoginRequestByOther): ApiResult<LoginResult>

    /**
     * The user status is decoded as GameStatus, the same type name used for game state.
     */
    @POST("/cloud/user/status")
    suspend fun getUserStatus(@Body commonRequest: CommonRequest): ApiResult<GameStatus>

    /**
     * Targets the v5 assets path and decodes into the MyAsserts type, whose name is spelled that
     * way.
     */
    @POST("/cloud/user/myAssets/v5")
    suspend fun getMyAssets(@Body commonRequest: CommonRequest): ApiResult<MyAsserts>

    /**
     * Decodes CoinExpirePopUpDescResult, the popup description for coins that are about to expire.
     */
    @POST("/cloud/user/getExpirePopUpCoinNums")
    suspend fun getExpiringCoinPopUp(@Body baseRequest: BaseRequest): ApiResult<CoinExpirePopUpDescResult>

    /**
     * The body is the ClickComputerBean entity, and the response is a GamePlay, the same type
     * reconnectGame returns.
     */
    @POST("/cloud/game/play/v2")
    suspend fun playGame(@Body clickComputerBean: ClickComputerBean): ApiResult<GamePlay>

    /**
     * Returns a list of FeedBackGameBean for the played-top-list path.
     */
    @POST("/cloud/game/basic/played/top/list")
    suspend fun listPlayedTopGames(@Body commonRequest: CommonRequest): ApiResult<List<FeedBackGameBean>>

    /**
     * Takes a raw OkHttp RequestBody, so no converter runs on it. The caller chooses both the
     * bytes and the content type; only the response goes through the converter into
     * GameLibrarySearchResult.
     */
    @POST("/cloud/logic-game/lib")
    suspend fun searchGameLibrary(@Body requestBody: RequestBody): ApiResult<GameLibrarySearchResult>

    /**
     * Sends a GetRoomGameRequest and decodes a list of SameScreenGameInfo.
     */
    @POST("/cloud/computer/listSameScreen")
    suspend fun listSameScreenGames(@Body getRoomGameRequest: GetRoomGameRequest): ApiResult<List<SameScreenGameInfo>>

    /**
     * Posts to the v5 computer list path and decodes a single CloudComputerData object, not a
     * list.
     */
    @POST("/cloud/computer/list/v5")
    suspend fun listCloudComputers(@Body cloudComputerRequest: CloudComputerRequest): ApiResult<CloudComputerData>

    /**
     * Unversioned asset list that decodes FeeInfo. listCoinAssets hits the v3 path with its own
     * request type and decodes CoinListInfo.
     */
    @POST("/cloud/asset/list")
    suspend fun listAssets(@Body commonRequest: CommonRequest): ApiResult<FeeInfo>

    /**
     * The v3 variant of the asset list; it takes CoinListRequest and decodes CoinListInfo.
     */
    @POST("/cloud/asset/list/v3")
    suspend fun listCoinAssets(@Body coinListRequest: CoinListRequest): ApiResult<CoinListInfo>

    /**
     * Decodes WeBuffCardList, while getMyBuffFee posts the same CommonRequest to the v2 path and
     * decodes MyBuffFee.
     */
    @POST("/cloud/asset/list/card/webuff")
    suspend fun listWebuffCards(@Body commonRequest: CommonRequest): ApiResult<WeBuffCardList>

    @Headers("Referrer-Policy:strict-origin-when-cross-origin")
    @PUT
    suspend fun submitRequestBodyToUrl(
        @Url url: String,
        @Body requestBody: RequestBody
    ): ApiResult<String>

    /**
     * The paid coin count is decoded as a Long inside ApiResult.
     */
    @POST("/cloud/goods/getPaidCoinNum")
    suspend fun getPaidCoinNum(@Body commonRequest: CommonRequest): ApiResult<Long>

    /**
     * Decodes only a String result for the purchase described by BuyGoodsRequest.
     */
    @POST("/cloud/goods/buy")
    suspend fun buyGoods(@Body buyGoodsRequest: BuyGoodsRequest): ApiResult<String>

    /**
     * Every order-creation method that carries the cdkey-auto-capable header sends it with the
     * value 1. This one, like the other CreateOrderRequest methods, decodes a WXPayInfo.
     */
    @POST("/cloud/order/createQr")
    @Headers("cdkey-auto-capable: 1")
    suspend fun createQrOrder(@Body createOrderRequest: CreateOrderRequest): ApiResult<WXPayInfo>
    
    /**
     * Takes the same CreateOrderRequest, header and WXPayInfo result as createQrOrder; only the
     * path under shop differs.
     */
    @POST("/cloud/order/shop/createApp")
    @Headers("cdkey-auto-capable: 1")
    suspend fun createShopAppOrder(@Body createOrderRequest: CreateOrderRequest): ApiResult<WXPayInfo>

    /**
     * Shop QR variant: same request type, header and result as createShopAppOrder.
     */
    @POST("/cloud/order/shop/createQr")
    @Headers("cdkey-auto-capable: 1")
    suspend fun createShopQrOrder(@Body createOrderRequest: CreateOrderRequest): ApiResult<WXPayInfo>

    /**
     * Unlike the CreateOrderRequest methods, this one sends no cdkey-auto-capable header and takes
     * a MemberPayRequest, yet it also decodes a WXPayInfo.
     */
    @POST("/cloud/order/member/create")
    suspend fun createMemberOrder(@Body memberPayRequest: MemberPayRequest): ApiResult<WXPayInfo>

    /**
     * Returns the client popup configuration as a PopupConfig.
     */
    @POST("/cloud/popup/config/query/client")
    suspend fun queryPopupConfig(@Body commonRequest: CommonRequest): ApiResult<PopupConfig>

    /**
     * Adding a feedback message yields an Int result inside ApiResult.
     */
    @POST("/cloud/mc/message/add")
    suspend fun addFeedBackMessage(@Body feedBackRequest: FeedBackRequest): ApiResult<Int>

    /**
     * The flat message list for the given FeedBackListRequest, decoded as FeedBackContent.
     */
    @POST("/cloud/mc/message/list/flat")
    suspend fun listFeedBackMessages(@Body feedBackListRequest: FeedBackListRequest): ApiResult<FeedBackContent>

    /**
     * Returns UploadImageInfo for an upload-URL request. submitRequestBodyToUrl is the method here
     * that can PUT a raw body to an arbitrary URL.
     */
    @POST("/cloud/mc/generate/uploadUrl")
    suspend fun getUploadUrl(@Body uploadUrlRequest: UploadUrlRequest): ApiResult<UploadImageInfo>

    /**
     * Like reserveGame, it decodes a ReserveGameResult, but it posts a plain BaseRequest to
     * whatever URL the caller supplies instead of a fixed path.
     */
    @POST
    suspend fun reserveGameByUrl(
        @Url url: String,
        @Body baseRequest: BaseRequest
    ): ApiResult<ReserveGameResult>

    /**
     * Fixed-path reservation that takes ReserveGameRequest. reserveGameByUrl reaches a
     * caller-chosen URL and decodes the same result type.
     */
    @POST("/cloud/game-calendar/reserve")
    suspend fun reserveGame(@Body reserveGameRequest: ReserveGameRequest): ApiResult<ReserveGameResult>

    /**
     * Posts to the v2 consume history path and decodes a paged ConsumeList.
     */
    @POST("/cloud/user/consume/history/v2")
    suspend fun listConsumeHistory(@Body consumeListRequest: ConsumeListRequest): ApiResult<ConsumeList>

    /**
     * Submits a report and decodes a ContentReport entity back.
     */
    @POST("/cloud/content/report")
    suspend fun reportContent(@Body contentReportRequest: ContentReportRequest): ApiResult<ContentReport>

    /**
     * Decodes CommentReportConfig, the configuration a report form can offer before reportContent
     * is called.
     */
    @POST("/cloud/content/report/config")
    suspend fun getContentReportConfig(@Body baseRequest: BaseRequest): ApiResult<CommentReportConfig>

    /**
     * Returns card tips as a plain String.
     */
    @POST("/cloud/order/cardTips")
    suspend fun getCardTips(@Body cardTipsRequest: CardTipsRequest): ApiResult<String>

    /**
     * Redeems the code in CodeExchangeRequest and decodes a CodeExchange result.
     */
    @POST("/cloud/exCode/exchange")
    suspend fun exchangeCode(@Body codeExchangeRequest: CodeExchangeRequest): ApiResult<CodeExchange>

    /**
     * Lists goods orders as GoodsOrderList, separate from listOrders and listFreeOrders, which use
     * OrderListRequest.
     */
    @POST("/cloud/goods/listOrders")
    suspend fun listGoodsOrders(@Body goodsOrderListRequest: GoodsOrderListRequest): ApiResult<GoodsOrderList>

    /**
     * Decodes the Egg configuration from a BaseRequest.
     */
    @POST("/cloud/goldenEgg/getConfig")
    suspend fun getGoldenEggConfig(@Body baseRequest: BaseRequest): ApiResult<Egg>

    /**
     * Pairs with markMessageRead under the messagecenter paths; the list decodes into NewsList.
     */
    @POST("/cloud/messagecenter/list")
    suspend fun listMessageCenter(@Body newsListRequest: NewsListRequest): ApiResult<NewsList>

    /**
     * Returns only a String, so the read state is not echoed back in a typed form.
     */
    @POST("/cloud/messagecenter/read")
    suspend fun markMessageRead(@Body newsReadRequest: NewsReadRequest): ApiResult<String>

    /**
     * Returns a Boolean; a false value arrives as a normal result, not as a thrown error.
     */
    @POST("/cloud/gray/check")
    suspend fun checkGray(@Body commonRequest: CommonRequest): ApiResult<Boolean>

    /**
     * Returns a list of AdBannerList for the ad space named in BannerRequest.
     */
    @POST("/cloud/ad/getAdSpaceInfo")
    suspend fun getAdSpaceInfo(@Body bannerRequest: BannerRequest): ApiResult<List<AdBannerList>>

    /**
     * Reports an ad event and decodes a String result.
     */
    @POST("/cloud/ad/event/report")
    suspend fun reportAdEvent(@Body reportEventRequest: ReportEventRequest): ApiResult<String>

    /**
     * Returns the members that can be added, as a list of GroupMemberItem.
     */
    @POST("/cloud/group/getAddableMemberList")
    suspend fun listAddableMembers(@Body getAddableMemberListRequest: GetAddableMemberListRequest): ApiResult<List<GroupMemberItem>>

    /**
     * Decodes ShareInfo for the template selected by ShareTemplateRequest.
     */
    @POST("/cloud/share/getTemplate")
    suspend fun getShareTemplate(@Body shareTemplateRequest: ShareTemplateRequest): ApiResult<ShareInfo>

    /**
     * Paged review list for a game, decoded as CommentListInfo.
     */
    @POST("/cloud/game-review/list")
    suspend fun listGameReviews(@Body commentGameListRequest: CommentGameListRequest): ApiResult<CommentListInfo>

    /**
     * Decodes GameCommentInfo for the game identified in CommentGameInfoRequest.
     */
    @POST("/cloud/game-review/info")
    suspend fun getGameReviewInfo(@Body commentGameInfoRequest: CommentGameInfoRequest): ApiResult<GameCommentInfo>

    /**
     * Likes a review and returns CommentLikeInfo. likeReviewComment likes a comment under a review
     * and uses different request and result types.
     */
    @POST("/cloud/game-review/like")
    suspend fun likeGameReview(@Body commentGameLikeRequest: CommentGameLikeRequest): ApiResult<CommentLikeInfo>

    /**
     * Shares the CommemtLikeRequest and CommemtLikeResult types with deleteGameReview, but targets
     * the comment-like path.
     */
    @POST("/cloud/game-review/comment/like")
    suspend fun likeReviewComment(@Body commemtLikeRequest: CommemtLikeRequest): ApiResult<CommemtLikeResult>

    /**
     * Decodes the full comment thread detail as ReviewCommentDetailResult.
     */
    @POST("/cloud/game-review/comment/detail")
    suspend fun getReviewCommentDetail(@Body reviewCommentDetailRequest: ReviewCommentDetailRequest): ApiResult<ReviewCommentDetailResult>

    /**
     * Posts a new comment on a review and returns ReviewCommentResult.
     */
    @POST("/cloud/game-review/comment")
    suspend fun createReviewComment(@Body reviewCommentRequest: ReviewCommentRequest): ApiResult<ReviewCommentResult>

    /**
     * Creates a review and returns CommentCreate, the same result type as updateGameReview.
     */
    @POST("/cloud/game-review/create")
    suspend fun createGameReview(@Body commentRequest: CommentRequest): ApiResult<CommentCreate>

    /**
     * The update path takes UpdateCommentRequest but decodes the same CommentCreate type as
     * creation.
     */
    @POST("/cloud/game-review/update")
    suspend fun updateGameReview(@Body updateCommentRequest: UpdateCommentRequest): ApiResult<CommentCreate>

    /**
     * Reuses CommemtLikeRequest and CommemtLikeResult, the types of likeReviewComment, for review
     * deletion at a different path.
     */
    @POST("/cloud/game-review/delete")
    suspend fun deleteGameReview(@Body reviewDeleteRequest: CommemtLikeRequest): ApiResult<CommemtLikeResult>

    /**
     * Decodes the detail of a single review as ReviewDetailResult.
     */
    @POST("/cloud/game-review/detail")
    suspend fun getGameReviewDetail(@Body reviewDetailRequest: ReviewDetailRequest): ApiResult<ReviewDetailResult>

    /**
     * Lists one user's game reviews for GetUserGameReviewListRequest, decoded as
     * UserGameReviewListResult.
     */
    @POST("/cloud/game-review/getGameReviewList")
    suspend fun getUserGameReviewList(@Body getUserGameReviewListRequest: GetUserGameReviewListRequest): ApiResult<UserGameReviewListResult>

    /**
     * The getRealNamedInfo path decodes VerifySuccessInfo, while the nearly identical
     * getRealNameInfo path decodes VerifyInfo; the two paths differ by one letter.
     */
    @POST("/cloud/user/getRealNamedInfo")
    suspend fun getVerifySuccessInfo(@Body baseRequest: BaseRequest): ApiResult<VerifySuccessInfo>

    /**
     * Decodes VerifyInfo and differs from the path of getVerifySuccessInfo by a single letter, so
     * a typo here would silently hit the other endpoint.
     */
    @POST("/cloud/user/getRealNameInfo")
    suspend fun getRealNameInfo(@Body baseRequest: BaseRequest): ApiResult<VerifyInfo>

    /**
     * The only GET in this group. It has no parameters, so Retrofit sends no body or query, and
     * the response decodes into a list of RunningComputer.
     */
    @GET("/cloud/user/runningComputerList")
    suspend fun listRunningComputers(): ApiResult<List<RunningComputer>>

    /**
     * Decodes MessageHomeInfo for the message home screen from a bare BaseRequest.
     */
    @POST("/cloud/user/message/getHomeInfo")
    suspend fun getMessageHomeInfo(@Body baseRequest: BaseRequest): ApiResult<MessageHomeInfo>

    /**
     * Deletion here returns a Boolean, unlike many other deletes in this interface, which return a
     * String.
     */
    @POST("/cloud/user/message/delOfficialMessage")
    suspend fun deleteOfficialMessage(@Body delOfficialMessageRequest: DelOfficialMessageRequest): ApiResult<Boolean>

    /**
     * Deletes a review comment notification and returns a Boolean.
     */
    @POST("/cloud/user/message/delGameReviewComment")
    suspend fun deleteGameReviewComment(@Body delGameReviewCommentRequest: DelGameReviewCommentRequest): ApiResult<Boolean>


    /**
     * Takes the generic ListRequest shared by the vote and comment message lists, but decodes
     * NewFollowerListResult.
     */
    @POST("/cloud/user/message/getFollowerInfoList")
    suspend fun listFollowerInfoMessages(@Body listRequest: ListRequest): ApiResult<NewFollowerListResult>

    /**
     * Uses the same ListRequest and SocialMessageListResult types as listGameReviewComments; only
     * the path differs.
     */
    @POST("/cloud/user/message/getVoteList")
    suspend fun listVoteMessages(@Body listRequest: ListRequest): ApiResult<SocialMessageListResult>

    /**
     * Same request and result types as listVoteMessages, at the review-comment message path.
     */
    @POST("/cloud/user/message/getGameReviewCommentList")
    suspend fun listGameReviewComments(@Body listRequest: ListRequest): ApiResult<SocialMessageListResult>

    /**
     * Deletes a vote message and returns a Boolean.
     */
    @POST("/cloud/user/message/delVote")
    suspend fun deleteVoteMessage(@Body delVoteRequest: DelVoteRequest): ApiResult<Boolean>

    /**
     * Decodes GameCareerInfo for the user named in GameCareerInfoRequest.
     */
    @POST("/cloud/user/gameCareer/getInfo")
    suspend fun getGameCareerInfo(@Body careerInfoRequest: GameCareerInfoRequest): ApiResult<GameCareerInfo>

    /**
     * Companion to getGameCareerInfo; returns the career game list as GameCareerGameListResult.
     */
    @POST("/cloud/user/gameCareer/getGameList")
    suspend fun getGameCareerGameList(@Body gameCareerGameListRequest: GameCareerGameListRequest): ApiResult<GameCareerGameListResult>

    /**
     * Sign-in reward query that decodes SignReward from a BaseRequest.
     */
    @POST("/cloud/user/query/signIn/reward")
    suspend fun getSignInReward(@Body baseRequest: BaseRequest): ApiResult<SignReward>

    /**
     * Popup details for sign-in, decoded as MemberSignReward.
     */
    @POST("/cloud/user/query/signIn/popup/details")
    suspend fun getSignInPopupDetails(@Body baseRequest: BaseRequest): ApiResult<MemberSignReward>

    /**
     * Performs the sign-in itself and returns SignDoBean.
     */
    @POST("/cloud/sign/do")
    suspend fun doSign(@Body commonRequest: CommonRequest): ApiResult<SignDoBean>

    /**
     * Takes a SignHistoryRequest and decodes a SignHistory.
     */
    @POST("/cloud/sign/details")
    suspend fun getSignDetails(@Body signHistoryRequest: SignHistoryRequest): ApiResult<SignHistory>

    /**
     * Continuous sign-in details, decoded as SignDetail from a CommonRequest.
     */
    @POST("/cloud/sign/continuous/details")
    suspend fun getContinuousSignDetails(@Body commonRequest: CommonRequest): ApiResult<SignDetail>

    /**
     * Shares GameStartRequest with startGameCmd; this call decodes a GameStart and the other a
     * WeBuffCmdList.
     */
    @POST("/cloud/game/into")
    suspend fun enterGame(@Body gameStartRequest: GameStartRequest): ApiResult<GameStart>

    /**
     * Returns GamePlay, the same type as playGame, so callers can handle a reconnect like a fresh
     * play result.
     */
    @POST("/cloud/game/reconnect")
    suspend fun reconnectGame(@Body commonRequest: CommonRequest): ApiResult<GamePlay>

    /**
     * Pairs with getShutdownStatus: this call decodes the GameEnd result and the status query
     * decodes ShutdownInfo.
     */
    @POST("/cloud/game/shutdown")
    suspend fun shutdownGame(@Body gameEndRequest: GameEndRequest): ApiResult<GameEnd>

    /**
     * Takes its own ShutdownRequest, separate from the GameEndRequest used by shutdownGame.
     */
    @POST("/cloud/game/shutdown/status")
    suspend fun getShutdownStatus(@Body shutdownRequest: ShutdownRequest): ApiResult<ShutdownInfo>

    /**
     * Returns a list of CloudDiskInfo; an empty list is a valid response.
     */
    @POST("/cloud/disk/list")
    suspend fun listDisks(@Body commonRequest: CommonRequest): ApiResult<List<CloudDiskInfo>>

    /**
     * resetUserDisk and resetMemberDisk both send a CommonRequest and decode ResetDiskResult; only
     * the path picks which disk is reset.
     */
    @POST("/cloud/disk/resetUserDisk")
    suspend fun resetUserDisk(@Body commonRequest: CommonRequest): ApiResult<ResetDiskResult>

    /**
     * Member-disk counterpart of resetUserDisk, with the same request and result types.
     */
    @POST("/cloud/disk/resetUserMemberDisk")
    suspend fun resetMemberDisk(@Body commonRequest: CommonRequest): ApiResult<ResetDiskResult>

    /**
     * The payability check returns a String rather than a Boolean.
     */
    @POST("/cloud/user/assetCanPay")
    suspend fun checkAssetCanPay(@Body payCheckRequest: PayCheckRequest): ApiResult<String>

    /**
     * Shares OrderListRequest with listFreeOrders but decodes OrderList from the v2 path.
     */
    @POST("/cloud/order/list/v2")
    suspend fun listOrders(@Body orderListRequest: OrderListRequest): ApiResult<OrderList>

    /**
     * Same request type as listOrders, decoded as FreeTimeList.
     */
    @POST("/cloud/order/list/free")
    suspend fun listFreeOrders(@Body orderListRequest: OrderListRequest): ApiResult<FreeTimeList>

    /**
     * Queries one order and returns QueryOrderResult.
     */
    @POST("/cloud/order/query")
    suspend fun queryOrder(@Body queryOrderRequest: QueryOrderRequest): ApiResult<QueryOrderResult>

    /**
     * Returns ConfigCommonSwitch for the common switch path.
     */
    @POST("/cloud/config/common/switch")
    suspend fun getCommonSwitch(@Body commonRequest: CommonRequest): ApiResult<ConfigCommonSwitch>

    /**
     * Card assets for CardRequest, decoded as CardList.
     */
    @POST("/cloud/asset/list/card")
    suspend fun listCards(@Body cardRequest: CardRequest): ApiResult<CardList>

    /**
     * Posts to the v2 Ceph price path and decodes CloudDrivePriceInfo.
     */
    @POST("/cloud/ceph/getCephPrice/v2")
    suspend fun getCephPrice(@Body cloudDrivePriceRequest: CloudDrivePriceRequest): ApiResult<CloudDrivePriceInfo>

    /**
     * Returns CloudDrivePayDesc for the phone Ceph description.
     */
    @POST("/cloud/ceph/getPhoneCephDesc")
    suspend fun getPhoneCephDesc(@Body commonRequest: CommonRequest): ApiResult<CloudDrivePayDesc>

    /**
     * Lists card groups for TimeCardRequest as CardPackageList.
     */
    @POST("/cloud/card/group/list")
    suspend fun listCardGroups(@Body timeCardRequest: TimeCardRequest): ApiResult<CardPackageList>

    /**
     * Returns a list of TimeCardLabel entries from a CommonRequest.
     */
    @POST("/cloud/label/list")
    suspend fun listTimeCardLabels(@Body commonRequest: CommonRequest): ApiResult<List<TimeCardLabel>>

    /**
     * Posts to the v2 webuff card asset path and decodes MyBuffFee, while listWebuffCards hits the
     * unversioned path.
     */
    @POST("/cloud/asset/list/card/webuff/v2")
    suspend fun getMyBuffFee(@Body commonRequest: CommonRequest): ApiResult<MyBuffFee>

    /**
     * Price query for MyBuffPriceRequest, decoded as MyBuffFeePrice.
     */
    @POST("/cloud/webuff/queryPrice")
    suspend fun queryWebuffPrice(@Body myBuffPriceRequest: MyBuffPriceRequest): ApiResult<MyBuffFeePrice>

    /**
     * Sends the same GameStartRequest as enterGame but decodes a WeBuffCmdList from the cmd/start
     * path.
     */
    @POST("/cloud/game/cmd/start")
    suspend fun startGameCmd(@Body gameStartRequest: GameStartRequest): ApiResult<WeBuffCmdList>

    /**
     * Returns PromotedReward for the receiver reward minutes.
     */
    @POST("/cloud/promoter/getReceiverRewardMinutes")
    suspend fun getPromoterRewardMinutes(@Body commonRequest: CommonRequest): ApiResult<PromotedReward>

    /**
     * Decodes CoinRuleBean for CoinRuleRequest. getMobileCoinRule reads its rule through the
     * shared config path instead.
     */
    @POST("/cloud/coin/rule")
    suspend fun getCoinRule(@Body coinRuleRequest: CoinRuleRequest): ApiResult<CoinRuleBean>

    /**
     * Same path and request type as getCommonConfigList, but decodes MobileCoinRule. The request
     * content must select a config whose payload matches that type, or decoding will not fit.
     */
    @POST("/cloud/config/common/get")
    suspend fun getMobileCoinRule(@Body mobileConfigRequest: GetMobileConfigRequest): ApiResult<MobileCoinRule>

    /**
     * Shares /cloud/config/get with getMemberGameRankingConfig but takes a GetMobileConfigRequest
     * and decodes ShareOptShowConfig.
     */
    @POST("/cloud/config/get")
    suspend fun getShareOptShowConfig(@Body mobileConfigRequest: GetMobileConfigRequest): ApiResult<ShareOptShowConfig>

    /**
     * Returns the user's coin info as CoinInfo.
     */
    @POST("/cloud/user/coin")
    suspend fun getUserCoin(@Body commonRequest: CommonRequest): ApiResult<CoinInfo>

    /**
     * listFollowing and listFollowers both take UidListRequest and decode FriendListResult; only
     * the path differs.
     */
    @POST("/cloud/user/social/getFollowingList")
    suspend fun listFollowing(@Body uidListRequest: UidListRequest): ApiResult<FriendListResult>

    /**
     * Follower list, with the same request and result types as listFollowing.
     */
    @POST("/cloud/user/social/getFollowerList")
    suspend fun listFollowers(@Body uidListRequest: UidListRequest): ApiResult<FriendListResult>

    /**
     * Takes the generic ListRequest, not UidListRequest, even though it decodes the same
     * FriendListResult.
     */
    @POST("/cloud/user/social/getMutualFollowingList")
    suspend fun listMutualFollowing(@Body listRequest: ListRequest): ApiResult<FriendListResult>

    /**
     * Mirror of followUser with its own request type; both return a String.
     */
    @POST("/cloud/user/social/unfollow")
    suspend fun unfollowUser(@Body unfollowUserRequest: UnfollowUserRequest): ApiResult<String>

    /**
     * Follows the user in FollowUserRequest and returns a String.
     */
    @POST("/cloud/user/social/follow")
    suspend fun followUser(@Body followUserRequest: FollowUserRequest): ApiResult<String>

    /**
     * Sends contact data in CheckContactFriendsRequest and decodes a list of FriendInfo.
     */
    @POST("/cloud/user/social/checkContactFriends")
    suspend fun checkContactFriends(@Body checkContactFriendsRequest: CheckContactFriendsRequest): ApiResult<List<FriendInfo>>

    /**
     * Returns suggested friends as a list of FriendInfo from a BaseRequest.
     */
    @POST("/cloud/user/social/getInterestedFriends")
    suspend fun getInterestedFriends(@Body baseRequest: BaseRequest): ApiResult<List<FriendInfo>>

    /**
     * Searches friends and returns a list of FriendInfo; no matches decode as an empty list.
     */
    @POST("/cloud/user/social/searchFriends")
    suspend fun searchFriends(@Body searchFriendsRequest: SearchFriendsRequest): ApiResult<List<FriendInfo>>

    /**
     * Decodes UserRelationInfo for the pair described in GetUserRelationRequest.
     */
    @POST("/cloud/user/social/getUserRelation")
    suspend fun getUserRelation(@Body getUserRelationRequest: GetUserRelationRequest): ApiResult<UserRelationInfo>

    /**
     * The chat check decodes to an Int, not a Boolean, so callers read a numeric result.
     */
    @POST("/cloud/user/social/checkCanChat")
    suspend fun checkCanChat(@Body checkCanChatRequest: CheckCanChatRequest): ApiResult<Int>

    /**
     * Records a chat mark and returns a String.
     */
    @POST("/cloud/user/social/markChat")
    suspend fun markChat(@Body markChatRequest: MarkChatRequest): ApiResult<String>

    /**
     * Heartbeat call that decodes UserHeartbeatInfo from a BaseRequest.
     */
    @POST("/cloud/user/social/heartbeat")
    suspend fun sendSocialHeartbeat(@Body baseRequest: BaseRequest): ApiResult<UserHeartbeatInfo>

    /**
     * Posts to the v2 customer path and decodes CustomerConfig.
     */
    @POST("/cloud/user/userInfoToCustomer/v2")
    suspend fun getCustomerConfig(@Body customerRequest: CustomerRequest): ApiResult<CustomerConfig>

    /**
     * Returns the IM signature as ImSign from a BaseRequest.
     */
    @POST("/cloud/tencent/im/getSig")
    suspend fun getImSignature(@Body baseRequest: BaseRequest): ApiResult<ImSign>

    /**
     * A GET to a path outside /cloud, with every argument sent as a query parameter. Retrofit
     * URL-encodes the values and turns the Int scene into its decimal text, so scene 3 becomes
     * scene=3. The parameters are non-null Strings, so none of them can be left out.
     */
    @GET("/wx/mp/oneTime/subscribe/callback")
    suspend fun getOneTimeSubscribeCallback(
        @Query("openid") openid: String,
        @Query("template_id") templateId: String,
        @Query("action") action: String,
        @Query("scene") scene: Int,
        @Query("reserved") reserved: String
    ): ApiResult<String>

    /**
     * Returns GameImageDownloadTimes from a CommonRequest.
     */
    @POST("/cloud/user/getGameImageDownloadTimes")
    suspend fun getGameImageDownloadTimes(@Body commonRequest: CommonRequest): ApiResult<GameImageDownloadTimes>

    /**
     * Returns PromoteCheck for the promoter check.
     */
    @POST("/cloud/promoter/isPromoter")
    suspend fun checkIsPromoter(@Body commonRequest: CommonRequest): ApiResult<PromoteCheck>

    /**
     * Activates with the code in PromotionCodeRequest and returns a String.
     */
    @POST("/cloud/promoter/activate")
    suspend fun activatePromoter(@Body promotionCodeRequest: PromotionCodeRequest): ApiResult<String>

    /**
     * Decodes PromotionSwitch for the showActive path.
     */
    @POST("/cloud/promoter/showActive")
    suspend fun getPromoterActiveSwitch(@Body commonRequest: CommonRequest): ApiResult<PromotionSwitch>

    /**
     * Fetches recommended keywords as RecommendKeywords.
     */
    @POST("/cloud/recommend/keywords")
    suspend fun getRecommendKeywords(@Body commonRequest: CommonRequest): ApiResult<RecommendKeywords>

    /**
     * Fuzzy keyword search for SearchFuzzyRequest, decoded as SearchFuzzyList.
     */
    @POST("/cloud/recommend/searchKeywords")
    suspend fun searchFuzzyKeywords(@Body searchFuzzyRequest: SearchFuzzyRequest): ApiResult<SearchFuzzyList>


    /**
     * Shares /cloud/config/get with getShareOptShowConfig but sends the MemberGameRankingConfig
     * entity as the body and decodes MemberGameRankingConfigResult.
     */
    @POST("/cloud/config/get")
    suspend fun getMemberGameRankingConfig(@Body memberGameRankingConfig: MemberGameRankingConfig): ApiResult<MemberGameRankingConfigResult>

    /**
     * Lists member groups for MemberRequest as MemberGroupInfo.
     */
    @POST("/cloud/member/group/list")
    suspend fun listMemberGroups(@Body memberRequest: MemberRequest): ApiResult<MemberGroupInfo>

    /**
     * Returns a list of MembershipBenefitCardList from a BaseRequest.
     */
    @POST("/cloud/member/benefit/cardList")
    suspend fun listMembershipBenefitCards(@Body baseRequest: BaseRequest): ApiResult<List<MembershipBenefitCardList>>

    /**
     * Decodes GameRanking for the member ranking collection.
     */
    @POST("/cloud/member/ranking/collection/list")
    suspend fun listMemberRankingCollection(@Body commonRequest: CommonRequest): ApiResult<GameRanking>

    /**
     * The body is a Ranking entity, the element type that getRankingSearchInfo returns, and the
     * response is a single RankListBean.
     */
    @POST("/cloud/ranking/list/v3")
    suspend fun listRanking(@Body ranking: Ranking): ApiResult<RankListBean>

    /**
     * Returns HomeRankData for RecommendRankDataRequest from the v3 info path.
     */
    @POST("/cloud/ranking/info/v3")
    suspend fun getRankingInfo(@Body recommendRankDataRequest: RecommendRankDataRequest): ApiResult<HomeRankData>

    /**
     * getBossStartTime and getBossGameInfo both decode BossTimeInfo, from different paths and
     * request types.
     */
    @POST("/cloud/bossfight/query/starttime")
    suspend fun getBossStartTime(@Body bossGameTimeRequest: BossGameTimeRequest): ApiResult<BossTimeInfo>

    /**
     * Shares the queryConfigList path and the BossListInfo result with listBossConfigPage. The two
     * methods send different request types, BossGroupDetailRequest here, to the same endpoint.
     */
    @POST("/cloud/bossfight/noLogin/queryConfigList")
    suspend fun listBossConfigs(@Body bossGroupDetailRequest: BossGroupDetailRequest): ApiResult<BossListInfo>

    /**
     * Same path and result as listBossConfigs, but the body is a BossGameListRequest.
     */
    @POST("/cloud/bossfight/noLogin/queryConfigList")
    suspend fun listBossConfigPage(@Body bossGameListRequest: BossGameListRequest): ApiResult<BossListInfo>

    /**
     * Decodes BossGameListData from a bare BaseRequest on the board list path.
     */
    @POST("/cloud/bossfight/board/list")
    suspend fun listBossBoards(@Body baseRequest: BaseRequest): ApiResult<BossGameListData>

    /**
     * Despite the queryBoardList path, this call decodes BossGameInfo for BossGameRequest.
     */
    @POST("/cloud/bossfight/noLogin/queryBoardList")
    suspend fun listBossGames(@Body bossGameRequest: BossGameRequest): ApiResult<BossGameInfo>

    /**
     * Looks up a board by the game carried in BossGroupRequest and decodes BossBoardInfo.
     */
    @POST("/cloud/bossfight/board/getBoardByLogicGameId")
    suspend fun getBossBoardByGameId(@Body bossGroupRequest: BossGroupRequest): ApiResult<BossBoardInfo>

    /**
     * Decodes BossTimeInfo, the same type as getBossStartTime, from the query/info path.
     */
    @POST("/cloud/bossfight/query/info")
    suspend fun getBossGameInfo(@Body bossGameInfoRequest: BossGameInfoRequest): ApiResult<BossTimeInfo>

    /**
     * Reports a boss game start and returns BossStartInfo.
     */
    @POST("/cloud/bossfight/report")
    suspend fun reportBossGameStart(@Body bossGameStartRequest: BossGameStartRequest): ApiResult<BossStartInfo>

    /**
     * Favorites list, decoded as a list of KeyBindingInfo, the same element type as
     * searchKeyBindings.
     */
    @POST("/cloud/keyBinding/listFavorites")
    suspend fun listFavoriteKeyBindings(@Body baseRequest: BaseRequest): ApiResult<List<KeyBindingInfo>>

    /**
     * Search returns a plain list of KeyBindingInfo, while listKeyBindings returns the wrapper
     * KeyBindingListResult.
     */
    @POST("/cloud/keyBinding/search")
    suspend fun searchKeyBindings(@Body keyBindingSearchRequest: KeyBindingSearchRequest): ApiResult<List<KeyBindingInfo>>

    /**
     * Decodes KeyBindingListResult for KeyBindingListRequest.
     */
    @POST("/cloud/keyBinding/list")
    suspend fun listKeyBindings(@Body keyBindingListRequest: KeyBindingListRequest): ApiResult<KeyBindingListResult>

    /**
     * Adds a favorite and returns a String; deleteKeyBindingFavorite is its counterpart.
     */
    @POST("/cloud/keyBinding/addFavorite")
    suspend fun addKeyBindingFavorite(@Body addKeyBindingFavoriteRequest: AddKeyBindingFavoriteRequest): ApiResult<String>

    /**
     * Removes a favorite and returns a String.
     */
    @POST("/cloud/keyBinding/deleteFavorite")
    suspend fun deleteKeyBindingFavorite(@Body deleteKeyBindingFavoriteRequest: DeleteKeyBindingFavoriteRequest): ApiResult<String>

    /**
     * Decodes KeyBindingDetailResult for the binding in KeyBindingDetailRequest.
     */
    @POST("/cloud/keyBinding/detail")
    suspend fun getKeyBindingDetail(@Body keyBindingDetailRequest: KeyBindingDetailRequest): ApiResult<KeyBindingDetailResult>

    /**
     * The third method on /cloud/config/common/get with a GetMobileConfigRequest body; this one
     * decodes ShareRewardConfig.
     */
    @POST("/cloud/config/common/get")
    suspend fun getShareRewardConfig(@Body mobileConfigRequest: GetMobileConfigRequest): ApiResult<ShareRewardConfig>

    /**
     * The body is a List of GetConfigOneRequest, so the converter writes a collection instead of a
     * single object, and the whole batch decodes into one HmConfig.
     */
    @POST("/cloud/config/get/list")
    suspend fun getConfigList(@Body configRequest: List<GetConfigOneRequest>): ApiResult<HmConfig>

    /**
     * Decodes OauthLoginPlatform for the OauthLoginConfig sent to the v1 list path.
     */
    @POST("/cloud/config/get/list/v1")
    suspend fun getOauthLoginPlatforms(@Body oauthLoginConfig: OauthLoginConfig): ApiResult<OauthLoginPlatform>

    /**
     * Decodes PurchaseDescConfig for ConfigRichGetRequest.
     */
    @POST("/cloud/config/richGet")
    suspend fun getRichConfig(@Body configRichGetRequest: ConfigRichGetRequest): ApiResult<PurchaseDescConfig>

    /**
     * Receive and reject share RewardOptTypeRequest and decode PurchaseDescConfig, the same type
     * getRichConfig returns.
     */
    @POST("/cloud/touchPoint/reward/receive")
    suspend fun receiveTouchPointReward(@Body rewardRecOrRejectRequest: RewardOptTypeRequest): ApiResult<PurchaseDescConfig>

    /**
     * Reject counterpart of receiveTouchPointReward, with identical request and result types.
     */
    @POST("/cloud/touchPoint/reward/reject")
    suspend fun rejectTouchPointReward(@Body rewardRecOrRejectRequest: RewardOptTypeRequest): ApiResult<PurchaseDescConfig>

    /**
     * 扫码登录状态查询
     *
     * @param qrcodeRequest 查询二维码状态请求
     * @return 二维码状态结果
     */
    @POST("/cloud/user/login/mobile/qrcode/status")
    suspend fun checkMobileQrcodeStatus(
        @Body qrcodeRequest: CheckQrcodeRequest
    ): ApiResult<QrcodeStatusResult>

    /**
     * 获取扫码登录二维码
     *
     * @param qrcodeRequest 获取二维码请求
     * @return 二维码结果
     */
    @POST("/cloud/user/login/mobile/qrcode/get")
    suspend fun getMobileLoginQrcode(
        @Body qrcodeRequest: GetQrcodeRequest
    ): ApiResult<MobileQrcodeResult>


    /**
     * Pairs with confirmHmQrCode: the scan call decodes HmCodeScanResult and the confirm call
     * returns only a String.
     */
    @POST("/cloud/hmQrCode/scanned")
    suspend fun scanHmQrCode(
        @Body codeRequest: HmQrcodeScanRequest
    ): ApiResult<HmCodeScanResult>

    /**
     * Takes its own HmQrcodeConfirmRequest and returns a String.
     */
    @POST("/cloud/hmQrCode/confirm")
    suspend fun confirmHmQrCode(
        @Body confirmRequest: HmQrcodeConfirmRequest
    ): ApiResult<String>

    /**
     * Decodes UserOnlineInfo for GetUserOnlineRequest.
     */
    @POST("/cloud/user/social/getUserOnline")
    suspend fun getUserOnline(@Body getUserOnlineRequest: GetUserOnlineRequest): ApiResult<UserOnlineInfo>

    /**
     * closeSubscription and retrySubscriptionClose both decode SubscriptionCloseResp, while
     * getSubscriptionCloseResult decodes a separate SubscriptionCloseResultResp.
     */
    @POST("/cloud/subscription/close")
    suspend fun closeSubscription(@Body request: SubscriptionCloseRequest): ApiResult<SubscriptionCloseResp>

    /**
     * Retry variant with its own request type and the same SubscriptionCloseResp result as
     * closeSubscription.
     */
    @POST("/cloud/subscription/close/retry")
    suspend fun retrySubscriptionClose(@Body request: SubscriptionCloseRetryRequest): ApiResult<SubscriptionCloseResp>

    /**
     * Reads the close outcome as SubscriptionCloseResultResp.
     */
    @POST("/cloud/subscription/close/result")
    suspend fun getSubscriptionCloseResult(@Body request: SubscriptionCloseResultRequest): ApiResult<SubscriptionCloseResultResp>

    /**
     * Decodes SubscriptionDetailResp for SubscriptionDetailRequest.
     */
    @POST("/cloud/subscription/detail")
    suspend fun getSubscriptionDetail(@Body request: SubscriptionDetailRequest): ApiResult<SubscriptionDetailResp>

    /**
     * Paged subscription list, decoded as SubscriptionListPage.
     */
    @POST("/cloud/subscription/list")
    suspend fun listSubscriptions(@Body request: SubscriptionListRequest): ApiResult<SubscriptionListPage>

    /**
     * restoreSubscription and getSubscriptionRestoreResult mirror the close pair, each with its
     * own request and response types.
     */
    @POST("/cloud/subscription/restore")
    suspend fun restoreSubscription(@Body request: SubscriptionRestoreRequest): ApiResult<SubscriptionRestoreResp>

    /**
     * Reads the restore outcome as SubscriptionRestoreResultResp.
     */
    @POST("/cloud/subscription/restore/result")
    suspend fun getSubscriptionRestoreResult(@Body request: SubscriptionRestoreResultRequest): ApiResult<SubscriptionRestoreResultResp>

    /**
     * Subscription app order: same CreateOrderRequest, header and WXPayInfo result as
     * createAppOrder, at the subscription path.
     */
    @POST("/cloud/order/createApp/subscription")
    @Headers("cdkey-auto-capable: 1")
    suspend fun createSubscriptionAppOrder(@Body request: CreateOrderRequest): ApiResult<WXPayInfo>

    /**
     * Plain app order with the cdkey-auto-capable header, decoding WXPayInfo.
     */
    @POST("/cloud/order/createApp")
    @Headers("cdkey-auto-capable: 1")
    suspend fun createAppOrder(@Body request: CreateOrderRequest): ApiResult<WXPayInfo>

    /**
     * QR counterpart of createSubscriptionAppOrder with the same request, header and result.
     */
    @POST("/cloud/order/createQr/subscription")
    @Headers("cdkey-auto-capable: 1")
    suspend fun createSubscriptionQrOrder(@Body request: CreateOrderRequest): ApiResult<WXPayInfo>

    /**
     * Returns the list of CloudDrivePeriod options from a CommonRequest.
     */
    @POST("/cloud/ceph/period/list")
    suspend fun listCephPeriods(@Body commonRequest: CommonRequest): ApiResult<List<CloudDrivePeriod>>

    /**
     * Returns the list of CloudDriveVolume options from a CommonRequest.
     */
    @POST("/cloud/ceph/volume/list")
    suspend fun listCephVolumes(@Body commonRequest: CommonRequest): ApiResult<List<CloudDriveVolume>>

    /**
     * Takes CloudDriveCreateOrderRequest and decodes WXPayInfo. Unlike the CreateOrderRequest
     * methods, it sends no cdkey-auto-capable header.
     */
    @POST("/cloud/order/createCephApp")
    suspend fun createCephAppOrder(@Body request: CloudDriveCreateOrderRequest): ApiResult<WXPayInfo>

    /**
     * QR variant of createCephAppOrder, with the same request type, no extra header, and a
     * WXPayInfo result.
     */
    @POST("/cloud/order/createCephQr")
    suspend fun createCephQrOrder(@Body request: CloudDriveCreateOrderRequest): ApiResult<WXPayInfo>

    /**
     * Takes the same CloudOauthLogin type as loginByOauth but decodes CloudOauthLoginResult from
     * the result path.
     */
    @POST("/cloud/oauth/login/result")
    suspend fun checkOauthLoginResult(@Body cloudOauthLogin: CloudOauthLogin): ApiResult<CloudOauthLoginResult>

    /**
     * Creates a room and returns CreateRoom, the same type updateSameScreenRoom returns.
     */
    @POST("/cloud/sameScreenRoom/create")
    suspend fun createSameScreenRoom(@Body request: CreateRoomRequest): ApiResult<CreateRoom>

    /**
     * destroySameScreenRoom, joinSameScreenRoom and leaveSameScreenRoom all send a JoinRoomRequest
     * and return a String; only the path picks the action.
     */
    @POST("/cloud/sameScreenRoom/destroy")
    suspend fun destroySameScreenRoom(@Body request: JoinRoomRequest): ApiResult<String>

    /**
     * Decodes RoomDetailInfo for the room in RoomDetailRequest.
     */
    @POST("/cloud/sameScreenRoom/detail")
    suspend fun getSameScreenRoomDetail(@Body request: RoomDetailRequest): ApiResult<RoomDetailInfo>

    /**
     * Returns the same RoomDetailInfo type as getSameScreenRoomDetail, but from a bare
     * BaseRequest, with no room id in the body.
     */
    @POST("/cloud/sameScreenRoom/detailByCurrentUser")
    suspend fun getCurrentUserRoomDetail(@Body request: BaseRequest): ApiResult<RoomDetailInfo>

    /**
     * Decodes JoinerPlayInfo from a BaseRequest.
     */
    @POST("/cloud/sameScreenRoom/getJoinerToBePlayInfo")
    suspend fun getJoinerToBePlayInfo(@Body request: BaseRequest): ApiResult<JoinerPlayInfo>

    /**
     * Same JoinRoomRequest and String result as the destroy and leave calls.
     */
    @POST("/cloud/sameScreenRoom/join")
    suspend fun joinSameScreenRoom(@Body request: JoinRoomRequest): ApiResult<String>

    /**
     * Leave action, with the same request and result types as joinSameScreenRoom.
     */
    @POST("/cloud/sameScreenRoom/leave")
    suspend fun leaveSameScreenRoom(@Body request: JoinRoomRequest): ApiResult<String>

    /**
     * clickMasterStart and reportMasterStartFailed share RoomRequest, while the enqueue and
     * countdown calls use RoomRequest2.
     */
    @POST("/cloud/sameScreenRoom/master/click/start")
    suspend fun clickMasterStart(@Body request: RoomRequest): ApiResult<String>

    /**
     * The enqueue end and start calls share RoomRequest2 and a String result; only the path
     * differs.
     */
    @POST("/cloud/sameScreenRoom/master/enqueue/end")
    suspend fun endMasterEnqueue(@Body request: RoomRequest2): ApiResult<String>

    /**
     * Enqueue start, with the same request and result types as endMasterEnqueue.
     */
    @POST("/cloud/sameScreenRoom/master/enqueue/start")
    suspend fun startMasterEnqueue(@Body request: RoomRequest2): ApiResult<String>

    /**
     * Reports a failed master start with the same RoomRequest as clickMasterStart.
     */
    @POST("/cloud/sameScreenRoom/master/start/failed")
    suspend fun reportMasterStartFailed(@Body request: RoomRequest): ApiResult<String>

    /**
     * Paged room search for SearchRoomRequest, decoded as RoomSearchResult.
     */
    @POST("/cloud/sameScreenRoom/page")
    suspend fun searchRooms(@Body request: SearchRoomRequest): ApiResult<RoomSearchResult>

    /**
     * Decodes RoomCountdown for the RoomRequest2 shared with the enqueue calls.
     */
    @POST("/cloud/sameScreenRoom/query/room/countdown")
    suspend fun getRoomCountdown(@Body request: RoomRequest2): ApiResult<RoomCountdown>

    /**
     * Removes another player named in RemoveUserRequest and returns a String.
     */
    @POST("/cloud/sameScreenRoom/removeOtherPlayer")
    suspend fun removeOtherPlayer(@Body request: RemoveUserRequest): ApiResult<String>

    /**
     * Updates a room and decodes CreateRoom, the same type createSameScreenRoom returns.
     */
    @POST("/cloud/sameScreenRoom/update")
    suspend fun updateSameScreenRoom(@Body request: UpdateRoomRequest): ApiResult<CreateRoom>

    /**
     * Returns the phrase list as plain Strings; an empty list decodes normally.
     */
    @POST("/cloud/sameScreenRoom/getPhrases")
    suspend fun getSameScreenPhrases(@Body request: BaseRequest): ApiResult<List<String>>
}
