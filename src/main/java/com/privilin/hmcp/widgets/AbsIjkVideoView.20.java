package com.privilin.hmcp.widgets;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.privilin.cloudpc.android.dialog.DialogHelper;
import com.privilin.hmcp.Constants;
import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.IHmcpVideoView;
import com.privilin.hmcp.beans.CommonPayload;
import com.privilin.hmcp.beans.CommonPayloadData;
import com.privilin.hmcp.beans.HMCameraConfig;
import com.privilin.hmcp.beans.IntroImageInfo;
import com.privilin.hmcp.beans.ReportBaseError;
import com.privilin.hmcp.beans.ResolutionInfo;
import com.privilin.hmcp.beans.TipsInfo;
import com.privilin.hmcp.beans.VideoDelayInfo;
import com.privilin.hmcp.business.DpadMouseLongStepActiveTimer;
import com.privilin.hmcp.business.HmcpRequest;
import com.privilin.hmcp.business.HmcpRequestManager;
import com.privilin.hmcp.business.IWebSocket;
import com.privilin.hmcp.business.PluginContext;
import com.privilin.hmcp.business.TransferHelper;
import com.privilin.hmcp.business.VideoViewDelayReportManager;
import com.privilin.hmcp.cloud.CloudFileManager;
import com.privilin.hmcp.cloud.video.DownloadTaskProxy;
import com.privilin.hmcp.countly.CountlyUtil;
import com.privilin.hmcp.device.input.listener.DeviceInputListener;
import com.privilin.hmcp.enums.CloudOperation;
import com.privilin.hmcp.enums.ELivingCapabilityStatus;
import com.privilin.hmcp.enums.MessageType;
import com.privilin.hmcp.enums.ScreenOrientation;
import com.privilin.hmcp.enums.TouchMode;
import com.alibaba.fastjson.JSON;
import com.privilin.hmcp.listeners.HmcpUIListener;
import com.privilin.hmcp.listeners.IRenderViewBase;
import com.privilin.hmcp.listeners.IStreamModel;
import com.privilin.hmcp.listeners.OnContronListener;
import com.privilin.hmcp.listeners.WorkingFileCallback;
import com.privilin.hmcp.model.TvBattleModel;
import com.privilin.hmcp.utils.FrameDataProxy;
import com.privilin.hmcp.utils.HmIMEManager;
import com.privilin.hmcp.utils.JsonUtil;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.ScreenShotManager;
import com.privilin.hmcp.utils.StringUtils;
import com.privilin.hmcp.virtual.HmVirtualDeviceManager;
import com.privilin.hmcp.widgets.beans.VirtualOperateType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.zallenor.SeiDataReportEvent;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.haima.listeners.HmPermissionHandler;

/**
 * Abstract base for the cloud-play video view. It holds the stream configuration, resolution and
 * screen state and implements the request, SEI, screenshot, permission, input and report-status
 * callbacks for subclasses.
 */
