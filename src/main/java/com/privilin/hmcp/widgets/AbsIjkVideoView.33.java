package com.privilin.hmcp.widgets;

import android.os.PowerManager;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.privilin.hmcp.Constants;
import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.IHmcpVideoView;
import com.privilin.hmcp.beans.CloudPlayInfo;
import com.privilin.hmcp.beans.DeviceInfo;
import com.privilin.hmcp.beans.GamePlatformType;
import com.privilin.hmcp.beans.HMInputOpData;
import com.privilin.hmcp.business.DpadMouseLongStepActiveTimer;
import com.privilin.hmcp.business.HmcpRequest;
import com.privilin.hmcp.business.HmcpRequestManager;
import com.privilin.hmcp.business.IMessage;
import com.privilin.hmcp.business.IWebSocket;
import com.privilin.hmcp.business.IWsMessage;
import com.privilin.hmcp.business.MessageManager;
import com.privilin.hmcp.business.RecordHelper;
import com.privilin.hmcp.business.WebSocketManager;
import com.privilin.hmcp.business.WsMessageManager;
import com.privilin.hmcp.business.X86KeyBlocker;
import com.privilin.hmcp.cloud.CloudFileManager;
import com.privilin.hmcp.cloud.video.DownloadTaskProxy;
import com.privilin.hmcp.countly.CountlyUtil;
import com.privilin.hmcp.device.input.listener.DeviceInputListener;
import com.privilin.hmcp.enums.MessageType;
import com.privilin.hmcp.input.HMInput;
import com.privilin.hmcp.listeners.HmcpPlayerListener;
import com.privilin.hmcp.listeners.IStreamModel;
import com.privilin.hmcp.listeners.OnCloudImageListListener;
import com.privilin.hmcp.listeners.OnRequestAliveListener;
import com.privilin.hmcp.listeners.OnSendMessageListener;
import com.privilin.hmcp.listeners.SearchCallback;
import com.privilin.hmcp.utils.CountDownUtil;
import com.privilin.hmcp.utils.DataUtils;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.ProtoBufUtil;
import com.privilin.hmcp.utils.ScreenShotManager;
import java.util.concurrent.ArrayBlockingQueue;
import org.zallenor.SeiDataReportEvent;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.haima.listeners.HmPermissionHandler;

/**
 * Base view for a cloud-play session. It sets up the socket, request and message managers,
 * keep-alive timers, permission queue, input forwarding and fold-screen resolution handling. On
 * X86 platforms input goes through streamModel as protobuf events; on other platforms it goes as
 * instance messages.
 */
public abstract class AbsIjkVideoView extends FrameLayout implements IHmcpVideoView, HmcpRequestManager.OnHmcpSaasRequestListener, SeiDataReportEvent, ScreenShotManager.IScreenShotCallback, HmPermissionHandler, DeviceInputListener, HmcpManager.OnUpdateDataReportStatusListener, DpadMouseLongStepActiveTimer.DpadMouseLongStepActiveTimerListener {

    protected DownloadTaskProxy mDownloadTaskProxy;
    //服务器底层云游服务状态
    protected int curCloudServiceState = 0;
    //网络连接状态
    protected int curConnectState = 0;

    protected IWebSocket mWebSocketManager;
    protected HmcpRequest mRequestManager;
    protected IMessage mMessageManager;
    protected IWsMessage mWsMessageManager;
    protected HmcpManager mHmcpManager;
    protected boolean isAudioMute = false;
    protected IStreamModel streamModel;
    protected boolean isGetControl = false;
    //分辨率（配置）
    protected int mViewResolutionWidth;
    protected int mViewResolutionHeight;

    /**
     * 前端布局修改后
     */
    protected int mChangedViewResolutionWidth;
    protected int mChangedViewResolutionHeight;
    public HmcpPlayerListener mListener;
    public int mPlayerState;
    public HMInput mHMInput;
    public static CloudPlayInfo cloudPlayInfo = null;
    public JSONObject object;
    public TouchUtil mTouchUtil;

    private boolean mIsNotifyConnected = false;
    public boolean isExchangeControl = false;

    //-------------------------------请求、停止云游保活-------------------------------
    protected Runnable mRequestAliveTimer;
    protected Runnable mStopAliveTimer;

    /**
     * 请求权限队列
     */
    protected ArrayBlockingQueue<String> mPermissionQueue;

    //-----------------------------消息管理-----------------------
    private MessageType mMessageType;
    public GamePlatformType mGamePlatformType;
    //上次触屏时间戳
    private long mLastOperationTimestamp;


