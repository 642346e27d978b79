package com.privilin.hmcp.widgets;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.privilin.cloudpc.android.dialog.DialogHelper;
import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.IHmcpVideoView;
import com.privilin.hmcp.R;
import com.privilin.hmcp.beans.CloudFile;
import com.privilin.hmcp.beans.GamePlatformType;
import com.privilin.hmcp.beans.RecordCmdResult;
import com.privilin.hmcp.beans.RequestPreCheck;
import com.privilin.hmcp.beans.ResolutionInfo;
import com.privilin.hmcp.beans.ResolutionInfoExtra;
import com.privilin.hmcp.business.DpadMouseLongStepActiveTimer;
import com.privilin.hmcp.business.HmcpRequest;
import com.privilin.hmcp.business.HmcpRequestManager;
import com.privilin.hmcp.business.IWebSocket;
import com.privilin.hmcp.business.RecordHelper;
import com.privilin.hmcp.business.ResourceManager;
import com.privilin.hmcp.business.WebSocketManager;
import com.privilin.hmcp.cloud.video.DownloadTaskProxy;
import com.privilin.hmcp.countly.CountlyUtil;
import com.privilin.hmcp.device.input.listener.DeviceInputListener;
import com.privilin.hmcp.enums.DownloadMode;
import com.privilin.hmcp.enums.ScreenOrientation;
import com.privilin.hmcp.listeners.CancelCallback;
import com.privilin.hmcp.listeners.DownloadCallback;
import com.privilin.hmcp.listeners.IRenderViewBase;
import com.privilin.hmcp.listeners.IStreamModel;
import com.privilin.hmcp.model.EventModel;
import com.privilin.hmcp.model.TvBattleModel;
import com.privilin.hmcp.rtc.widgets.RtcSurfaceViewRenderer;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.MotionEventUtil;
import com.privilin.hmcp.utils.ScreenShotManager;
import com.privilin.hmcp.utils.StringUtils;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import org.zallenor.SeiDataReportEvent;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.haima.listeners.HmPermissionHandler;

