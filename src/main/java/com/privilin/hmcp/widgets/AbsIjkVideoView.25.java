package com.privilin.hmcp.widgets;
import android.content.ClipboardManager;
import android.graphics.Canvas;
import android.os.Handler;
import android.text.TextUtils;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import com.privilin.hmcp.Constants;
import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.IHmcpVideoView;
import com.privilin.hmcp.beans.CloudPlayInfo;
import com.privilin.hmcp.beans.GSMUsbNatData;
import com.privilin.hmcp.beans.GamePlatformType;
import com.privilin.hmcp.beans.MessagePayload;
import com.privilin.hmcp.beans.RtcSeiData;
import com.privilin.hmcp.beans.SdkStreamPayloadData;
import com.privilin.hmcp.business.DpadMouseLongStepActiveTimer;
import com.privilin.hmcp.business.GamePadManager;
import com.privilin.hmcp.business.HmcpRequest;
import com.privilin.hmcp.business.HmcpRequestManager;
import com.privilin.hmcp.business.IWebSocket;
import com.privilin.hmcp.business.MouseMotionEventDispatcher;
import com.privilin.hmcp.business.RecordHelper;
import com.privilin.hmcp.business.RemoteDeviceInfoManager;
import com.privilin.hmcp.business.StreamingMonitor;
import com.privilin.hmcp.business.SwitchControllerManager;
import com.privilin.hmcp.cloud.CloudFileManager;
import com.privilin.hmcp.cloud.job.DownloadHelper;
import com.privilin.hmcp.cloud.job.JobExecutor;
import com.privilin.hmcp.cloud.video.DownloadTaskProxy;
import com.privilin.hmcp.countly.CountlyUtil;
import com.privilin.hmcp.device.input.interfaces.IDeviceInput;
import com.privilin.hmcp.device.input.listener.DeviceInputListener;
import com.privilin.hmcp.device.input.manager.InputSourceManager;
import com.privilin.hmcp.dns.DnsManager;
import com.privilin.hmcp.enums.ExitQueueInBGCancelType;
import com.privilin.hmcp.listeners.CloudOperationListener;
import com.privilin.hmcp.listeners.HmcpPlayerListener;
import com.privilin.hmcp.listeners.IOperationDelayCallback;
import com.privilin.hmcp.listeners.ISeiListener;
import com.privilin.hmcp.listeners.IStreamModel;
import com.privilin.hmcp.listeners.IVideoDelayCallback;
import com.privilin.hmcp.listeners.OnContronListener;
import com.privilin.hmcp.listeners.OnLivingListener;
import com.privilin.hmcp.model.EventModel;
import com.privilin.hmcp.model.LocalKeyboardModel;
import com.privilin.hmcp.model.TvBattleModel;
import com.privilin.hmcp.utils.ClipboardUtils;
import com.privilin.hmcp.utils.ConnectivityCheck;
import com.privilin.hmcp.utils.CountDownUtil;
import com.privilin.hmcp.utils.FrameDataProxy;
import com.privilin.hmcp.utils.HmIMEManager;
import com.privilin.hmcp.utils.HmInputDeviceManager;
import com.privilin.hmcp.utils.JsonUtil;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.ProtoBufUtil;
import com.privilin.hmcp.utils.ScreenShotManager;
import com.privilin.hmcp.utils.ping.PingManager;
import com.privilin.hmcp.virtual.HmVirtualDeviceManager;
import com.privilin.hmcp.virtual.views.HmVirtualTextureView;
import com.sellemex.LDNetDiagnoService.NetworkDetector;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.zallenor.HmDataReportToSaasSdk;
import org.zallenor.SeiData;
import org.zallenor.SeiDataReportEvent;
import org.webrtc.haima.HmCameraWrapper;
import org.webrtc.haima.HmRtcAdapter;
import org.webrtc.haima.listeners.HmPermissionHandler;
import org.webrtc.haima.util.RtcProtoBufUtil;

