package com.privilin.cloudpc.android.network.entity

/**
 * 业务端配置
 * @property isInitFromServer Boolean?
 * @property mobileFeedbackType MobileFeedBackConfig?
 * @property mobileGameVisible MobileGameConfig?
 * @property mobilePcGameConfig PcGameConfig
 * @property purchaseDesc PurchaseDescConfig
 * @property touchGuide TouchGuideConfig
 * @property appFirstChargeConfig FirstChargeConfig?
 * @property floatIcon FloatIconConfig?
 * @property operationGuideConfig OperationGuideConfig
 * @property miniProgramLoginInfo WxAndAlipayInfo
 * @property userHeadImg UserPhotoConfig
 * @property steamAccountIntro SteamAccountIntro
 * @property mobileVirtualXBoxConfigRefAspectRatio MobileVirtualXBoxConfigRefAspectRatio
 * @property mobileVirtualKeyConfig ServerConfig<VirtualKeyConfig>
 * @property mobileVirtualXBoxConfig Content
 * @property AntiAddiction AntiAddiction?
 * @property promoterFeatSwitch PromoterFeatSwitch?
 * @property gamePadTypeMatch GamePadTypeMatch?
 * @property fallenFeathersSpecialSubjectConfig GamePlayTrialConfig?
 * @property messageCenterPushSwitchConfig MessageCenterPushSwitchConfig?
 * @property shareOptShowConfig ShareOptShowConfig?
 * @property shareRewardConfig ShareRewardConfig?
 */
data class HmConfig(
    var isInitFromServer: Boolean? = true,//标志：是否从接口拿到过配置

    var mobileFeedbackType: MobileFeedBackConfig? = null,//移动端我要反馈配置
    var mobileGameVisible: MobileGameConfig? = null,//是否展示服务端的手机游戏
    var mobilePcGameConfig: PcGameConfig = PcGameConfig(loadingTime = null),//轮询时间间隔
    var purchaseDesc: PurchaseDescConfig = PurchaseDescConfig(SubPurchaseDesc(), SubPurchaseDesc(), SubPurchaseDesc(), SubPurchaseDesc()),//开通支付描述替换
    var touchGuide: TouchGuideConfig = TouchGuideConfig(),//游戏触控指南

    var functionShow: FunctionShow = FunctionShow(false, false),//功能展示配置
    var appFirstChargeConfig: FirstChargeConfig? = null,
    var floatIcon: FloatIconConfig? = null,
    var operationGuideConfig: OperationGuideConfig = OperationGuideConfig(),//新手操作指南  展示
    var miniProgramLoginInfo: WxAndAlipayInfo = WxAndAlipayInfo(),//小程序授权登录
    var userHeadImg: UserPhotoConfig = UserPhotoConfig(data = mutableListOf()),//用户头像示例
    var steamAccountIntro: SteamAccountIntro = SteamAccountIntro(""),//steam平台账号介绍
    var mobileVirtualXBoxConfigRefAspectRatio: MobileVirtualXBoxConfigRefAspectRatio = MobileVirtualXBoxConfigRefAspectRatio(),//参考宽高比
    var mobileVirtualKeyConfig: ServerConfig<VirtualKeyConfig> = ServerConfig(list = listOf()),//虚拟按键配置
    var mobileVirtualXBoxConfig: Content = Content(),//操作键样式
    var mobileVirtualXBoxConfigLargeScreen: Content? = null,//大屏下的操作键样式
    var AntiAddiction: AntiAddiction? = null,//防沉迷配置
    var promoterFeatSwitch: PromoterFeatSwitch? = null,//推广功能开关
    var gamePadTypeMatch: GamePadTypeMatch? = null,//选择手柄类型
    var fallenFeathersSpecialSubjectConfig: GamePlayTrialConfig? = null,//游玩试体验专区
    var messageCenterPushSwitchConfig: MessageCenterPushSwitchConfig? = null,//消息推送开关配置
    var shareOptShowConfig: ShareOptShowConfig? = null,//分享操作动态配置
    var shareRewardConfig: ShareRewardConfig? = null,//分享奖励配置
    val coinExpirePopupInfo: CoinExpirePopupInfo? = null,//代币过期提醒弹框配置
    var x86AutoShowIMESwitch: X86AutoShowIMESwitch? = null,//x86云游戏虚拟键盘自动弹起开关配置
    var tencentPioneerLLKConfig: TencentPioneerLLKConfig? = null,//腾讯先锋LLK配置

) {
    // Builds a config where every other field keeps its declared default and only the flag is
    // chosen. For example, HmConfig(false) still gets PcGameConfig with pollInterval 60000 and an
    // empty user head image list, but isInitFromServer is false. Passing null is allowed, because
    // the field is Boolean?.
    constructor(isInitFromServer: Boolean?) : this() {
        // The delegation to this() runs first and sets isInitFromServer to its default of true.
        // This assignment must come after it to replace that value. Without it the argument would
        // be ignored and the flag would always be true.
        this.isInitFromServer = isInitFromServer
    }
}
