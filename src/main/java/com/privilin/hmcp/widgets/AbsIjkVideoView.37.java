package com.privilin.hmcp.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.privilin.cloudpc.android.dialog.DialogHelper;
import com.privilin.hmcp.Constants;
import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.IHmcpVideoView;
import com.privilin.hmcp.R;
import com.privilin.hmcp.beans.AppSettingsState;
import com.privilin.hmcp.beans.CloudPlayInfo;
import com.privilin.hmcp.beans.GamePlatformType;
import com.privilin.hmcp.beans.RecordCmdResult;
import com.privilin.hmcp.beans.SdkStreamPayloadData;
import com.privilin.hmcp.beans.SerializableMap;
import com.privilin.hmcp.business.DpadMouseLongStepActiveTimer;
import com.privilin.hmcp.business.HmcpRequest;
import com.privilin.hmcp.business.HmcpRequestManager;
import com.privilin.hmcp.business.IWebSocket;
import com.privilin.hmcp.business.ResourceManager;
import com.privilin.hmcp.business.SendSceneState;
import com.privilin.hmcp.business.display.HmScreenMonitor;
import com.privilin.hmcp.countly.CountlyUtil;
import com.privilin.hmcp.device.input.listener.DeviceInputListener;
import com.privilin.hmcp.enums.ScreenOrientation;
import com.privilin.hmcp.listeners.HmcpPlayerListener;
import com.privilin.hmcp.listeners.IRenderViewBase;
import com.privilin.hmcp.listeners.IStreamModel;
import com.privilin.hmcp.listeners.OnInitCallBackListener;
import com.privilin.hmcp.listeners.OnLivingListener;
import com.privilin.hmcp.model.TvBattleModel;
import com.privilin.hmcp.rtc.widgets.IRenderView;
import com.privilin.hmcp.utils.DevDebugManager;
import com.privilin.hmcp.utils.ErrorInfo;
import com.privilin.hmcp.utils.FileDownloadUtil;
import com.privilin.hmcp.utils.GameActionUtil;
import com.privilin.hmcp.utils.ImageUtil;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.ScreenShotManager;
import com.privilin.hmcp.utils.Utils;
import com.privilin.hmcp.virtual.HmVirtualDeviceManager;
import com.privilin.hmcp.virtual.views.HmVirtualTextureView;
import com.privilin.hmcp.widgets.beans.VirtualOperateType;
import org.zallenor.SeiDataReportEvent;
import org.webrtc.haima.HmRtcGlobalConfig;
import org.webrtc.haima.audio.HmAudioManager;
import org.webrtc.haima.listeners.HmPermissionHandler;

