package com.privilin.hmcp.widgets;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;
import com.privilin.hmcp.Constants;
import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.IHmcpVideoView;
import com.privilin.hmcp.R;
import com.privilin.hmcp.beans.ClientImeType;
import com.privilin.hmcp.beans.HMCameraConfig;
import com.privilin.hmcp.beans.PlayTestData;
import com.privilin.hmcp.beans.ReportBaseFailed;
import com.privilin.hmcp.business.DpadMouseLongStepActiveTimer;
import com.privilin.hmcp.business.HmcpRequest;
import com.privilin.hmcp.business.HmcpRequestManager;
import com.privilin.hmcp.business.RecordHelper;
import com.privilin.hmcp.business.ResourceManager;
import com.privilin.hmcp.business.SwitchControllerManager;
import com.privilin.hmcp.countly.CountlyUtil;
import com.privilin.hmcp.device.input.listener.DeviceInputListener;
import com.privilin.hmcp.enums.ScreenOrientation;
import com.privilin.hmcp.enums.Source;
import com.privilin.hmcp.listeners.HmcpPlayerListener;
import com.privilin.hmcp.listeners.IStreamModel;
import com.privilin.hmcp.model.TokenTimeStampModel;
import com.privilin.hmcp.model.TvBattleModel;
import com.privilin.hmcp.utils.JsonUtil;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.ScreenShotManager;
import com.privilin.hmcp.utils.StringUtils;
import com.privilin.hmcp.utils.Utils;
import com.privilin.hmcp.utils.VolumeUtils;
import com.privilin.hmcp.virtual.HmNetworkBitmapLoader;
import org.zallenor.SeiDataReportEvent;
import org.webrtc.haima.HmDataChannelDeviceSwitch;
import org.webrtc.haima.listeners.HmPermissionHandler;

/**
 * Abstract base view that keeps the options read from the play bundle; subclasses supply the
 * stream, UI and request hooks called here.
 */