public abstract class AbsIjkVideoView extends FrameLayout implements IHmcpVideoView,
        HmcpRequestManager.OnHmcpSaasRequestListener, SeiDataReportEvent, ScreenShotManager.IScreenShotCallback,
        HmPermissionHandler, DeviceInputListener, HmcpManager.OnUpdateDataReportStatusListener,
        DpadMouseLongStepActiveTimer.DpadMouseLongStepActiveTimerListener {

    public HashMap<String, String> mMetaInfos;

    protected Context mAppContext;

    public IRenderViewBase mRenderView;

    protected OnContronListener mOnContronListener;

    protected PluginContext mPluginContext;

    protected HmcpRequest mRequestManager;

    /**
     * Volatile, so a manager assigned on another thread is seen by the readers here.
     */
    protected volatile VideoViewDelayReportManager videoViewDelayReportManager;
    public ResolutionInfo resolutionInfo;

    public int mCurrentState;
    protected int mTargetState;

    protected SurfaceTexture surfaceTexture;

    protected TransferHelper mTransferHelper;

    protected int mSeiDataSwitch;

    private Map<String, Object> jsonMap = new HashMap<>();

    public JSONObject object;

    protected String screenUrl;
    public String screenResolution;
    protected String mVInputUrl;

    protected String encryption;

    protected String mAutoSwitchDetectInterval;
    protected String mAutoSwitchFrozentime;
    protected String mAutoSwitchDuration;
    protected String mAutoSwitchPlayTimeDelay;
    protected String mDelayCalculateInterval;
    protected String mDelayThresholdPercent;
    protected int mShowWidth;
    protected int mShowHeight;
    protected int mFPSPeriod;
    protected int mBandWidthPeriod;
    protected int mBandWidthPeak;
    protected int mDecodeTimePeriod;
    protected boolean isBackground;

    private MessageType mMessageType;

    protected int mClockDiffUse;

    protected ScreenOrientation mOrientation;

    public int screenWidth;
    public int screenHeight;
    protected IStreamModel streamModel;

    public ResolutionInfo mSetResolution;

    protected ScreenShotManager.ScreenShotConfig mScreenShotConfig;

    protected ScreenShotManager mScreenShotManager;

    protected DownloadTaskProxy mDownloadTaskProxy;

    protected CloudFileManager mCloudFileManager;

    protected long mPlayerBitRate;//当前码率
    protected long mPlayerFPS;//当前帧率

    protected IWebSocket mWebSocketManager;

    protected HMCameraConfig mCameraConfig;

    protected HmcpUIListener uiListener;
    private long mLastOperationTimestamp;
    public List<ResolutionInfo> mResolutionList;
    public List<TipsInfo> mTipsInfo;

    protected ELivingCapabilityStatus mLivingCapabilityStatus;
    public IntroImageInfo mIntroImageInfo;
    private TvBattleModel tvBattleMode;
    public VirtualOperateType mDefaultOperateType;
    public TouchMode mTouchMode;
    protected FrameDataProxy mFrameDataProxy;

    /**
     * Picks one of four templates. The choice depends on whether a total queue count exists
     * (waitTotalNum non-zero) and whether a time string is present. With a null payload or null
     * data the result is "" and message is ignored.
     */
    public String getIntervalTimePrompt(CommonPayload payload, String message) {
        if (payload != null && payload.data != null) {
            if (payload.data.waitTotalNum == 0) {
                if (!TextUtils.isEmpty(payload.data.timeStr)) {
                    message = chooseMsg(message, getMetaInfoByKey("prompt_wait_man_time", String.valueOf(payload.data.index)));
                    return StringUtils.replaceString(message, payload.data.timeStr);
                } else {
                    return chooseMsg(message, getMetaInfoByKey("prompt_wait_message", String.valueOf(payload.data.index)));
                }

            } else {
                if (!TextUtils.isEmpty(payload.data.timeStr)) {
                    message = chooseMsg(message, getMetaInfoByKey("prompt_wait_man_time_total_num", String.valueOf(payload.data.index)));
                    // The count is substituted first and the time string second, so the
                    // total-num-with-time template is filled in that sequence.
                    message = StringUtils.replaceString(message, String.valueOf(payload.data.waitTotalNum));
                    return StringUtils.replaceString(message, payload.data.timeStr);
                } else {
                    message = chooseMsg(message, getMetaInfoByKey("prompt_wait_message_total_num", String.valueOf(payload.data.index)));
                    return StringUtils.replaceString(message, String.valueOf(payload.data.waitTotalNum));
                }

            }
        }
        return "";
    }

    @Override
    public IntroImageInfo getIntroImageInfo() {
        return mIntroImageInfo;
    }

    @Override
    public long getLastUserOperationTimestamp() {
        LogUtils.i("AbsIjkVideoView", "====getLastUserOperationTimestamp=====");
        return mLastOperationTimestamp;
    }

    /**
     * With no stream model the status is UNKNOWN. Otherwise the model decides, given the stored
     * status.
     */
    @Override
    public ELivingCapabilityStatus getLivingCapabilityStatus() {
        if (isModelNull()) {
            return ELivingCapabilityStatus.UNKNOWN;
        }
        return this.streamModel.getLivingCapabilityStatus(mLivingCapabilityStatus);
    }

    /**
     * Clears the shared map first, so the produced JSON only ever holds the single "message" key.
     */
    public String getMessage(String message) {
        jsonMap.clear();
        jsonMap.put("message", message);
        String json = JsonUtil.getJsonObj(jsonMap).toString();
        return json;
    }

    public MessageType getMessageType() {//获取上报消息类型
        LogUtils.d("AbsIjkVideoView", "mMessageType:" + mMessageType);
        return mMessageType;
    }

    public String getMetaInfoByKey(String key) {
        DialogHelper.logInfoTwoStrings("==getMetaInfoByKey====", key, "AbsIjkVideoView");
        return this.getMetaInfoByKey(key, "");
    }

    @Override
    public HashMap<String, String> getMetaInfos() {
        return this.mMetaInfos;
    }

    @Override
    public final void getMouseSensitivity(float value) {
        HmcpViewControls.setVolume(this, value);
    }

    /**
     * Returns null when there is no request manager.
     */
    @Override
    public ArrayList getNetText() {
        if (null != mRequestManager) {
            return mRequestManager.getNetText();
        }
        return null;
    }

    /**
     * Falls back to NONE so callers never receive null.
     */
    @Override
    public VirtualOperateType getOperateType() {
        LogUtils.i("AbsIjkVideoView", "==VirtualDeviceTag== getOperateType=" + mDefaultOperateType);
        return mDefaultOperateType == null ? VirtualOperateType.NONE : mDefaultOperateType;
    }

    @Override
    public ScreenOrientation getOrientation() {
        return mOrientation;
    }

    /**
     * Does nothing while in the background. The listener is stored before the request, so it is
     * already in place when the request is made.
     */
    @Override
    public void getPinCode(OnContronListener listener) {
        if (isBackground) {
            return;
        }
        mOnContronListener = listener;

        //发送获取pin码消息(saas)
        requestPrepare();
        // The null check comes after requestPrepare(). If there is still no request manager, no
        // request is sent and this method never calls the listener.
        if (mRequestManager != null) {
            mRequestManager.requestPinCode(HmcpManager.getInstance().getCloudId(), listener);
        }
    }

    /**
     * Caches the context only after it is built successfully. When no current activity exists, the
     * error is logged and reported and null is returned, so the next call tries again.
     */
    public PluginContext getPluginContext() {
        if (null != mPluginContext) {
            return mPluginContext;
        }

        final Activity activity = HmIMEManager.getInstance().getCurrentActivity();
        if (activity == null) {
            LogUtils.e("AbsIjkVideoView", "getPluginContext is null because getGlobleActivity error");
            CountlyUtil.recordErrorEvent("getPluginContext is null because getGlobleActivity error");
            return null;
        }
        mPluginContext = new PluginContext(activity);
        return mPluginContext;
    }

    /**
     * On a JSONException the error is logged and the partly filled object is still returned, never
     * null.
     */
    @Override
    public String getQRCodeData() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Screenshot, resolution and input URLs are only included when
            // Constants.GET_QR_CODE_DATA is set.
            if (Constants.GET_QR_CODE_DATA) {
                jsonObject.put("screenShotUrl", this.screenUrl);
                jsonObject.put("screenResolution", this.screenResolution);
                jsonObject.put("inputUrl", mVInputUrl);
            }

            int gamePadType = this.tvBattleMode.getGamePadForQRCode(this.tvBattleMode.getBattleMode());
            // -1 means no gamepad type applies, and the key is left out entirely.
            if (gamePadType != -1) {
                jsonObject.put("gamePad", gamePadType);
            }

            String qrCodeUrl = this.getMetaInfoByKey("x86_virtual_device_qrcode_url");
            if (!TextUtils.isEmpty(qrCodeUrl)) {
                jsonObject.put("virtualDeviceUrl", qrCodeUrl);
            }

            jsonObject.put("encryption", encryption);

            // 横屏为0，竖屏为1
            jsonObject.put("orientation", this.mOrientation == ScreenOrientation.LANDSCAPE ? 0 : 1);

            CountlyUtil.recordErrorEvent("getQRCodeData :" + jsonObject);
        } catch (JSONException e) {
            LogUtils.e("AbsIjkVideoView", e.getLocalizedMessage());
        }
        return jsonObject.toString();
    }

    /**
     * Without a total count (waitTotalNum 0) the plain choose template is used. Otherwise the
     * count is substituted into the total-num template. A null payload or null data gives "".
     */
    public String getQueuePrompt(CommonPayload payload) {
        if (payload != null && payload.data != null) {
            if (payload.data.waitTotalNum == 0) {
                return getMetaInfoByKey("toast_wait_choose", payload.data.index + "");
            } else {
                String msg = getMetaInfoByKey("toast_wait_choose_total_num", payload.data.index + "");
                return StringUtils.replaceString(msg, String.valueOf(payload.data.waitTotalNum));
            }
        }
        return "";
    }

    @Override
    public IRenderViewBase getRenderView() {
        return mRenderView;
    }

    /**
     * Returns null until a delay report manager has been set.
     */
    @Override
    public VideoDelayInfo getReportDelayInfo() {
        if (videoViewDelayReportManager == null) {
            return null;
        }
        return videoViewDelayReportManager.getReportDelayInfo();
    }

    @Override
    public ResolutionInfo getResolution(List<ResolutionInfo> resolutionInfos, String localDefault, String key) {
        return this.streamModel.getResolution(resolutionInfos, localDefault, key);
    }

    @Override
    public ResolutionInfo getResolutionInfo() {
        return this.resolutionInfo;
    }

    @Override
    public List<ResolutionInfo> getResolutionList() {
        return mResolutionList;
    }

    /**
     * Scales the system brightness setting from 0..255 down to 0..1. For example, 128 gives about
     * 0.502. If the setting can't be read, the failure is swallowed and 0 is returned. The
     * activity must be non-null.
     */
    public float getScreenBrightness(Activity activity) {
        //获取系统亮度
        ContentResolver cr = activity.getContentResolver();
        int screenBrightness = 0;
        try {
            screenBrightness = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS);
            LogUtils.i("AbsIjkVideoView", "setLight.screenBrightness = " + screenBrightness);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (float) (screenBrightness) / 255;
    }

    @Override
    public int getScreenHeight() {
        return this.screenHeight;
    }

    @Override
    public ScreenOrientation getScreenOrientation() {
        return this.mOrientation;
    }

    @Override
    public int getScreenWidth() {
        return this.screenWidth;
    }

    @Override
    public ResolutionInfo getSetResolution() {
        return this.mSetResolution;
    }

    @Override
    public Bitmap getShortcut() {
        return this.streamModel.getShortcut();
    }

    public IStreamModel getStreamModel() {
        return this.streamModel;
    }

    /**
     * Returns null when there is no stream model.
     */
    @Override
    public String getStreamUrl() {
        if (isModelNull()) {
            return null;
        }
        return streamModel.getStreamUrl();
    }

    /**
     * Returns null when there is no stream model.
     */
    @Override
    public String getStreamingDomain() {
        if (isModelNull()) {
            return null;
        }
        return streamModel.getStreamingDomain();
    }

    public SurfaceTexture getSurfaceTexture() {
        return this.surfaceTexture;
    }

    @Override
    public List<TipsInfo> getTipsInfo() {
        return this.mTipsInfo;
    }

    @Override
    public TouchMode getTouchMode() {
        return this.mTouchMode;
    }

    /**
     * Returns null unless a request manager exists and reports transfer as open. Callers must
     * handle null.
     */
    @Override
    public TransferHelper getTransferDelegate() {
        if (mRequestManager != null && mRequestManager.getTransferOpen()) {
            return getTransferDelegateInternal();
        }
        return null;
    }

    /**
     * Creates the helper lazily once and then reuses it. It keeps the websocket manager that was
     * set at first creation, so a later reassignment of mWebSocketManager isn't passed on to an
     * existing helper.
     */
    public TransferHelper getTransferDelegateInternal() {
        if (mTransferHelper == null) {
            mTransferHelper = new TransferHelper(mAppContext);
            mTransferHelper.setVideoView(this);
            mTransferHelper.setWebSocketManager(mWebSocketManager);
        }
        return mTransferHelper;
    }

    public HmcpUIListener getUiListener() {
        return this.uiListener;
    }

    public String getUploadUrl() {
        return screenUrl;
    }

    /**
     * Clamps the reported speed into 0..2147400000 so the result is never negative and stays just
     * under Integer.MAX_VALUE. For example, 2147483647 becomes 2147400000 and -5 becomes 0. A null
     * bundle gives 0, and so does a bundle without "internetSpeed", since Bundle.getInt defaults
     * to 0.
     */
    public int getValidSpeed(Bundle bundle) {
        if (bundle == null) return 0;
        int internetSpeed = bundle.getInt("internetSpeed");
        if (internetSpeed > 2147400000) {
            internetSpeed = 2147400000;
        }
        if (internetSpeed < 0) {
            internetSpeed = 0;
        }
        return internetSpeed;
    }

    /**
     * Returns 0 in every case where no latency can be measured: not playing, no stream model, the
     * model answering true, no delay manager, or no delay info. A negative net delay is also
     * clamped to 0.
     */
    @Override
    public int getVideoLatency() {
        if (!isPlaying()) {
            return 0;
        }
        if (!isModelNull()) {
            // A true result from the model means it supplies no latency figure, so 0 is returned
            // instead of the delay manager's value.
            if (streamModel.getVideoLatency()) {
                return 0;
            }
        } else {
            return 0;
        }

        if (videoViewDelayReportManager == null) {
            return 0;
        }
        if (videoViewDelayReportManager.getReportDelayInfo() == null) {
            return 0;
        }
        int videoLatency = videoViewDelayReportManager.getReportDelayInfo().getNetDelay();
        return Math.max(0, videoLatency);
    }


    @Override
    public Context getViewContext() {
        return this.getContext();
    }

    @Override
    public ViewGroup getViewGroup() {
        return this;
    }

    @Override
    public float getVirtualDeviceAlpha() {
        return HmVirtualDeviceManager.transparency;
    }

    @Override
    public boolean getVirtualKeyVibrate() {
        return HmVirtualDeviceManager.ableVibrator;
    }

    public IWebSocket getWebSocket() {
        return mWebSocketManager;
    }

    @Override
    public void getWorkingFile(final CloudOperation cloudOperation, final WorkingFileCallback workingFileCallback) {
        this.mDownloadTaskProxy.getWorkingFiles(cloudOperation, workingFileCallback);
    }

    public String getmAutoSwitchDetectInterval() {
        return mAutoSwitchDetectInterval;
    }

    public String getmAutoSwitchDuration() {
        return mAutoSwitchDuration;
    }

    public String getmAutoSwitchFrozentime() {
        return mAutoSwitchFrozentime;
    }

    public String getmAutoSwitchPlayTimeDelay() {
        return mAutoSwitchPlayTimeDelay;
    }

    public int getmBandWidthPeak() {
        return mBandWidthPeak;
    }

    public int getmBandWidthPeriod() {
        return mBandWidthPeriod;
    }

    public HMCameraConfig getmCameraConfig() {
        return mCameraConfig;
    }

    public int getmClockDiffUse() {
        return mClockDiffUse;
    }

    public CloudFileManager getmCloudFileManager() {
        return mCloudFileManager;
    }

    public int getmCurrentState() {
        return mCurrentState;
    }

    public int getmDecodeTimePeriod() {
        return mDecodeTimePeriod;
    }

    public String getmDelayCalculateInterval() {
        return mDelayCalculateInterval;
    }

    public String getmDelayThresholdPercent() {
        return mDelayThresholdPercent;
    }

    public int getmFPSPeriod() {
        return mFPSPeriod;
    }

    public FrameDataProxy getmFrameDataProxy() {
        return mFrameDataProxy;
    }

    public long getmPlayerBitRate() {
        return mPlayerBitRate;
    }

    public long getmPlayerFPS() {
        return mPlayerFPS;
    }

    public ScreenShotManager.ScreenShotConfig getmScreenShotConfig() {
        return mScreenShotConfig;
    }

    public ScreenShotManager getmScreenShotManager() {
        return mScreenShotManager;
    }

    public int getmSeiDataSwitch() {
        return mSeiDataSwitch;
    }

    public int getmShowHeight() {
        return mShowHeight;
    }

    public int getmShowWidth() {
        return mShowWidth;
    }

    public int getmTargetState() {
        return mTargetState;
    }

    /**
     * The cheap contains() check skips JSON parsing for messages that can't carry an opType. Only
     * source "LINK" with opType "1" stops the session. Parse failures are logged and reported
     * under event "12230" with code "-1000" rather than thrown.
     */
    public void handleLinkMessage(String message) {
        if (!TextUtils.isEmpty(message) && message.contains("opType")) {
            try {
                com.alibaba.fastjson.JSONObject jsonObj = JSON.parseObject(message);
                String source = jsonObj.getString("source");
                String opType = jsonObj.getString("opType");
                if ("LINK".equals(source) && "1".equals(opType)) {
                    stopButNotReleaseCid(); // exit
                }
            } catch (Exception e) {
                LogUtils.e("AbsIjkVideoView", e.getLocalizedMessage());
                CountlyUtil.recordEvent("12230", JsonUtil.toJsonString(new ReportBaseError("-1000", e.getMessage())));
            }
        }

    }
}