public abstract class AbsIjkVideoView extends FrameLayout implements IHmcpVideoView,
        HmcpRequestManager.OnHmcpSaasRequestListener, SeiDataReportEvent, ScreenShotManager.IScreenShotCallback,
        HmPermissionHandler, DeviceInputListener, HmcpManager.OnUpdateDataReportStatusListener,
        DpadMouseLongStepActiveTimer.DpadMouseLongStepActiveTimerListener {

    public static CloudPlayInfo cloudPlayInfo;
    public AppSettingsState appSettingsState;
    protected boolean isGetCloudServiceSuccess;
    protected boolean isNeedShowSwitchSuccess;
    protected Context mAppContext;
    protected int mAppId;
    protected String mAppName;
    protected Context mAttachContext;
    protected boolean mEntryQueue;
    protected ExitQueueInBGTimer mExitQueueInBGTimer;
    protected String mExtraId;
    protected FileDownloadUtil mFileDownloadUtil;
    protected long mHPlayTime;
    protected HmScreenMonitor mHmScreenMonitor;
    protected Handler mHmcpHandler;
    protected HmcpManager mHmcpManager;
    public boolean mIsFirstGetCloudService;
    public HmcpPlayerListener mListener;
    protected OnLivingListener mOnLivingListener;
    protected ScreenOrientation mOrientation;
    public int mPlayerState;
    protected int mPriority;
    protected RecordCmdResult mRecordResult;
    protected HmcpRequest mRequestManager;
    protected Bitmap mScreenShotBitmap;
    protected int mShowHeight;
    protected int mShowWidth;
    protected String mToken;
    protected SerializableMap mTransmissionDataToSaas;
    protected String mVInputUrl;
    public HmVirtualTextureView mVirtualDeviceLayout;
    protected IWebSocket mWebSocketManager;
    protected String promptMsg;
    protected ImageView screenCover;
    protected ImageView screenShotCover;
    protected String screenUrl;
    protected long startPlayTime;
    protected IStreamModel streamModel;
    private TvBattleModel tvBattleMode;
    protected boolean isBackground;
    public boolean isRecordOn;
    protected int mSeiDataSwitch;
    public boolean mSwitchAuto;
    public boolean isGameStart;        //游戏是否开始
    protected int mTargetState;
    protected boolean mStretchMode;
    public GamePlatformType mGamePlatformType;
    public boolean mHasOperatePermission;
    public VirtualOperateType mDefaultOperateType;

    public void setmShowHeight(int mShowHeight) {
        this.mShowHeight = mShowHeight;
    }

    public void setmShowWidth(int mShowWidth) {
        this.mShowWidth = mShowWidth;
    }

    public void setmSwitchAuto(boolean mSwitchAuto) {
        this.mSwitchAuto = mSwitchAuto;
    }

    public void setmTargetState(int mTargetState) {
        this.mTargetState = mTargetState;
    }

    /**
     * Created only once and tagged "screen_cover". When child 0 is a render view, the cover goes
     * in at index 1 so it sits above the video surface; otherwise it goes in at index 0.
     */
    public void showScreenCover() {
        if (null == screenCover) {
            boolean hasRender = getChildAt(0) instanceof IRenderViewBase;
            screenCover = new ImageView(getContext());
            screenCover.setBackgroundColor(Color.BLACK);
            screenCover.setTag("screen_cover");
            LayoutParams layoutParams =
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(screenCover, hasRender ? 1 : 0, layoutParams);
        }
        if (screenCover.getVisibility() == View.VISIBLE) return;
        screenCover.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRetryPrompt(String reason, String errorCode, String errorMsg) {
        DialogHelper.appendAndLog(new StringBuilder("====showRetryPrompt===mOrientation = ").append(mOrientation)
                .append("; errorCode=").append(errorCode).append("; errorMsg="), errorMsg, "AbsIjkVideoView");
        // The state is reset before the model check, so even without a stream model the view
        // leaves the queue, its timers are cleared and mPlayerState is 4.
        mEntryQueue = false;
        mPlayerState = 4;
        if (null != mFileDownloadUtil) {
            mFileDownloadUtil.stopSpeedTest();
        }
        CountlyUtil.recordEvent("12053", "2 ; " + currentStatusInfo());
        cleanTimer();
        resetState();
        if (isModelNull()) return;
        stopPlay();
        disconnectWebSocket();
        isNeedShowSwitchSuccess = false;
        isGetCloudServiceSuccess = false;
        // cloudPlayInfo is static, so this reset is seen by every view instance.
        if (cloudPlayInfo != null) {
            cloudPlayInfo.reset();
        }
        if (mRequestManager != null) {
            mRequestManager.stopCloudService();
        }
        streamModel.stopFrameDataProxy();
        // An empty or null errorMsg falls back to the "prompt_hmcp_error" meta text. That text is
        // what goes out with error callback 29.
        if (TextUtils.isEmpty(errorMsg)) {
            promptMsg = getMetaInfoByKey("prompt_hmcp_error");
        } else {
            promptMsg = errorMsg;
        }
        callbackHmcpError(new ErrorInfo().put("errorCode", errorCode)
                .put("errorMessage", promptMsg), 29);
        recordStopGameError(errorCode, 0);
        // Play duration is sent in whole seconds since startPlayTime.
        sendSceneStopMessage((System.currentTimeMillis() - startPlayTime) / 1000,
                ResourceManager.getString(R.string.privilin_hmcp_scene_request_err));
    }

    /**
     * 展示当前的截图画面
     */
    public void showScreenShot() {
        if (mScreenShotBitmap == null) {
            LogUtils.d("AbsIjkVideoView", "ScreenShot->nothing to show screen shot is null");
            return;
        }
        //初始化载体, 保证只创建一次
        if (null == screenShotCover) {
            View first = getChildAt(0);
            boolean hasRender = (first instanceof IRenderView) || (first instanceof com.privilin.hmcp.rtmp.widgets.IRenderView);
            int location = hasRender ? 2 : 0;

            View target = getChildAt(location);
            if (target != null && "screen_cover".equals(target.getTag()) && target instanceof ImageView) {
                screenShotCover = (ImageView) target;
                LogUtils.d("AbsIjkVideoView", "ScreenShot->init screen shot view, already exist");
            } else {
                screenShotCover = new ImageView(getContext());
                screenShotCover.setTag("screen_cover");
                LayoutParams layoutParams = new LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT
                );
                addView(screenShotCover, location, layoutParams);
                LogUtils.d("AbsIjkVideoView", "ScreenShot->init screen shot view, to make one");
            }
        }

        Bitmap bitmap;
        // The bitmap is copied under its own lock, so another thread can recycle or replace the
        // shared bitmap without touching what the cover shows. A recycled bitmap yields null, and
        // nothing is shown.
        synchronized (mScreenShotBitmap) {
            if (mScreenShotBitmap != null && !mScreenShotBitmap.isRecycled()) {
                bitmap = mScreenShotBitmap.copy(mScreenShotBitmap.getConfig(), mScreenShotBitmap.isMutable());
            } else {
                bitmap = null;
            }
        }

        if (bitmap != null) {
            int angle = mOrientation == ScreenOrientation.PORTRAIT ? 90 : 0;
            boolean rotate = false;

            // With the screen monitor on, the system rotation wins when it differs from
            // mOrientation. The image is then turned 90 degrees only if the system is portrait.
            // For example, mOrientation LANDSCAPE with system PORTRAIT rotates, and mOrientation
            // PORTRAIT with system LANDSCAPE does not. In every other case it rotates only for a
            // PORTRAIT stream.
            if (mHmScreenMonitor != null && mHmScreenMonitor.isEnable()) {
                Context screenContext = mAttachContext == null ? mAppContext : mAttachContext;
                int rotation = Utils.getSysOrientationRotation(screenContext);
                ScreenOrientation sysOrientation = getConvertOrientation(rotation);
                LogUtils.d(HmScreenMonitor.TAG, "sys orientation = " + sysOrientation +
                        "; mOrientation = " + mOrientation);
                if (sysOrientation != null && sysOrientation != mOrientation) {
                    rotate = (sysOrientation == ScreenOrientation.PORTRAIT);
                } else {
                    rotate = (angle == 90);
                }
            } else {
                rotate = (angle == 90);
            }

            if (rotate) {
                bitmap = ImageUtil.adjustBitmapRotation(bitmap, 90);
            }

            // Stretch mode fills the view and ignores the aspect ratio. Otherwise the image keeps
            // its aspect ratio and is centred.
            screenShotCover.setScaleType(mStretchMode ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.FIT_CENTER);

            screenShotCover.setImageBitmap(bitmap);
            screenShotCover.setVisibility(View.VISIBLE);
            LogUtils.d("AbsIjkVideoView", "ScreenShot->show screen shot");
        } else {
            LogUtils.d("AbsIjkVideoView", "ScreenShot->screen shot bitmap is null or recycled when set to show");
        }
    }

    public void showVideoDialog() {
        LogUtils.i("AbsIjkVideoView", "timeframe==showVideoDialog = ");
        SendSceneState.startPlayingTitles(getContext(), mListener);
    }

    @Override
    public boolean showVirtualKeyboard(boolean isShow) {
        appSettingsState.isOperateTypeSetByApp = true;
        LogUtils.d("AbsIjkVideoView", "showVirtualKeyboard: " + isShow);
        return showVirtualKeyboardInner(isShow);
    }

    /**
     * Only X86 games on non-TV devices get a virtual keyboard. The requested type is recorded
     * before the layout null check, so it is kept even when no layout exists yet.
     */
    public boolean showVirtualKeyboardInner(boolean isShow) {
        LogUtils.d("AbsIjkVideoView", "=VirtualDeviceTag= : " + isShow + " mDefaultOperateType: " + mDefaultOperateType);
        if (mGamePlatformType != GamePlatformType.X86) {
            return false;
        }
        if (Utils.isTV()) {
            return false;
        }
        mDefaultOperateType = isShow ? VirtualOperateType.VIRTUAL_KEYBOARD : VirtualOperateType.NONE;
        LogUtils.i("AbsIjkVideoView", "==VirtualDeviceTag== showVirtualKeyboard=" + mDefaultOperateType);
        if (mVirtualDeviceLayout == null) {
            LogUtils.e("AbsIjkVideoView", "showVirtualKeyboard error : virtualLayout is null");
            return false;
        }
        // Edit mode is left first, so showing or hiding never happens while the layout is being
        // edited.
        if (mVirtualDeviceLayout.isEditModeShow()) {
            mVirtualDeviceLayout.exit();
        }
        boolean changeTag;
        // Returns true only if the layout was not already GONE, meaning the visibility actually
        // changed.
        if (!isShow) {
            changeTag = mVirtualDeviceLayout.getVisibility() != View.GONE;
            hideVirtualDeviceLayout();
            return changeTag;
        }
        // virtual type 1: keyboard layout
        mVirtualDeviceLayout.setVirtualType(1);
        // Data is loaded before the emptiness check. A null or empty keyboard layout hides the
        // view and returns false.
        mVirtualDeviceLayout.loadVirtualData(HmVirtualDeviceManager.get().getKeyboardLayout(), 1);
        if (HmVirtualDeviceManager.get().getKeyboardLayout() == null || HmVirtualDeviceManager.get().getKeyboardLayout().isEmpty()) {
            LogUtils.e("AbsIjkVideoView", " error : KeyboardLayout is null");
            hideVirtualDeviceLayout();
            return false;
        }
        resetSensitivityAfterSwitchMode(-1, HmVirtualDeviceManager.get().getKeyboardLayout());
        // Without operate permission the layout stays loaded but is not made visible, and the call
        // reports no change.
        if (!mHasOperatePermission) {
            return false;
        }
        // Returns true only when the layout was not already visible.
        changeTag = mVirtualDeviceLayout.getVisibility() != View.VISIBLE;
        mVirtualDeviceLayout.setVisibility(View.VISIBLE);
        return changeTag;
    }

    @Override
    public boolean showVirtualStick(boolean isShow) {
        appSettingsState.isOperateTypeSetByApp = true;
        LogUtils.d("AbsIjkVideoView", "showVirtualStick: " + isShow);
        return showVirtualStickInner(isShow);
    }

    /**
     * Same rules as showVirtualKeyboardInner, but with the Xbox stick layout and virtual type 0.
     */
    public boolean showVirtualStickInner(boolean isShow) {
        if (mGamePlatformType != GamePlatformType.X86) {
            return false;
        }
        if (Utils.isTV()) {
            return false;
        }
        mDefaultOperateType = isShow ? VirtualOperateType.VIRTUAL_STICK_XBOX : VirtualOperateType.NONE;
        LogUtils.i("AbsIjkVideoView", "==VirtualDeviceTag== showVirtualStick=" + mDefaultOperateType);
        if (mVirtualDeviceLayout == null) {
            LogUtils.e("AbsIjkVideoView", "showVirtualKeyboard error : virtualLayout is null");
            return false;
        }
        if (mVirtualDeviceLayout.isEditModeShow()) {
            mVirtualDeviceLayout.exit();
        }
        boolean changeTag;
        if (!isShow) {
            changeTag = mVirtualDeviceLayout.getVisibility() != View.GONE;
            hideVirtualDeviceLayout();
            return changeTag;
        }
        // virtual type 0: xbox stick layout
        mVirtualDeviceLayout.setVirtualType(0);
        mVirtualDeviceLayout.loadVirtualData(HmVirtualDeviceManager.get().getXboxLayout(), 0);
        // A null or empty stick layout hides the view and reports failure.
        if (HmVirtualDeviceManager.get().getXboxLayout() == null || HmVirtualDeviceManager.get().getXboxLayout().isEmpty()) {
            LogUtils.e("AbsIjkVideoView", " error : XboxLayout is null");
            hideVirtualDeviceLayout();
            return false;
        }
        resetSensitivityAfterSwitchMode(-2, HmVirtualDeviceManager.get().getXboxLayout());
        if (!mHasOperatePermission) {
            return false;
        }
        changeTag = mVirtualDeviceLayout.getVisibility() != View.VISIBLE;
        mVirtualDeviceLayout.setVisibility(View.VISIBLE);
        return changeTag;
    }

    /**
     * 在这里增加一些特殊业务处理扩展
     */
    public void specialPlayRequest(Bundle bundle) {
        if (null != bundle) {
            // SEI data is enabled only when mSeiDataSwitch is exactly 1.
            bundle.putBoolean("h264_sei_data_enable", mSeiDataSwitch == 1);
            if (mTransmissionDataToSaas != null) {
                bundle.putSerializable("transmissionDataToSaas", mTransmissionDataToSaas);
            }
        }
        //擂台赛的处理
        tvBattleMode.specialPlayRequest(bundle);
    }

    public void start2Play(SdkStreamPayloadData sdkStreamPayloadData) {
        LogUtils.i("AbsIjkVideoView", "====start2Play=====");
        // Nothing plays without a WebSocket manager. That case is only recorded as an error event
        // with a stack trace.
        if (mWebSocketManager != null) {
            streamModel.startPlay(sdkStreamPayloadData);
            // The start time is taken only on the first cloud service grant, so later stream
            // switches do not restart the duration sent on stop.
            if (mIsFirstGetCloudService) startPlayTime = System.currentTimeMillis();

            if (mListener != null) {
                mListener.onSuccess();
            }
            isGameStart = true;
            // Only ARM games open the input connection, the WebSocket service and the transfer
            // server. The dev-debug config can skip or delay the WebSocket connection.
            if (mGamePlatformType == GamePlatformType.ARM) {
                connect2Instance(mVInputUrl);

                // 连接websocket服务
                if (!DevDebugManager.getInstance().getDevDebugConfig().isNotConnectWsService()) {
                    if (DevDebugManager.getInstance().getDevDebugConfig().isDelayConnectWsService()) {
                        mHmcpHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                connectWsServer(screenUrl);
                            }
                        }, DevDebugManager.getInstance().getDevDebugConfig().getDelayConnectWsServiceTime());
                    } else {
                        connectWsServer(screenUrl);
                    }
                }

                connectTransferServer(screenUrl);

            }
        } else {
            CountlyUtil.recordErrorEvent("start2Play() mWebSocketManager == null" + Log.getStackTraceString(new Throwable()));
        }

    }

    /**
     * 启动进入后台退出排队的倒计时
     */
    public void startExitQueueInBGTimer() {
        DialogHelper.appendIntAndLog(new StringBuilder("startExitQueueInBGTimer timeout time:")
                .append(Constants.EXIT_QUEUE_IN_BG_TIMEOUT_SECOND).append(",mEntryQueue:").append(mEntryQueue)
                .append(",mPlayerState:"), mPlayerState, "AbsIjkVideoView");
        // No timer runs when the timeout is not positive, the view is not queued, or mPlayerState
        // is 3 or higher.
        if (Constants.EXIT_QUEUE_IN_BG_TIMEOUT_SECOND <= 0 || !mEntryQueue ||
                mPlayerState >= 3) {
            return;
        }
        // Any earlier timer is cancelled so at most one countdown runs.
        if (null != mExitQueueInBGTimer) {
            mExitQueueInBGTimer.cancel();
        }
        // Both the total time and the interval are the full timeout, so a 30 second setting gives
        // 30000 ms for each, and there is a single tick.
        mExitQueueInBGTimer = new ExitQueueInBGTimer(Constants.EXIT_QUEUE_IN_BG_TIMEOUT_SECOND * 1000,
                Constants.EXIT_QUEUE_IN_BG_TIMEOUT_SECOND * 1000);
        mExitQueueInBGTimer.start();
        CountlyUtil.recordEvent("12281");
    }

    @Override
    public void startLiving(String traceId, String description, OnLivingListener listener) {
        // Ignored while in the background. The listener is stored before the request so the
        // callback can reach it.
        if (isBackground) return;
        mOnLivingListener = listener;
        requestPrepare();
        String cloudId = HmcpManager.getInstance().getCloudId();

        if (mRequestManager != null) {
            mRequestManager.requestStartLiving(cloudId, traceId, description, listener);
        }
    }

    /**
     * 开始播放
     */
    @Override
    public void startPlay() {
        recordLifeCycleEvent("startPlay");
        UiMessageSend(getCallbackData(8, ""));
        // Fails fast with error 100099011 (callback type 6) when no network is available, before
        // any manager is set up.
        if (getCurrentNetType() < 0) {
            callbackHmcpError(new ErrorInfo().put("errorCode","100099011")
                    .put("errorMessage",ResourceManager.getString(R.string.privilin_hmcp_net_error)), 6);
            CountlyUtil.recordEvent("13506", "100099011,startPlay");
            return;
        }
        if (null == mRequestManager) {
            initManager();
        }
        mHmcpManager = HmcpManager.getInstance();

        boolean reportDisable = checkDataReportIsDisable();
        // When data reporting is disabled, play stops here without an error callback.
        if (reportDisable) return;
        boolean isJson = mHmcpManager.isJson;
        final boolean isTv = Utils.isTV();

        // 每次启动点击启动游戏时都需要初始化HmcpManger
        mHmcpManager.init(
                null, getContext(),
                new OnInitCallBackListener() {
                    @Override
                    public void fail(String err) {
                        DialogHelper.concatAndLog("HmcpManager.init fail ", err, "AbsIjkVideoView");
                    }

                    @Override
                    public void success() {
                        // The name is copied into a local and the field is cleared before play, so
                        // play gets the name from the local copy. A later success without a new
                        // mAppName would pass an empty name.
                        final String name = mAppName;
                        mAppName = "";
                        setChangeStreamStatus(false);
                        play(mOrientation, mHPlayTime, mPriority, mAppId, name, mToken, mExtraId, -1.0F);
                    }
                }, isJson, isTv);
    }

    @Override
    public void startRecord() {
        // On X86 with operate permission, recording needs the app record mode and RTC audio upload
        // to be on. If the mic permission is missing, it is requested only when a player listener
        // exists.
        if (mGamePlatformType == GamePlatformType.X86 && mHasOperatePermission) {
            if (Constants.CONFIG_RECORD_MODE == Constants.RECORD_MODE_APP && HmRtcGlobalConfig.rtc_upload_audio_on) {
                if (GameActionUtil.isRecordPermissionAllowed(mAppContext)) {
                    HmAudioManager.getInstance().startRecord();
                    isRecordOn = true;
                } else {
                    if (null != getHmcpPlayerListener()) {
                        requestPermission("android.permission.RECORD_AUDIO");
                    } else {
                        LogUtils.e("AbsIjkVideoView", "playerListener is empty");
                    }
                }
            } else {
                String warn = "config record mode and rtc_upload_audio not right or not permission config record mode is" + Constants.CONFIG_RECORD_MODE
                        + " rtc_upload_audio_on is " + HmRtcGlobalConfig.rtc_upload_audio_on + " mHasOperatePermission is " + mHasOperatePermission;
                LogUtils.e("AbsIjkVideoView", warn);
                CountlyUtil.recordErrorEvent(warn);
            }
        } else {
            // In every other case, a stored record result is replayed only if it carries
            // parameters.
            if (null != mRecordResult && mRecordResult.getParm() != null) {
                startRecord(mRecordResult);
            }
        }
    }

}
