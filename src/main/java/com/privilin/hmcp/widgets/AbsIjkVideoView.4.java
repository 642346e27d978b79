package com.privilin.hmcp.widgets;
import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import common.StringFormatter;
import com.privilin.cloudpc.android.dialog.DialogHelper;
import com.privilin.hmcp.Constants;
import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.IHmcpVideoView;
import com.privilin.hmcp.beans.BaseWsMessage;
import com.privilin.hmcp.beans.CloudFile;
import com.privilin.hmcp.beans.CloudPlayInfo;
import com.privilin.hmcp.beans.DeviceState;
import com.privilin.hmcp.beans.FPoint;
import com.privilin.hmcp.beans.GSMUsbNatData;
import com.privilin.hmcp.business.DpadMouseLongStepActiveTimer;
import com.privilin.hmcp.business.HmcpRequest;
import com.privilin.hmcp.business.HmcpRequestManager;
import com.privilin.hmcp.business.IWebSocket;
import com.privilin.hmcp.business.IWsMessage;
import com.privilin.hmcp.business.RemoteDeviceInfoManager;
import com.privilin.hmcp.business.WebSocketManager;
import com.privilin.hmcp.business.display.HmScreenMonitor;
import com.privilin.hmcp.cloud.job.CloudFileJob;
import com.privilin.hmcp.countly.CountlyUtil;
import com.privilin.hmcp.device.input.listener.DeviceInputListener;
import com.privilin.hmcp.enums.CloudOperation;
import com.privilin.hmcp.enums.ScreenOrientation;
import com.privilin.hmcp.enums.WsMessageType;
import com.privilin.hmcp.listeners.CloudOperationListener;
import com.privilin.hmcp.listeners.HmcpPlayerListener;
import com.privilin.hmcp.listeners.OnRequestAliveListener;
import com.privilin.hmcp.listeners.OnSendMessageListener;
import com.privilin.hmcp.listeners.OnSendWsMessageListener;
import com.privilin.hmcp.utils.ConfigUtil;
import com.privilin.hmcp.utils.DataUtils;
import com.privilin.hmcp.utils.JsonUtil;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.ScreenShotManager;
import com.privilin.hmcp.utils.SpeedGather;
import com.privilin.hmcp.widgets.beans.VirtualOperateType;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import org.zallenor.SeiDataReportEvent;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.haima.listeners.HmPermissionHandler;

public  abstract class AbsIjkVideoView extends FrameLayout implements IHmcpVideoView, HmcpRequestManager.OnHmcpSaasRequestListener, SeiDataReportEvent, ScreenShotManager.IScreenShotCallback, HmPermissionHandler, DeviceInputListener, HmcpManager.OnUpdateDataReportStatusListener, DpadMouseLongStepActiveTimer.DpadMouseLongStepActiveTimerListener {
    public static CloudPlayInfo cloudPlayInfo;
    public HmcpPlayerListener mListener;
    protected Context mContext;
    protected int mWsReconnectCount;
    protected CloudFileJob mDownloadJob; // 处理文件下载。

    protected int curConnectState;
    protected CloudFileJob mUploadJob;
    protected long startPlayTime = 0L;

    protected String currenteResolutionID;

    protected int mTouchUpPolicy;
    protected CloudOperationListener mCloudOperationListener;
    protected IWebSocket mWebSocketManager;
    protected IWsMessage mWsMessageManager;
    protected HmcpRequest mRequestManager;
    protected boolean isGetCloudServiceSuccess;

    protected int mViewResolutionWidth, mViewResolutionHeight;
    public View backGroundView;
    public int mCurrentState;
    public int mPlayerState;
    protected HashSet<Integer> mDownPointers;
    private long intervalBegin;
    protected HashMap<Integer, FPoint> mLastPoints;
    protected int mChangedViewResolutionWidth;
    protected int mChangedViewResolutionHeight;
    protected float mSpeed;//延时测试的结果
    /**
     * If press on/down - release on/up is not the same position, need to get fix point.
     */
    protected HashMap<Integer, FPoint> mHistoryPoints;
    public JSONObject object;
    public VirtualOperateType mDefaultOperateType;
    private HangUpUpCountDown mHangUpUpCountDown;
    private HangUpDownCountDown mHangUpDownCountDown;
    private HangUpBatchUploadCountDown mHangUpBatchUpCountDown;