public abstract class AbsIjkVideoView extends FrameLayout implements IHmcpVideoView, HmcpRequestManager.OnHmcpSaasRequestListener, SeiDataReportEvent, ScreenShotManager.IScreenShotCallback, HmPermissionHandler, DeviceInputListener, HmcpManager.OnUpdateDataReportStatusListener, DpadMouseLongStepActiveTimer.DpadMouseLongStepActiveTimerListener {

    // Axes checked against the dead zone to tell whether a joystick is at rest
    private static final int[] JOYSTICK_AXES = {
            MotionEvent.AXIS_X,
            MotionEvent.AXIS_Y,
            MotionEvent.AXIS_Z,
            MotionEvent.AXIS_RZ,
            MotionEvent.AXIS_RX,
            MotionEvent.AXIS_RY,
            MotionEvent.AXIS_HAT_X,
            MotionEvent.AXIS_HAT_Y
    };

    protected Handler mHandler;
    protected IWebSocket mWebSocketManager;
    protected HmcpManager mHmcpManager;
    public HmcpPlayerListener mListener;
    protected ISeiListener mSeiListener;
    protected HmDataReportToSaasSdk mSeiReportMgr;
    protected StreamingMonitor mStreamingMonitor;
    protected HmcpRequest mRequestManager;
    protected String mUid;
    protected Handler mHmcpHandler;
    public HmVirtualTextureView mVirtualDeviceLayout;

    protected Runnable mRequestAliveTimer;
    protected Runnable mStopAliveTimer;
    protected JobExecutor mDownloadX86JobExecutor;
    protected JobExecutor mUploadX86JobExecutor;
    protected ClipboardManager clipboardManager;
    protected ClipboardManager.OnPrimaryClipChangedListener primaryClipChangedListener;
    public static CloudPlayInfo cloudPlayInfo;

    public TouchUtil mTouchUtil; // 处理点击事件的工具类

    public GamePlatformType mGamePlatformType;

    protected boolean isReconnectStream;
    private boolean mIsPCMouseMode;
    private EventModel eventModel;

    protected IDeviceInput deviceInputManager;
    protected InputSourceManager mInputSourceManager;
    protected OnLivingListener mOnLivingListener;
    protected CloudOperationListener mCloudOperationListener;

    @Override
    public void onDraw(Canvas canvas) {

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtils.i("AbsIjkVideoView", "=====onDetachedFromWindow===========");
        // The report-status listener is removed on every detach, not only in onDestroy.
        HmcpManager.getInstance().removeOnUpdateDataReportStatusListener(this);
        unregisterReceiver();
        // The stream model may be absent when the view detaches, so only the listener and receiver
        // cleanup is unconditional.
        if (isModelNull()) return;
        streamModel.onDetachedFromWindow();
    }

