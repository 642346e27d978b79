package com.privilin.hmcp.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import util.StringFormatter;
import com.privilin.cloudpc.android.dialog.DialogHelper;
import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.IHmcpVideoView;
import com.privilin.hmcp.R;
import com.privilin.hmcp.beans.ClientImeType;
import com.privilin.hmcp.beans.CloudPlayInfo;
import com.privilin.hmcp.beans.GamePlatformType;
import com.privilin.hmcp.beans.IMEConfig;
import com.privilin.hmcp.beans.IMESwitchCallbackResult;
import com.privilin.hmcp.beans.LongTouchBtnConfig;
import com.privilin.hmcp.beans.PlayStreamPayloadData;
import com.privilin.hmcp.beans.ReportInput;
import com.privilin.hmcp.beans.ReportScreenUrl;
import com.privilin.hmcp.beans.ReportTimer;
import com.privilin.hmcp.beans.SwitchStreamTypeData;
import com.privilin.hmcp.business.DpadMouseLongStepActiveTimer;
import com.privilin.hmcp.business.HmcpRequest;
import com.privilin.hmcp.business.HmcpRequestManager;
import com.privilin.hmcp.business.IWebSocket;
import com.privilin.hmcp.business.ResourceManager;
import com.privilin.hmcp.business.TransferHelper;
import com.privilin.hmcp.business.WebSocketManager;
import com.privilin.hmcp.cloud.CloudFileManager;
import com.privilin.hmcp.cloud.video.DownloadTaskProxy;
import com.privilin.hmcp.cloud.video.bean.DownloadTransferData;
import com.privilin.hmcp.countly.CountlyUtil;
import com.privilin.hmcp.device.input.listener.DeviceInputListener;
import com.privilin.hmcp.enums.CloudOperation;
import com.privilin.hmcp.enums.DownloadMode;
import com.privilin.hmcp.input.HMInput;
import com.privilin.hmcp.input.HMInputConfig;
import com.privilin.hmcp.input.HMInputType;
import com.privilin.hmcp.input.listener.HMInputCallback;
import com.privilin.hmcp.input.sender.HMInputSenderFactory;
import com.privilin.hmcp.input.sender.IHMInputSender;
import com.privilin.hmcp.listeners.BatchCloudOperationListener;
import com.privilin.hmcp.listeners.HmcpPlayerListener;
import com.privilin.hmcp.listeners.IStreamModel;
import com.privilin.hmcp.listeners.OnStreamTypeChangeListener;
import com.privilin.hmcp.model.TvBattleModel;
import com.privilin.hmcp.utils.DataUtils;
import com.privilin.hmcp.utils.ErrorInfo;
import com.privilin.hmcp.utils.HmIMEManager;
import com.privilin.hmcp.utils.JsonUtil;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.ScreenShotManager;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.zallenor.HmDataReportToSaasSdk;
import org.zallenor.SeiDataReportEvent;
import org.webrtc.haima.listeners.HmPermissionHandler;