    // Static bridge used by the screen orientation lambda.
    public static void runSetScreenOrientationForKeyboard(AbsIjkVideoView view) {
        view.lambdaSetScreenOrientationForKeyboard();
    }

    private void addBlackOverlay() {
        backGroundView = new View(mContext);
        // Alpha 127 of 255 is about 0.498 opacity. The overlay starts GONE and is added over
        // existing children.
        int blackWithAlpha = Color.argb(127, Color.red(Color.BLACK), Color.green(Color.BLACK),
                Color.blue(Color.BLACK)); // 50% transparent color.
        backGroundView.setBackgroundColor(blackWithAlpha);
        new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        backGroundView.setVisibility(GONE);
        addView(backGroundView);
    }

    private boolean armSendMessage(String msg, WsMessageType type, OnSendWsMessageListener sendWsMessageListener) {
        String errorMessage;
        LogUtils.d("AbsIjkVideoView", "arm send message: payload = " + msg + ", type = " + type);
        WebSocketManager.WebSocketType socketType = WebSocketManager.WebSocketType.TYPE_INSTANCE_WS_SERVER;
        // The instance server socket must be connected and both managers present. Otherwise this
        // records an error, tells the optional listener and returns false.
        if (mWebSocketManager == null || !mWebSocketManager.isConnect(socketType)
                || (mRequestManager == null || mWsMessageManager == null)) {
            CountlyUtil.recordErrorEvent("sendWsMessage() mWsMessageManager == null or wsServer is not connect" + currentStatusInfo() + Log.getStackTraceString(new Throwable()));
            if (sendWsMessageListener != null) {
                errorMessage = getMessage("wsServer is not connect, please retry");
                sendWsMessageListener.sendWsMessageFail(errorMessage);
            }
            return false;
        }
        BaseWsMessage wsMessage = obtainWsMessage(type, mRequestManager.getCloudId(),
                mRequestManager.getAccessKeyId(), msg);
        // true only means the message was handed to mWsMessageManager.
        mWsMessageManager.sendWsMessage(wsMessage, type, sendWsMessageListener);
        return true;
    }

    // Static bridge used by the send message lambda.
    public static void runSendMessageCallback(OnSendMessageListener listener) {
        lambdaSendMessage(listener);
    }

    private void appendDownPointers(final int pointerId, StringBuilder sb) {
        // The trailing-comma removal below is sound because a non-empty set appends at least one
        // "id,". The set's iteration order decides the id order.
        if (null != mDownPointers && !mDownPointers.isEmpty() && Constants.CONFIG_INPUT_PROTOCOL_VERSION == 2) {
            sb.append(":");
            for (Integer downPointer : mDownPointers) {
                sb.append(downPointer).append(",");
            }
            sb.deleteCharAt(sb.length() - 1);
        } else {
            sb.append(":").append(-1);
        }
    }

    private void appendSDKTime(StringBuilder sb) {
        if (!Constants.CONFIG_COMPUTE_DELAY_TIME_SWITCH) {
            sb.append(":").append("0");
            return;
        }
        // Throttles the timestamp to at most one per CONFIG_COMPUTE_DELAY_TIME_INTERVAL, and every
        // other event sends 0. With an interval of 1000, a stamp at 5000 makes an event at 5400
        // send 0, and one at 6000 send 6000 and restart the window. elapsedRealtime is monotonic,
        // so wall-clock changes do not affect it.
        long intervalCurrent = SystemClock.elapsedRealtime();
        if (intervalCurrent - intervalBegin < Constants.CONFIG_COMPUTE_DELAY_TIME_INTERVAL) {
            sb.append(":").append("0");
        } else {
            sb.append(":").append(intervalCurrent);
            intervalBegin = intervalCurrent;
        }
    }

    private void beginReconnect() {
        // callbackQuit sets mPlayerState to 5, so no reconnect starts after a quit.
        if (mPlayerState == 5) {
            LogUtils.e("AbsIjkVideoView", "===game over no ReconnectAccess ====");
            return;
        } else {
            LogUtils.e("AbsIjkVideoView", "===ReconnectAccess  run====");
            if (curConnectState != 5) {
                curConnectState = 0;
            }
            boolean reallyBegin = isGetCloudServiceSuccess;
            // The count grows even when mRequestManager is null and no connect is attempted.
            mWsReconnectCount++;
            if (mRequestManager != null) {
                mRequestManager.connect2Access(reallyBegin, true);
            }

        }
    }