    @Override
    public void onDestroy() {
        recordLifeCycleEvent("onDestroy");
        GamePadManager.getInstance().sendStopAllGamePad(mWebSocketManager, tvBattleMode.needStopWhenRelease());
        cancelExitQueueInBGTimer(ExitQueueInBGCancelType.ACTIVITY_FINISH);

        if (mRequestManager != null) {
            LogUtils.i("AbsIjkVideoView", "=====cancelRetryTimer====");
            // The listener is detached before the retry timer is cancelled, so no request callback
            // can reach this view during teardown.
            mRequestManager.setHmcpSaasRequestListener(null);
            mRequestManager.cancelRetryTimer();
        }
        RemoteDeviceInfoManager.reset();
        localKeyboardModel.release();

        if (deviceInputManager != null) {
            deviceInputManager.onDestroy();
            deviceInputManager = null;
        }
        splitterOperateOrder.clear();
        HmInputDeviceManager.clearGamePadsStatus();
        DownloadHelper.getInstance().release();
        if (mDownloadX86JobExecutor != null) {
            mDownloadX86JobExecutor.shutdown();
            mDownloadX86JobExecutor = null;
        }
        if (mUploadX86JobExecutor != null) {
            mUploadX86JobExecutor.shutdown();
            mUploadX86JobExecutor = null;
        }

        ClipboardUtils.clear();


        if (clipboardManager != null) {
            // Remove the primary clip changed listener
            if (primaryClipChangedListener != null) {
                clipboardManager.removePrimaryClipChangedListener(primaryClipChangedListener);
                clipboardManager = null;
                primaryClipChangedListener = null;
            }
        }

        HmCameraWrapper.getInstance().unRegisterPermissionChecker();
        RtcProtoBufUtil.registerCallback(null);
        RecordHelper.getsInstance().release();

        // The connect state is reset before timers and playback are stopped, so callbacks that run
        // during stop see the disconnected state.
        curConnectState = 0;
        cleanTimer();

        stop();
        // Passing null removes every pending callback and message on this handler, not just one
        // token.
        mHmcpHandler.removeCallbacksAndMessages(null);
        if (mHmcpManager != null) {
            mHmcpManager.stopTraceRoute();
            mHmcpManager.stopNetPing();
        }

        // release seisdk
        HmDataReportToSaasSdk.getInstance().initInstance(false, 0, null);

        mOnLivingListener = null;
        mOnContronListener = null;
        mCloudOperationListener = null;
        mOperationDelayCallback = null;
        mVideoDelayCallback = null;

        getmScreenShotManager().clearCallback();

        if (mFrameDataProxy != null) {
            mFrameDataProxy.setHmFrameCallback(null);
            mFrameDataProxy.reset();
        }

        if (mDownloadTaskProxy != null) {
            mDownloadTaskProxy.release();
        }
        HmRtcAdapter.setCountlyEventRecorderCallback(null);
        //在退出游戏时，清除WebRTC关于Sei相关数据上报的信息
        if (mSeiReportMgr != null) {
            mSeiReportMgr.initInstance(false, 0, null);
        }
        if (mRequestAliveTimer != null) {
            removeCallbacks(mRequestAliveTimer);
            mRequestAliveTimer = null;
        }
        if (mStopAliveTimer != null) {
            removeCallbacks(mStopAliveTimer);
            mStopAliveTimer = null;
        }
        DnsManager.getInstance().release();
        HmcpManager.release();
        CloudFileManager.release();
        PingManager.getInstance().release();
        HmcpRequest.release();

        CountDownUtil.cancelAll();
        cloudPlayInfo = null;

        HmIMEManager.release();

        ConnectivityCheck.getInstance().release();

        HmCameraWrapper.getInstance().unRegisterPermissionChecker();
        unregisterScreenMonitor();
        releaseScreenMonitor();

        // The stream model is destroyed after the listeners, proxies and timers above have been
        // released.
        streamModel.onDestroy();
        //软键盘状态清空
        HmVirtualDeviceManager.get().restoreSettingsState();
        unregisterArmDevicesWatcher();
        HmVirtualDeviceManager.get().resetModeIsCheckedFlags();

        JoyStickMappingManager.restoreSettingsState();
        if (mStreamingMonitor != null) mStreamingMonitor.release();
        stopGyroscope();
        // 释放网络工具
        NetworkDetector detector = NetworkDetector.getInstance();
        // Shutdown takes the detector's own pool and waits up to 15 seconds on the calling thread
        // before forcing termination.
        ExecutorService executorService = detector.executorService;
        if (executorService != null && !executorService.isShutdown()) {
            detector.executorService.shutdown();
            try {
                if (!detector.executorService.awaitTermination(15L, TimeUnit.SECONDS)) {
                    detector.executorService.shutdownNow();
                    LogUtils.w("NetworkDetector",
                            "\u7ebf\u7a0b\u6c60\u5173\u95ed\u8d85\u65f6\uff0c\u5df2\u5f3a\u5236\u7ec8\u6b62");
                }
            } catch (InterruptedException e) {
                detector.executorService.shutdownNow();
                // The interrupt flag is restored after shutdownNow, so callers further up still
                // see the interruption.
                Thread.currentThread().interrupt();
                LogUtils.w("NetworkDetector", "\u7ebf\u7a0b\u6c60\u5173\u95ed\u88ab\u4e2d\u65ad");
            }
            // The field is cleared so that a second onDestroy skips the shutdown block.
            detector.executorService = null;
        }
        detector.reset();
        // The singleton is cleared under the class lock and only if it is still this detector, so
        // an instance created in the meantime is kept.
        synchronized (NetworkDetector.class) {
            if (NetworkDetector.instance == detector) {
                NetworkDetector.instance = null;
            }
        }
    }