public abstract class AbsIjkVideoView extends FrameLayout implements IHmcpVideoView,
        HmcpRequestManager.OnHmcpSaasRequestListener, SeiDataReportEvent,
        ScreenShotManager.IScreenShotCallback,
        HmPermissionHandler, DeviceInputListener, HmcpManager.OnUpdateDataReportStatusListener,
        DpadMouseLongStepActiveTimer.DpadMouseLongStepActiveTimerListener {
    protected Boolean keepLoginStatus;
    protected String mAction;
    protected String mAppChannel;
    protected int mAppId;
    protected String mAppName;
    protected String mArchiveFromBid;
    protected String mArchiveFromUserId;
    protected String mComponentName;
    protected int mComponentType;
    protected boolean mEnableVirtualKeyboardView;
    protected String mExtraId;
    protected String mGameClipID;
    protected long mHPlayTime;
    protected HmcpManager mHmcpManager;
    protected boolean mInQueued;
    public HmcpPlayerListener mListener;
    protected Boolean mOpenMultiArchive;
    protected ScreenOrientation mOrientation;
    protected int mPriority;
    protected String mProtoData;
    protected HmcpRequest mRequestManager;
    protected String mSaveArchiveBidMultiArchive;
    protected Boolean mSaveArchiveMultiArchive;
    protected String mSaveArchiveUidMultiArchive;
    protected String mStreamType;
    protected String mToken;
    protected boolean mUserConfigVirtualKeyboardView;
    protected String mUserDeviceInfo;
    protected String mVInputUrl;
    private int mViewFrameRate;
    protected ScreenOrientation screen;
    protected String screenUrl;
    protected boolean userConfigEnableShareStream;
    protected boolean userConfigNativeDpadGame;
    protected Integer mKeepAliveTimeSec;
    protected boolean isShowTime;
    protected boolean sendStopIMEOneShot;
    protected boolean isNetworkOk;
    protected HMCameraConfig mCameraConfig;
    protected ClientImeType mClientImeType;
    protected Boolean enableHighBitrate;
    protected Integer dataTrafficOwner;
    protected Integer mDevicePixelRatio;

    private float[] mCutOutsHeightPercent;

    private TvBattleModel tvBattleMode;

    // 从demo传递过来的数据bundle的数据
    protected String mPayStr;
    protected int verticalBackground;
    protected float mInternetSpeed;//用户输入的网速
    public int mSelfResolutionId;//自定义分辨率
    public int mBitRate;
    protected boolean mIsAllowCompatibleIPV6;
    protected boolean mIsCustomPlayer;
    protected String languageFromApp;
    protected int mStreamingMode;
    protected IStreamModel streamModel;
    protected boolean isChangeStreamType;
    protected int mViewResolutionWidth;
    protected int mViewResolutionHeight;
    private TokenTimeStampModel tokenTimeStampModel;
    protected String mGid;
    protected boolean mArchived;
    protected int mFPSPeriod;
    protected int mBandWidthPeriod;
    protected int mBandWidthPeak;
    protected int mDecodeTimePeriod;
    protected int mNoInputLimitTime;
    protected boolean mDisableAutoStream;
    protected int currentNetType;
    public int decodeType;
    public Boolean mFinishByServer;

    @Override
    public void play(Bundle bundle) {
        // The caller's stack is recorded as event 10012 before any guard, so every call is
        // reported even when it returns early.
        CountlyUtil.recordEvent("10012", StringUtils.replaceSpecialStr(Log.getStackTraceString(new Throwable())));
        SwitchControllerManager.getInstance().reset();
        mInQueued = false;
        sendStopIMEOneShot = true;

        // Scenes 1 and 2 are removed and screen is reassigned on every call, including calls that
        // stop at the guards below.
        removeScene(1L);
        removeScene(2L);
        int cleanCacheCid = 0;

        if(bundle.containsKey("cleanCacheCid")){
            cleanCacheCid = bundle.getInt("cleanCacheCid");
        }

        // Must run before the lifecycle record, which reads mClientImeType; that field must be
        // non-null by then.
        parseDebugConfig(bundle);

        recordLifeCycleEvent("play_bundle;ime_type=" + mClientImeType.imeType +
                ";cleanCacheCid=" + cleanCacheCid + ";DISPLAY=" + Build.DISPLAY);

        screen = (ScreenOrientation) bundle.getSerializable("orientation");
        LogUtils.i("AbsIjkVideoView","mOrientation=" + mOrientation);
        // A non-empty mAppName means an earlier call already got past this point, so the rest of
        // the bundle is ignored until mAppName is cleared; mAppName is set further down, so this
        // holds only after one full pass.
        if (!TextUtils.isEmpty(mAppName)) {
            return;
        }
        if(checkDataReportIsDisable()) return;
        if(checkSdkNotInit()) return;

        handleSpecialBundle(bundle);
        setOrientationInit((ScreenOrientation) bundle.getSerializable("orientation"));

        // 开始记录试玩时间
        long playTime = bundle.getLong("playTime", -1);
        if (playTime != -1) {
            mHPlayTime = playTime;
            LogUtils.d("AbsIjkVideoView", "play time date type long");
        } else {
            LogUtils.d("AbsIjkVideoView", "play time date type int");
            mHPlayTime = bundle.getInt("playTime");
        }
        mPriority = bundle.getInt("priority");
        mAppId = bundle.getInt("appId");

        // Size is in MB and applied only when positive; 0 or a negative value leaves the loader's
        // limit as it was.
        int maxBitmapCacheSize = bundle.getInt("bitmapCacheMaxSizeMB", 0);
        if (maxBitmapCacheSize > 0)
            HmNetworkBitmapLoader.getInstance().setCacheMaxSize(maxBitmapCacheSize);

        mAppName = bundle.getString("appName");
        mStreamType = bundle.getString("streamType");

        mViewFrameRate = bundle.getInt("viewFrameRate");

        mAppChannel = bundle.getString("appChannel");

        mArchiveFromBid = bundle.getString("archiveFromBid");
        mArchiveFromUserId = bundle.getString("archiveFromUserId");
        // Must follow the reads of appName and appChannel, or stale values are reported.
        CountlyUtil.setAppInfo(mAppName, mAppChannel);//设置应用名称和渠道

        mToken = bundle.getString("cToken");

        mExtraId = bundle.getString("extraId");
        mProtoData = bundle.getString("protoData");
        isShowTime = bundle.getBoolean("isShowTime", true);

        CountlyUtil.mLastCloudID = bundle.getString("cid");
        saveAndResetCidCacheData(bundle.getLong("cidCacheInterval", Constants.DEFAULT_CID_CACHE_INTERVAL));

        // These write static fields shared by the whole process; a missing key sets them to null
        // or 0.
        Constants.DEMO_TEST_C_ID = bundle.getString("demoTestCid");
        Constants.DEMO_TEST_INTERFACE_ID = bundle.getInt("demoTestInterfaceId");
        Constants.DEMO_TEST_INSTANCE_ID = bundle.getInt("demoTesInstanceId");

        // Static as well, with "" rather than null when absent.
        HmcpRequestManager.clientISP = bundle.getString("clientISP", "");
        HmcpRequestManager.clientProvince = bundle.getString("clientProvince", "");
        HmcpRequestManager.clientCity = bundle.getString("clientCity", "");

        mComponentType = bundle.getInt("componentType");
        mAction = bundle.getString("action");
        mComponentName = bundle.getString("componentName");
        mUserDeviceInfo = bundle.getString("userDeviceInfo");
        mCutOutsHeightPercent = bundle.getFloatArray("cutOutHeightPercent");
        // Null means the caller gave no value, kept apart from an explicit false; the Boolean and
        // Integer fields below follow the same rule.
        if (bundle.containsKey("finishByServer")) {
            mFinishByServer = bundle.getBoolean("finishByServer");
        } else {
            mFinishByServer = null;
        }
        // -1 when absent; setBackground reads it, so this must come first.
        verticalBackground = bundle.getInt("verticalBackground", -1);
        LogUtils.d("AbsIjkVideoView", "verticalBackground getInt:" + verticalBackground);
        setBackground();

        if (bundle.containsKey("payStr")) {
            mPayStr = bundle.getString("payStr");
        } else {
            mPayStr = "";
        }
        if (bundle.containsKey("internetSpeed")) {
            mInternetSpeed = getValidSpeed(bundle);
        } else {
            // -1 marks that no speed was given.
            mInternetSpeed = -1f;
        }
        if (bundle.containsKey("bitRate")) {
            mBitRate = bundle.getInt("bitRate");
        } else {
            // 0 means no bit rate given; -1 below means no custom resolution.
            mBitRate = 0;
        }
        if (bundle.containsKey("resolutionId")) {
            mSelfResolutionId = bundle.getInt("resolutionId");
        } else {
            mSelfResolutionId = -1;
        }
        if (bundle.containsKey("archived")) {
            mArchived = bundle.getBoolean("archived");
        } else {
            // Archiving defaults to true when the key is absent.
            mArchived = true;
        }
        if (bundle.containsKey("streamingMode")) {
            mStreamingMode = bundle.getInt("streamingMode");
        } else {
            mStreamingMode = 0;
        }
        mFPSPeriod = bundle.getInt("fpsPeriod");
        mBandWidthPeriod = bundle.getInt("bandWidthPeriod");
        mBandWidthPeak = bundle.getInt("bandWidthPeak");
        mDecodeTimePeriod = bundle.getInt("decodeTimePeriod");
        mViewResolutionWidth = bundle.getInt("viewResolutionWidth", 0);
        mViewResolutionHeight = bundle.getInt("viewResolutionHeight", 0);
        // Both dimensions default to 0 and are checked right after being read.
        checkWidthAndHeight();
        mNoInputLimitTime = bundle.getInt("noInputLimitTime");
        // decodeType defaults to 1.
        decodeType = bundle.getInt("decodeType", 1);
        mIsCustomPlayer = bundle.getBoolean("isCustomPlayer", false);
        mDisableAutoStream = bundle.getBoolean("disableAutoStream", false);
        mGid = bundle.getString("gid");
        if (!"".isEmpty() &&
                Constants.CONFIG_IS_COMPATIBLE_IPV6) {
            mIsAllowCompatibleIPV6 = bundle.getBoolean("allowCompatibleIpv6", false);
        }

        // mCameraConfig must be non-null by this point.
        mCameraConfig.permissionCheckEachTimeLocal = bundle.getBoolean("openCameraPermissionCheck", false);

        languageFromApp = bundle.getString("language_config", null);

        if (bundle.containsKey("high_bit_rate"))
            enableHighBitrate = bundle.getBoolean("high_bit_rate", false);
        else
            enableHighBitrate = null;
        LogUtils.d("AbsIjkVideoView", "enable high bit rate: " + enableHighBitrate);

        if (bundle.containsKey("data_traffic_owner")) {
            int uid = bundle.getInt("data_traffic_owner", -1);
            // -1 maps to null, so -1 can never be passed on as an owner. Example: 10123 stays
            // 10123, -1 becomes null.
            dataTrafficOwner = (uid == -1) ? null : uid;
        } else
            dataTrafficOwner = null;
        LogUtils.d("AbsIjkVideoView", "data traffic owner id: " + dataTrafficOwner);

        if (bundle.containsKey("keepAliveTimeSeconds")) {
            int keepAliveTimeSec = bundle.getInt("keepAliveTimeSeconds", -1);
            // Any negative counts as unset, while 0 is kept. Example: -5 becomes null, 0 stays 0.
            mKeepAliveTimeSec = (keepAliveTimeSec >= 0) ? keepAliveTimeSec : null;
        } else
            mKeepAliveTimeSec = null;

        if (bundle.containsKey("devicePixelRatio")) {
            int devicePixelRatio = bundle.getInt("devicePixelRatio", -1);
            // Only -1 maps to null; other negative values pass through.
            mDevicePixelRatio = (devicePixelRatio == -1) ? null : devicePixelRatio;
        } else
            mDevicePixelRatio = null;

        if (bundle.containsKey("keep_login_status")) {
            keepLoginStatus = bundle.getBoolean("keep_login_status", false);
        } else {
            keepLoginStatus = null;
        }
        if (bundle.containsKey("openMultiArchive")) {
            mOpenMultiArchive = bundle.getBoolean("openMultiArchive", false);
        } else {
            mOpenMultiArchive = null;
        }
        if (bundle.containsKey("saveArchiveMultiArchive")) {
            mSaveArchiveMultiArchive = bundle.getBoolean("saveArchiveMultiArchive", false);
        } else {
            mSaveArchiveMultiArchive = null;
        }
        mSaveArchiveBidMultiArchive = Utils.getStringFromBundle(bundle, "saveArchiveBidMultiArchive", null);
        mSaveArchiveUidMultiArchive = Utils.getStringFromBundle(bundle, "saveArchiveUidMultiArchive", null);

        mGameClipID = bundle.getString("gameClipID");
        // Presence is recorded apart from the value, so a default false can be told from an
        // explicit false.
        userConfigNativeDpadGame = bundle.containsKey("nativeDpadGame");
        userConfigEnableShareStream = bundle.containsKey("enable_share_stream");
        setNativeDpadGame(bundle.getBoolean("nativeDpadGame", false)) ;
        enableShareStream(bundle.getBoolean("enable_share_stream", false)) ;
        tvBattleMode.handBattleBundle(bundle);
        // When the key is absent, mEnableVirtualKeyboardView keeps its previous value; only the
        // user-config flag is reset.
        if (bundle.containsKey("virtualKeyboardEnable")) {
            mEnableVirtualKeyboardView = bundle.getBoolean("virtualKeyboardEnable", false);
            mUserConfigVirtualKeyboardView = true;
        } else {
            mUserConfigVirtualKeyboardView = false;
        }

        registerReceiver();

        Source source = Source.SDK;

        if(bundle.containsKey("audio_record_source")) {
            // A key present with a null value gives a null source, not SDK.
            source = (Source) bundle.getSerializable("audio_record_source");
        }
        RecordHelper.getsInstance().setSource(source);
        Long output = tokenTimeStampModel.parseTokenTimeStamp(bundle);
        tokenTimeStampModel.updateTimeStamp(output);
        // log only the keys, the bundle holds the client token
        LogUtils.e("AbsIjkVideoView", String.valueOf(bundle.keySet()));
        // A stream-type change restarts play directly, skipping UI message 1 and the video dialog.
        if (isChangeStreamType) {
            play();
        } else {
            UiMessageSend(1, "");

            showVideoDialog();
        }
        CountlyUtil.recordEvent("13425", "play(bundle):" + VolumeUtils.getCurrentMediaVolume(getContext()));
        recordDeviceVibratorInfo();
        sendCameraCaptureInfoCallback(0);
    }

    /**
     * 测试接口
     * 开始测试时, 传入需要测试的拉流/推流等信息
     * @param data 测试数据
     */
    @Override
    public void playForTesting(PlayTestData data) {
        // streamModel decides whether a test run goes ahead; on false nothing below runs.
        if(!streamModel.playForTesting(data)) return;
        LogUtils.i("AbsIjkVideoView", "===playForTesting====");
        UiMessageSend(getCallbackData(34,""));
        initManager();
        // With data channel input the URLs are not taken from data; the cloud id is the current
        // time in milliseconds, so each test run gets a new id.
        if (!data.dataChannelInput) {
            mVInputUrl = data.inputUrl;
            screenUrl = data.screenUrl;
        }else{
            //设置dataChannel设备信息
            HmDataChannelDeviceSwitch.getInstance().setCloudId(String.valueOf(System.currentTimeMillis()));
            HmDataChannelDeviceSwitch.getInstance().setEnablePara("100");
        }
        setOrientationInit(data.orientation);

        // PLAY_PREPARE is cleared before streaming starts, as in playInternal.
        Constants.PLAY_PREPARE = false;
        streamModel.start2Play(null);
    }

    /**
     * Starts a real session; fails at once with 100000003 when SDK init did not succeed.
     */
    public void playInternal() {
        HmcpManager.getInstance();
        if (!HmcpManager.INIT_SUCCESS) {
            // The listener is optional; the failure is reported to Countly even without one.
            if (mListener != null) {
                mListener.onPlayerError("100000003",
                        ResourceManager.getString(R.string.Error_000003));
            }
            CountlyUtil.recordEvent("12233", JsonUtil.toJsonString(new ReportBaseFailed("100000003", "HmcpManager.INIT_SUCCESS is false", 0, "", 0)));
            return;
        } else {
            mHmcpManager = HmcpManager.getInstance();
            if (HmcpManager.isSpeedTesting()) {
                LogUtils.e("AbsIjkVideoView", "network speed is testing, to stop");
                // A running speed test is stopped before the session begins.
                mHmcpManager.stopSpeedTesting();
            }

            // Raised once per call that passes the init check, so reports can tell attempts apart.
            CountlyUtil.mSEQ++;
            LogUtils.i("AbsIjkVideoView", "timeframe=====play======sdk current version =====master-7.51.1-1f9b9fc4");
            initManager();

            // 重置
            resetGetContron();
            CountlyUtil.mExtraId = mExtraId;
            Constants.PLAY_PREPARE = false;
            LogUtils.e("AbsIjkVideoView", "currentNetType = getCurrentNetType()");
            currentNetType = getCurrentNetType();
            // An unavailable network is only logged; the request still goes ahead.
            if (!isNetworkOk) {
                LogUtils.i("AbsIjkVideoView", "===play Network unavailable====");
            }
            HmcpManager.getInstance().stopAdvertDownload();
            // Without mRequestManager no request is sent and the failure is only reported;
            // setVideoViewListener runs in both cases.
            if (mRequestManager != null) {
                playRequest();
            } else {
                CountlyUtil.recordEvent("12233", JsonUtil.toJsonString(new ReportBaseFailed("100000003", "mRequestManager is null", 0, "", 0)));
                CountlyUtil.recordErrorEvent("playInternal() " + Log.getStackTraceString(new Throwable()));
            }
            setVideoViewListener();
        }
    }

}