    private void bringForeground(String pkgName) {
        LogUtils.i("AbsIjkVideoView", "====bringForeground=====");
        // pkgName is placed verbatim inside the quotes, e.g. "com.example.app" gives
        // udcmd:"call=startapp&pkgname=com.example.app".
        String forgroundMsg = "udcmd:\"call=startapp&pkgname=" + pkgName + "\"";
        sendToInstanceMsg(forgroundMsg);
    }

    private String buildEventContent(int action, int pointId, FPoint movePoint, StringBuilder sb) {
        FPoint pointUp = null;
        // A press (action 1) starts with a zero previous point. Any other action reports this
        // pointer's last point, or zeros if the pointer was never seen.
        if (action != 1) {
            pointUp = mLastPoints.get(pointId);
            if (null == pointUp) {
                pointUp = new FPoint(0, 0, 0);
            }
        } else {
            pointUp = new FPoint(0, 0, 0);
        }
        mLastPoints.put(pointId, movePoint);
        // The down set is updated before the string is built, so the pointer list sent with this
        // event already includes a press or excludes a release.
        if (action == 1) {
            updateDownPointers(pointId, true);
        } else if (action == 2) {
            updateDownPointers(pointId, false);
        }
        // If not set flag, compatible old protocol.
        if (Constants.CONFIG_INPUT_PROTOCOL_VERSION != 2) {
            movePoint.ts = 0;
            pointUp.x = 0;
            pointUp.y = 0;
            pointUp.ts = 0;
            pointId = -1; // Never send the multi point.
        }
        sb.setLength(0);
        sb.append("mouse:").append(action).append(":");
        // Locale.US keeps '.' as the decimal separator on any device locale, so ',' and ':' stay
        // unambiguous field separators. With protocol 2, action 3, move (0.5, 0.25, ts 1200),
        // previous (0.4, 0.2, ts 1100), pointer 0, down set {0,1} and the delay switch off, the
        // result is "mouse:3:0.5000,0.2500,1200:0.4000,0.2000,1100:0:0,1:0".
        sb.append(String.format(Locale.US, "%.4f,%.4f,%d:", movePoint.x, movePoint.y, movePoint.ts));
        sb.append(String.format(Locale.US, "%.4f,%.4f,%d:%d", pointUp.x, pointUp.y, pointUp.ts, pointId));
        appendDownPointers(pointId, sb);
        appendSDKTime(sb);
        return sb.toString();
    }

    // Static bridge used by the keep-alive stop lambda.
    public static void runRequestStopKeepAliveCallback(AbsIjkVideoView view, OnRequestAliveListener listener,
            boolean success, String message) {
        view.lambdaRequestStopKeepAlive(listener, success, message);
    }

    private FPoint calculateUpPointer(MotionEvent event) {
        // Only policy 1 uses the plain position. Any other value applies the history correction.
        if (mTouchUpPolicy == 1) {
            return calculateUpPointerNormal(event);
        }
        return calculateUpPointerSpecial(event);
    }

    private FPoint calculateUpPointerNormal(MotionEvent event) {
        FPoint upPoint = calculatePoint(event);
        // Old protocol needs a move event before the up event.
        if (Constants.CONFIG_INPUT_PROTOCOL_VERSION != 2) {
            sendMotionEvent(3, upPoint);
            LogUtils.d("AbsIjkVideoView", "send movePoint : " + upPoint);
        }
        Integer pointerId = event.getPointerId(event.getActionIndex());
        // Always cleared, so a later pointer reusing this id starts without a stale fix point.
        mHistoryPoints.remove(pointerId);
        return upPoint;
    }

    /**
     * If the pointer has a recorded history point, the up position takes its x/y but keeps the
     * timestamp computed from this event.
     */
    private FPoint calculateUpPointerSpecial(MotionEvent event) {
        FPoint upPoint = calculatePoint(event);
        LogUtils.d("AbsIjkVideoView", "send movePoint : " + upPoint);
        Integer pointerId = event.getPointerId(event.getActionIndex());
        if (mHistoryPoints.containsKey(pointerId)) {
            FPoint lastPoint = mHistoryPoints.get(pointerId);
            // Use the last moved position as the up position.
            if (lastPoint != null && !upPoint.equals(lastPoint)) {
                upPoint.x = lastPoint.x;
                upPoint.y = lastPoint.y;
                LogUtils.d("AbsIjkVideoView", "lastUpPoint != movePoint, and fix up point : " + upPoint);
            }
            // The history entry is removed only when it exists.
            mHistoryPoints.remove(pointerId);
        }
        return upPoint;
    }

