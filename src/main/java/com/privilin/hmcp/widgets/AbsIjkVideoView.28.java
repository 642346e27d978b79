package com.privilin.hmcp.widgets;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.PowerManager;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.privilin.hmcp.Constants;
import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.IHmcpVideoView;
import com.privilin.hmcp.R;
import com.privilin.hmcp.beans.ClientImeType;
import com.privilin.hmcp.beans.GamePlatformType;
import com.privilin.hmcp.beans.GlobalConfig;
import com.privilin.hmcp.beans.IMEConfig;
import com.privilin.hmcp.beans.IMESwitchCallbackResult;
import com.privilin.hmcp.business.DpadMouseLongStepActiveTimer;
import com.privilin.hmcp.business.GetCloudImeTransaction;
import com.privilin.hmcp.business.HmcpRequest;
import com.privilin.hmcp.business.HmcpRequestManager;
import com.privilin.hmcp.business.RecordHelper;
import com.privilin.hmcp.business.ResourceManager;
import com.privilin.hmcp.countly.CountlyUtil;
import com.privilin.hmcp.device.input.listener.DeviceInputListener;
import com.privilin.hmcp.enums.ExitQueueInBGCancelType;
import com.privilin.hmcp.enums.ScreenOrientation;
import com.privilin.hmcp.listeners.IRenderViewBase;
import com.privilin.hmcp.listeners.IStreamModel;
import com.privilin.hmcp.model.GameCursorModel;
import com.privilin.hmcp.model.LocalKeyboardModel;
import com.privilin.hmcp.model.TvBattleModel;
import com.privilin.hmcp.utils.CountDownUtil;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.ScreenShotManager;
import com.privilin.hmcp.utils.Utils;
import com.privilin.hmcp.utils.VolumeUtils;
import com.privilin.hmcp.utils.ping.PingManager;
import com.privilin.hmcp.widgets.view.MouseView;
import com.sellemex.LDNetDiagnoService.NetworkDetector;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.zallenor.SeiDataReportEvent;
import org.json.JSONException;
import org.webrtc.haima.audio.HmAudioManager;
import org.webrtc.haima.listeners.HmPermissionHandler;

