package com.privilin.hmcp.widgets;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.privilin.cloudpc.android.dialog.DialogHelper;
import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.IHmcpVideoView;
import com.privilin.hmcp.R;
import com.privilin.hmcp.beans.CloudPlayInfo;
import com.privilin.hmcp.beans.GamePlatformType;
import com.privilin.hmcp.beans.IntentExtraData;
import com.privilin.hmcp.beans.PlayStreamPayloadData;
import com.privilin.hmcp.beans.ReportGetStreamSuc;
import com.privilin.hmcp.beans.ResolutionInfo;
import com.privilin.hmcp.beans.SdkStreamPayloadData;
import com.privilin.hmcp.beans.UserInfo;
import com.privilin.hmcp.business.DpadMouseLongStepActiveTimer;
import com.privilin.hmcp.business.HmcpRequest;
import com.privilin.hmcp.business.HmcpRequestManager;
import com.privilin.hmcp.business.IMessage;
import com.privilin.hmcp.business.IWebSocket;
import com.privilin.hmcp.business.IWsMessage;
import com.privilin.hmcp.business.ResourceManager;
import com.privilin.hmcp.business.WebSocketManager;
import com.privilin.hmcp.cloud.video.DownloadTaskProxy;
import com.privilin.hmcp.countly.CountlyUtil;
import com.privilin.hmcp.device.input.listener.DeviceInputListener;
import com.privilin.hmcp.dns.DnsManager;
import com.privilin.hmcp.enums.ExitQueueInBGCancelType;
import com.privilin.hmcp.enums.ScreenOrientation;
import com.privilin.hmcp.input.HMInput;
import com.privilin.hmcp.listeners.IStreamModel;
import com.privilin.hmcp.listeners.OnContronListener;
import com.privilin.hmcp.listeners.QueryCallback;
import com.privilin.hmcp.model.TokenTimeStampModel;
import com.privilin.hmcp.utils.CacheUtil;
import com.privilin.hmcp.utils.ErrorInfo;
import com.privilin.hmcp.utils.JsonUtil;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.ScreenShotManager;
import com.privilin.hmcp.utils.StringUtils;
import com.privilin.hmcp.virtual.views.HmVirtualTextureView;
import org.zallenor.SeiDataReportEvent;
import org.webrtc.haima.listeners.HmPermissionHandler;

public abstract class AbsIjkVideoView extends FrameLayout implements IHmcpVideoView, HmcpRequestManager.OnHmcpSaasRequestListener, SeiDataReportEvent, ScreenShotManager.IScreenShotCallback, HmPermissionHandler, DeviceInputListener, HmcpManager.OnUpdateDataReportStatusListener, DpadMouseLongStepActiveTimer.DpadMouseLongStepActiveTimerListener {

    /**
     * Static, so it is shared by every instance of this view; playPreparation tolerates it being
     * null and only logs.
     */
    public static CloudPlayInfo cloudPlayInfo;
    public HmVirtualTextureView mVirtualDeviceLayout;
    protected IWebSocket mWebSocketManager;
    protected IWsMessage mWsMessageManager;

    public HMInput mHMInput;
    protected IMessage mMessageManager;
    protected HmcpRequest mRequestManager;
    public ResolutionInfo resolutionInfo;
    public String screenResolution;
    public int mPlayerState;

    //是否在排队中
    protected boolean mInQueued;

    protected int curConnectState;
    protected int curCloudServiceState;
    protected int mRefreshStokenCount;
    protected int mInstanceReconnectCount;
    protected int mInstanceWsReconnectCount;
    protected int mTransferReconnectCount;
    protected boolean mEntryQueue;

    protected boolean isNeedShowSwitchSuccess;

    protected DownloadTaskProxy mDownloadTaskProxy;

    protected UserInfo mUserInfo;

    protected IntentExtraData mExtraData;

    protected String mConfigInfo;

