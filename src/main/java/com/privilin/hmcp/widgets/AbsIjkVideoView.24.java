package com.privilin.hmcp.widgets;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.InputDevice;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.privilin.cloudpc.android.dialog.DialogHelper;
import com.privilin.hmcp.Constants;
import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.IHmcpVideoView;
import com.privilin.hmcp.R;
import com.privilin.hmcp.beans.BaseWsMessage;
import com.privilin.hmcp.beans.CapScreenData;
import com.privilin.hmcp.beans.CapScreenWsMessage;
import com.privilin.hmcp.beans.ClipBoardData;
import com.privilin.hmcp.beans.ClipBoardItemData;
import com.privilin.hmcp.beans.ClipBoardWsMessage;
import com.privilin.hmcp.beans.FrameDelayInfo;
import com.privilin.hmcp.beans.GPSData;
import com.privilin.hmcp.beans.GPSWsMessage;
import com.privilin.hmcp.beans.GamePlatformType;
import com.privilin.hmcp.beans.IntentWsMessage;
import com.privilin.hmcp.beans.MiscWsMessage;
import com.privilin.hmcp.beans.UpdateViewWsMessage;
import com.privilin.hmcp.business.DpadMouseLongStepActiveTimer;
import com.privilin.hmcp.business.GamePadManager;
import com.privilin.hmcp.business.HmcpRequest;
import com.privilin.hmcp.business.HmcpRequestManager;
import com.privilin.hmcp.business.IWebSocket;
import com.privilin.hmcp.business.ResourceManager;
import com.privilin.hmcp.business.VideoViewDelayReportManager;
import com.privilin.hmcp.cloud.CloudFileManager;
import com.privilin.hmcp.countly.CountlyUtil;
import com.privilin.hmcp.device.input.listener.DeviceInputListener;
import com.privilin.hmcp.enums.CloudOperation;
import com.privilin.hmcp.enums.WsMessageType;
import com.privilin.hmcp.listeners.HmcpPlayerListener;
import com.privilin.hmcp.listeners.IStreamModel;
import com.privilin.hmcp.model.TvBattleModel;
import com.privilin.hmcp.proto.GSSDK;
import com.google.protobuf.InvalidProtocolBufferException;
import com.privilin.hmcp.rtc.widgets.beans.RtcVideoDelayInfo;
import com.privilin.hmcp.rtmp.widgets.beans.RtmpVideoDelayInfo;
import com.privilin.hmcp.utils.ClipboardUtils;
import com.privilin.hmcp.utils.ConfigUtil;
import com.privilin.hmcp.utils.ErrorInfo;
import com.privilin.hmcp.utils.FrameNetDelayInfo;
import com.privilin.hmcp.utils.HmIMEManager;
import com.privilin.hmcp.utils.JsonUtil;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.ScreenShotManager;
import com.privilin.hmcp.utils.StringUtils;
import java.util.List;
import org.zallenor.SeiDataReportEvent;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.haima.HmFrameDelayInfo;
import org.webrtc.haima.listeners.HmPermissionHandler;