// This file is one excerpt of a larger class: the part that handles upload and download
// hand-offs, streaming-type switching, long-press key timers, input connection and
// data-report checks. The members this excerpt relies on, declared elsewhere in the class:
//   private void callbackCancel(CloudOperation operation)
//   private void cancelhangUpTimer(CloudOperation operation)
//   private void internalBatchUpload(List<CloudFile> fileList, BatchCloudOperationListener listener)
//   private void internalCancelUpload()
//   private void internalCancelUploadX86()
//   private void internalDownload(CloudFile file)
//   private void internalUpload(CloudFile file)
//   private LongTouchBtnConfig lookUpConfig(int i)
//   private IMESwitchCallbackResult switchIMECheck()
//   public JSONObject callbackHmcpError(ErrorInfo info, int i)
//   public void download(List<CloudFile> list, DownloadMode mode, DownloadCallback callback)
//   public String getExtParam()
//   public TransferHelper getTransferDelegateInternal()
//   public boolean hasOperatePermission()
//   public boolean isModelNull()
//   public void onLongClickAction(LongTouchBtnConfig config, KeyEvent event)
//   public void releaseNotStop()
//   public void toSwitchIME()
//   public class SwitchIMEAckTimer implements Runnable
//   public class TimeOutTask extends CountDownTimer
//   public class RefreshStokenTask extends CountDownTimer
//   public class ReconnectAccess extends CountDownTimer
//   public class RequestImageListCountDown extends CountDownTimerWrapper<String>
//   public class WaitOperationStreamingTimeOut extends CountDownTimer
//   public class WaitOperationStreamingConfirm extends CountDownTimer
//   public class WaitOperationFive extends CountDownTimer
public abstract class AbsIjkVideoView extends FrameLayout implements
        IHmcpVideoView, HmcpRequestManager.OnHmcpSaasRequestListener, SeiDataReportEvent,
        ScreenShotManager.IScreenShotCallback, HmPermissionHandler, DeviceInputListener, HmcpManager.OnUpdateDataReportStatusListener, DpadMouseLongStepActiveTimer.DpadMouseLongStepActiveTimerListener {
    public static CloudPlayInfo cloudPlayInfo;
    public HmcpPlayerListener mListener;
    public IHMInputSender mHMInputSender;
    public GamePlatformType mGamePlatformType;
    protected HmcpRequest mRequestManager;
    protected IWebSocket mWebSocketManager;
    protected OnStreamTypeChangeListener mOnStreamTypeChangeListener;
    protected IStreamModel streamModel;
    protected Context mAppContext;
    protected boolean isOperationStreamUrlReceived;
    protected boolean isOperationStreamUrlPreReceived;
    protected TransferHelper mTransferHelper;
    protected boolean isChangeStreamType;
    protected SwitchStreamTypeData switchStreamTypeData;
    private TvBattleModel tvBattleMode;
    protected HmDataReportToSaasSdk mSeiReportMgr;
    protected int mSeiDataSwitch;
    protected int mSeiDataReportInterval;
    protected CloudFileManager mCloudFileManager;
    protected DownloadTaskProxy mDownloadTaskProxy;
    protected BatchCloudOperationListener mBatchCloudOperationListener;
    protected boolean checkAccessWhenSwitchResolution;
    protected Boolean enableHighBitrate;
    public HMInputConfig mHMInputConfig;
    public HMInput mHMInput;
    public HMInputSenderFactory mHMInputFactory;
    private long mInputStartTime;
    /**
     * IME
     */
    protected IMEConfig mIMEConfig;
    protected ClientImeType mClientImeType;
    private SwitchIMEAckTimer switchIMEAckTimer;
    private RequestImageListCountDown mRequestImageListTimer;
    private final HMInputCallback mHMInputCallback;
    protected int mInstanceWsReconnectCount;
    protected WebSocketManager.SimpleInstanceConnectionHandler simpleInstanceWsServerConnectionHandler;

    private WaitOperationFive mWaitOperationFive;
    private WaitOperationStreamingConfirm mWaitOperationStreamingConfirm;
    private WaitOperationStreamingTimeOut mWaitOperationStreamingTimeOut;
    protected TimeOutTask mTimeOutTask;
    protected ReconnectAccess mReconnectAccess;
    protected RefreshStokenTask mRefreshStokenTask;
    private HashMap<Integer, Timer> longPressTimers;

    @Override
    public void changeStreamType(int streamType, PlayStreamPayloadData playStreamPayloadData) {
        if (mRequestManager == null || isModelNull()) {
            return;
        }
        // All switch data is collected before releaseNotStop, from the state before the release.
        // tvBattleMode and mOnStreamTypeChangeListener must be set by now, because only
        // mRequestManager and the model are checked above.
        SwitchStreamTypeData switchStreamTypeData = streamModel.getSwitchStreamTypeData(streamType, playStreamPayloadData);
        // A new CloudPlayInfo synced from the shared static one is attached, not the static
        // instance itself.
        CloudPlayInfo cloudPlayInfo = new CloudPlayInfo();
        cloudPlayInfo.syncStatus(AbsIjkVideoView.cloudPlayInfo);
        switchStreamTypeData.cloudPlayInfo = cloudPlayInfo;
        switchStreamTypeData.resolutionId = playStreamPayloadData.resolution;
        switchStreamTypeData.gamePlatformType = mGamePlatformType;
        switchStreamTypeData.extParam = getExtParam();
        switchStreamTypeData.battleMode = tvBattleMode.getBattleMode();
        switchStreamTypeData.clientImeType = mClientImeType;
        switchStreamTypeData.enableHighBitrate = enableHighBitrate;

        /**************change stream type start**************/
        isChangeStreamType = true;
        releaseNotStop();
        mOnStreamTypeChangeListener.onChange(switchStreamTypeData);
        isChangeStreamType = false;
        /**************change stream type end**************/
    }

    @Override
    public void cancelUpload() {
        if (mGamePlatformType == GamePlatformType.X86) {
            internalCancelUploadX86();
        } else {
            internalCancelUpload();
        }
        callbackCancel(CloudOperation.UPLOAD);
    }

    public void checkAccessState() {
        if (!checkAccessWhenSwitchResolution) {
            LogUtils.d("AbsIjkVideoView", "check-access-state: disable");
            return;
        }
        LogUtils.d("AbsIjkVideoView", "check-access-state: check");
        if (mWebSocketManager == null) {
            LogUtils.d("AbsIjkVideoView", "check-access-state: mWebSocketManager is null and return");
            return;
        }
        boolean isConnectAccessWs = mWebSocketManager.isConnect(WebSocketManager.WebSocketType.TYPE_ACCESS);
        boolean isAccessHeartbeatNormal = mWebSocketManager.isHearBeatNormal(WebSocketManager.WebSocketType.TYPE_ACCESS);
        if (isConnectAccessWs && isAccessHeartbeatNormal) {
            //通道是和并且心跳是正常的。则直接返回不需要重新建立连接
            LogUtils.d("AbsIjkVideoView", "check-access-state: access connection is normal state");
            return;
        }
        // There are three cases. A connected channel with a normal heartbeat is left alone. A
        // disconnected channel that is already connecting is left to finish. Anything else,
        // including a connected channel whose heartbeat failed, is dropped and reconnected.
        boolean isConnectingAccess = false;
        if (mRequestManager != null) {
            isConnectingAccess = mRequestManager.isAccessConnecting;
        }
        if (!isConnectAccessWs && isConnectingAccess) {
            //通道没连接且正在建立连接过程中则返回不需要进行其它操作
            LogUtils.d("AbsIjkVideoView", "check-access-state: access is connecting");
            return;
        }
        if (mRequestManager != null) {
            //其余情况要么没有连接通道要么心跳不正常，需要重新建立Access连接
            mWebSocketManager.disconnect2Access();
            mRequestManager.connect2Access(1, false);
            LogUtils.d("AbsIjkVideoView", "check-access-state: reconnect access");
        } else {
            LogUtils.d("AbsIjkVideoView", "check-access-state: reconnect access fail, cause RequestManager is null");
        }
    }

    public void checkClientImeType() {
        // -1 means no check is pending. Both exits below set it back to -1, so the check runs once
        // for each pending type.
        if (mClientImeType.imeType == -1) {
            LogUtils.d("AbsIjkVideoView", "client_ime_type->check client ime type when ws server connected: don`t need");
            return;
        }
        IMESwitchCallbackResult result = switchIMECheck();
        if (result != null) {
            LogUtils.d("AbsIjkVideoView", "client_ime_type->end switch IME: " + result.toCountlyString());
            CountlyUtil.recordEvent("12707", result.toCountlyString());
            mClientImeType.imeType = -1;
            return;
        }
        //客户端输入法类型为1时切换到0，否则切换到1
        int imeType = mClientImeType.imeType == 1 ? 0 : 1;
        // This logs the type before the switch, not the target imeType.
        DialogHelper.logAppendInt(new StringBuilder("client_ime_type->check client ime type when ws server connected: switch ime: "),
                mClientImeType.imeType, "AbsIjkVideoView");
        mIMEConfig.setCurrentIMEType(imeType);
        toSwitchIME();
        mClientImeType.imeType = -1;
    }

    public void checkHangUpTask() {
        LogUtils.d("AbsIjkVideoView", "cloud-file: hang up task check");
        // Each kind is checked on its own, so upload, batch upload and download can all resume in
        // one call. Each hang-up timer is cancelled before its task is started again.
        if (mCloudFileManager.hasHangUpTask(CloudOperation.UPLOAD)) {
            LogUtils.d("AbsIjkVideoView", "cloud-file: has hang up task and ready to upload");
            cancelhangUpTimer(CloudOperation.UPLOAD);
            internalUpload(mCloudFileManager.getHandUpContent(CloudOperation.UPLOAD));
        } else {
            LogUtils.d("AbsIjkVideoView", "cloud-file: has not hang up task to upload");
        }
        if (mCloudFileManager.hasHangUpTask(CloudOperation.BATCH_UPLOAD)) {
            LogUtils.d("AbsIjkVideoView", "cloud-file: has hangup batchUpload task and ready to upload");
            cancelhangUpTimer(CloudOperation.BATCH_UPLOAD);
            internalBatchUpload(mCloudFileManager.getHandUpBatchContent(), mBatchCloudOperationListener);
        } else {
            LogUtils.d("AbsIjkVideoView", "cloud-file: has not hang up task to upload");
        }
        if (mCloudFileManager.hasHangUpTask(CloudOperation.DOWNLOAD)) {
            LogUtils.d("AbsIjkVideoView", "cloud-file: has hang up task and ready to download");
            cancelhangUpTimer(CloudOperation.DOWNLOAD);
            internalDownload(mCloudFileManager.getHandUpContent(CloudOperation.DOWNLOAD));
        } else {
            LogUtils.d("AbsIjkVideoView", "cloud-file: has not hang up task to download");
        }
    }

    @Override
    public void connectAccProxy(String accProxy, int accProxyPort, String sid, String streamId) {
        if (streamModel != null) {
            streamModel.connectAccProxy(accProxy, accProxyPort, sid, streamId);
        }
    }

    public void checkLongClickDown(int keyCode, KeyEvent event) {
        LongTouchBtnConfig config = lookUpConfig(keyCode);
        if (config == null) {
            LogUtils.i("AbsIjkVideoView", "longTouchBtnConfig is null");
            return;
        }
        if (!hasOperatePermission()) {
            LogUtils.i("AbsIjkVideoView", "not has control permission");
            return;
        }
        final LongTouchBtnConfig longTouchBtnConfig = config;
        // Only one timer is kept per key code, and further down events for a held key are ignored.
        // The entry is removed only in checkLongClickUp, not when the timer fires, so the action
        // runs at most once per press.
        if (longPressTimers.containsKey(keyCode)) {
            DialogHelper.logConcat("LongClick down", StringFormatter.concat("longPressTimers containsKey ", keyCode), "AbsIjkVideoView");
            return;
        }
        LogUtils.i("AbsIjkVideoView", "LongClick down" + keyCode);
        Timer timer = new Timer();

        // java.util.Timer runs the task on its own background thread. onLongClickAction is
        // therefore called off the UI thread, config.time milliseconds after the press.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                onLongClickAction(longTouchBtnConfig, event);
            }
        }, config.time);

        longPressTimers.put(keyCode, timer);
        LogUtils.d("AbsIjkVideoView", "Started long press timer for keyCode = " + keyCode);
    }

    public void checkLongClickUp(int keyCode) {
        Timer timer = longPressTimers.get(keyCode);
        if (timer != null) {
            // Cancelling a Timer that already fired does not undo the action, and it ends the
            // timer's thread.
            timer.cancel();
            longPressTimers.remove(keyCode);
            LogUtils.d("AbsIjkVideoView", "Cancelled long press timer for keyCode = " + keyCode);
        }
    }

    /**
     * Returns true when the SDK is not initialised, after telling the listener if one is set.
     */
    public boolean checkSdkNotInit() {
        boolean isInit = HmcpManager.INIT_SUCCESS;

        if (!isInit) {
            if (mListener != null) {
                mListener.onPlayerError("100000003", ResourceManager.getString(R.string.Error_000003));
            }
        }
        return !isInit;
    }

    public String chooseMsg(String msg, String defaultMsg) {
        if (TextUtils.isEmpty(msg)) {
            return defaultMsg;
        }
        return msg;
    }

    public void checkSeiData() {
        //初始化Sei数据上报参数
        boolean enableSeiData = (mSeiDataSwitch == 1);
        DialogHelper.logAppendBoolean("sei data-> sei enable ", enableSeiData, "AbsIjkVideoView");
        if (null == mSeiReportMgr) {
            mSeiReportMgr = HmDataReportToSaasSdk.getInstance();
        }
        mSeiReportMgr.initInstance(enableSeiData, mSeiDataReportInterval, AbsIjkVideoView.this);
    }

    /**
     * 检查数据上报是否关闭状态：true：是关闭状态；false：不是关闭状态；
     */
    public boolean checkDataReportIsDisable() {
        boolean isDisable = false;
        // Any status other than 1 counts as disabled and reports error 100099012 with type 46.
        if (HmcpManager.getInstance().getDataReportStatus(getContext()) != 1) {
            String errorCode = "100099012";
            String errorMessage = ResourceManager.getString(R.string.hmcp_fail_msg_with_disable_data_report);
            ErrorInfo errorRetMsg = new ErrorInfo().put("errorCode", errorCode).put("errorMessage", errorMessage);
            callbackHmcpError(errorRetMsg, 46);
            isDisable = true;
        }
        return isDisable;
    }

    public void cleanCidForControlLost() {
        if (null != mRequestManager) {
            mRequestManager.clearCloudId();
        }
        // The stored cid is overwritten with an empty string, not removed.
        DataUtils.getSharedInstance(getContext()).putPreferences("HMCP_CID_VALUE", "");
    }

    public void cleanTimer() {
        cancelTimer(mTimeOutTask);
        cancelTimer(mReconnectAccess);
        cancelTimer(mRefreshStokenTask);
        cancelTimer(mWaitOperationFive);
        cancelTimer(mWaitOperationStreamingConfirm);
        cancelTimer(mWaitOperationStreamingTimeOut);

        LogUtils.e("AbsIjkVideoView", "cleanTimer");
    }

    /**
     * Unlike cleanTimer, this leaves mReconnectAccess and the three WaitOperation timers running.
     */
    public void cleanTimerNoAccess() {
        cancelTimer(mTimeOutTask);
        cancelTimer(mRefreshStokenTask);
        LogUtils.e("mTimeOutTask", "cleanTimerNoAccess");
    }

    //取消倒计时
    public void cancelTimer(CountDownTimer countDownTimer) {
        if (null == countDownTimer) {
            return;
        }
        // Only WaitOperationFive clears the two stream URL received flags. Other timers leave them
        // unchanged.
        if (countDownTimer instanceof WaitOperationFive) {
            isOperationStreamUrlReceived = false;
            isOperationStreamUrlPreReceived = false;
        }
        countDownTimer.cancel();
    }

    //连接实例
    public void connect2Instance(String url) {
        LogUtils.i("AbsIjkVideoView", "====start2Play====start connect instance==");
        mHMInputConfig.setAddressUrl(url);
        // The URL and start time are stored before the already-connected check, so they are
        // updated even when this returns early.
        mInputStartTime = System.currentTimeMillis();

        boolean isDataChannel = this.streamModel.isDatachannelEnable();

        // The sender type is chosen only when no sender exists yet. Later calls keep the first
        // sender even if the data channel setting has changed.
        if (mHMInputSender == null) {
            mHMInputSender = mHMInputFactory.getInputSender(this, isDataChannel ? HMInputType.ARM_WEB_RTC_DC : HMInputType.ARM_WEB_SOCKET);
        }
        // URLEncoder.encode(String) encodes with the platform default charset.
        CountlyUtil.recordEvent("12085", JsonUtil.toJsonString(new ReportInput(URLEncoder.encode(url))) + ",datachannelEnable:" + isDataChannel + ",sender :" + mHMInputSender);
        if (mHMInput == null) {
            mHMInput = new HMInput();
        }
        if (null != cloudPlayInfo) {
            cloudPlayInfo.setHMInput(mHMInput);
        }
        mHMInput.setHMInputConfig(mHMInputConfig);

        if (mHMInput.isConnected()) {
            LogUtils.e("AbsIjkVideoView", "connected already");
            return;
        }
        long startNetConnectInputTime = System.currentTimeMillis();
        if (null != mRequestManager) {
            mRequestManager.setStartNetData("input", url, startNetConnectInputTime);
        }
        // The callback and sender are attached just before connect, and only on the path that
        // actually connects.
        mHMInput.setHMInputCallback(mHMInputCallback);

        mHMInput.setSender(mHMInputSender);
        mHMInput.connect();
    }

    public void connectTransferServer(String url) {
        LogUtils.i("AbsIjkVideoView", "==== connect Transfer Server ====");
        if (mWebSocketManager == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (mTransferHelper == null) {
            // This is called for its side effect; the return value is not used.
            getTransferDelegateInternal();
        }
        mWebSocketManager.connect2Transfer(url, mTransferHelper);
    }

    //连接到实例Ws服务器
    public void connectWsServer(String instanceUrl) {
        DialogHelper.logConcat("==== start2Play > connectWsServer==== ", instanceUrl, "AbsIjkVideoView");
        if (mWebSocketManager == null) {
            mWebSocketManager = new WebSocketManager(mAppContext);
        }
        if (mWebSocketManager.isConnect(WebSocketManager.WebSocketType.TYPE_INSTANCE_WS_SERVER)) {
            LogUtils.i("AbsIjkVideoView", "==== start2Play ==== already connect start play== !");
            return;
        }
        // An empty URL is only recorded as an event, and no connection is tried.
        if (TextUtils.isEmpty(instanceUrl)) {
            CountlyUtil.recordEvent("12400");
        } else {
            CountlyUtil.recordEvent("12401", JsonUtil.toJsonString(new ReportScreenUrl(URLEncoder.encode(instanceUrl))));
            LogUtils.e("AbsIjkVideoView", "start connect2InstanceWsServer, retryTimes=" + mInstanceWsReconnectCount + ", screenUrl=" + instanceUrl);
            mWebSocketManager.connect2InstanceWsServer(instanceUrl, simpleInstanceWsServerConnectionHandler);
        }
    }

    /**
     * Returns -1 for a null or recycled bitmap. It returns 3 when no threshold is reached, which
     * includes a zero-width or zero-height bitmap, where nothing is sampled.
     */
    @Override
    public int checkBitmap(Bitmap bitmap, float percent) {
        //每隔10像素取样：2 透明像素占比达到阈值，4 黑色像素占比达到阈值，1 连续相同像素占比达到阈值，3 均未达到，-1 图片为空
        if (bitmap != null && !bitmap.isRecycled()) {
            int height = bitmap.getHeight();
            int width = bitmap.getWidth();
            int num = 0;
            int pixel = 0;
            int count = 0;
            int sameCount = 0;
            int lastCode = 0;
            String hexCode;
            for (int x = 0; x < width; x += 10) {
                for (int y = 0; y < height; y += 10) {
                    pixel = bitmap.getPixel(x, y);
                    hexCode = Integer.toHexString(pixel);
                    // lastCode starts at 0, so a transparent first sample already counts as a
                    // repeat. The loop walks column by column, and lastCode carries over from the
                    // bottom of one column to the top of the next.
                    if (pixel == lastCode) {
                        if (pixel == 0) {
                            count++;
                        }
                        // toHexString gives all eight digits for an opaque colour, so this matches
                        // only opaque black, 0xFF000000.
                        if ("ff000000".equals(hexCode)) {
                            num++;
                        }
                        sameCount++;
                    } else {
                        // A colour change resets the transparent run and the same-colour run. The
                        // black count num is never reset, so it adds up over the whole scan.
                        count = 0;
                        sameCount = 0;
                    }
                    // The ratio is taken against every pixel, not against the sampled points. A
                    // 1000x1000 bitmap gives a total of 1,000,000 but only 100 x 100 = 10,000
                    // samples, so each counted sample adds 0.0001 percent.
                    float total = height * width;
                    // The checks run in the order transparent, black, same colour. When more than
                    // one passes on the same sample, the first one wins.
                    if (count * 100.0f / total >= percent) {
                        return 2;
                    }
                    if (num * 100.0f / total >= percent) {
                        return 4;
                    }
                    if (sameCount * 100.0f / total >= percent) {
                        return 1;
                    }
                    lastCode = pixel;
                }
            }
            return 3;
        } else {
            LogUtils.e("AbsIjkVideoView", "bitmap is null");
            return -1;
        }
    }

    //取消requestImageListTimer倒计时
    public void cancelRequestImageListTimer() {
        if (null != mRequestImageListTimer) {
            CountlyUtil.recordEvent("12617", "request image list timer cancel");
            mRequestImageListTimer.cancelTimeCountDown();
        }
        // The field is cleared even when no timer existed.
        mRequestImageListTimer = null;
    }

    public void cancelSwitchIMEAckTimer() {
        if (switchIMEAckTimer == null) {
            return;
        }
        LogUtils.d(HmIMEManager.TAG, "cancel switch IME timer");
        CountlyUtil.recordErrorEventRaw(JsonUtil.toJsonString(new ReportTimer("SwitchIMEAckTimer", switchIMEAckTimer.hashCode() + "",
                mIMEConfig.getSwitchIMEAckTimeout() * 1000, false, ReportTimer.Action.CANCEL)));
        switchIMEAckTimer.cancel();
        // The timer is a Runnable that may still be posted to this view. It is both cancelled and
        // removed from the view's queue.
        removeCallbacks(switchIMEAckTimer);
        switchIMEAckTimer = null;
    }

    public boolean continueDownloadTask(DownloadTransferData dataTransfer) {
        if (null == mDownloadTaskProxy) {
            return false;
        }
        // With no transfer data, the proxy's single-file task is resumed and its result is
        // returned.
        if (null == dataTransfer) {
            //单个文件下载
            return mDownloadTaskProxy.continueTask();
        } else {
            //当前实例下载数据与文件中数据不匹配
            if (!mRequestManager.getCloudId().equals(dataTransfer.cid)) {
                LogUtils.d("AbsIjkVideoView", "download-file: transfer data cid is not match");
                return false;
            }
            //批量下载文件是否为空
            if (null == dataTransfer.files || dataTransfer.files.isEmpty()) {
                LogUtils.d("AbsIjkVideoView", "download-file: transfer data files is null or empty");
                return false;
            }
            // 回调是否为空
            if (null == dataTransfer.downloadCallback) {
                LogUtils.d("AbsIjkVideoView", "download-file: transfer data DownloadCallback is null");
                return false;
            }
            // 下载方式是否为空
            if (null == dataTransfer.downloadMode) {
                // A missing mode defaults to NORMAL, and the default is written back into the
                // passed object.
                dataTransfer.downloadMode = DownloadMode.NORMAL;
                LogUtils.d("AbsIjkVideoView", "download-file: transfer data download mode is set DownloadMode.NORMAL");
            }
            //继续下载传输文件
            LogUtils.d("AbsIjkVideoView", "download-file: continue download transfer data");
            // true means the download was started, not that it finished.
            download(dataTransfer.files, dataTransfer.downloadMode, dataTransfer.downloadCallback);
        }
        return true;
    }
}