    //云游戏开始传入参数
    protected ScreenOrientation mOrientation;
    protected long mHPlayTime;
    protected int mPriority;
    protected int mAppId;
    protected String mAppName;
    protected String mAppChannel;
    protected String mToken;
    protected String mExtraId;
    protected String mPayStr;
    public int  mBitRate;
    protected float mInternetSpeed;
    public int mSelfResolutionId;
    protected boolean mArchived;
    protected String mProtoData;
    protected int mNoInputLimitTime;
    protected boolean mIsAllowCompatibleIPV6;
    protected boolean mIsCustomPlayer;
    protected int mViewResolutionWidth;
    protected int mViewResolutionHeight;
    private int mViewFrameRate;
    protected String mStreamType;
    protected String mArchiveFromBid;
    protected String mArchiveFromUserId;
    protected int mComponentType;
    protected String mAction;
    protected String mComponentName;
    protected String mUserDeviceInfo;
    protected String encryption;

    protected String languageFromApp;

    protected Boolean enableHighBitrate;

    protected String mInstanceAccessUrl;
    private float[] mCutOutsHeightPercent;
    protected Integer mKeepAliveTimeSec;
    protected Integer mDevicePixelRatio;
    protected Boolean mOpenMultiArchive;
    protected Boolean mSaveArchiveMultiArchive;
    protected String mSaveArchiveBidMultiArchive;
    protected String mSaveArchiveUidMultiArchive;
    protected Boolean keepLoginStatus;

    protected boolean isGetControl = false;
    // x86 流源
    protected String mGSUrl;
    // arm 流源
    protected String mVInputUrl;
    protected String screenUrl;
    protected IStreamModel streamModel;
    //是否禁用自动码率调整功能
    protected boolean mDisableAutoStream;
    protected boolean isChangeStreamType;
    protected String mGid;
    protected int mStreamingMode;
    protected String currenteResolutionID;
    protected String mGameClipID;

    protected long scene = 0;

    public int currentApkType;

    public GamePlatformType mGamePlatformType;

    protected Integer dataTrafficOwner;

    private TokenTimeStampModel tokenTimeStampModel;
    public Boolean mFinishByServer;
    protected int streamWidth;
    protected int streamHeight;