    /**
     * Any operation other than UPLOAD is reported as a download. A job's own listener, when
     * present, replaces the shared listener rather than adding to it.
     */
    private void callbackCancel(CloudOperation operation) {
        if (operation == CloudOperation.UPLOAD) {
            CountlyUtil.recordEvent("12604"); // Upload cancel.
            if(hasExtraListener(mUploadJob)){
                mUploadJob.getmListener().onCancel(operation);
                return;
            }
        } else {
            CountlyUtil.recordEvent("12614"); // Download cancel.
            if(hasExtraListener(mDownloadJob)){
                mDownloadJob.getmListener().onCancel(operation);
                return;
            }
        }
        if (null != mCloudOperationListener) {
            mCloudOperationListener.onCancel(operation);
        }
    }

    private void callbackDeviceStatus(int status, boolean canReceiveUDCommand, String path, boolean isLegalPhone, boolean showTip) {
        DeviceState deviceState = new DeviceState(status, canReceiveUDCommand, path,
                isLegalPhone);
        UiMessageSend(getCallbackData(49, deviceState.toJson()), showTip);
    }

    private void callbackError(CloudOperation operation, String errorMsg) {
        if (operation == CloudOperation.UPLOAD) {
            CountlyUtil.recordEvent("12605", errorMsg); // Upload error.
            if(hasExtraListener(mUploadJob)){
                mUploadJob.getmListener().onError(operation, errorMsg);
                return;
            }
        } else {
            CountlyUtil.recordEvent("12615", errorMsg); // Download error.
            if(hasExtraListener(mDownloadJob)){
                mDownloadJob.getmListener().onError(operation, errorMsg);
                return;
            }
        }
        if (null != mCloudOperationListener) {
            mCloudOperationListener.onError(operation, errorMsg);
        }
    }

    private void callbackFinish(CloudOperation operation) {
        if (operation == CloudOperation.UPLOAD) {
            CountlyUtil.recordEvent("12606"); // Upload finish.
            if(hasExtraListener(mUploadJob)){
                mUploadJob.getmListener().onFinish(operation);
                return;
            }
        } else {
            CountlyUtil.recordEvent("12616"); // Download finish.
            if(hasExtraListener(mDownloadJob)){
                mDownloadJob.getmListener().onFinish(operation);
                return;
            }
        }
        if (null != mCloudOperationListener) {
            mCloudOperationListener.onFinish(operation);
        }
    }

    private void callbackQuit(int quitType) throws JSONException {
        JSONObject quitJson = new JSONObject();
        String quitMsg = getTipsGameOver(quitType);
        quitJson.put("quitType", quitType);
        quitJson.put("errorMessage", quitMsg);
        quitJson.put("finishByServer", true);
        quitJson.put("finishTip", quitMsg);
        // The UI gets the quit payload before the state changes and release. "status" and
        // "errorCode" are added afterwards, so only the release payload carries them.
        UiMessageSend(15, quitJson.toString());
        mPlayerState = 5;
        mCurrentState = -1;
        quitJson.put("status", 15);
        quitJson.put("errorCode", "0");
        release(quitJson.toString());
        // startPlayTime is in epoch milliseconds, so the duration is truncated to whole seconds,
        // e.g. 125900 ms gives 125.
        sendSceneStopMessage((System.currentTimeMillis() - startPlayTime) / 1000, getStopReason(quitType));
    }

    private void callbackRemoteInfo(GSMUsbNatData gsmUsbNatData) {
        boolean isListenerNull = mListener == null;
        DialogHelper.appendAndLog(new StringBuilder("gsmUsbNatData:").append(JsonUtil.toJsonString(gsmUsbNatData))
                .append(",mListener is null?"), isListenerNull, "AbsIjkVideoView");
        // The log above runs first, so a missing listener still shows up in the logs. Info is
        // forwarded only when the listener and data are present and the built remote info is
        // valid.
        if (mListener != null && gsmUsbNatData != null) {
            RemoteDeviceInfoManager.getRemoteDeviceInfo().setCountlyCloudId(CountlyUtil.mCloudID);
            // The first argument joins transid and sequence as "transid.seq".
            RemoteDeviceInfoManager.getRemoteDeviceInfo().build(CountlyUtil.mTransid + "." + CountlyUtil.mSEQ, gsmUsbNatData.usbNatIp, gsmUsbNatData.usbNatPort);
            if (RemoteDeviceInfoManager.isValid()) {
                String remoteDeviceInfo = JsonUtil.toJsonString(RemoteDeviceInfoManager.getRemoteDeviceInfo());
                // onMiscResponse
                mListener.onMiscResponse(remoteDeviceInfo);
            }
        }
    }