public abstract class AbsIjkVideoView extends FrameLayout
        implements IHmcpVideoView, HmcpRequestManager.OnHmcpSaasRequestListener,
        SeiDataReportEvent, ScreenShotManager.IScreenShotCallback,
        HmPermissionHandler, DeviceInputListener, HmcpManager.OnUpdateDataReportStatusListener,
        DpadMouseLongStepActiveTimer.DpadMouseLongStepActiveTimerListener {


    protected boolean mStretchMode;
    private EventModel eventModel;
    // 当前的可视分辨率对象
    public ResolutionInfo mCurResolution;
    //设置码率的分辨率
    public ResolutionInfo mSetResolution;

    protected String mAppName;
    protected String mToken;
    protected String mPayStr;

    protected Context mAppContext;
    protected HmcpRequest mRequestManager;
    protected int mPriority;
    protected String mExtraId;


    protected boolean isNeedShowSwitchSuccess;
    protected boolean mIsAhead;
    private Activity mScreenActivity;
    protected ConcurrentHashMap<String, String> downEventMap;
    private TvBattleModel tvBattleMode;
    public HashMap<String, String> mMetaInfos;
    /**
     * 手动切换码率成功后自动切换码率还是手动 true 自动 false 手动
     */
    public boolean mSwitchAuto;
    public int mBitRate;
    public TouchUtil mTouchUtil;


    public IRenderViewBase mRenderView;


    public GamePlatformType mGamePlatformType;

    /**
     * 当前控制权是否被交换
     **/
    public boolean isExchangeControl;


    protected IWebSocket mWebSocketManager;

    protected DownloadTaskProxy mDownloadTaskProxy;

    public JSONObject object;

    protected IStreamModel streamModel;
    protected ScreenOrientation mOrientation;

    public void sendWsMessageRecord(String data) {
        final WebSocketManager.WebSocketType webSocketType = WebSocketManager.WebSocketType.TYPE_INSTANCE_WS_SERVER;
        //=====写入录音内容到云端========
        if (mWebSocketManager != null && mWebSocketManager.isConnect(webSocketType)) {
            mWebSocketManager.sendTextMessage(webSocketType, data);
        }
        DialogHelper.logInfoTwoStrings("Audio-Record: ====sendWsMessageRecord=====", data, "AbsIjkVideoView");

    }

    @Override
    public void download(List<CloudFile> cloudFileList, DownloadMode downloadMode, DownloadCallback callback) {
        mDownloadTaskProxy.setHmcpRequest(mRequestManager);
        mDownloadTaskProxy.setWebSocketManager(mWebSocketManager);
        mDownloadTaskProxy.execute(cloudFileList, downloadMode, new DownloadTaskProxy.DownloadCallback() {
            @Override
            public void loadUrlFail(int errorCode) {
                callback.loadUrlFail(errorCode);
            }

            @Override
            public void download() {
                callback.download();
            }

            @Override
            public void offsetWriteDone() {
                callback.offsetWriteDone();
            }

            @Override
            public void close() {
                callback.close();
            }
        });
    }

    @Override
    public void cancelDownload(CloudFile file, CancelCallback callback) {
        mDownloadTaskProxy.cancelDownload(file, callback);
    }

    /**
     * 设置屏幕亮度
     *
     * @param screenBrightness 调整的亮度值
     */
    public void setScreenBrightness(float screenBrightness) {
        // The activity is looked up once and then reused. Errors are only logged, so a failed
        // brightness change never reaches the caller.
        try {
            if (mScreenActivity == null) {
                mScreenActivity = getCurActOrNull();
            }
            if (mScreenActivity != null) {
                Window mywindow = mScreenActivity.getWindow();
                WindowManager.LayoutParams lp = mywindow.getAttributes();
                lp.screenBrightness = screenBrightness;
                mywindow.setAttributes(lp);
            }
        } catch (Exception e) {
            LogUtils.i("AbsIjkVideoView", "setScreenBrightness error：" + e.getLocalizedMessage());
        }
    }

    /**
     * 通过key获取metaInfo的value
     *
     * @param key            key
     * @param appendContinue 拼接字符串
     * @return result
     */
    public String getMetaInfoByKey(String key, String appendContinue) {
        // Returns an empty string when the map is missing or the key is empty. When the map is
        // missing, only "prompt_network_unavailable" falls back to a bundled string. Empty values
        // are reported as errors, except for "bw_check_large_file_url".
        LogUtils.i("AbsIjkVideoView", "==getMetaInfoByKey====key===" + key + "===value===" + appendContinue);
        String tip = "";

        if (mMetaInfos != null) {
            if (!TextUtils.isEmpty(key)) {
                tip = mMetaInfos.get(key);
                if (TextUtils.isEmpty(tip)) {
                    if (!"bw_check_large_file_url".equals(key)) {
                        CountlyUtil.recordErrorEvent("getMetaInfoByKey::key = " + key + "value is null");
                    }
                }
            }

        } else {
            LogUtils.e("AbsIjkVideoView", "==getMetaInfoByKey====mMetaInfos == null");
            if ("prompt_network_unavailable".equals(key)) {
                tip = ResourceManager.getString(R.string.privilin_hmcp_network_unavailable_prompt);

            } else {
                key.equals("revolveTime");
            }

            if (!"bw_check_large_file_url".equals(key)) {
                CountlyUtil.recordErrorEvent("getMetaInfoByKey::key = " + key + "value is null");
            }
        }

        // The found text, which may be empty, goes through replaceString with appendContinue
        // before it is returned.
        tip = StringUtils.replaceString(tip, appendContinue);
        DialogHelper.logInfoTwoStrings("==getMetaInfoByKey====tip==value=", tip, "AbsIjkVideoView");

        return tip;
    }

    @Override
    public boolean onSwitchResolution(int level, ResolutionInfo resolution, int fromSource) {
        return onSwitchResolution(level, resolution, fromSource, null);
    }

    @Override
    public int resetInputTimer() {

        LogUtils.i("AbsIjkVideoView", "====resetInputTimer=====");
        // Returns 0 without resetting the timer when data reporting is disabled or the SDK is not
        // initialised.
        if (checkDataReportIsDisable()) {
            return 0;
        }
        if (checkSdkNotInit()) {
            return 0;
        }

        return resetInputTimer(true);
    }


    public void UiMessageSend(final int whatType, final String data) {
        UiMessageSend(getCallbackData(whatType, data));
    }


    @Override
    public boolean onSwitchResolution(int level, ResolutionInfo resolution, int fromSource, ResolutionInfoExtra resolutionInfoExtra) {

        recordLifeCycleEvent("onSwitchResolution_level");

        if (isInterceptStreaming()) {
            LogUtils.d("AbsIjkVideoView", "download-file: not allow switch resolution in download only mode");
            CountlyUtil.recordEvent("12630", "not allow switch resolution in download only mode");
            JSONObject errorObj = new JSONObject();
            try {
                errorObj.put("error_code", 1);
                errorObj.put("message", "download only mode");
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }
            UiMessageSend(21, "");

            return false;
        }

        if (isWaitStreamUrlPre()) {
            LogUtils.d("AbsIjkVideoView", "onSwitchResolution cancel because pooled restart receive op4.5 but not receive op5");
            CountlyUtil.recordEvent("12200", "onSwitchResolution cancel because pooled restart receive op4.5 but not receive op5");
            return false;
        }

        if (isExchangeControl) {
            LogUtils.e("AbsIjkVideoView", "exchange control, can not switch resolution!");
            onSwitchResolutionError();
            return false;
        }

        if (mRequestManager == null) {
            callbackSwitchResolutionFailed();
            CountlyUtil.recordErrorEvent("onSwitchResolution() mRequestManager == null : " + Log.getStackTraceString(new Throwable()));
            return false;
        }

        RequestPreCheck check = mRequestManager.preCheck(201);
        if (!check.requestAllow) {
            callbackSwitchResolutionFailed();
            CountlyUtil.recordErrorEvent("onSwitchResolution() failed, cause: quest pre check " + check);
            return false;
        }

        if (resolution != null) {
            // Stream state is reset and the socket is dropped before the switch request goes out,
            // so the old stream is torn down before the new one is requested.
            setSupportLiving(-1);
            resetState();

            mSetResolution = resolution;
            checkAccessState();
            disconnectSocketIo(false, false, false);

            isNeedShowSwitchSuccess = true;
            int viewFrameRate = 0;
            // A frame rate of 0 is sent when no extra info is given.
            if (resolutionInfoExtra != null) {
                viewFrameRate = resolutionInfoExtra.viewFrameRate;
            }

            mRequestManager.switchResolution(resolution.id, fromSource, viewFrameRate);
            String sourceBitrate = "";
            String geneBitrate = "";
            if (mCurResolution != null) {
                sourceBitrate = mCurResolution.bitRate;
                geneBitrate = mCurResolution.id;
                sourceBitrate = mCurResolution.peakBitRate;
            }

            com.alibaba.fastjson.JSONObject scene = new com.alibaba.fastjson.JSONObject();
            scene.put(ResourceManager.getString(R.string.privilin_hmcp_scene_source), sourceBitrate);
            scene.put(ResourceManager.getString(R.string.privilin_hmcp_scene_des), resolution.peakBitRate);
            scene.put(ResourceManager.getString(R.string.privilin_hmcp_scene_method), mSwitchAuto ? 1 : 0);

            sendSceneChangedMessage(ResourceManager.getString(R.string.privilin_hmcp_scene_crst), scene.toJSONString());

            // The current bitrate is recorded only for manual switches. The auto flag is then
            // cleared, so every later switch counts as manual unless a caller sets it again.
            if (!mSwitchAuto && streamModel != null) {
                mBitRate = streamModel.getCurrentBitRate();
            }
            mSwitchAuto = false;
            return true;
        }
        return false;
    }


    /**
     * Starts the recorder with the command's parameters. Every chunk it produces is sent over the
     * instance socket.
     */
    private void startRecord(RecordCmdResult recordCmdResult) {
        RecordHelper.getsInstance().start(recordCmdResult.getParm());
        RecordHelper.getsInstance().setRecordDataListener(new RecordHelper.RecordDataListener() {
            @Override
            public void onData(byte[] data) {
                sendWsMessageRecord(data);
            }
        });
    }


    /**
     * tvBattleMode must be set before this is called, because it maps the gamepad id to its number
     * in the battle.
     */
    public void sendKeyboardEvent(String action, String keyCode, String gamePadId) {
        String content = MotionEventUtil.getSendKeyboardEventContent(action, keyCode,
                tvBattleMode.getGamePadNumInBattle(gamePadId));
        LogUtils.d("WebSocketManager", "sendKeyboardEvent---sendtoString==null:" + content);
        sendToInstanceMsg(content);
        // 记录按下的按键，抬起时移除
        if ("1".equals(action)) {
            String downEvent = MotionEventUtil.getGamePadContent(gamePadId) + keyCode + ":0";
            downEventMap.put(keyCode, downEvent);
        } else {
            downEventMap.remove(keyCode);
        }
    }


    @Override
    public void startPlay(boolean isAhead) {
        this.mIsAhead = isAhead;
        if (mRequestManager != null) {
            mRequestManager.setIsAhead(isAhead);
            rePlay();
        } else {
            startPlay();
        }
    }


    /**
     * Parses a "WIDTHxHEIGHT" string such as "1920x1080". Only X86 platforms get a touch scale. A
     * null string, or one without "x", leaves the scale unchanged.
     */
    public void calcWindowStreamScale(String resolution, int viewWidth, int viewHeight) {
        DialogHelper.appendIntAndLogDebug("calcWindowStreamScale" + "resolution:" + resolution + ","
                + "viewWidth:" + viewWidth + ",viewHeight:", viewHeight, "AbsIjkVideoView");
        if (mGamePlatformType != GamePlatformType.X86) {
            return;
        }

        if (resolution == null || !resolution.contains("x")) {
            return;
        }

        String[] temp = resolution.split("x");
        float steamWidth = Float.parseFloat(temp[0]);
        float steamHeaight = Float.parseFloat(temp[1]);

        // 横屏但传入宽小于高时，改用当前视图的宽高
        if (mAppContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (viewWidth < viewHeight) {
                viewWidth = getHeight();
                viewHeight = getWidth();
            }
        }

        // The view may not be laid out yet, in which case getWidth and getHeight return 0.
        if (viewWidth == 0 || viewHeight == 0) {
            return;
        }

        calcWindowStreamScale(steamWidth, steamHeaight, viewWidth, viewHeight);
    }

    /**
     * Picks one scale for touch mapping. Both ratios divide stream size by view size and the
     * larger one wins, so the whole stream fits the view. Example: stream 1920x1080 on a 1280x800
     * view gives scaleX 1.5 and scaleY 1.35, so streamScale is 1.5.
     */
    public void calcWindowStreamScale(float steamWidth, float steamHeaight, int viewWidth, int viewHeight) {
        LogUtils.d("AbsIjkVideoView", "calcWindowStreamScale " + "streamWidth:" + steamWidth + "," + "steamHeight:" + steamHeaight + "viewWidth:" + viewWidth + ",viewHeight:" + viewHeight);
        if (mGamePlatformType != GamePlatformType.X86) {
            return;
        }

        // A zero side would make the scale infinite, so the call returns and leaves the previous
        // scale unchanged.
        if (viewWidth == 0 || viewHeight == 0) {
            return;
        }

        float scaleX = steamWidth / viewWidth;
        float scaleY = steamHeaight / viewHeight;

        // In portrait the stream is shown rotated, so each stream side is divided by the opposite
        // view side.
        if (mOrientation == ScreenOrientation.PORTRAIT) {
            scaleX = steamWidth / viewHeight;
            scaleY = steamHeaight / viewWidth;
        }

        // A renderer rotated by 90 degrees in landscape also swaps its sides. Its measured size is
        // used only once layout has given it a size above zero.
        if (mOrientation == ScreenOrientation.LANDSCAPE) {
            if (mRenderView instanceof RtcSurfaceViewRenderer && ((RtcSurfaceViewRenderer) mRenderView).getRotateDegree() == 90) {
                int width = mRenderView.getView().getMeasuredWidth();
                int height = mRenderView.getView().getMeasuredHeight();
                if (width > 0 && height > 0) {
                    scaleX = steamWidth / height;
                    scaleY = steamHeaight / width;
                }
            }
        }

        LogUtils.d("AbsIjkVideoView", "scaleX:" + scaleX + ",scaleY:" + scaleY + ";width=" + viewWidth + ";height=" + viewHeight);

        if (scaleX > scaleY) {
            streamScale = scaleX;
        } else {
            streamScale = scaleY;
        }

        if (mTouchUtil == null) {
            mTouchUtil = new TouchUtil();
            mTouchUtil.setView(this);
        }

        // Stretch mode scales each axis on its own, because the picture fills the view without
        // keeping its aspect ratio.
        if (mStretchMode) {
            mTouchUtil.setScale(scaleX, scaleY);
        } else {
            mTouchUtil.setScale(streamScale);
        }
    }


    @Override
    public void release() {
        if (eventModel != null) {
            eventModel.setKeyboardDirectionDefault();
        }
        // A release started here is marked as coming from the app.
        JSONObject param = new JSONObject();
        try {
            param.put("from", "app");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        release(param.toString());
    }

    public void refreshStoken(int timeSecond, String stoken) {
        refreshStoken(timeSecond, stoken, true);
    }


    public void play(ScreenOrientation screenOrientation, long busiId, int priority, int appId, String appName, String token, String extraId, float internetSpeed) {
        play(screenOrientation, busiId, priority, appId, appName, token, extraId, internetSpeed, "");
    }

    /**
     * Runs once per session. While mAppName is set, later calls are ignored.
     */
    public void play(ScreenOrientation screenOrientation, long busiId, int priority, int appId, String appName, String token, String extraId, float internetSpeed, String payStr) {

        if (!TextUtils.isEmpty(mAppName)) {
            return;
        }

        setOrientationInit(screenOrientation);
        // All session fields are set before playInternal, because it runs straight away and reads
        // them.
        this.mHPlayTime = busiId;
        this.mPriority = priority;
        this.mAppId = appId;
        this.mAppName = appName;
        this.mToken = token;
        this.mExtraId = extraId;
        this.mPayStr = payStr;
        this.mInternetSpeed = internetSpeed;
        mArchived = true;
        playInternal();
    }

    protected boolean mArchived;
    protected long mHPlayTime;
    protected int mAppId;
    protected float streamScale;
    protected float mInternetSpeed;
}