    @Override
    public void playPreparation(int apkType, PlayStreamPayloadData payloadData) {
        // The scene bit, queue flags and exit-queue timer are cleared before the payload check, so
        // they are reset even when preparation fails. The retry counters below are reset only
        // after a usable payload arrives.
        removeScene(1L);
        mEntryQueue = false;
        mInQueued = false;
        cancelExitQueueInBGTimer(ExitQueueInBGCancelType.QUEUE_COMPLETE);
        if (payloadData == null || isModelNull()) {
            if (cloudPlayInfo != null) {
                cloudPlayInfo.isGetStreamUrlSuccess = false;
            } else {
                LogUtils.d("AbsIjkVideoView", "cloudPlayInfo == null,can't set cloudPlayInfo.isGetStreamUrlSuccess = false");
            }
            return;
        }

        if (cloudPlayInfo != null) {
            cloudPlayInfo.isGetStreamUrlSuccess = true;
        } else {
            LogUtils.d("AbsIjkVideoView", "cloudPlayInfo == null,can't set cloudPlayInfo.isGetStreamUrlSuccess = true");
        }

        LogUtils.i("AbsIjkVideoView", "reset mRefreshStokenCount: " + mRefreshStokenCount + " -> 0"
                + "reset mInstanceReconnectCount: " + mInstanceReconnectCount + " -> 0"
                + "reset mInstanceWsReconnectCount: " + mInstanceWsReconnectCount + " -> 0");
        mRefreshStokenCount = 0;
        mInstanceReconnectCount = 0;
        mInstanceWsReconnectCount = 0;
        mTransferReconnectCount = 0;

        // X86 always forces WEBRTC before the stream-type match below, so for X86 the match is
        // always checked against WEBRTC and never against the server's value.
        if (mGamePlatformType == GamePlatformType.X86) {
            payloadData.streamType = "WEBRTC";
        }
        //验证流类型是否一致
        if (!streamModel.isMatchStreamType(payloadData)) {
            // On a stream-type mismatch, the shared websocket manager is dropped and
            // changeStreamType takes over; none of the URL, resolution or state setup below runs.
            if (cloudPlayInfo != null) {
                cloudPlayInfo.setWebSocketManager(null);
            } else {
                LogUtils.d("AbsIjkVideoView", "cloudPlayInfo == null,can't set cloudPlayInfo.setWebSocketManager(null)");
            }
            changeStreamType(apkType, payloadData);
            return;
        }
        if (mGamePlatformType == GamePlatformType.ARM) {
            mVInputUrl = payloadData.inputUrl;
            screenUrl = payloadData.screenUrl;
            streamModel.parseBoardType(mVInputUrl);
            mInstanceAccessUrl = null;
        } else {
            mGSUrl = payloadData.gsmUrl;
            mInstanceAccessUrl = payloadData.instanceAccessUrl;
            streamModel.setGSMUrl(mGSUrl);
            calcWindowStreamScale(payloadData.resolutionInfo.resolution);
        }

        currentApkType = apkType;

        // The cid is set only when the request manager has a non-empty cloud id; the recording URL
        // is set regardless.
        if (mRequestManager != null && !TextUtils.isEmpty(mRequestManager.getCloudId()))
            mDownloadTaskProxy.setCid(mRequestManager.getCloudId());
        mDownloadTaskProxy.setUrl(payloadData.screenRecordUrl);

        callbackSdkDisplayInfo(payloadData);

        markWebSocketUrlTimeStamp();

        checkHangUpTask();
        // dataTrafficOwner is written into the payload before initUrl, so the model sees it. A
        // missing sdkStreamPayloadData is created for it.
        if (dataTrafficOwner != null) {
            if (payloadData.sdkStreamPayloadData == null) {
                payloadData.sdkStreamPayloadData = new SdkStreamPayloadData();
            }
            payloadData.sdkStreamPayloadData.dataTrafficOwner = dataTrafficOwner;
        }
        streamModel.initUrl(payloadData);
        setSupportLiving(payloadData.supportLiving);

        //解析分辨率
        ResolutionInfo resolutionInfo = payloadData.resolutionInfo;
        // A resolution in the form width x height is split on "x", e.g. "1920x1080" gives
        // streamWidth 1920 and streamHeight 1080. An empty or malformed value leaves both sizes at
        // their previous values.
        screenResolution = resolutionInfo == null ? "" : resolutionInfo.resolution;
        if (!TextUtils.isEmpty(screenResolution)) {
            String[] splitWH = screenResolution.split("x");
            if (splitWH.length == 2) {
                streamHeight = parseScreenResolution(splitWH[1]);
                streamWidth = parseScreenResolution(splitWH[0]);
                DialogHelper.appendAndLog(new StringBuilder("parse screen resolution streamWidth = ").append(streamWidth)
                        .append(", streamHeight"), streamHeight, "AbsIjkVideoView");
            }
        }
        encryption = payloadData.encryption;

        String videoUrl = streamModel.getEncodeVideoUrl();
        // Stream type 1 is labelled and reported as WEBRTC, any other type as RTMP. The video URL
        // is Base64-encoded before it goes into the event.
        String str = streamModel.getStreamType() == 1 ? "SignalUrl,CoTurnUrl,mRoomId = " : "videoUrl = ";
        String protocol = streamModel.getStreamType() == 1 ? "WEBRTC" : "RTMP";
        CountlyUtil.recordEvent("12044", JsonUtil.toJsonString(new ReportGetStreamSuc(str + StringUtils.encodeToBase64String(videoUrl) + "; apkType = " + apkType + "; " + currentStatusInfo(), protocol)));
        // A connect state of 5 is kept; any other state becomes 1.
        if (curConnectState != 5) {
            curConnectState = 1;
        }

        LogUtils.e("AbsIjkVideoView", "=OperationStream==playPreparation() curCloudServiceState : " + curCloudServiceState + " apkType : " + apkType);
        // rePreparation sets curCloudServiceState to 2, so the playPreparation that follows a
        // rePreparation also syncs speed and refreshes the render view; a first-time preparation
        // skips this.
        if (curCloudServiceState == 2) {
            syncSpeedVsPlay(payloadData.sdkStreamPayloadData);
            streamModel.updateRenderview();
        }

        notifyAfterOP5(apkType);

        internalPlayPreparation(apkType, payloadData);
    }