    protected LocalKeyboardModel localKeyboardModel;
    private TvBattleModel tvBattleMode;

    public void onInnerFirstFrameArrival() {
        if (mDownloadTaskProxy != null) {
            mDownloadTaskProxy.scanFile(mRequestManager.getCloudId(), null);
        }

        if (mVirtualDeviceLayout != null) {
            mVirtualDeviceLayout.resetStickyModeStates();
        }
        // The first-frame work is posted to the handler instead of run inline, so it runs after
        // the current call returns.
        mHandler.post(new VideoViewTaskRunnable(this, 4));
    }

    @Override
    public boolean onDeviceInputEvent(String s, boolean b) {
        LogUtils.d("AbsIjkVideoView", "onDeviceInputEvent event:"+s+",isDiscardable:"+b);
        return sendToInstanceMsg(s, b);
    }

    @Override
    public void onInputDevice(int inputDeviceId, int eventCode) {
        sendInputDevice(inputDeviceId, eventCode);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        boolean isJoyStick = false;
        boolean status = HmInputDeviceManager.isJoyStick(event);
        // Only joystick sources take part in rest de-duplication. Other generic events go straight
        // on without touching the set.
        if (status) {
            isJoyStick = true;
            for (int i : JOYSTICK_AXES) {
                // A single axis at or beyond the dead zone means the device is moving, so the scan
                // stops at the first such axis.
                if (Math.abs(event.getAxisValue(i)) >= Constants.JOYSTICK_DEAD_ZONE) {
                    isJoyStick = false;
                    break;
                }
            }
            if (isJoyStick) {
                // Triggers, brake and gas rest at zero, so any positive value counts as input even
                // when every stick axis is inside the dead zone.
                boolean hasJoystickDir = event.getAxisValue(MotionEvent.AXIS_LTRIGGER) > 0 || event.getAxisValue(MotionEvent.AXIS_RTRIGGER) > 0 || event.getAxisValue(MotionEvent.AXIS_BRAKE) > 0 || event.getAxisValue(MotionEvent.AXIS_GAS) > 0;
                if (!hasJoystickDir) {
                    // Set.add returns false when the device is already marked at rest, so only the
                    // first at-rest event after any movement is passed on and later identical rest
                    // events are consumed here. The mark is dropped again as soon as a stick or
                    // trigger leaves rest.
                    boolean needDiscard = !deviceAtRestInGenericSet.add(event.getDeviceId());
                    if (needDiscard) {
                        return true;
                    }
                }
                else {
                    deviceAtRestInGenericSet.remove(event.getDeviceId());
                }
            }
            else {
                deviceAtRestInGenericSet.remove(event.getDeviceId());
            }
        }

        LogUtils.d("AbsIjkVideoView", "onGenericMotionEvent event:" + event);
        SwitchControllerManager.getInstance().reportGamePadDeviceInfo(event);
        updateLastOperateDeviceId(event);
        // The input source manager sees every event that passes de-duplication, including X86
        // events that isAllowInput rejects just below.
        if (mInputSourceManager != null) {
            mInputSourceManager.onGenericMotionEvent(event);//上报手柄
        }
        if (mGamePlatformType == GamePlatformType.X86) {
            if (!isAllowInput()) {
                LogUtils.i("AbsIjkVideoView", "not allow handle generic motion event");
                return true;
            }
        }

        boolean handled = false;
        if (mGamePlatformType == GamePlatformType.X86) {

            String action = " (" + MotionEvent.actionToString(event.getAction()) + ")";
            LogUtils.d("AbsIjkVideoView", "onGenericMotionEvent rawX:" + event.getRawX() + ",rawY:" + event.getRawY() + ",eventAction: " + event.getAction() + action + " *event: "+event);
            // 先处理特殊点击
            if (event.getAction() == MotionEvent.ACTION_HOVER_MOVE && mTouchUtil != null) {
                if (mIsPCMouseMode) {
                    mTouchUtil.sendMouseMove(event);
                }
                else {
                    //注意mTouchUtil的使用，移动事件使用followSysMouse比较好，按钮点击需要使用sendMouseButtonEvent
                    mTouchUtil.followSysMouse(event);
                }
                return true;
            }
            if (mouseMotionEventDispatcher.genericMotionEvent(event)) {
                // When sendMouseButtonEvent returns false, the event falls through to the scroll
                // and joystick branches below.
                boolean flag = mTouchUtil.sendMouseButtonEvent(event);
                if (flag) {
                    return true;
                }
            }

            // 鼠标滚动的处理
            if (((event.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0) && event.getAction() == MotionEvent.ACTION_SCROLL) {
                // While keyboard-to-gamepad mapping is on, scroll is left unhandled, so this
                // method returns false for it on X86.
                if(JoyStickMappingManager.isKeyboardMapperGamepadEnable) {
                    LogUtils.d("AbsIjkVideoView", "KeyboardMapperGamepadEnable, don't handle scroll");
                    handled = false;
                } else {
                    float yaw = event.getAxisValue(MotionEvent.AXIS_VSCROLL);
                    // Any value that is not negative, zero included, is sent as wheel step 1. Only
                    // negative values send -1.
                    if (yaw < 0f) {
                        LogUtils.d("AbsIjkVideoView", "onGenericMotionEvent down");
                        sendEvent(ProtoBufUtil.getMouseWheelData(-1));
                    } else {
                        LogUtils.d("AbsIjkVideoView", "onGenericMotionEvent up");
                        sendEvent(ProtoBufUtil.getMouseWheelData(1));
                    }
                    handled = true;
                }
            }
            else if (HmInputDeviceManager.isJoyStick(event) && !isMouseAction(event)) {
                LogUtils.d("AbsIjkVideoView", "onGenericMotionEvent InputDevice = " + event.getDevice());
                sendGamePadData(event);
                handled = true;
            }
            else {
                // Every other generic event is consumed on X86 even though nothing is sent for it.
                handled = true;
            }
        }
        else {
            if (eventModel != null) {
                handled = eventModel.onGenericMotionEvent(event);
            }
            // On non-X86 platforms the event model handles the event first, and the view's default
            // handling runs only if it declines.
            if (handled || super.onGenericMotionEvent(event)) {
                handled = true;
            }
        }
        return handled;
    }

    protected boolean isGetCloudServiceSuccess;
    protected int curConnectState;
    protected int curCloudServiceState;
    public boolean mIsFirstGetCloudService;
    public int mBitRate;
    protected boolean isStartPlayCallBack;
    /**
     * This list is emptied on destroy. It is final, so the same instance lives for the whole view.
     */
    private final List<Integer> splitterOperateOrder;
    /**
     * This set holds the IDs of joystick devices whose last generic event was at rest. It drives
     * the de-duplication in onGenericMotionEvent.
     */
    private final Set<Integer> deviceAtRestInGenericSet;

    @Override
    public void onGetCloudServiceSuccess(String msg, boolean isFirstGetCloudService, String currentResolutionID, int channelType, boolean isHeartJump) {
        LogUtils.i("AbsIjkVideoView", curConnectState + "==onGetCloudServiceSuccess===" + msg + "====isNeedShowToast===" + isFirstGetCloudService +" ===mBitRate = " + mBitRate + "=OperationStream=");
        isGetCloudServiceSuccess = true;

        // With first-frame optimization, a channelType of 2 keeps the current first-frame flag.
        // Every other case clears it so the next frame counts as a first frame again.
        if (streamModel.isSupportFirstFrameOptimization()) {
            isReconnectStream = false;
            isStartPlayCallBack = false;
            if (channelType != 2) {
                isFirstFrameArrived = false;
            }
        } else {
            isFirstFrameArrived = false;
        }
        mIsFirstGetCloudService = isFirstGetCloudService;
        // Only connect state 1 resyncs the stream payload. Any other state moves the cloud service
        // state to 2 and reports it.
        if (curConnectState == 1) {
            SdkStreamPayloadData payloadData = new SdkStreamPayloadData();
            Integer videoOwner = dataTrafficOwner;
            payloadData.dataTrafficOwner = videoOwner == null ? null : videoOwner;
            syncSpeedVsPlay(payloadData);
        } else {
            curCloudServiceState = 2;
            CloudStateSend(2);
        }

        // An empty resolution ID keeps the previous resolution and leaves the resolution list
        // unchanged.
        if (!TextUtils.isEmpty(currentResolutionID)) {
            currenteResolutionID = currentResolutionID;
            CountlyUtil.mResolutionID = currentResolutionID;
            setResolutionList(mHmcpManager.getResolutionDatas(), currenteResolutionID, false, isHeartJump);
        }
    }

    protected boolean isFirstFrameArrived;

    @Override
    public void onExitGame() {
        recordLifeCycleEvent("onExitGame");
        if (mListener != null) {
            MessagePayload payload = new MessagePayload();
            // Code 100 with the user ID is how the listener learns that the game session ended.
            payload.code = 100;
            payload.uid = mUid;
            payload.description = "Exit Acme cloud";
            mListener.onMessage(JsonUtil.toJsonString(payload));
        }
    }

    @Override
    public void onGSMUsbNatData(GSMUsbNatData data) {
        callbackRemoteInfo(data);
    }

    @Override
    public void onFrameSeiDataReportCallback(List<SeiData> list) {
        if (mSeiListener == null) {  //收到Sei数据时，如果监听接口为空直接返回
            LogUtils.d("AbsIjkVideoView", "sei data-> app sei callback is null");
            return;
        }
        // A null or empty list is logged and neither recorded nor delivered to the listener.
        if (list != null && !list.isEmpty()) {
            ArrayList<RtcSeiData> rtcSeiDataList = new ArrayList<>();
            RtcSeiData exData = null;
            for (SeiData seiData : list) {
                // exData holds only the first SEI entry, so the recorded event carries the first
                // frame's timestamps plus the size of the whole list. For example, 3 entries give
                // frame 1's values with sei_list_size 3.
                if (exData == null) {
                    exData = new RtcSeiData(seiData, getCid(), CountlyUtil.mUID);
                    rtcSeiDataList.add(exData);
                } else {
                    rtcSeiDataList.add(new RtcSeiData(seiData, getCid(), CountlyUtil.mUID));
                }
            }

            String jsonStr = "";
            if (exData != null) {
                HashMap<String, Object> extraMap = new HashMap<>();
                extraMap.put("frame_id", exData.getFrameId());
                extraMap.put("pre_encoder_timestamp", exData.getPreEncoderTimestamp());
                extraMap.put("encoded_timestamp", exData.getEncodedTimestamp());
                extraMap.put("pre_decoder_timestamp", exData.getPreDecoderTimestamp());
                extraMap.put("decoded_timestamp", exData.getDecodedTimestamp());
                extraMap.put("cid", exData.getCid());
                extraMap.put("uid", exData.getUid());
                extraMap.put("sei_list_size", rtcSeiDataList.size());
                jsonStr = JsonUtil.getJsonObj(extraMap).toString();
            }
            // The event is recorded even when jsonStr stays empty, though exData is always set
            // once the list has at least one entry.
            CountlyUtil.recordEvent("12801", jsonStr);
            mSeiListener.onData(rtcSeiDataList);
        } else {
            LogUtils.d("AbsIjkVideoView", "sei data-> data is null or empty when rtc callback");
        }
    }

    protected OnContronListener mOnContronListener;
    public IOperationDelayCallback mOperationDelayCallback;
    protected IVideoDelayCallback mVideoDelayCallback;
    protected DownloadTaskProxy mDownloadTaskProxy;
    protected FrameDataProxy mFrameDataProxy;
    protected IStreamModel streamModel;

    protected String currenteResolutionID;

    protected Integer dataTrafficOwner;
    private MouseMotionEventDispatcher mouseMotionEventDispatcher;
}