    /**
     * The raw errorMsg goes to the event record, while listeners receive it through getMessage.
     */
    private void callbackStop(CloudOperation operation, String errorMsg) {
        if (operation == CloudOperation.UPLOAD) {
            CountlyUtil.recordEvent("12603", errorMsg); // Upload stop.
            if(hasExtraListener(mUploadJob)){
                mUploadJob.getmListener().onStop(operation, getMessage(errorMsg));
                return;
            }
        } else {
            CountlyUtil.recordEvent("12613", errorMsg); // Download stop.
            if(hasExtraListener(mDownloadJob)){
                mDownloadJob.getmListener().onStop(operation, getMessage(errorMsg));
                return;
            }
        }
        if (null != mCloudOperationListener) {
            mCloudOperationListener.onStop(operation, getMessage(errorMsg));
        }
    }

    private void callbackSuccess(CloudOperation operation, CloudFile cloudPath) {
        if (operation == CloudOperation.UPLOAD) {
            CountlyUtil.recordEvent("12602"); // Upload success.
            if(hasExtraListener(mUploadJob)){
                mUploadJob.getmListener().onSuccess(operation, cloudPath);
                return;
            }
        } else {
            CountlyUtil.recordEvent("12612"); // Download success.
            if(hasExtraListener(mDownloadJob)){
                mDownloadJob.getmListener().onSuccess(operation, cloudPath);
                return;
            }
        }
        if (null != mCloudOperationListener) {
            mCloudOperationListener.onSuccess(operation, cloudPath);
        }
    }

    /**
     * BATCH_UPLOAD records the same event code as UPLOAD. Any other operation cancels the download
     * timer. The field is cleared even when no timer was running.
     */
    private void cancelhangUpTimer(CloudOperation cloudOperation) {
        if (cloudOperation == CloudOperation.UPLOAD) {
            if (null != mHangUpUpCountDown) {
                CountlyUtil.recordEvent("12607", "hang up timer cancel");
                mHangUpUpCountDown.cancelTimeCountDown();
            }
            mHangUpUpCountDown = null;
        } else if (cloudOperation == CloudOperation.BATCH_UPLOAD) {
            if (null != mHangUpBatchUpCountDown) {
                CountlyUtil.recordEvent("12607", "hang up timer cancel");
                mHangUpBatchUpCountDown.cancelTimeCountDown();
            }
            mHangUpBatchUpCountDown = null;
        } else {
            if (null != mHangUpDownCountDown) {
                CountlyUtil.recordEvent("12617", "hang up timer cancel");
                mHangUpDownCountDown.cancelTimeCountDown();
            }
            mHangUpDownCountDown = null;
        }
    }

    private boolean checkDeviceResolutionChanged() {
        int width = ConfigUtil.getScreenWidth(getContext());
        int height = ConfigUtil.getScreenHeight(getContext());
        String currentResolution;
        // The long side always comes first, so rotation alone is not a change: 1080x2400 and
        // 2400x1080 both give "2400x1080".
        if (width > height) {
            currentResolution = width + "x" + height;
        } else {
            currentResolution = height + "x" + width;
        }

        String lastResolution = DataUtils.getSharedInstance(getContext()).getPreferences("saved_device_resolution", "");

        // If nothing is stored yet, this reports no change and stores nothing.
        if (!TextUtils.isEmpty(lastResolution) && !lastResolution.equals(currentResolution)) {
            String errorMessage = "resolutionCheck: device resolution changed from " + lastResolution + " to " + currentResolution;
            LogUtils.i("AbsIjkVideoView", errorMessage);
            CountlyUtil.recordErrorEvent(errorMessage);
            // Save after change.
            DataUtils.getSharedInstance(getContext()).putPreferences("saved_device_resolution", currentResolution);
            // The new value is already saved, so a change is reported once even when this switch
            // is off. The changed size keeps the raw width/height order, not the normalized one.
            if (Constants.CONFIG_CHECK_DEVICE_RESOLUTION_CHANGED) {
                // If resolution changed, set it to changed resolution.
                mChangedViewResolutionWidth = width;
                mChangedViewResolutionHeight = height;
                return true;
            } else {
                return false;
            }
        } else {
            LogUtils.i("AbsIjkVideoView", "resolutionCheck: currentResolution not changed");
            return false;
        }
    }