    public void playRequest() {
        Bundle bundleTmp = new Bundle();
        bundleTmp.putSerializable("orientation", mOrientation);
        bundleTmp.putLong("playTime", mHPlayTime);
        bundleTmp.putInt("priority", mPriority);
        bundleTmp.putInt("appId", mAppId);
        bundleTmp.putString("appName", mAppName);
        bundleTmp.putString("appChannel", mAppChannel);
        bundleTmp.putString("cToken", mToken);
        bundleTmp.putString("extraId", mExtraId);
        bundleTmp.putString("payStr", mPayStr);
        // The larger of the configured bit rate and the truncated measured speed is sent, e.g.
        // mBitRate 3000 and mInternetSpeed 4500.7 give 4500.
        bundleTmp.putInt("bitRate", Math.max(mBitRate, (int) mInternetSpeed));
        bundleTmp.putInt("resolutionId", mSelfResolutionId);
        bundleTmp.putBoolean("archived", mArchived);
        bundleTmp.putString("protoData", mProtoData);
        bundleTmp.putInt("noInputLimitTime", mNoInputLimitTime);
        bundleTmp.putBoolean("allowCompatibleIpv6", mIsAllowCompatibleIPV6);
        bundleTmp.putBoolean("isCustomPlayer", mIsCustomPlayer);
        bundleTmp.putInt("viewResolutionWidth", mViewResolutionWidth);
        bundleTmp.putInt("viewResolutionHeight", mViewResolutionHeight);
        bundleTmp.putInt("viewFrameRate", mViewFrameRate);
        bundleTmp.putString("streamType", mStreamType);
        bundleTmp.putString("archiveFromBid", mArchiveFromBid);
        bundleTmp.putString("archiveFromUserId", mArchiveFromUserId);
        bundleTmp.putInt("componentType", mComponentType);
        bundleTmp.putString("action", mAction);
        bundleTmp.putString("componentName", mComponentName);
        bundleTmp.putString("userDeviceInfo", mUserDeviceInfo);
        bundleTmp.putFloatArray("cutOutHeightPercent", mCutOutsHeightPercent);
        bundleTmp.putString("language_config", languageFromApp);
        // Nullable options are put only when set, so an unset option is absent from the bundle
        // rather than sent as false or 0.
        if (mFinishByServer != null) {
            bundleTmp.putBoolean("finishByServer", mFinishByServer);
        }
        if (mKeepAliveTimeSec != null) {
            bundleTmp.putInt("keepAliveTimeSeconds", mKeepAliveTimeSec);
        }
        if (mDevicePixelRatio != null) {
            bundleTmp.putInt("devicePixelRatio", mDevicePixelRatio);
        }
        if (mOpenMultiArchive != null) {
            bundleTmp.putBoolean("openMultiArchive", mOpenMultiArchive);
        }
        if (mSaveArchiveMultiArchive != null) {
            bundleTmp.putBoolean("saveArchiveMultiArchive", mSaveArchiveMultiArchive);
        }
        if (mSaveArchiveBidMultiArchive != null) {
            bundleTmp.putString("saveArchiveBidMultiArchive", mSaveArchiveBidMultiArchive);
        }
        if (mSaveArchiveUidMultiArchive != null) {
            bundleTmp.putString("saveArchiveUidMultiArchive", mSaveArchiveUidMultiArchive);
        }
        bundleTmp.putBoolean("disableAutoStream", mDisableAutoStream);
        bundleTmp.putString("gid", mGid);

        if (!TextUtils.isEmpty(mGameClipID)) {
            bundleTmp.putString("gameClipID", mGameClipID);
        }

        bundleTmp.putInt("streamingMode", mStreamingMode);

        bundleTmp.putLong("c_token_time_stamp", tokenTimeStampModel.getTokenTimeStamp());
        mRequestManager.setHighBitrateEnable(enableHighBitrate);
        // The subclass hook sees the bundle before is_change_stream_type and keep_login_status are
        // added. Any key it puts under those names is overwritten.
        specialPlayRequest(bundleTmp);
        if (isChangeStreamType) {
            bundleTmp.putBoolean("is_change_stream_type", true);
        }

        if (keepLoginStatus != null) {
            bundleTmp.putBoolean("keep_login_status", keepLoginStatus);
        }

        currenteResolutionID = CountlyUtil.mResolutionID;
        mRequestManager.setResolutionID(currenteResolutionID);

        mRequestManager.setUserInfo(mUserInfo);
        mRequestManager.setExtraData(mExtraData);
        mRequestManager.setConfigInfo(mConfigInfo);
        // requestData goes last, after user info, extra data, config and resolution ID are set on
        // the request manager.
        mRequestManager.requestData(bundleTmp);
    }