    protected CloudFileManager mCloudFileManager;
    private boolean hasWakeLockPermission;
    protected PowerManager.WakeLock mWakeLock;

    //imageList
    protected OnCloudImageListListener mCloudImageListListener;
    protected boolean isRequestImageListTimeout = false;


    @Override
    public void requestKeepAlive(long TimeoutMS, OnRequestAliveListener l) {
        if(l == null){
            return;
        }
        // The listener is registered before the checks, so it stays set even when this call fails
        // early. A null listener returns without reporting anything.
        setRequestAliveListener(l);
        if (mRequestManager == null){
            l.onRequestAliveResult(false, "RequestManager null cannot startKeepAlive");
            return;
        }

        String cloudId = mRequestManager.getCloudId();
        if (TextUtils.isEmpty(cloudId)) {
            l.onRequestAliveResult(false, "Cannot getCloudId for startKeepAlive");
            return;
        }
        if (mRequestAliveTimer != null) {
            removeCallbacks(mRequestAliveTimer);
        }
        // Any pending timer from an earlier start request is removed first, so at most one start
        // timer is waiting at a time. The timer fires 5000 ms after the request is sent, whether
        // or not a reply has come.
        mRequestAliveTimer = new AliveListenerRunnable(l, 0);
        postDelayed(mRequestAliveTimer,5000);
        mRequestManager.requestStartForceKeepAlive(cloudId, TimeoutMS, new KeepAliveCallback(this, l, 0));
    }

    @Override
    public void requestKeyFrame() {
        // streamModel must be set before this call.
        streamModel.requestKeyFrame();
    }


    public void requestPermission(String s) {
        if (mListener != null) {
            CountlyUtil.recordEvent("12278", s);
            // Only the first permission in an empty queue is passed to the listener. Later ones
            // wait in the queue, and duplicates are dropped. ArrayBlockingQueue.add throws
            // IllegalStateException once the queue's capacity is reached.
            if (mPermissionQueue.isEmpty()) {
                LogUtils.e("AbsIjkVideoView", "need permission: " + s);
                mListener.onPermissionNotGranted(s);
                mPermissionQueue.add(s);
            } else {
                if (!mPermissionQueue.contains(s)) {
                    mPermissionQueue.add(s);
                } else {
                    LogUtils.e("AbsIjkVideoView", "contains permission already");
                }
            }

        } else {
            LogUtils.e("AbsIjkVideoView", "playerListener is empty");
            CountlyUtil.recordEvent("12200", "playerListener is empty");
        }
    }