    /**
     * "xbox".equals tolerates a null type. Null and unknown types fall through to
     * showVirtualStickInner(false).
     */
    private void checkLayoutAndShowDevice(String layouType) {
        if ("xbox".equals(layouType)) {
            showVirtualStickInner(true);
        } else if ("keyboard".equals(layouType)) {
            showVirtualKeyboardInner(true);
        } else {
            showVirtualStickInner(false);
        }
    }

    /**
     * To show default operate type.
     */
    private void checkOperateTypeAndShowDevice() {
        if (mDefaultOperateType == VirtualOperateType.VIRTUAL_STICK_XBOX) {
            showVirtualStickInner(true);
        } else if (mDefaultOperateType == VirtualOperateType.VIRTUAL_KEYBOARD) {
            showVirtualKeyboardInner(true);
        } else {
            showVirtualStickInner(false);
        }
    }

    private void checkWidthAndHeight() {
        if (mViewResolutionWidth != 0 && mViewResolutionHeight != 0) {
            CountlyUtil.recordEvent("13421", "App set absolute size: width=" + mViewResolutionWidth + ", height=" + mViewResolutionHeight);
        }
        // Forces landscape order, e.g. 720x1280 becomes 1280x720. A 0 in either value is swapped
        // too.
        if (mViewResolutionWidth < mViewResolutionHeight) {
            int tmp = mViewResolutionWidth;
            mViewResolutionWidth = mViewResolutionHeight;
            mViewResolutionHeight = tmp;
        }

        // Resets any earlier changed size to the app-set size.
        mChangedViewResolutionWidth = mViewResolutionWidth;
        mChangedViewResolutionHeight = mViewResolutionHeight;
    }

    private void choiceMaxResolution(final float delay, SpeedGather speedGather) {
        float variance = 0;
        float median = 0;
        float maxJudgeCapacity = 0;
        String delayList = "";
        mSpeed = delay;
        // Without a SpeedGather, mSpeed is the raw delay and the statistics stay 0.
        if (null != speedGather) {
            delayList = speedGather.getListString();
            variance = speedGather.myStd(delay);
            mSpeed = speedGather.getSpeed(delay, variance);
            median = speedGather.getMedian();
            maxJudgeCapacity = speedGather.getQuarter();
        }
        String pushDelay = StringFormatter.appendAndBuild(new StringBuilder().append(delay).append(",").append(mSpeed)
                .append(",").append(variance).append(",").append(median).append(",").append(maxJudgeCapacity)
                .append(","), currenteResolutionID, ",,", delayList);
        LogUtils.e("AbsIjkVideoView", "CloudTest>> business(speed_test): " + System.currentTimeMillis() + ", " + (int) mSpeed);
        CountlyUtil.recordEvent("12031", pushDelay);
    }

    private void closePcMoueMode() {
        setPCMouseModeInternal(false);
    }

    private void controlFailed(String errorMessage) {
        object = new JSONObject();
        try {
            object.put("errorMessage", errorMessage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The UI hears the failure before the player state is reset and the session stopped.
        UiMessageSend(getCallbackData(40, object.toString()));
        // cloudPlayInfo is static and shared by every instance of this view.
        if (cloudPlayInfo != null) {
            cloudPlayInfo.reset();
        }
        setPlayerState(0);
        onStopInternal();
    }

    /**
     * Returns null whenever no correction applies: either side null or both equal. A non-null
     * result is always dest.
     */
    private ScreenOrientation correctOrientation(ScreenOrientation source, ScreenOrientation dest) {
        if (source == null) {
            LogUtils.d(HmScreenMonitor.TAG, "source orientation is null, can not correct");
            return null;
        }

        if (dest == null) {
            LogUtils.d(HmScreenMonitor.TAG, "dest orientation is null, can not correct");
            return null;
        }

        if (source == dest) {
            LogUtils.d(HmScreenMonitor.TAG, "correct orientation is same to init, do not to correct");
            return null;
        } else {
            LogUtils.d(HmScreenMonitor.TAG, "correct orientation to " + dest);
            return dest;
        }
    }
}
