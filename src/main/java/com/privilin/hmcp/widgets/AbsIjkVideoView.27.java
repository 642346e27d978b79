package com.privilin.hmcp.widgets;
import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.PointerIcon;
import android.widget.FrameLayout;

import com.privilin.cloudpc.android.dialog.DialogHelper;
import com.privilin.hmcp.Constants;
import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.IHmcpVideoView;
import com.privilin.hmcp.beans.ButtonBarrierConfigBean;
import com.privilin.hmcp.beans.ClientImeType;
import com.privilin.hmcp.beans.GamePlatformType;
import com.privilin.hmcp.beans.GlobalConfig;
import com.privilin.hmcp.beans.HMCameraConfig;
import com.privilin.hmcp.beans.IMEConfig;
import com.privilin.hmcp.beans.IntroImageInfo;
import com.privilin.hmcp.beans.LongTouchBtnConfig;
import com.privilin.hmcp.beans.ResolutionInfo;
import com.privilin.hmcp.beans.SwitchStreamTypeData;
import com.privilin.hmcp.beans.TipsInfo;
import com.privilin.hmcp.beans.X86TouchConfig;
import com.privilin.hmcp.business.DpadMouseLongStepActiveTimer;
import com.privilin.hmcp.business.HmcpRequestManager;
import com.privilin.hmcp.business.IWebSocket;
import com.privilin.hmcp.business.StreamingMonitor;
import com.privilin.hmcp.business.SwitchControllerManager;
import com.privilin.hmcp.business.X86KeyBlocker;
import com.privilin.hmcp.business.display.HmScreenMonitorConfig;
import com.privilin.hmcp.cloud.video.DownloadTaskProxy;
import com.privilin.hmcp.cloud.video.bean.DownloadConfig;
import com.privilin.hmcp.device.gamepad.adapter.SpecialTriggerButtonAdapter;
import com.privilin.hmcp.device.input.interfaces.IDeviceInput;
import com.privilin.hmcp.device.input.listener.DeviceInputListener;
import com.privilin.hmcp.device.input.manager.DeviceInputManager;
import com.privilin.hmcp.device.input.manager.InputSourceManager;
import com.privilin.hmcp.listeners.IStreamModel;
import com.privilin.hmcp.model.DpadMouseModel;
import com.privilin.hmcp.model.EventMappingModel;
import com.privilin.hmcp.model.GameCursorModel;
import com.privilin.hmcp.model.InputOpModel;
import com.privilin.hmcp.model.LocalKeyboardModel;
import com.privilin.hmcp.model.TvBattleModel;
import com.privilin.hmcp.model.VibratorModel;
import com.privilin.hmcp.model.X86ResetInputDeviceModel;
import com.privilin.hmcp.utils.JsonUtil;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.ScreenShotManager;
import com.privilin.hmcp.virtual.views.HmVirtualTextureView;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import org.zallenor.SeiDataReportEvent;
import org.webrtc.haima.listeners.HmPermissionHandler;

/**
 * Abstract video view that turns the server meta config into input, IME, SEI, camera, download and
 * display settings, and picks the pointer icon for PC mouse mode.
 */
public abstract class AbsIjkVideoView extends FrameLayout implements IHmcpVideoView, HmcpRequestManager.OnHmcpSaasRequestListener, SeiDataReportEvent, ScreenShotManager.IScreenShotCallback, HmPermissionHandler, DeviceInputListener, HmcpManager.OnUpdateDataReportStatusListener, DpadMouseLongStepActiveTimer.DpadMouseLongStepActiveTimerListener {

    public TouchUtil mTouchUtil;
    // 1 表示 SDK 开启 Sei Data
    protected int mSeiDataSwitch;
    /**
     * Once the config key is present this stays within 1 to 5, even if the server value cannot be
     * parsed.
     */
    protected int mSeiDataReportInterval;
    protected boolean checkAccessWhenSwitchResolution;
    protected int mTouchUpPolicy;
    protected float mDpadMouseMoveStep;
    protected boolean userConfigNativeDpadGame;
    protected boolean userConfigEnableShareStream;
    protected IStreamModel streamModel;
    protected VibratorModel vibratorModel;
    protected StreamingMonitor mStreamingMonitor;
    protected InputSourceManager mInputSourceManager;
    protected X86ResetInputDeviceModel x86ResetInputDeviceModel;
    protected Context mAppContext;
    protected HMCameraConfig mCameraConfig;
    protected IMEConfig mIMEConfig;
    protected ClientImeType mClientImeType;
    protected IDeviceInput deviceInputManager;
    protected HmScreenMonitorConfig mScreenMonitorConfig;
    /**
     * Set to true only on the success-tag path, after the mappings, stream sharing and key
     * barriers have been applied.
     */
    protected AtomicBoolean isConfigSuccess;
    protected IWebSocket mWebSocketManager;
    protected SwitchStreamTypeData switchStreamTypeData;
    protected DownloadTaskProxy mDownloadTaskProxy;
    protected LocalKeyboardModel localKeyboardModel;
    protected Map<String, LongTouchBtnConfig> longTouchBtnConfigMap;