/** @noinspection ALL*/
public abstract class AbsIjkVideoView extends FrameLayout implements IHmcpVideoView,
        HmcpRequestManager.OnHmcpSaasRequestListener,
        SeiDataReportEvent,
        ScreenShotManager.IScreenShotCallback,
        HmPermissionHandler, DeviceInputListener,
        HmcpManager.OnUpdateDataReportStatusListener,
        DpadMouseLongStepActiveTimer.DpadMouseLongStepActiveTimerListener {

    protected Context mAppContext;
    //游戏资源类型
    public GamePlatformType mGamePlatformType;
    protected IStreamModel streamModel;
    protected boolean closeStream;
    protected PowerManager.WakeLock mWakeLock;
    public MouseView mCursorImageView;
    protected int mCursorWidth;
    protected int mCursorHeight;
    protected ClientImeType mClientImeType;
    public TouchUtil mTouchUtil;
    public GlobalConfig mGlobalConfig;
    private boolean hasWakeLockPermission; // 是否有wakelock 权限
    public int mPlayerState;
    public boolean isRecordOn;
    protected CountDownLatch screenShotCompletionLatch;
    protected int curCloudServiceState;
    protected HmcpManager mHmcpManager;
    protected HmcpRequest mRequestManager;
    protected GetCloudImeTransaction mGetCloudImeTransaction;
    protected LocalKeyboardModel localKeyboardModel;
    protected int curConnectState;
    protected boolean isBackground;
    protected boolean isGetControl;
    public boolean isGameStart;
    private IRenderViewBase measuredRenderView;
    private GameCursorModel gameCursorModel;
    private TvBattleModel tvBattleMode;
    protected String currenteResolutionID;
    protected Bitmap mScreenShotBitmap;
    protected boolean isAudioMute; // 是否是静音模式
    protected ScreenOrientation mOrientation;
    protected IMEConfig mIMEConfig;
    protected int mWsReconnectCount = 0; // access 断开时的重连计数，心跳成功后清零

    @Override
    public void onResponse(int operateType, String data) {
        switch (operateType) {
            case 3:
                try {
                    doStateChangeReason(data);
                } catch (JSONException e) {
                    LogUtils.e("AbsIjkVideoView", e.getLocalizedMessage());
                }
                break;
            case 0:
                LogUtils.e("AbsIjkVideoView", "--------------connect2Access---------refreshStoken--");
                refreshStoken(0, "connect2Access Success type OPTYPE_REFRESH");
                break;
            case 2:
                LogUtils.e("AbsIjkVideoView", "--------------connect2Access---------heartBeatSuccess--");
                // A heartbeat success starts the per-URL retry rotation again from the first
                // access URL.
                mWsReconnectCount = 0;
                break;
            case 1:
                // Reported only before the game has started, so later occurrences are silent.
                if (!isGameStart) {
                    UiMessageSend(getCallbackData(8, ""));
                }
                break;
            case 102:
                if (Constants.MINIMUM_BITRATE.equals(data)) {
                    String toastSpeedLowerBitrate = getMetaInfoByKey("toast_speed_lower_bitrate");
                    UiMessageSend(getCallbackData(26, toastSpeedLowerBitrate));
                    sendSceneStopMessage(0L, ResourceManager.getString(R.string.privilin_hmcp_scene_start_less_minimum));
                }
                break;
            case 5:
                streamModel.setRender();
                break;
            case 201:
                //切换分辨率失败
                onSwitchResolutionError();
                break;
            case 8:
                if (!isBackground) {
                    // The interval is in seconds. For example, 30 becomes a 30000 ms delay and
                    // period.
                    long period = Constants.VIDEO_URL_TIMER_INTVAL * 1000;
                    startTimer(period, period, 4,
                            "wait operation 68");
                }
                break;
            case -1: {
                accessDisconnect();
                if (!isBackground) {
                    // With a null or empty access list the limit stays 0, so the first disconnect
                    // skips reconnecting and reports the error straight away.
                    int maxReconnectCount = 0; // 最大重连次数
                    List<String> onlineAccessArr = mRequestManager != null ? mRequestManager.getAccessURList() : null;
                    if (onlineAccessArr != null && onlineAccessArr.size() > 0) {
                        maxReconnectCount = onlineAccessArr.size() * Constants.SAAS_WS_MAX_TIMES;
                    }

                    // Example with two access URLs and SAAS_WS_MAX_TIMES of 3: counts 0–2 pick URL
                    // 0, counts 3–5 pick URL 1, and count 6 reaches the limit of 6 and goes to the
                    // error branch. The index stays in range only while the count is below the
                    // limit.
                    if (mWsReconnectCount < maxReconnectCount) {
                        // 每个 access 地址重试 SAAS_WS_MAX_TIMES 次后切换到下一个
                        mRequestManager.setAccessReconnectURL(mRequestManager.getAccessURList()
                                .get((int) Math.floor((double) mWsReconnectCount / Constants.SAAS_WS_MAX_TIMES)));
                        LogUtils.e("AbsIjkVideoView", "--------------connect2Access---------refresh after 1s--"
                                + mPlayerState + " mWsReconnectCount = " + mWsReconnectCount);
                        // Only player states up to 3 reconnect. A higher state still selects the
                        // next URL but leaves the socket down.
                        if (mPlayerState <= 3) {
                            reconnectAccess("access disconnect " + data);
                        }
                    } else {
                        String countlyError;
                        String abnormal_reconnection_disconnect = ResourceManager.getString(R.string.privilin_hmcp_net_timeout);
                        if (mRequestManager != null && !TextUtils.isEmpty(mRequestManager.getCloudId())) {
                            countlyError = "100099001" + "-" + mRequestManager.getCloudId();
                        } else {
                            countlyError = "100099001";
                        }

                        if (Constants.CONFIG_NETWORK_DIAGNOSIS_SWITCH) {
                            if (null != mRequestManager) {
                                String accessUrl = mRequestManager.getAccessURL();
                                if (!TextUtils.isEmpty(accessUrl)) {
                                    LogUtils.i("AbsIjkVideoView", "networkDiagnosis: accessUrl:" + accessUrl);
                                    NetworkDetector.getInstance().c(accessUrl);
                                }
                            }
                        }

                        // While in control, the failure goes to the control result callback
                        // instead of the retry prompt.
                        if (isGetControl) {
                            getContronResult(false, countlyError);
                        } else {
                            showRetryPrompt("prompt_hmcp_error", countlyError, abnormal_reconnection_disconnect);
                        }
                        CountlyUtil.recordEvent("12050");
                    }
                }
                break;
            }
            case 4:
                doSwitchStreamType();
                break;
            case 6: {
                tvBattleMode.handleSaasResponse(operateType, data);
                if (isGetControl) {
                    // In control, the client IME type simply follows the server's type: native or
                    // -1.
                    int serverImeType = mGlobalConfig.getServerImeType(mGlobalConfig.configs);
                    if (serverImeType == Constants.CONFIG_IME_TYPE_NATIVE) {
                        mClientImeType.imeType = Constants.CONFIG_IME_TYPE_NATIVE;
                    } else {
                        mClientImeType.imeType = -1;
                    }
                } else {
                    // The value "1" means a replayed instance. Replays keep the current IME type,
                    // and only new instances recompute it.
                    final boolean startType = "1".equals(data);
                    String logName = startType ? "replay" : "new";
                    LogUtils.d("AbsIjkVideoView", "client_ime_type->apply instance status: " + logName);

                    if (!startType) {
                        if (mGlobalConfig.configs != null && !mGlobalConfig.configs.isEmpty()
                                && (mGlobalConfig.getServerImeType(mGlobalConfig.configs) ==
                                Constants.CONFIG_IME_TYPE_NATIVE)) {
                            mClientImeType.imeType = -1;
                        } else if (mGlobalConfig.configs != null && !mGlobalConfig.configs.isEmpty() &&
                                mGlobalConfig.parseClientImeTypeEnable(mGlobalConfig.configs)) {
                            //client_ime_type 已启用
                            if (mClientImeType.imeTypeSource == -1) {
                                mClientImeType.imeType = -1;
                                LogUtils.d("AbsIjkVideoView", "client_ime_type->" +
                                        "apply instance status: after 7682 connected " +
                                        "nothing to do, cause client ime disable");
                            } else if (mClientImeType.imeTypeSource == Constants.CONFIG_IME_TYPE_NATIVE) {
                                mClientImeType.imeType = Constants.CONFIG_IME_TYPE_NATIVE;
                                LogUtils.d("AbsIjkVideoView", "client_ime_type->apply instance status: after 7682 " +
                                        "connected switch ime to 1, cause client ime type is 1");
                            }
                        } else {
                            mClientImeType.imeType = -1;
                            LogUtils.d("AbsIjkVideoView", "client_ime_type->" +
                                    "apply instance status: after 7682 connected " +
                                    "nothing to do, cause client ime disable");
                        }
                        // This runs for every new instance, whichever branch set imeType.
                        mIMEConfig.setCurrentIMEType(Constants.CONFIG_IME_TYPE);
                    }
                }

                break;
            }
            case 7:
                tvBattleMode.handleSaasResponse(operateType, data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRestart(final int playTime) {

        recordLifeCycleEvent("onRestart");
        // Lifecycle work here runs only when closeStream is true. Otherwise only the lifecycle
        // event is recorded.
        if (!closeStream) {
            LogUtils.i("AbsIjkVideoView", "close stream->onRestart");
            return;
        }
        LogUtils.i("AbsIjkVideoView", "===onRestart ====" + mPlayerState);
        // The connection state is reset before replay so the new session starts from state 0.
        curConnectState = 0;
        if (null != mRequestManager) {
            mRequestManager.setmPlayTime(playTime);
        }
        showScreenShot();
        // Replays when the player had not passed state 3, or when scene 1 is active.
        if (mPlayerState <= 3 || queryScene(1)) {
            rePlay();
        }

    }

    @Override
    public void onResume() {

        recordLifeCycleEvent("onResume");
        if (!closeStream) {
            LogUtils.i("AbsIjkVideoView", "close stream->onResume");
            return;
        }
        LogUtils.i("AbsIjkVideoView", "===onResume====");
        if (!isAudioMute) {
            turnOnSound();
        }

        // Without the wake lock permission the lock is never acquired, and an error is reported on
        // every resume.
        if (hasWakeLockPermission) {
            if (mWakeLock != null) {
                mWakeLock.acquire();
            }
        } else {
            String error = "process no wake_lock permission";
            CountlyUtil.recordErrorEvent(error);
            LogUtils.e("AbsIjkVideoView", error);
        }

        LogUtils.i("AbsIjkVideoView", "onResume isRecordOn:" + isRecordOn);
        if (isRecordOn) {
            HmAudioManager.getInstance().startRecord();
        }
    }

    public void onRtcUpdateVideoSize(IRenderViewBase measuredRenderView) {
        // ARM sessions never update the cursor from the render size.
        if (mGamePlatformType == GamePlatformType.ARM) {
            return;
        }
        if (measuredRenderView == null) {
            return;
        }
        LogUtils.i("AbsIjkVideoView", "onRtcUpdateVideoSize, render view width = " + measuredRenderView.getView().getWidth()
                + ", height=" + measuredRenderView.getView().getHeight());
        this.measuredRenderView = measuredRenderView;
        gameCursorModel.refreshCursorState(getContext(), this.measuredRenderView, mOrientation, new GameCursorModel.GameCursorListener() {
            @Override
            public void onCursorSize(int width, int height) {
                // Non-positive sizes are ignored so the cursor never collapses to zero.
                if (width <= 0 || height <= 0) {
                    return;
                }
                // 光标尺寸为默认值 40 时使用云端下发的尺寸
                int newWidth = mCursorWidth;
                int newHeight = mCursorHeight;
                // 40 is treated as the default size. For example, a local width of 40 and a cloud
                // width of 32 gives 32, while a local width of 48 stays 48.
                if (newWidth == 40) {
                    newWidth = width;
                }
                if (newHeight == 40) {
                    newHeight = height;
                }

                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mCursorImageView.getLayoutParams();
                params.width = newWidth;
                params.height = newHeight;
                mCursorImageView.setLayoutParams(params);
                setOverLayParams(params.width, params.height);
                LogUtils.d("AbsIjkVideoView", "onRtcUpdateVideoSize, update cursor size, width=" + params.width + ";height=" + params.height);
            }

            @Override
            public void onCursorPosition(int x, int y) {
                // Negative positions are ignored, and the previous initial point stays.
                if (x < 0 || y < 0) {
                    return;
                }
                mTouchUtil.setInitPoint(new Point(x, y));
                LogUtils.d("AbsIjkVideoView", "onRtcUpdateVideoSize, update cursor position, x = " + x + "; mouseY = " + y);
            }

            @Override
            public void onCursorHotSpot(int hotSpotX, int hotSpotY, int sourceWidth, int sourceHeight) {
                if (hotSpotX < 0 || hotSpotY < 0 || sourceWidth < 0) {
                    return;
                }

                // The hotspot is scaled from the source cursor width to the local width. With
                // mCursorWidth 32 and sourceWidth 64 the ratio is 0.5, so hotspot (10, 20) becomes
                // (5, 10).
                float sizeRatio = mCursorWidth / (float) sourceWidth;
                mTouchUtil.updateHotSpot(hotSpotX * sizeRatio, hotSpotY * sizeRatio);
                LogUtils.d("AbsIjkVideoView", "onRtcUpdateVideoSize, update cursor hotspot, hotSpotX = " + hotSpotX + "; hotSpotY = " + hotSpotY);
            }

        });
    }

    @Override
    public void onScreenShot(Bitmap bitmap) {
        // Count down before any early return so that onStop never waits out its full timeout
        // because a capture was rejected.
        if (screenShotCompletionLatch != null) {
            screenShotCompletionLatch.countDown();
        }

        if (null == bitmap || bitmap.isRecycled()) {
            LogUtils.d("AbsIjkVideoView", "ScreenShot->get capture failed, cause bitmap is null");
            return;
        }
        LogUtils.d("AbsIjkVideoView", "ScreenShot->get capture frame success");

        if (!Utils.isAllowAllocate(bitmap.getByteCount())) {
            LogUtils.d("AbsIjkVideoView", "ScreenShot->not enough memory to allocate for bitmap");
            return;
        }
        // A pure-colour result is only logged, and the frame is still kept as the screenshot.
        int result = checkBitmap(bitmap, 100);
        LogUtils.d("AbsIjkVideoView", "ScreenShot->get capture frame check pure color result: " + result);
        if (result == 4) {
            LogUtils.d("AbsIjkVideoView", "ScreenShot->get capture frame is pure color");
        }

        // 先加锁回收旧截图，再加锁复制新截图
        if (mScreenShotBitmap != null) {
            synchronized (mScreenShotBitmap) {
                if (!mScreenShotBitmap.isRecycled()) {
                    mScreenShotBitmap.recycle();
                }
                mScreenShotBitmap = null;
            }
        }

        synchronized (bitmap) {
            if (!bitmap.isRecycled()) {
                // A copy is kept, so the caller's bitmap may be recycled later without affecting
                // the stored screenshot.
                mScreenShotBitmap = bitmap.copy(bitmap.getConfig(), bitmap.isMutable());
            }
        }
    }

    @Override
    public void onScreenShotFailed(String reason) {
        LogUtils.d("AbsIjkVideoView", "ScreenShot->get capture frame failed: " + reason);
        if (screenShotCompletionLatch != null) {
            screenShotCompletionLatch.countDown();
        }
    }

    @Override
    public void onStart() {
        recordLifeCycleEvent("onStart");
        // Checked before the flag is cleared, so the foreground event and timer cancel happen only
        // when returning from onStop.
        if (isBackground) {
            CountlyUtil.recordEvent("13425", "app back to the foreground"
                    + ":" + VolumeUtils.getCurrentMediaVolume(mAppContext));
            cancelExitQueueInBGTimer(ExitQueueInBGCancelType.ENTER_FRONT);
        }
        isBackground = false;
        CountlyUtil.recordEvent("12040");

    }

    @Override
    public void onStop() {
        recordLifeCycleEvent("onStop");
        startExitQueueInBGTimer();
        if (screenShotCompletionLatch != null) {
            try {
                // The wait is at most 500 ms. A timeout returns false without throwing, so the
                // catch runs only on interruption, and the finally log runs in both cases.
                screenShotCompletionLatch.await(500, TimeUnit.MILLISECONDS);
            } catch (Exception e) {
                LogUtils.e("AbsIjkVideoView", "Screen shot timeout");
            } finally {
                LogUtils.e("AbsIjkVideoView", "Screen shot completed!");
            }
        }
        // The screenshot is released only after the capture wait above, so a pending capture can
        // finish first.
        if (closeStream) streamModel.releaseScreenShot();
        // The background flag, sensors and screen monitor change even when closeStream is false.
        // Only the teardown below depends on it.
        isBackground = true;
        CountlyUtil.recordEvent("12041");
        stopSensor();
        unregisterScreenMonitor();

        if (!closeStream) {
            LogUtils.i("AbsIjkVideoView", "close stream->onStop");
            return;
        }
        LogUtils.i("AbsIjkVideoView", "===onStop====");
        curConnectState = 5;
        doPlayerRelease();
        cleanTimer();
        RecordHelper.getsInstance().stop(true);
        CountDownUtil.cancel("cidCacheTimer", getContext());
        // Mouse mode and the gyroscope are stopped only for X86 sessions.
        if (mGamePlatformType == GamePlatformType.X86) {
            closePcMoueMode();
            if (mTouchUtil != null) {
                mTouchUtil.setIsShowMouse(false);
            }
            stopGyroscope();
        }

    }

    public void onStopInternal() {
        resetState();
        stopRomRecord();
        disconnectWebSocket();
        // A pending IME switch is completed with a failure result so its callback still fires when
        // control is lost.
        if (isSwitchIMETiming()) {
            cancelSwitchIMEAckTimer();
            //释放请求切换IME回调
            IMESwitchCallbackResult result = new IMESwitchCallbackResult();
            result.result = 0;
            result.code = "1003";
            result.message = "control lost";
            result.reportMessage = "control lost";
            switchIMECallback(result);
        }
        if (mGetCloudImeTransaction != null) {
            mGetCloudImeTransaction.cancelGetCloudImeTypeTask("control lost");
        }

        stopReportClockDiffLatency();
        cleanTimer();
        PingManager.getInstance().stop();
        localKeyboardModel.hideInput();

        // The shared teardown above always runs. The stream model teardown and cid cleanup run
        // only when a model exists.
        if (isModelNull()) {
            return;
        }

        streamModel.onStopInternal();

        CountDownUtil.cancel("cidCacheTimer");
        cleanCidForControlLost();

    }

    @Override
    public void onSwitchResolution(String resId) {
        recordLifeCycleEvent("onSwitchResolution_resId");
        // Switching needs either the cloud service or the connection in state 3, and then the
        // player in state 3.
        if (curCloudServiceState != 3
                && curConnectState != 3) {
            sendSceneCredError();
            LogUtils.i("AbsIjkVideoView", "onSwitchResolution ConnectState not playing");
            return;
        }

        if (mPlayerState != 3) {
            sendSceneCredError();
            LogUtils.i("AbsIjkVideoView", "onSwitchResolution playState not playing");
            return;
        }
        switchResolutionId(resId, true);
    }

    public void onSwitchResolutionError() {
        CloudStateSend(3);

        // The list is rebuilt around the unchanged current ID, so the UI falls back to the
        // resolution still in use.
        setResolutionList(mHmcpManager.getResolutionDatas(), currenteResolutionID, false, false);

        callbackSwitchResolutionFailed();
    }

}