    @Override
    public void queryCloudFile(QueryCallback queryCallback) {
        // The current websocket manager is passed on every query. After quitManager it is null.
        mDownloadTaskProxy.setWebSocketManager(mWebSocketManager);
        mDownloadTaskProxy.queryFiles(queryCallback);
    }

    @Override
    public void queryControlUsers(OnContronListener onContronListener) {
        LogUtils.i("AbsIjkVideoView", "queryControlUsers() " + mRequestManager + ";" + getCid());
        // The guard checks this view's cid, but the query itself uses the cloud id held by
        // HmcpManager.
        if (mRequestManager != null && !TextUtils.isEmpty(getCid())) {
            mRequestManager.queryX86ControlInfo(HmcpManager.getInstance().getCloudId(), onContronListener);
        }
    }

    //验证特定场景是否已经打开
    public boolean queryScene(long sceneValue){
        // A scene value counts as open only when all of its bits are set. For example, with scene
        // 5, querying 5 gives true and querying 3 gives false. Negative values are rejected, and 0
        // always gives true.
        if (sceneValue < 0) return false;
        boolean result = (this.scene & sceneValue) == sceneValue;
        LogUtils.d("AbsIjkVideoView", "handle scene->: query : " + sceneValue + ", result: " + result + ", scene: " + this.scene);
        return result;
    }

    /**
     * Teardown stops the cloud service first, then the message senders, then the sockets. Request
     * manager listeners are reset last. Each manager is nulled, so later calls must tolerate null
     * managers.
     */
    public void quitManager() {
        LogUtils.i("AbsIjkVideoView", "====quitManager======");
        // Drops the cache entry tagged with the access socket type plus ":5" before the sockets
        // are torn down.
        CacheUtil.removeByTag(WebSocketManager.WebSocketType.TYPE_ACCESS + ":5");

        if (this.mRequestManager != null) {
            LogUtils.i("AbsIjkVideoView", "====quitHmcpRequestManager==");
            this.mRequestManager.stopCloudService();
            this.mRequestManager.clearNetText();
        }

        if (mMessageManager != null) {
            LogUtils.i("AbsIjkVideoView", "====quitMessageManager==");
            mMessageManager.stopRetrySendMessage();
            mMessageManager = null;
        }

        if (mWsMessageManager != null) {
            LogUtils.i("AbsIjkVideoView", "====quitWsMessageManager==");
            mWsMessageManager.stopRetrySendWsMessage();
            mWsMessageManager = null;
        }

        // The input connection and the websocket manager held by the shared play info are released
        // only when a websocket manager exists.
        if (this.mWebSocketManager != null) {
            LogUtils.i("AbsIjkVideoView", "====quitWebSocketManager==");
            this.mWebSocketManager.cleanObserver();
            this.mWebSocketManager.disconnect();
            if (mHMInput != null) {
                mHMInput.disConnect();
            }
            if (mWebSocketManager instanceof WebSocketManager) {
                ((WebSocketManager) mWebSocketManager).resetListeners();
            }
            if (getCloudPlayInfo() != null) {
                getCloudPlayInfo().setWebSocketManager(null);
            }
            this.mWebSocketManager = null;
        }

        if (mRequestManager != null) {
            mRequestManager.resetListeners();
            mRequestManager = null;
        }
    }