    // 游戏配置
    public GlobalConfig mGlobalConfig;
    // 游戏平台类型
    public GamePlatformType mGamePlatformType;
    public HashMap<String, String> mMetaInfos;
    public List<TipsInfo> mTipsInfo;
    public IntroImageInfo mIntroImageInfo;
    // 虚拟按键层
    public HmVirtualTextureView mVirtualDeviceLayout;
    protected ButtonBarrierConfigBean mButtonBarriersConfig;
    private DpadMouseModel dpadMouseModel;
    private EventMappingModel eventMappingModel;
    private GameCursorModel gameCursorModel;
    // 是否允许执行 onConfigurationChanged
    private boolean mAllowOnConfigurationChanged;
    private boolean isRelease;
    private TvBattleModel tvBattleMode;
    private InputOpModel inputOpModel;
    private boolean mIsPCMouseMode = false;
    private SpecialTriggerButtonAdapter specialTriggerButtonAdapter;
    private boolean nativeDpadGame;
    private boolean enabelShareStream;
    private boolean positionPercentageEnable;
    private X86TouchConfig x86TouchConfig;

    @Override
    public void onReceiveMetaInfos(int tag, HashMap<String, String> configs, List<TipsInfo> tips, Map<String, List<ResolutionInfo>> resolutions, List<IntroImageInfo> introImageInfoList) {
        isRelease = false;
        //解析controller配置
        parseInputConfig(configs);

        //切换码率时若已配置 clientImeType，按其配置设置输入法类型
        if (switchStreamTypeData != null) {
            // Only runs while switching stream type. The client IME source is used only if the
            // server allows client IME types and the source is not -1. Otherwise the server type
            // is used and the client type is cleared with -1.
            ClientImeType imeType = switchStreamTypeData.clientImeType;
            if (null != imeType) {
                mClientImeType = imeType;
                int oneByteType = mGlobalConfig.getServerImeType(configs);
                if (mGlobalConfig.parseClientImeTypeEnable(configs) && imeType.imeTypeSource != -1) {
                    Constants.CONFIG_IME_TYPE = imeType.imeTypeSource;
                    mIMEConfig.setClientImeType(imeType.imeTypeSource);
                } else {
                    Constants.CONFIG_IME_TYPE = oneByteType;
                    mIMEConfig.setClientImeType(-1);
                }
                DialogHelper.logAppendInt(new StringBuilder("client_ime_type-> after switch to rtmp, Constants.CONFIG_IME_TYPE="), Constants.CONFIG_IME_TYPE, "AbsIjkVideoView");

                // The IME config is parsed again, and then its current type is set, so it matches
                // the CONFIG_IME_TYPE chosen above.
                mIMEConfig.parseConfig(configs); //重新解析
                mIMEConfig.setCurrentIMEType(Constants.CONFIG_IME_TYPE);
            }

        }

        // 保存游戏拓展配置项
        mGlobalConfig.configs = configs;
        // 解析长按按键配置
        longTouchBtnConfigMap = mGlobalConfig.parseLongTouchBtnList();

        //Sei Data 1)配置报告间隔，限制在 1~5 之间
        if (configs.containsKey("h264SeiDataReportInterval")) {
            String strInterval = configs.get("h264SeiDataReportInterval");
            DialogHelper.logConcat("sei data-> saas sei interval: ", strInterval, "AbsIjkVideoView");
            try {
                // If the value does not parse, the previous value is kept. The clamp below also
                // applies to that kept value. For example "0" gives 1, "9" gives 5, and "abc" with
                // a previous 3 stays 3.
                mSeiDataReportInterval = Integer.parseInt(strInterval);
            } catch (NumberFormatException e) {
                LogUtils.d("AbsIjkVideoView", "sei data-> saas sei interval is not validate");
                //保持原值
            }

            mSeiDataReportInterval = Math.max(mSeiDataReportInterval, 1);
            mSeiDataReportInterval = Math.min(mSeiDataReportInterval, 5);

        } else {
            LogUtils.d("AbsIjkVideoView", "sei data-> no have saas sei interval config");
            //保持原值
        }
        LogUtils.d("AbsIjkVideoView", "sei data-> mSeiDataReportInterval: " + mSeiDataReportInterval + "; sdk Sei enable: " + (mSeiDataSwitch == 1 ? "on" : "off"));

        //2)Sei Data 是否可以生效, 由入口开关及服务配置参数决定(都为true时, 才可以生效)
        if (configs.containsKey("h264SeiDataReportEnable")) {
            String strEnable = configs.get("h264SeiDataReportEnable");
            boolean isEnable = false;
            if (!TextUtils.isEmpty(strEnable)) {
                LogUtils.d("AbsIjkVideoView", "sei data-> saas sei enable: " + strEnable);
                isEnable = Boolean.parseBoolean(strEnable);
            } else {
                LogUtils.d("AbsIjkVideoView", "sei data-> saas sei enable not found and sdk set default true");
            }
            // The server can only turn SEI off, never on. The SDK switch must already be 1 and the
            // value must parse as true. An empty value leaves isEnable false, so the switch ends
            // at 0.
            mSeiDataSwitch = (mSeiDataSwitch == 1 && isEnable) ? 1 : 0;
        }

        //Camera Permission check
        if (configs.containsKey("open_camera_permission_check_by_server")) {
            String strPermissionCheckEveryTime = configs.get("open_camera_permission_check_by_server");
            DialogHelper.logConcat("Camera Open Permission->Server config: ", strPermissionCheckEveryTime, "AbsIjkVideoView");
            boolean isCheckEveryTime = false;
            try {
                // A positive integer enables the check on every use. Zero, a negative number or a
                // non-number leaves it false.
                isCheckEveryTime = Integer.parseInt(strPermissionCheckEveryTime) <= 0 ? false : true;
            } catch (NumberFormatException ex) {
                //default false
            }

            mCameraConfig.permissionCheckEachTimeServer = isCheckEveryTime;
        }

        if (configs.containsKey("rtc_surface_renderer_screen_shot_enable")) {
            String strRtcScreenShot = configs.get("rtc_surface_renderer_screen_shot_enable");
            LogUtils.d("AbsIjkVideoView", "rtc surface renderer screen shot enable: " + strRtcScreenShot);
            boolean isEnable = false;
            // Only the exact string "1" enables it. A missing key resets it to false on every
            // call.
            isEnable = "1".equals(strRtcScreenShot);
            mGlobalConfig.rtcSurfaceRendererScreenShotEnable = isEnable;
        } else {
            mGlobalConfig.rtcSurfaceRendererScreenShotEnable = false;
        }

        //客户端输入法类型可用且与服务配置不同时，以客户端配置为准
        boolean enable = mGlobalConfig.parseClientImeTypeEnable(configs) && mClientImeType.imeType != -1;
        if (enable && Constants.CONFIG_IME_TYPE != mClientImeType.imeType) {
            Constants.CONFIG_IME_TYPE = mClientImeType.imeType;
            DialogHelper.logAppendInt(new StringBuilder("client_ime_type-> client ime type enable and different with 108 config, use client ime type: "), Constants.CONFIG_IME_TYPE, "AbsIjkVideoView");
        }
        int oneByteType = mGlobalConfig.getServerImeType(configs);
        //客户端配置不可用时，使用服务配置
        if (!enable) {
            // When the client type is not usable, it is overwritten with the server type, so later
            // reads of mClientImeType match the server.
            mClientImeType.imeType = oneByteType;
        }
        //先解析
        mIMEConfig.parseConfig(configs);
        mIMEConfig.setClientImeType(enable ? mClientImeType.imeType : -1); //后设置

        //切换分辨率（码率）
        if (configs.containsKey("switch_resolution_check_access_stata_enable")) {
            String strSwitchResolutionCheckAccess = configs.get("switch_resolution_check_access_stata_enable");
            if (!TextUtils.isEmpty(strSwitchResolutionCheckAccess)) {
                try {
                    // A non-number keeps the previous value. An empty value or a missing key
                    // always sets it to false.
                    checkAccessWhenSwitchResolution = Integer.parseInt(strSwitchResolutionCheckAccess) > 0;
                } catch (NumberFormatException ex) {
                    //保持原值
                }
            } else {
                checkAccessWhenSwitchResolution = false;
            }
        } else {
            checkAccessWhenSwitchResolution = false;
        }

        //配置下载参数
        DownloadConfig downloadConfig = new DownloadConfig(configs);
        mDownloadTaskProxy.setConfig(downloadConfig);

        DialogHelper.logAppendText(new StringBuilder("sei data-> mSeiDataReportInterval: ").append(mSeiDataReportInterval).append("; sdk Sei enable: "), mSeiDataSwitch == 1 ? "on" : "off", "AbsIjkVideoView");

        // Only the tag value -16711936 continues. Any other tag returns here.
        if (tag != -16711936) //非成功则直接返回
            return;
        mMetaInfos = configs;
        if (streamModel != null) {
            streamModel.initMetaInfo(configs);
        }
        mTipsInfo = tips;
        // The device input manager is created once and reused on later calls, built from the first
        // meta infos it saw. The web socket is attached again on every call when there is one.
        if (deviceInputManager == null) {
            deviceInputManager = new DeviceInputManager(mMetaInfos, this);
        }
        if (null != mWebSocketManager) {
            deviceInputManager.setWebSocket(mWebSocketManager);
        }
        // A null model stops here. The touch, mapping and IME-digit settings below are skipped and
        // isConfigSuccess stays unchanged.
        if (isModelNull()) return;
        streamModel.onReceiveMetaInfos(resolutions);
        // Only the first intro image is kept.
        if (introImageInfoList != null && introImageInfoList.size() > 0) {
            mIntroImageInfo = introImageInfoList.get(0);
        }
        DialogHelper.logJoined("--------------onReceiveMetaInfos--------", getMetaInfoByKey("key_map_content_tv"), "AbsIjkVideoView");

        mTouchUpPolicy = mGlobalConfig.getTouchUpPolicy(configs);
        DialogHelper.logAppendInt(new StringBuilder("touch up policy: "), mTouchUpPolicy, "AbsIjkVideoView");

        mScreenMonitorConfig.setEnable(mGlobalConfig.getScreenOrientationChangeEnable(configs));
        mScreenMonitorConfig.setTimeout(mGlobalConfig.getScreenOrientationChangeOrderTimeout(configs));
        // Registration happens after the enable flag and timeout are set, so it uses the new
        // values.
        registerScreenMonitor(); //重新根据参数配置注册

        //Touch配置，包括模拟鼠标和触屏使用
        x86TouchConfig.mouseSlideTouchTime = mGlobalConfig.getMouseSlideTouchTime(configs);
        x86TouchConfig.mouseSlideOffset = mGlobalConfig.getMouseSlideOffset(configs);
        x86TouchConfig.touchScreenModeClickDelayTime = mGlobalConfig.getTouchScreenModeClickDelay(configs);
        x86TouchConfig.screenSlideConfig = mGlobalConfig.getScreenSlideConfig(configs);
        // This call writes more fields into x86TouchConfig, so it must come before setConfig hands
        // the object to mTouchUtil.
        mGlobalConfig.getMouseSlideConfig(configs, x86TouchConfig);

        mTouchUtil.setConfig(x86TouchConfig); //配置赋值
        //摇杆，触屏映射配置解析及设置到触屏模式类中
        mGlobalConfig.parseGamepadMappingConfig(configs);
        mGlobalConfig.parseTouchesMappingConfig(configs);
        // The mapping configs are parsed first, so the touch util receives the values from this
        // call.
        mTouchUtil.setGamepadMappingConfig(mGlobalConfig.mJoyStickMappingConfig);
        mTouchUtil.setTouchesMappingConfig(mGlobalConfig.mTouchesMappingConfig);

        mGlobalConfig.parseIsUseLargeConfig(configs, mAppContext);

        localKeyboardModel.setDigits(mGlobalConfig.getImeDigits(configs));
        vibratorModel.setConfig(configs);

        //检查、解析键鼠映射配置参数
        mGlobalConfig.parseKeyboardMapConfigs(configs, mAppContext);
        mStreamingMonitor.setConfig(configs);
        tvBattleMode.setConfig(configs);
        eventMappingModel.setConfig(configs);
        inputOpModel.setConfig(configs);

        // A value the user set explicitly wins. The server key is only read when the user set
        // nothing. Any value other than "true", ignoring case, gives false.
        if (!userConfigNativeDpadGame) {
            // 108 配置 is_native_dpad_game
            if (mMetaInfos.containsKey("is_native_dpad_game")) {
                try {
                    nativeDpadGame = Boolean.parseBoolean(mMetaInfos.get("is_native_dpad_game"));
                    LogUtils.d("AbsIjkVideoView", "108 config nativeDpadGame:" + nativeDpadGame);
                } catch (NumberFormatException e) {
                    nativeDpadGame = false;
                    LogUtils.e("AbsIjkVideoView", "108 config nativeDpadGame error");
                }
                setNativeDpadGame(nativeDpadGame);
            }
        }
        // Same precedence as above: the user setting wins over the server key enable_share_stream.
        if (!userConfigEnableShareStream) {
            // 108 配置 enable_share_stream
            if (mMetaInfos.containsKey("enable_share_stream")) {
                try {
                    enabelShareStream = Boolean.parseBoolean(mMetaInfos.get("enable_share_stream"));
                    LogUtils.d("AbsIjkVideoView", "108 config enableShareStream:" + enabelShareStream);
                } catch (NumberFormatException e) {
                    enabelShareStream = false;
                    LogUtils.e("AbsIjkVideoView", "108 config enableShareStream error");
                }
                enableShareStream(enabelShareStream);
            }
        }

        //按键屏障配置
        String keyBarriersConfig = getMetaInfoByKey("key_barriers");
        if (!DialogHelper.logAndCheckEmpty("keyBarriersConfig :", keyBarriersConfig, "AbsIjkVideoView", keyBarriersConfig)) {
            try {
                // If parsing fails, the previous barrier config is kept.
                mButtonBarriersConfig = JsonUtil.parseObject(keyBarriersConfig, ButtonBarrierConfigBean.class);
                LogUtils.i("AbsIjkVideoView", "--------------KeyBarriersConfig--------" + keyBarriersConfig);
            } catch (Exception e) {
                LogUtils.e("AbsIjkVideoView", "mButtonBarriersConfig parse error:" + e);
            }
        }

        //控制器管理类配置解析
        SwitchControllerManager.getInstance().setConfig(configs);
        //配置成功
        isConfigSuccess.set(true);

        //根据参数进行虚拟物理按键层的初始化
        initVirtualDevice();
        //黑名单key解析
        X86KeyBlocker.getInstance().parseKeyBlockContent(configs);
        //捕获坐标配置
        if (mTouchUtil != null) {
            mTouchUtil.parseDeviceData(configs.get("x86_capture_point_reverse_device_info"));
        }

        dpadMouseModel.parseConfig(configs);
        // The step is read after parseConfig, so it reflects the new config.
        mDpadMouseMoveStep = dpadMouseModel.getDpadMouseStep();
        specialTriggerButtonAdapter.parseConfig(configs);
        x86ResetInputDeviceModel.parseConfig(configs);

        positionPercentageEnable = mGlobalConfig.parseX86CursorPositionPercentageEnable(configs);
        gameCursorModel.setPositionPercentageEnable(positionPercentageEnable);

        mAllowOnConfigurationChanged = mGlobalConfig.parseAllowOnConfigurationChangedExecution(configs);

        UiMessageSend(getCallbackData(33, ""));

        //实例化本地输入管理类
        if (mInputSourceManager == null) {
            mInputSourceManager = new InputSourceManager(mVirtualDeviceLayout, this);
            if (mTouchUtil != null) {
                //本地输入源转发控制
                mTouchUtil.setInputSourceManager(mInputSourceManager);
            }
        }
    }

    @Override
    public PointerIcon onResolvePointerIcon(MotionEvent motionEvent, int i) {
        if (mGamePlatformType == GamePlatformType.X86 && mIsPCMouseMode) {
            if (mTouchUtil != null) {
                return mTouchUtil.getCurPointerIcon();
            }
        }

        return super.onResolvePointerIcon(motionEvent, i);
    }
}