public abstract class AbsIjkVideoView extends FrameLayout implements IHmcpVideoView, HmcpRequestManager.OnHmcpSaasRequestListener,
        SeiDataReportEvent, ScreenShotManager.IScreenShotCallback, HmPermissionHandler, DeviceInputListener, HmcpManager.OnUpdateDataReportStatusListener,
        DpadMouseLongStepActiveTimer.DpadMouseLongStepActiveTimerListener {

    /** 设备分辨率改变的宽度*/
    protected int mShowWidth;

    /** 设备分辨率改变的高度*/
    protected int mShowHeight;

    protected boolean mIsNotifyConnectedWaitOP5;
    private String mLastStatus;

    protected IStreamModel streamModel;
    /** 解码类型*/
    public int decodeType;
    /** SEI 帧率统计周期*/
    protected int mFPSPeriod = 0;
    /** SEI 码率统计周期*/
    protected int mBandWidthPeriod = 0;
    /** player 拿到的fps*/
    protected long mPlayerFPS;
    /** player 拿到的码率*/
    protected long mPlayerBitRate;

    public JSONObject object;

    protected Context mAppContext;
    protected IWebSocket mWebSocketManager;
    protected HmcpRequest mRequestManager;
    protected CloudFileManager mCloudFileManager;
    /** 网络是否可用*/
    protected boolean isNetworkOk;

    protected volatile VideoViewDelayReportManager videoViewDelayReportManager;

    protected long startPlayTime;

    protected int mClockDiffUse;

    public GamePlatformType mGamePlatformType;

    private TvBattleModel tvBattleMode;

    public HmcpPlayerListener mListener;

    // 记录handler
    protected Handler mHmcpHandler;

    public int mPlayerState;
    /** 上一次屏幕宽高比*/
    protected float mLastScreenAspectRatio;
    /** 上一次屏幕信息*/
    protected Configuration mLastConfiguration;

    /** 是否允许运行{@link AbsIjkVideoView#onConfigurationChanged(Configuration)}*/
    private boolean mAllowOnConfigurationChanged;

    //====================== 资源通知 =========================
    /**
     * apkType 为 2 且上一次状态为 connected 时，再次通知应用层 connected
     *
     * @param apkType
     */
    public void notifyAfterOP5(int apkType) {
        DialogHelper.buildStringAndBool(new StringBuilder("apkType:").append(apkType).append(",mIsNotifyConnectedWaitOP5:"), mIsNotifyConnectedWaitOP5, "AbsIjkVideoView");
        if (2 == apkType) {
            // Only a stored "connected" status is re-sent. The wait flag is cleared first, before
            // notifying.
            if ("connected".equals(mLastStatus)) {
                mIsNotifyConnectedWaitOP5 = false;
                sendSysNotify(mLastStatus);
            }
        }
    }

    /**
     * 收集截屏信息
     * <p>
     * 返回一段byte[]数据Base64编码
     *
     * @param screenShotBuffer
     */
    public void notifyCapScreen(byte[] screenShotBuffer) {
        // A null or empty capture is dropped, so no status callback fires.
        if (screenShotBuffer == null || screenShotBuffer.length == 0) return;
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("type", "cap_screen");
            jsonObject.put("data", StringUtils.encodeToBase64String(screenShotBuffer));
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.e("AbsIjkVideoView", e);
        }

        if (mListener == null) {
            LogUtils.e("AbsIjkVideoView", "notifyCapScreen mListener = null");
            return;
        }
        mListener.onCloudDeviceStatus(jsonObject.toString());
    }

    public void notifyClipBoard(ClipBoardData clipboardMsg) {
        if (clipboardMsg == null) {
            return;
        }

        List<ClipBoardItemData> data = clipboardMsg.data;
        if (data == null || data.isEmpty()) {
            return;
        }

        // Only the first item goes to the local clipboard, and only when auto-send is configured
        // and operate permission is held. All items are still forwarded below.
        if (Constants.CONFIG_IS_CLIPBOARD_AUTO_SEND && hasOperatePermission()) {
            ClipBoardItemData clipBoardItemData = data.get(0);
            if (clipBoardItemData != null) {
                ClipboardUtils.setClipboardContent(mAppContext, clipBoardItemData.itemData);
            }
        }

        JSONObject object = new JSONObject();
        try {
            object.put("type", "clipboard");
            object.put("data", JsonUtil.toJsonString(data));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callbackCloudDeviceStatus(object.toString());
    }

    /**
     * 返回对应的麦克风状态
     *
     * @param extendData
     */
    public void notifyCloudMicStatus(byte[] extendData) throws InvalidProtocolBufferException {
        // Malformed bytes throw to the caller instead of being logged here.
        GSSDK.MICStatus micStatus = GSSDK.MICStatus.parseFrom(extendData);
        if (micStatus == null) {
            LogUtils.e("AbsIjkVideoView", "micStatus is null, doNothing ");
            CountlyUtil.recordErrorEvent("micStatus is null, doNothing ");
            return;
        }
        // The status is sent as the enum position, so reordering the enum changes the reported
        // numbers.
        int status = micStatus.getMicStatus().ordinal();
        LogUtils.i("AbsIjkVideoView", "MICStatus is " + status);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", "cloud_mic");
            jsonObject.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callbackCloudDeviceStatus(jsonObject.toString());
    }

    /**
     * sdk将gps定位回调
     *
     * @param data
     */
    public void notifyGPSAuth(String data) {
        // A null or empty location is dropped without a callback.
        if (TextUtils.isEmpty(data)) return;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", "gps");
            jsonObject.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callbackCloudDeviceStatus(jsonObject.toString());
    }

    //****************************** 网络状态变化 **********************************
    public void notifyNetworkChanged() {
        if (!isNetworkOk) {
            // 网络断开，停止查询延时
            if (mGamePlatformType == GamePlatformType.X86) {
                // The clock-diff latency query and the gyroscope are stopped only for X86
                // platforms.
                stopReportClockDiffLatency();

                stopGyroscope();
            }

            String showNetworkErrorPrompt = getMetaInfoByKey("prompt_network_unavailable");

            LogUtils.i("AbsIjkVideoView", "===notifyNetworkChanged  showNetworkErrorPrompt  = " + showNetworkErrorPrompt);

            String errorCode;
            if (mRequestManager != null && !TextUtils.isEmpty(mRequestManager.getCloudId())) {
                errorCode = "100099011-" + mRequestManager.getCloudId();
            } else {
                errorCode = "100099011";
            }

            int errorNo = R.string.privilin_hmcp_net_timeout;
            // The cloud id suffix appears only in the user-facing tip. The errorCode field always
            // stays plain 100099011.
            String cpTip = ResourceManager.getString(errorNo) + "[" + errorCode + "]";
            ErrorInfo errorInfo = new ErrorInfo().put("errorCode", "100099011").put("errorMessage", ResourceManager.getString(errorNo)).put("errorMsg", cpTip);
            // Listeners are told about the error before playback is torn down.
            callbackHmcpError(errorInfo, 6);

            String report = cpTip + ",notifyNetworkChanged";
            CountlyUtil.recordEvent("13506", report);
            if (mListener != null) {
                mListener.onPlayerError(cpTip, ResourceManager.getString(errorNo));
            }

            if (mCloudFileManager != null) {
                mCloudFileManager.cancel(CloudOperation.DOWNLOAD);
            }
            // 结束播放
            streamModel.stopPlay(false, true);
            // 重置状态
            resetState();
            // 结束刷新token
            cancelRefreshStokenTask();
            // 埋点
            sendSceneStopMessage((System.currentTimeMillis() - startPlayTime) / 1000, ResourceManager.getString(R.string.privilin_hmcp_scene_network_off));

            // The state is set last, after stopping and resetting, so resetState cannot overwrite
            // it.
            mPlayerState = 4;
        }
    }

    public void notifyRtmpFrameDelayInfo(FrameDelayInfo info) {
        if (mRequestManager == null) {
            return;
        }
        if (info == null) {
            return;
        }

        // 时间同步未成功，不得上报延时数据
        if (FrameNetDelayInfo.getInstance().getClockDiffTime() == 0) {
            return;
        }

        RtmpVideoDelayInfo rtmpVideoDelayInfo = new RtmpVideoDelayInfo(info);


        // 使用播放器帧率
        if (mFPSPeriod > 0) {
            // Reported as a per-period average, for example 1800 / 30 = 60. The period check
            // avoids dividing by zero. With no period, the value taken from the frame info stays.
            rtmpVideoDelayInfo.setVideoFps(mPlayerFPS / mFPSPeriod);
        }

        // 使用播放器码率
        if (mBandWidthPeriod > 0) {
            rtmpVideoDelayInfo.setBitRate(mPlayerBitRate / mBandWidthPeriod);
        }

        // With the software decoder forced, the decodeType field itself is overwritten with 0, so
        // later reports also use 0.
        if (Constants.rtmpUseSoftwareDecoder) {
            decodeType = 0;
        }
        rtmpVideoDelayInfo.setDecodeType(decodeType);

        try {
            // The field is volatile and may be cleared from another thread, so it is read again
            // right before use.
            if (videoViewDelayReportManager != null) {
                videoViewDelayReportManager.sendDelayInfo(rtmpVideoDelayInfo);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public BaseWsMessage obtainWsMessage(WsMessageType messageType, String cid, String bid, String obj) {
        BaseWsMessage message = null;

        switch (messageType) {
            case INTENT_TYPE:
                message = new IntentWsMessage();
                message.type = "intent";
                message.data = obj;
                break;

            case GPS_TYPE:
                message = new GPSWsMessage();
                message.type = "gps";
                // Parsed into a typed bean, whereas intent, update_view and misc keep the raw
                // string.
                message.data = JsonUtil.parseObject(obj, GPSData.class);
                break;

            case CLIPBOARD_TYPE:
                message = new ClipBoardWsMessage();
                message.type = "clipboard";
                message.data = JsonUtil.parseObject(obj, ClipBoardData.class);
                break;

            case UPDATE_VIEW_TYPE:
                message = new UpdateViewWsMessage();
                message.type = "update_view";
                message.data = obj;
                break;

            case CAP_SCREEN_TYPE:
                message = new CapScreenWsMessage();
                message.type = "cap_screen";
                message.data = JsonUtil.parseObject(obj, CapScreenData.class);
                break;

            case MISC_TYPE:
                message = new MiscWsMessage();
                message.type = "misc";
                message.data = obj;
                break;
        }

        // Types without a case above produce null, so callers must handle a null result.
        if (message == null) {
            LogUtils.e("AbsIjkVideoView", " msg type :" + messageType + " is invalid");
        } else {
            message.cid = cid;
            message.bid = bid;
            // The message id is "A" followed by the current time in milliseconds.
            message.mid = "A" + System.currentTimeMillis();
        }

        return message;
    }

    /**
     * 注册广播，并监听手柄设备的接入与移除
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtils.i("AbsIjkVideoView", "=====onAttachedToWindow===========");

        // The receiver is registered before the model check, so it is registered even when no
        // stream model exists.
        registerReceiver();

        if (isModelNull()) {
            return;
        }

        streamModel.onAttachedToWindow();

        GamePadManager.getInstance().registerDeviceChangeListener(getContext(), new GamePadManager.InputChangeListener() {
            @Override
            public void onDeviceAdded(InputDevice device) {
                // Lock flags are reset before the start-gamepad message is sent for the new
                // device.
                resetLockStatusFlag();
                GamePadManager.getInstance().sendStartGamepad(mWebSocketManager, device);
            }

            @Override
            public void onDeviceRemoved(InputDevice device) {
                GamePadManager.getInstance().sendStopGamePad(mWebSocketManager, device, tvBattleMode.needStopWhenRemoved());
            }

            @Override
            public boolean onEvent(String event, boolean isWaitMainThread) {
                // Returns whatever the instance message send reports, so the manager can see
                // whether it was delivered.
                return sendToInstanceMsg(event, isWaitMainThread);
            }
        });
    }

    // ======================================================
    // 监听屏幕尺寸变化
    // ======================================================

    /**
     * 屏幕配置变化时，等布局完成后更新渲染尺寸；宽高比变化超过阈值时更新分辨率
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils.i("AbsIjkVideoView", "onConfigurationChanged===" + newConfig);

        // Until this flag is set, configuration changes are ignored completely, including the
        // render size update.
        if (!mAllowOnConfigurationChanged) {
            LogUtils.i("AbsIjkVideoView", "onConfigurationChanged not allow execution");
            return;
        }

        final int screenWidth;
        final int screenHeight;
        final float oldViewAspectRatio;
        final boolean isInPictureInPictureMode;
        // A one-element array so the anonymous layout listener can write the result. The log built
        // before layout therefore always shows false.
        final boolean[] isAspectRatioChanged = new boolean[]{false};

        int changes = 0;
        // Without a stored configuration, changes stays 0. It is only logged and does not gate any
        // update.
        if (mLastConfiguration != null) {
            changes = mLastConfiguration.diff(newConfig);
            mLastConfiguration.setTo(newConfig);
        }

        Activity activity = HmIMEManager.getInstance().getCurrentActivity();
        if (activity != null) {
            // isInPictureInPictureMode exists only from API 24, so the version check must come
            // first. The value is only logged.
            isInPictureInPictureMode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.isInPictureInPictureMode();
            screenWidth = ConfigUtil.getScreenWidth(activity);
            screenHeight = ConfigUtil.getScreenHeight(activity);
        } else {
            isInPictureInPictureMode = false;
            screenWidth = 0;
            screenHeight = 0;
        }

        int oldMesWidth = getMeasuredWidth();
        int oldMesHeight = getMeasuredHeight();
        // Before the first measure the old ratio is 0, so diffRatio becomes the whole new ratio
        // and counts as a change whenever that ratio exceeds the threshold.
        if (oldMesWidth <= 0 || oldMesHeight <= 0) {
            oldViewAspectRatio = 0;
        } else {
            // Long side over short side, so the ratio ignores orientation. A 1080x2400 view gives
            // 2400 / 1080 ≈ 2.22 in either orientation, so a plain rotation does not count as an
            // aspect change.
            oldViewAspectRatio = (float) Math.max(oldMesWidth, oldMesHeight) / Math.min(oldMesWidth, oldMesHeight);
        }

        StringBuilder builder = new StringBuilder();
        builder.append("onConfigurationChanged screenWidth:").append(screenWidth)
                .append(",screenHeight:").append(screenHeight)
                .append(",oldMesWidth:").append(oldMesWidth)
                .append(",oldMesHeight:").append(oldMesHeight)
                .append(",mShowWidth:").append(mShowWidth)
                .append(",mShowHeight:").append(mShowHeight)
                .append(",oldViewAspectRatio:").append(oldViewAspectRatio)
                .append(",mLastScreenAspectRatio:").append(mLastScreenAspectRatio)
                .append(",isAspectRatioChanged:").append(isAspectRatioChanged[0])
                .append(",changes:").append(changes)
                .append(",isInPipMode:").append(isInPictureInPictureMode)
                .append(",config:").append(newConfig);
        String logMsg = builder.toString();
        LogUtils.d("AbsIjkVideoView", logMsg);
        CountlyUtil.recordErrorEvent(logMsg);

        //等测量结束后再重新获取测量值
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Remove the listener first so it runs once per configuration change and not on
                // every later layout pass.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int measuredWidth = AbsIjkVideoView.this.getMeasuredWidth();
                int measuredHeight = AbsIjkVideoView.this.getMeasuredHeight();
                int width = AbsIjkVideoView.this.getWidth();
                int height = AbsIjkVideoView.this.getHeight();

                updateRenderViewSize(measuredWidth, measuredHeight);

                // When the new measure is zero, the previous ratio is kept and the diff is taken
                // against it.
                if (measuredWidth > 0 && measuredHeight > 0) {
                    mLastScreenAspectRatio = (float) Math.max(measuredWidth, measuredHeight) / Math.min(measuredWidth, measuredHeight);
                }

                float diffRatio = Math.abs(oldViewAspectRatio - mLastScreenAspectRatio);
                isAspectRatioChanged[0] = (diffRatio > Constants.mUpdateResolutionMinRenderViewAspectDiff);

                StringBuilder builder1 = new StringBuilder();
                builder1.append("onConfigurationChanged addOnGlobalLayoutListener screenWidth:").append(screenWidth)
                        .append(",screenHeight:").append(screenHeight)
                        .append(",width:").append(width)
                        .append(",height:").append(height)
                        .append(",mShowWidth:").append(mShowWidth)
                        .append(",mShowHeight:").append(mShowHeight)
                        .append(",measuredWidth:").append(measuredWidth)
                        .append(",measuredHeight:").append(measuredHeight)
                        .append(",diffRatio:").append(diffRatio)
                        .append(",mUpdateResolutionMinRenderViewAspectDiff:").append(Constants.mUpdateResolutionMinRenderViewAspectDiff)
                        .append(",oldViewAspectRatio:").append(oldViewAspectRatio)
                        .append(",lastAspectRatio:").append(mLastScreenAspectRatio)
                        .append(",isAspectRatioChanged:").append(isAspectRatioChanged[0]);
                String logMsg = builder1.toString();
                LogUtils.d("AbsIjkVideoView", logMsg);
                CountlyUtil.recordErrorEvent(logMsg);

                if (isAspectRatioChanged[0]
                        && mHmcpHandler != null) {
                    // The screen size captured at configuration time is passed here, not a fresh
                    // value. With no current activity it is 0 x 0.
                    mHmcpHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            StringBuilder builder2 = new StringBuilder();
                            builder2.append("fold screen: view size====")
                                    .append("width").append(AbsIjkVideoView.this.getMeasuredWidth())
                                    .append(" height=").append(AbsIjkVideoView.this.getMeasuredHeight())
                                    .append(", screenWidth=").append(screenWidth)
                                    .append(", screenHeight=");
                            DialogHelper.appendIntAndLogInfo(builder2, screenHeight, "AbsIjkVideoView");
                            AbsIjkVideoView.this.onViewResolutionChanged(screenWidth, screenHeight);
                            AbsIjkVideoView.this.resizeVirtualLayout(screenWidth, screenHeight);
                        }
                    }, 50L);
                }

                // Runs after every layout callback, whether or not the aspect ratio changed.
                updateScale();
            }
        });

    }

    public void onDelayInfoNeedSend(final HmFrameDelayInfo hmFrameDelayInfo) {
        if (mRequestManager == null) {
            return;
        }
        if (videoViewDelayReportManager == null) {
            return;
        }
        if (hmFrameDelayInfo == null) {
            return;
        }
        LogUtils.d("AbsIjkVideoView", "hmFrameDelayInfo :" + hmFrameDelayInfo);
        // The clock offset in effect is applied when building the RTC delay record.
        RtcVideoDelayInfo rtcVideoDelayInfo = new RtcVideoDelayInfo(hmFrameDelayInfo, mClockDiffUse, true);
        rtcVideoDelayInfo.setBoardType(streamModel.getBoardType());
        try {
            // Re-read of the volatile field, which may have been cleared since the check above.
            if (videoViewDelayReportManager != null) {
                videoViewDelayReportManager.sendDelayInfo(rtcVideoDelayInfo);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