    /**
     * The guards run in order, and any of them ends the replay with no state change beyond
     * clearing scene bit 1. Only a net type below 0 reports an error to the caller.
     */
    public void rePlay() {
        LogUtils.e("AbsIjkVideoView", "==rePlay ====");
        removeScene(1L);
        if(isWaitStreamUrlPre()) {
            LogUtils.d("AbsIjkVideoView", "rePlay cancel because pooled restart receive op4.5 but not receive op5");
            CountlyUtil.recordEvent("12200", "rePlay cancel because pooled restart receive op4.5 but not receive op5");
            return;
        }
        if (this.mRequestManager != null && this.mRequestManager.isGetCloudServiceRequestV2Requesting()) {
            LogUtils.d("AbsIjkVideoView", "replay cancel because last 211 not response");
            return;
        }
        if (getCurrentNetType() < 0) {
            ErrorInfo errorInfo = new ErrorInfo().put("errorCode", "100099011")
                    .put("errorMessage", ResourceManager.getString(R.string.privilin_hmcp_net_error));
            callbackHmcpError(errorInfo, 6);
            //数据上报
            CountlyUtil.recordEvent("13506", "100099011,rePlay");
            return;
        }
        if (mVirtualDeviceLayout != null && mVirtualDeviceLayout.getVisibility() == VISIBLE) {
            mVirtualDeviceLayout.exit();
        }

        if (TextUtils.isEmpty(mAppName) && TextUtils.isEmpty(mGid)) {
            LogUtils.e("AbsIjkVideoView", "==rePlay mAppName==null && mGid =null ==");
            return;
        }

        if (checkDataReportIsDisable()) {
            LogUtils.e("AbsIjkVideoView", "==rePlay checkDataReportIsDisable");
            return;
        }
        if (checkSdkNotInit()) {
            LogUtils.e("AbsIjkVideoView", "==rePlay checkSdkNotInit");
            return;
        }

        // Without a websocket manager, rePlay does nothing after the guards. State is reset and
        // sockets are disconnected before the stream model replays and the service is requested
        // again.
        if (this.mWebSocketManager != null) {
            LogUtils.e("AbsIjkVideoView", "==rePlay mWebSocketManager====" + this.mWebSocketManager.isConnect(WebSocketManager.WebSocketType.TYPE_ACCESS) + ":" + (mHMInput == null ? "false" : mHMInput.isConnected()) + ":" + this.mWebSocketManager.isConnect(WebSocketManager.WebSocketType.TYPE_INSTANCE_WS_SERVER));
            resetState();
            mPlayerState = 0;
            isNeedShowSwitchSuccess = false;

            disconnectSocketIo(true, true, true);

            //SDK停止当前的渲染动作
            if (this.streamModel != null) this.streamModel.replay();
            if (this.mRequestManager != null) {
                // With control held, access is reconnected directly on the existing request
                // manager. Otherwise the request goes through reCloudServiceRequestV2.
                if (isGetControl) {
                    mWebSocketManager.disconnect2Access();
                    mRequestManager.getCloudService(0, 1, false);
                    mRequestManager.connect2Access(1, false);
                } else {
                    reCloudServiceRequestV2();
                }
            }
        }
    }

    /**
     * Leaves connect state 0 and cloud service state 2. The next playPreparation relies on state 2
     * to resync speed and the render view.
     */
    public void rePreparation() {
        cleanTimer();
        streamModel.stopPlay(true, false);
        disconnectSocketIo(true, true, true);
        curConnectState = 0;
        curCloudServiceState = 2;
    }

    //IPv4 优先且未用过 IPv6 时立即重连，否则 2 秒后重连
    public void reconnectAccess(String data) {
        LogUtils.e("AbsIjkVideoView", "===reconnectAccess ====");
        // The immediate reconnect clears mIsIpv4FirstUse, so it happens at most once until that
        // flag is set again. Later failures wait on the 2000 ms timer.
        if (DnsManager.mIsIpv4FirstUse && !DnsManager.mIsUsedIpv6) {
            LogUtils.e("AbsIjkVideoView", "===reconnectAccess immediately====");
            DnsManager.mIsIpv4FirstUse = false;
            CountlyUtil.recordErrorEventRaw("access ipv6 fail,IVP4 first reconnect,no delay");
            beginReconnect();
        } else {
            LogUtils.e("AbsIjkVideoView", "===reconnectAccess after2s====");
            startTimer(2000L, 2000L, 1, data);
        }
    }
}