    public void requestPrepare() {
        // The socket manager must exist before the request and message managers, because each of
        // them is given it. The casts below assume the concrete WebSocketManager and
        // MessageManager types.
        if (mWebSocketManager == null) {
            this.mWebSocketManager = new WebSocketManager(getContext());
            this.mWebSocketManager.addObserver(WebSocketManager.WebSocketType.TYPE_INSTANCE_WS_SERVER, mCloudFileManager);
        }
        if (mRequestManager == null) {
            mRequestManager = HmcpRequest.getInstance(getContext());
            mRequestManager.setHmcpSaasRequestListener(this);
            mRequestManager.setWebSocketManager(mWebSocketManager);
        }
        // Config and the player listener are reapplied on every call, even when the managers
        // already exist.
        mRequestManager.initConfigInfo();
        mRequestManager.setHmcpPlayerListener(mListener);

        if (mMessageManager == null) {
            mMessageManager = new MessageManager(getContext(), mWebSocketManager);
        }
        ((MessageManager) mMessageManager).setHmcpPlayerListener(mListener);

        if (mWsMessageManager == null) {
            mWsMessageManager = new WsMessageManager(getContext(), mWebSocketManager);
        }
        // cloudPlayInfo is static, so the socket manager and input set here are shared by every
        // view instance.
        if(cloudPlayInfo != null){
            cloudPlayInfo.setWebSocketManager((WebSocketManager) mWebSocketManager);
            cloudPlayInfo.setHMInput(mHMInput);
        }else {
            LogUtils.d("AbsIjkVideoView", "cloudPlayInfo == null, can't set cloudPlayInfo.setWebSocketManager(mWebSocketManager)");
        }
    }
    @Override
    public boolean requestRemoteImageList(int count, int offset,OnCloudImageListListener listener) {
        this.mCloudImageListListener = listener;
        //reset
        isRequestImageListTimeout = false;
        startRequestImageListTimer();
        CountlyUtil.recordEvent("12625");
        IWebSocket webSocket = getWebSocket();
        if(webSocket == null || !webSocket.isConnect(WebSocketManager.WebSocketType.TYPE_INSTANCE_WS_SERVER)) {
            LogUtils.e("AbsIjkVideoView", "cloud-file: requestRemoteImageList: screen web-socket is not active");
            CountlyUtil.recordEvent("12626","request image list screen web-socket is not active");
            LogUtils.e("AbsIjkVideoView", "cloud-file: request image list screen web-socket is not active");
            if(mCloudImageListListener != null){
                mCloudImageListListener.onError("request image list screen web-socket is not active");
            }
            return false;
        }
        // This local variable hides the public field named object; the field is not changed here.
        JSONObject object = null;
        try {
            object = new JSONObject();
            object.put("type", "image_list");
            object.put("limit", count);
            object.put("offset", offset);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String orderStr = object == null ? null : object.toString();
        LogUtils.e("AbsIjkVideoView", "cloud-file: requestRemoteImageList order: " + orderStr);
        webSocket.sendTextMessage(WebSocketManager.WebSocketType.TYPE_INSTANCE_WS_SERVER, orderStr);
        return true;
    }

    @Override
    public void requestStopKeepAlive(OnRequestAliveListener l) {
        if(l == null){
            return;
        }
        setRequestAliveListener(l);
        if (mRequestManager == null){
            l.onStopAliveResult(false, "RequestManager null cannot stopKeepAlive");
            return;
        }
        String cloudId = mRequestManager.getCloudId();
        if (TextUtils.isEmpty(cloudId)) {
            l.onStopAliveResult(false, "Cannot getCloudId for stopKeepAlive");
            return;
        }
        if (mStopAliveTimer != null) {
            removeCallbacks(mStopAliveTimer);
        }
        mStopAliveTimer = new AliveListenerRunnable(l, 1);
        postDelayed(mStopAliveTimer,5000);
        // The stop request goes through HmcpRequest.getInstance instead of mRequestManager. The
        // stop timer is tracked separately from the start timer.
        HmcpRequest.getInstance(getContext()).requestStopForceKeepAlive(cloudId, new KeepAliveCallback(this, l, 1));
    }

    public void resetGetContron() {
        isGetControl = false;
        isExchangeControl = false;
    }


    @Override
    public int resetInputTimer(boolean isManualReset) {
        LogUtils.i("AbsIjkVideoView","====resetInputTimer====="+isManualReset);
        if(checkDataReportIsDisable()){
            return 0;
        }
        if(checkSdkNotInit()){
            return 0;
        }
        // On X86 the timestamp moves only when the protobuf event was sent. On other platforms a
        // manual reset moves it before sending, whatever the send result. The method returns 1 on
        // success and 0 otherwise, including when reporting is disabled or the SDK is not
        // initialised.
        int result;
        if(mGamePlatformType == GamePlatformType.X86) {
            result = sendEvent(ProtoBufUtil.getResetInputTimerData(1)) ? 1 : 0;
            if(isManualReset && result == 1){
                mLastOperationTimestamp = System.currentTimeMillis();
            }
        }else {
            if (isManualReset) {
                mLastOperationTimestamp = System.currentTimeMillis();
            }
            result = sendToInstanceMsg("resetInputTimer") ? 1 : 0;
        }
        return result;
    }

    public void resetState() {
        LogUtils.i("AbsIjkVideoView", "==resetState===");
        // 重置状态
        this.curCloudServiceState = 0;
        CloudStateSend(0);
        // Connect state 5 is kept; any other value goes back to 0.
        if (this.curConnectState != 5) {
            this.curConnectState = 0;
        }
    }

    public void resolutionCheck() {
        boolean isResolutionChanged = checkDeviceResolutionChanged();
        LogUtils.i("AbsIjkVideoView","resolutionCheck: CONFIG_IS_ADAPT_FOLD_SCREEN=" + Constants.CONFIG_IS_ADAPT_FOLD_SCREEN+" isResolutionChanged:"+isResolutionChanged);
        // Continues when the fold-screen switch is on or the device resolution has changed.
        if(!Constants.CONFIG_IS_ADAPT_FOLD_SCREEN && !isResolutionChanged){
            LogUtils.i("AbsIjkVideoView","fold screen: resolutionCheck: is_adapt_fold_screen switch is off and checkDeviceResolution not Changed");
            CountlyUtil.recordErrorEvent("resolutionCheck: is_adapt_fold_screen switch is off and checkDeviceResolution not Changed");
            return;
        }
        //折叠屏分辨率重新切换处理
        LogUtils.i("AbsIjkVideoView", "fold screen: resolutionCheck call");
        if (mViewResolutionWidth != mChangedViewResolutionWidth || mViewResolutionHeight != mChangedViewResolutionHeight) {
            // The stored size is updated even when mRequestManager is null, so a later call with
            // the same size does nothing.
            mViewResolutionWidth = mChangedViewResolutionWidth;
            mViewResolutionHeight = mChangedViewResolutionHeight;
            setScreenWidth(mChangedViewResolutionWidth);
            setScreenHeight(mChangedViewResolutionHeight);
            if (this.mRequestManager != null) {
                DeviceInfo deviceInfo = this.mRequestManager.getDeviceInfo();
                if (deviceInfo != null && deviceInfo.screenInfo != null) {
                    // The longer side is always written first. For example, width 1080 and height
                    // 2340 gives "2340x1080".
                    if (mViewResolutionWidth > mViewResolutionHeight) {
                        deviceInfo.screenInfo.resolution = mViewResolutionWidth + "x" + mViewResolutionHeight;
                    } else {
                        deviceInfo.screenInfo.resolution = mViewResolutionHeight + "x" + mViewResolutionWidth;
                    }
                    LogUtils.i("AbsIjkVideoView", "fold screen: onSwitchResolution call===" + deviceInfo);
                    mRequestManager.setDeviceInfo(deviceInfo);
                }
                LogUtils.i("AbsIjkVideoView", "resolutionCheck: fold screen: onSwitchResolution call");
                // State is reset before the cloud service is requested again with the new device
                // info.
                resetState();
                mRequestManager.getCloudService(0, 2, true);
            }
        }
    }
    //-------------------------------------------------重新游玩-----------------------------------
    @Override
    public void restartGame(int playTime) {
        recordLifeCycleEvent("restartGame");
        this.curConnectState = 0;
        if (mRequestManager != null) {
            mRequestManager.setmPlayTime(playTime);
        }
        // rePlay runs only when mPlayerState is 3 or less or queryScene(1) holds. Otherwise only
        // the connect state, play time, sound and wake lock are handled.
        if(mPlayerState <= 3 || queryScene(1)) {
            rePlay();
        }
        if (!this.isAudioMute) {
            turnOnSound();
        }

        if(this.hasWakeLockPermission) {
            if (this.mWakeLock != null && this.mWakeLock.isHeld()) {
                this.mWakeLock.acquire();
            }
        } else {
            CountlyUtil.recordErrorEvent("process no wake_lock permission");
            LogUtils.e("AbsIjkVideoView", "process no wake_lock permission");
        }
    }

    /**
     * 存储cidTime，如果更新，则resetTimer
     */
    public void saveAndResetCidCacheData(long cidCacheTime) {
        //更新查询间隔，resetTimer
        if (cidCacheTime != DataUtils.getSharedInstance(getContext()).getPreferences("cid_cache_interval", Constants.DEFAULT_CID_CACHE_INTERVAL)) {
            CountDownUtil.cancel("cidCacheTimer", getContext());
            DataUtils.getSharedInstance(getContext()).putPreferences("cid_cache_expire_time", 0L);
        }
        DataUtils.getSharedInstance(getContext()).putPreferences("cid_cache_interval", cidCacheTime);
    }

    @Override
    public void searchCloudFile(SearchCallback callback) {
        // 获取云机id
        String cloudId = mHmcpManager.getCloudId();
        CountlyUtil.recordEvent("12650");
        mDownloadTaskProxy.scanFile(cloudId,callback);
    }


    public boolean sendARMDCEventByDataType(byte[] data,boolean discardable) {
        LogUtils.d("AbsIjkVideoView","sendARMDCEventByDataType isDiscardable:"+discardable);
        boolean result = false;
        // Data type 4 is used for discardable data and 3 otherwise. Unlike sendEventByDataType,
        // there is no platform check here.
        if(discardable) {
            result = this.streamModel.sendEventByDataType(4,data);
        }else{
            result = this.streamModel.sendEventByDataType(3,data);
        }
        return result;
    }


    //-----------------------------------------------消息管理---------------------------------

    /**
     * @param fromActionName    发起消息的包名
     * @param toActionName      目标消息的包名
     * @param msgContent        消息内容
     * @param messageType       消息类型 => {@link com.privilin.hmcp.enums.MessageType MessageType}
     * @param onSendMessageListener 回调对象
     */
    public void sendAccessMSG(String fromActionName, String toActionName, String msgContent, MessageType messageType, OnSendMessageListener onSendMessageListener) {
        LogUtils.e("AbsIjkVideoView", "mMessageType:" + mMessageType + ",mIsNotifyConnected:" + mIsNotifyConnected);
        // 透传模式下，支付类型消息按透传类型发送
        if (MessageType.TRANSFER == mMessageType && MessageType.PAY_TYPE == messageType) {
            messageType = MessageType.TRANSFER;
        }
        // mMessageManager is created in requestPrepare, which must run before this call.
        mMessageManager.sendMessage(fromActionName, toActionName, msgContent, messageType, onSendMessageListener);
    }

    @Override
    public void sendAudioData(byte[] audioData) {
        // Null or empty buffers are dropped. Data is sent only while the recorder is in a state
        // other than IDLE, STOP or ERROR.
        if (audioData == null || audioData.length == 0) return;
        RecordHelper.RecordState state = RecordHelper.getsInstance().getState();
        if (state == RecordHelper.RecordState.IDLE
                || state == RecordHelper.RecordState.STOP
                || state == RecordHelper.RecordState.ERROR) {
            LogUtils.d("AbsIjkVideoView", "Audio-Record: send audio data failed: Record state is " + state);
            return;
        }
        sendWsMessageRecord(audioData);
    }


    @Override
    public boolean sendCustomKeycode(HMInputOpData data) {
        // 检查是否允许处理自定义按键事件
        if (mGamePlatformType != GamePlatformType.X86) return false;
        if (!isAllowInput()) {
            LogUtils.i("AbsIjkVideoView", "not allow handle custom key code event");
            return false;
        }
        if (streamModel == null) {
            LogUtils.e("AbsIjkVideoView", "streamModel is null");
            return false;
        }
        if (data == null || data.opListArray == null || data.opListArray.size() == 0) {
            LogUtils.e("AbsIjkVideoView", "sendCustomKeycode error: param is null");
            return false;
        }

        // 过滤被拦截的按键
        java.util.Iterator<HMInputOpData.HMOneInputOPData> iterator = data.opListArray.iterator();
        while (iterator.hasNext()) {
            HMInputOpData.HMOneInputOPData opData = iterator.next();
            // 检查inputOp是否为null
            if (opData.inputOp == null) {
                LogUtils.w("AbsIjkVideoView", "sendCustomKeycode: inputOp is null, skip this operation");
                iterator.remove();
                continue;
            }

            int keyCode = opData.inputOp.getValue();
            if (opData.inputState != null) {
                int state = opData.inputState.getSate();
                boolean shouldRemove = false;

                if (state == HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateDown.getSate()) {
                    // 按下状态，检查是否被拦截
                    shouldRemove = X86KeyBlocker.getInstance().isBlockKeyEvent(0, keyCode);
                } else if (state == HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateUp.getSate()) {
                    // 弹起状态，检查是否被拦截
                    shouldRemove = X86KeyBlocker.getInstance().isBlockKeyEvent(1, keyCode);
                }
                if (shouldRemove) {
                    LogUtils.i("AbsIjkVideoView", "sendCustomKeycode: 按键被拦截，从列表中移除，keyCode: " + keyCode + ", state: " + state);
                    iterator.remove();
                }
            }
        }
        // The empty-list check ran before filtering, so the encoded list can be empty here.
        byte[] msg = ProtoBufUtil.getCustomInputOPData(mTouchUtil.wrapCustomInputOPData(data.opListArray));
        if (msg == null) {
            LogUtils.e("AbsIjkVideoView", "sendCustomKeycode error: content is null");
            return false;
        }
        return sendEvent(msg);


    }

    /**
     * Sends only on X86. A sendLargeData result of 0 counts as success.
     */
    public boolean sendEvent(byte[] msg){
        if(mGamePlatformType != GamePlatformType.X86) return false;
        LogUtils.d("AbsIjkVideoView","internalUploadX86->sendEvent");
        int sendResult = streamModel.sendLargeData(msg,null);
        LogUtils.d("AbsIjkVideoView","internalUploadX86->sendEvent: "+sendResult);
        return sendResult == 0;
    }

    public boolean sendEventByDataType(byte[] info,boolean discardable) {
        if(mGamePlatformType != GamePlatformType.X86) return false;
        boolean result = false;
        // Discardable data uses type 2 and other data type 1; non-X86 platforms get false.
        if(discardable) {
            //小包 可丢
            result = streamModel.sendEventByDataType(2,info);
        }else{
            //大包 不可丢
            result = streamModel.sendEventByDataType(1, info);
        }
        return result;
    }



}
