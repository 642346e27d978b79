/*
 * Runs one WebRTC video session on behalf of an AbsIjkVideoView: it holds the signal, TURN and
 * room parameters, builds the adapter configuration, creates the render view and reacts to the
 * adapter's connection, frame, statistics and data-channel callbacks. initVideoView must run
 * first, because it creates the handler, the contexts, the render view and the HmRtcAdapter that
 * the later calls use. startPlay stores the parameters and reaches openVideoAndAudio, which starts
 * a connect timer and calls createConnect. onConnected swaps that timer for a first-frame timer
 * and calls start() to enter the playing state. The first rendered frame (onIDRRendered to
 * onFirstFrameArrival) cancels the first-frame timer, while onDisconnect and a connect timeout
 * both go through reconnectRtc, which counts retries. Player state lives in the view's current and
 * target state fields, using the STATE_* codes declared here.
 */
package com.privilin.hmcp.rtc.widgets.beans;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.privilin.hmcp.Constants;
import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.R;
import com.privilin.hmcp.beans.ColorMode;
import com.privilin.hmcp.beans.DeviceInfo;
import com.privilin.hmcp.beans.GameArchitectureType;
import com.privilin.hmcp.beans.GamePlatformType;
import com.privilin.hmcp.beans.PlayNotification;
import com.privilin.hmcp.beans.ReportBaseError;
import com.privilin.hmcp.beans.ReportStartPlayStream;
import com.privilin.hmcp.beans.ResolutionInfo;
import com.privilin.hmcp.beans.ScreenInfo;
import com.privilin.hmcp.beans.SdkStreamPayloadData;
import com.privilin.hmcp.business.HmcpRequest;
import com.privilin.hmcp.business.ResourceManager;
import com.privilin.hmcp.business.SendSceneState;
import com.privilin.hmcp.countly.CountlyUtil;
import com.privilin.hmcp.enums.CloudOperation;
import com.privilin.hmcp.enums.ScreenOrientation;
import com.privilin.hmcp.listeners.ColorModeListener;
import com.privilin.hmcp.listeners.HmFrameCallback;
import com.privilin.hmcp.listeners.HmStreamerIPCallback;
import com.privilin.hmcp.listeners.HmcpVideoPlayerListener;
import com.privilin.hmcp.listeners.IOperationDelayCallback;
import com.privilin.hmcp.listeners.StreamingCallback;
import com.privilin.hmcp.rtc.widgets.IRenderView;
import com.privilin.hmcp.rtc.widgets.RtcSurfaceViewRenderer;
import com.privilin.hmcp.rtc.widgets.RtcTextureViewRenderer;
import com.privilin.hmcp.utils.CcallJava;
import com.privilin.hmcp.utils.ConfigUtil;
import com.privilin.hmcp.utils.ErrorInfo;
import com.privilin.hmcp.utils.FrameDataProxy;
import com.privilin.hmcp.utils.HmIMEManager;
import com.privilin.hmcp.utils.JsonUtil;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.TimeUtil;
import com.privilin.hmcp.utils.Utils;
import com.privilin.hmcp.utils.VolumeUtils;
import com.privilin.hmcp.utils.ping.PingManager;
import com.privilin.hmcp.widgets.AbsIjkVideoView;
import com.privilin.hmcp.widgets.CountDownTimer;
import com.sellemex.LDNetDiagnoService.NetworkDetector;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;

import org.zallenor.SurfaceViewRenderer;
import org.zallenor.TextureViewRenderer;
import org.zallenor.VideoSink;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.haima.HmCameraWrapper;
import org.webrtc.haima.HmCountlyEventRecorderCallback;
import org.webrtc.privilin.HmFrameDelayInfo;
import org.webrtc.haima.HmPlayerCallback;
import org.webrtc.privilin.HmRtcAdapter;
import org.webrtc.haima.HmRtcGlobalConfig;
import org.webrtc.privilin.HmRtcParameterHelper;
import org.webrtc.haima.HmStreamerCallback;
import org.webrtc.privilin.IOperationDelayEvent;
import org.webrtc.haima.SocketIORTCClient;
import org.webrtc.haima.WebSocketSignalClient;
import org.webrtc.haima.enums.RtcErrorType;
import org.webrtc.haima.listeners.HmPermissionChecker;
import org.webrtc.haima.util.RtcProtoBufUtil;

import tv.privilin.ijk.media.player.IMediaPlayer;

/**
 * 主要是处理RTC连接状态回调和视频流回调，利用操作信令进行推流启动、 信息上报
 */

public class BaseRtcPlayer implements CcallJava.OnFrameDelayListener, HmStreamerCallback,
        HmPlayerCallback, WebSocketSignalClient.IWebSocketSignalClientCallback,IOperationDelayEvent {
    private static final String TAG = "RtcPlayer";


    /**
     * Render type codes accepted by setRender. Only 0, 1 and 2 have cases there;
     * RENDER_SURFACE_VIEW_RTC and any other value just log an invalid-render message and leave the
     * current view in place.
     */
    public static final int RENDER_NONE = 0;
    public static final int RENDER_SURFACE_VIEW = 1;
    public static final int RENDER_TEXTURE_VIEW = 2;
    public static final int RENDER_SURFACE_VIEW_RTC = 3;

    /**
     * Written as both eventDataVer and version in the report that reconnectRtc sends once its
     * retries are used up.
     */
    protected static final String VERSION = "1.0";

    /**
     * The largest gap between the video and screen width/height ratios that isRatioCloseToScreen
     * still counts as close. For example, 1280x720 (1.778) on a 1920x1080 screen (1.778) differs
     * by 0 and fills the screen, while the same video on a 2400x1080 screen (2.222) differs by
     * 0.444 and does not.
     */
    public static final float RATIO_OFFSET = 0.02f;
    /**
     * Compared with ijkVideoView.getCurrentApkType(). APK_TYPE_POOL_BINTANG makes start() skip the
     * start-play UI message, and makes onFirstFrameArrival return right after notifying the
     * listener.
     */
    public static final int APK_TYPE_POOL_BINTANG = 1;
    public static final int APK_TYPE_POOL_NON_BINTANG = 2;
    public static final int APK_TYPE_NON_POOL = 3;


    /**
     * Both codes go to HmcpVideoPlayerListener.onError as the code and as the extra. -1 comes from
     * FirstFrameTimer through onVideoError; -2 comes from reconnectRtc when retries are used up
     * and the RTMP-switch config is on.
     */
    private static final int FIRST_FRAME_TIMEOUT_ERROR = -1;
    private static final int RTC_CONNECT_TIMEOUT_ERROR = -2;


    /**
     * SCENE_YES is written as the scene result in resolution-switch messages. As the string "1",
     * getResolution also matches it against ResolutionInfo.defaultChoice.
     */
    protected static final int SCENE_NO = 0;
    protected static final int SCENE_YES = 1;

    /**
     * Millisecond defaults for the x86 input ping. The interval is the gap between PingTask sends.
     * The delay is the lag at or above which a pong is also recorded as a separate event.
     * initMetaInfo can replace both.
     */
    public final static long X86_INPUT_PING_INTERVAL_DEFAULT = 10000;
    public final static long X86_INPUT_PING_PONG_DELAY_DEFAULT = 100;


    /**
     * These codes are stored in the view through setmCurrentState/setmTargetState and read back
     * from it. isInPlaybackState treats every code except ERROR, IDLE and PREPARING as playable,
     * so PREPARED already counts.
     */
    private static final int STATE_ERROR = -1;      // 当前状态：错误
    private static final int STATE_IDLE = 0;        // 当前状态：空闲
    private static final int STATE_PREPARING = 1;   // 当前状态：准备状态
    private static final int STATE_PREPARED = 2;    // 当前状态：准备就绪状态
    private static final int STATE_PLAYING = 3;     // 当前状态：播放状态
    private static final int STATE_PAUSED = 4;      // 当前状态：暂停状态
    private static final int STATE_PLAYBACK_COMPLETED = 5; // 当前状态：播放完成

    /**
     * Kept so that setRenderView can pass it to each newly created render view; the value 6 also
     * turns stretching on.
     */
    private int mCurrentAspectRatio = 0;


    protected Timer mTimer;

    /**
     * Passed to the adapter only inside openVideoAndAudio, so enableShareStream affects the next
     * connect or reconnect, not a running session.
     */
    private boolean mEnableShareStream = false;
    private long x86InputPingInterval = X86_INPUT_PING_INTERVAL_DEFAULT;
    private long x86InputPingPongDelay = X86_INPUT_PING_PONG_DELAY_DEFAULT;

    public JSONObject object;

    /**
     * Forwards events from the RTC core to CountlyUtil. It uses the one-argument form when message
     * is null and ignores the timestamp.
     */
    HmCountlyEventRecorderCallback mHmCountlyEventRecorderCallback = new HmCountlyEventRecorderCallback() {
        @Override
        public void recordCountlyEvent(String key, String message, long timestamp) {
            if (message != null) {
                CountlyUtil.recordEvent(key, message);
            } else {
                CountlyUtil.recordEvent(key);
            }
        }
    };

    /**
     * 渲染视图
     */
    protected IRenderView mRenderView;

    /**
     * 渲染类型
     */
    private int mCurrentRender = 0;

    /**
     * 播放器控制器
     */
    protected AbsIjkVideoView ijkVideoView;


    /**
     * Written by onFrameDecode and by notifyStasticInfo for type 2. It always holds the real
     * decode time, even when the listener gets a substituted value.
     */
    protected long mPlayerDecodeTime;
    private HmcpVideoPlayerListener hmcpVideoPlayerListener;

    /**
     * Created by the no-argument Handler constructor in initVideoView, so it is bound to the
     * looper of the thread that called initVideoView. Adapter callbacks are posted to it before
     * they touch the view.
     */
    protected Handler mHandler;

    /**
     * 应用上下文
     */
    protected Context mAppContext;
    /**
     * The caller's context, passed to HmRtcAdapter.initAdapter. mAppContext is the application
     * context, used for renderers, audio focus and screen size.
     */
    protected Context mContext;
    protected  HmRtcAdapter mHmRtcAdapter;
    protected HmcpRequest mRequestManager;
    /**
     * Set by startPlay. When its dataTrafficOwner is non-null, openVideoAndAudio passes that owner
     * to the adapter's traffic-stats parameter.
     */
    protected SdkStreamPayloadData sdkStreamPayloadData;
    /**
     * The data string from the most recent type-0 statistic in notifyStasticInfo.
     */
    protected String mPlayerFrameSize;
    /**
     * The sink that setRender created last; initAdapter receives it as the video sink.
     * setRender(RENDER_NONE) clears mRenderView but leaves this field on the old renderer.
     */
    protected VideoSink viewRender;
    protected SurfaceTexture surfaceTexture;


    /**
     * With a null context this returns after logging and reporting, so ijkVideoView and
     * mRequestManager stay null and every later null check on the view short-circuits. The context
     * is never stored; initVideoView supplies the contexts later.
     */
    public BaseRtcPlayer(Context context, AbsIjkVideoView videoView, HmcpRequest requestManager) {
        if (context == null) {
            LogUtils.e(TAG, "rtcPlayer init fail, context is null");
            CountlyUtil.recordEvent("12200", "rtcPlayer init fail, context is null");
            return;
        }
        ijkVideoView = videoView;
        this.mRequestManager = requestManager;
    }

    /**
     * Only modes 0 and 1 pass. setColorMode then maps 1 to enablePandaMode(true) and 0 to false.
     */
    private boolean checkColorMode(int mode) {
        if (mode != 0 && mode != 1) {
            return false;
        }
        return true;
    }

    public void setHmcpVideoPlayerListener(HmcpVideoPlayerListener videoPlayerListener) {
        hmcpVideoPlayerListener = videoPlayerListener;
    }

    /**
     * Safe to call repeatedly. An exception from cancel is logged and reported, and the field is
     * cleared anyway, so the next startConnectTimeOutTimer always builds a fresh timer.
     */
    public void cancelConnectTimeOutTimer() {
        LogUtils.i(TAG, "cancelConnectTimeOutTimer is call, cancelConnectTimeOutTimer: "
                + mConnectTimeOutTimer);
        if (mConnectTimeOutTimer != null) {
            try {
                mConnectTimeOutTimer.cancel();
            } catch (Exception e) {
                LogUtils.e(TAG, "cancelConnectTimeOutTimer got Exception: " + e.toString());
                CountlyUtil.recordErrorEvent("cancelConnectTimeOutTimer got Exception: "
                        + e.toString());
            }
            mConnectTimeOutTimer = null;
        }
    }

    /**
     * Synchronized so that overlapping teardowns, such as a timer firing during stopPlay, run one
     * at a time. Timers are cancelled first so that neither fires into a half-released player.
     * Cancelling uploads, stopping pings and resetting state only happen when the view and its
     * cloud file manager exist; the adapter is disconnected, but kept for reuse, only when it
     * exists. cleantargetstate=false keeps the target state, so a reconnect can still resume
     * toward PLAYING.
     */
    private synchronized void doRelease(boolean cleantargetstate, boolean cleanPlayTimer) {
        if (cleanPlayTimer){
            this.cancelConnectTimeOutTimer();
            this.cancelFirstFrameTimer();
        }
        onPlayerRelease();
        ((AudioManager) mAppContext.getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(null);
        if (ijkVideoView != null && ijkVideoView.getmCloudFileManager() != null) {
            ijkVideoView.getmCloudFileManager().cancel(CloudOperation.UPLOAD);
            ijkVideoView.getmCloudFileManager().cancel(CloudOperation.BATCH_UPLOAD);
            PingManager.getInstance().stop();
            if (mHmRtcAdapter != null) {
                ijkVideoView.setmCurrentState(STATE_IDLE);
                if (cleantargetstate) {
                    ijkVideoView.setmTargetState(STATE_IDLE);
                }
                disconnectRtc(false);
                CountlyUtil.recordEvent("13232", "doRelease");
            }
            ijkVideoView.mNeedToSwitchRtmp = false;
        }
    }





    /**
     * Detaches the frame proxy from the current view, then rebuilds through setRender with the
     * stored type. That creates a new renderer and removes the old view from the layout.
     */
    private void initRenders() {
        if (mRenderView != null) {
            mRenderView.setFrameProxy(null);
        }
        this.setRender(mCurrentRender);
    }


    /**
     * 判断视频的宽高比，接近屏幕的宽高比
     *
     * @param videoWidth
     * @param videoHeight
     */
    private boolean isRatioCloseToScreen(int videoWidth, int videoHeight) {
        //屏蔽强制让视频拉伸到屏幕大小的操作
        if (!Constants.CONFIG_FILL_SCREEN_RATIO_CLOSE) {
            return false;
        }

        // Both sizes must be positive, which avoids division by zero. The result is true only when
        // the config flag above is on and the ratio gap is under RATIO_OFFSET.
        if (videoWidth > 0 && videoHeight > 0 && ijkVideoView != null && ijkVideoView.getScreenWidth() > 0 && ijkVideoView.getScreenHeight() > 0) {
            float videoRatio = (float) videoWidth / videoHeight;
            float screenRatio = (float) ijkVideoView.getScreenWidth() / ijkVideoView.getScreenHeight();
            return Math.abs(videoRatio - screenRatio) < RATIO_OFFSET ? true : false;
        }
        return false;
    }

    public void CloudStateSend(int status) {
        if (ijkVideoView == null) {
            return;
        }
        ijkVideoView.CloudStateSend(status);
    }


    /**
     * The event is recorded before the null check, so it is reported even when no view exists.
     */
    public void UiMessageSend(int statusCode, String resultJson) {
        CountlyUtil.recordEvent("13504", "status:" + statusCode + ",data:" + resultJson);
        if (ijkVideoView == null) {
            return;
        }
        ijkVideoView.UiMessageSend(ijkVideoView.getCallbackData(statusCode, resultJson));
    }

    /**
     * Puts both the current and the target state into ERROR, so a later start() will not resume
     * playback until something resets them.
     */
    private void onVideoError(int errorCode, int errorExtra, String message) {
        if (ijkVideoView == null) {
            return;
        }
        LogUtils.e(TAG, String.format(Locale.US, "onVideoError what: " + "%d, extra: %d, error: %s", errorCode, errorExtra, message));
        CountlyUtil.recordEvent("12036", JsonUtil.toJsonString(new ReportBaseError(errorCode + "", message)));
        ijkVideoView.setmCurrentState(STATE_ERROR);
        ijkVideoView.setmTargetState(STATE_ERROR);
        if (hmcpVideoPlayerListener != null) {
            hmcpVideoPlayerListener.onError(errorCode, errorExtra);
        }
    }

    public void onPlayerStop() {
        if (hmcpVideoPlayerListener != null) {
            hmcpVideoPlayerListener.onPlayerStop();
        }
    }

    public void onPlayerRelease() {
        if (hmcpVideoPlayerListener != null) {
            hmcpVideoPlayerListener.onPlayerRelease();
        }
    }

    public IMediaPlayer getIMediaPlayer(boolean videoPollProcess) {
        return null;
    }


    /**
     * True for PREPARED, PLAYING, PAUSED, PLAYBACK_COMPLETED or any other code, but only when an
     * adapter and a view exist.
     */
    public boolean isInPlaybackState() {
        return (mHmRtcAdapter != null
                && ijkVideoView != null
                && ijkVideoView.getmCurrentState() != STATE_ERROR
                && ijkVideoView.getmCurrentState() != STATE_IDLE
                && ijkVideoView.getmCurrentState() !=  STATE_PREPARING);
    }

    public String getString(int resId) {
        return ResourceManager.getString(resId);
    }




    /**
     * Static and free of side effects on this player. TURN servers are listed IPv4 first, then
     * IPv6, with empty addresses skipped, so the array holds zero to two entries, all with the
     * same credentials. The credential is masked as *** in the log. Any failure while reading
     * device info is swallowed, leaving those config fields unset.
     */
    private static HmRtcAdapter.Configuration buildRtcAdapterConfig(
            Context context,
            String coturnServer,
            String signalServer,
            String roomId,
            String IPAddress,
            String IPv6Address,
            String username,
            String credential
    ) {
        HmRtcAdapter.Configuration config = new HmRtcAdapter.Configuration();
        config.mCoturnServer = coturnServer;
        config.mSignalServer = signalServer;
        config.mRoomId = roomId;
        config.mUserId = CountlyUtil.mUID;
        config.mDeviceId = CountlyUtil.mDeviceID;
        LogUtils.i(TAG, "buildRtcAdapterConfig  turnUrl=" + IPAddress + " ipV6TurnUrl="
                + IPv6Address + " turnUserName=" + username + " turnPassword="
                + (TextUtils.isEmpty(credential) ? "" : "***"));
        List<HmRtcAdapter.TurnIceServer> serverList = new ArrayList<>();
        if (!TextUtils.isEmpty(IPAddress)) {
            serverList.add(new HmRtcAdapter.TurnIceServer(IPAddress, username, credential));
        }
        if (!TextUtils.isEmpty(IPv6Address)){
            serverList.add(new HmRtcAdapter.TurnIceServer(IPv6Address, username, credential));
        }
        // A zero-length template gives an empty array rather than null when neither TURN address
        // is set.
        config.mTurnIceServers = serverList.toArray(new HmRtcAdapter.TurnIceServer[0]);
        try {
            DeviceInfo deviceInfo = ConfigUtil.getDeviceInfo(context);
            config.mDeviceOs = deviceInfo.osVersion;
            config.mDeviceBrand = deviceInfo.brand;
            config.mDeviceModel = deviceInfo.model;
            ScreenInfo screenInfo = deviceInfo.screenInfo;
            if (screenInfo != null) {
                config.mDeviceResolution = screenInfo.resolution;
            }
        } catch (Exception ignored) {
        }

        // Returns the caller's default for every key, so no adapter setting is overridden from the
        // environment.
        config.mEnvVariableReader = new HmRtcAdapter.EnvVariableReader() {
            @Override
            public String getStringValue(String key, String def) {
                return def;
            }
        };
        config.mAdaptiveRes = Constants.CONFIG_IS_ADAPTIVE_RES;
        return config;
    }

    /**
     * 直播流中获取当前音量是否为开
     *
     * @return true 声音为开   false 声音为关
     */
    public boolean isOnSound() {
        // Sound counts as on for any stored level above 0. turnOnSound sets 1 and turnOffSound
        // sets 0.
        if (ijkVideoView == null) {
            return false;
        }
        return ijkVideoView.getCurrentSound() > 0.0f;
    }

    /**
     * 获取RTC第一帧解码状态
     */
    @Override
    public void onFirstFrameArrival() {

        // Reached from onIDRRendered once the first frame has been drawn. The first-frame timer is
        // cancelled before anything else so that it cannot release the session afterwards. The
        // listener is always told first; APK_TYPE_POOL_BINTANG then stops, skipping the codec
        // report, the scene event and the UI message 102.
        LogUtils.d(TAG, "==ijkVideoView onFirstFrameArrival");
        if (ijkVideoView == null) {
            LogUtils.d(TAG, "ijkVideoView is null");
            return;
        }
        cancelFirstFrameTimer();
        if (hmcpVideoPlayerListener != null) {
            hmcpVideoPlayerListener.onFirstFrameArrival();
        } else {
            LogUtils.d(TAG, "hmcpVideoPlayerListener is null");
        }

        if (viewRender instanceof RtcSurfaceViewRenderer) {
            // 按配置设置最后一帧回调
            ((RtcSurfaceViewRenderer)viewRender).setLastFrameCallBack(ijkVideoView.mGlobalConfig.rtcSurfaceRendererScreenShotEnable);

        }


        TimeUtil.FirstFrameArrival = System.currentTimeMillis();
        LogUtils.i(TAG, TimeUtil.logString());

        if (ijkVideoView.getCurrentApkType() == APK_TYPE_POOL_BINTANG) {
            CountlyUtil.recordErrorEvent("onFirstFrameArrival getCurrentApkType()== RtcPlayer.APK_TYPE_POOL_BINTANG return");
            return;
        }

        String info = "";
        // The adapter raised this callback, so it exists here. Without codec details the report is
        // sent with an empty info string.
        HmFrameDelayInfo mHmFrameDelayInfo = mHmRtcAdapter.getFrameDelayInfo();
        if (mHmFrameDelayInfo != null) {
            info = "codec:" + mHmFrameDelayInfo.getCodecName() + "; codecImp:"
                    + mHmFrameDelayInfo.getCodecImplementationName();
            LogUtils.i(TAG, "OperationStream==timeframe" + "---"
                    + "onFirstFrameRender " + info);
        }

        CountlyUtil.recordEvent("12045", info);

        SendSceneState.firstFrameArrival(mAppContext, ijkVideoView.getHmcpPlayerListener());

        if (ijkVideoView.getCloudPlayInfo() != null) {
            ijkVideoView.getCloudPlayInfo().disable();
            ijkVideoView.getCloudPlayInfo().reset();
        }

        // postAtFrontOfQueue runs the first-frame UI message ahead of messages already queued.
        // resolutionCheck then runs only after isCallbackFirstFrameArrived has been set.
        mHandler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                UiMessageSend(102, "");
                if (ijkVideoView != null) {
                    ijkVideoView.isCallbackFirstFrameArrived=true;
                    LogUtils.i(TAG, "fold screen: " + "FirstFrameArrived");
                    // 上报开始计算分辨率
                    ijkVideoView.resolutionCheck();
                }
            }
        });
    }


    /**
     * The path startPlay takes when the adapter is already connected. Without reconnecting, it
     * sends the start-play (2) and first-frame (102) statuses straight to the UI listener, sends
     * the scene message that start() would send, and commits the chosen resolution.
     */
    public void fastResolutionSceneHandle() {
        if (ijkVideoView == null) {
            return;
        }

        CloudStateSend(STATE_PLAYING);
        LogUtils.d(TAG, "Fast resolution->" + "CloudStateSend(STATE_PLAYING)");
        if (ijkVideoView != null && ijkVideoView.getUiListener() != null) {
            ijkVideoView.getUiListener().HmcpPlayerStatus(ijkVideoView.getCallbackData(2, ""));
            LogUtils.d(TAG, "Fast resolution->" + "Constants.STATUS_START_PLAY");
            ijkVideoView.getUiListener().HmcpPlayerStatus(ijkVideoView.getCallbackData(102, ""));
            LogUtils.d(TAG, "Fast resolution->" + "Constants.STATUS_FIRST_FRAME_ARRIVAL");
            LogUtils.i(TAG, "fold screen: " + "Fast resolution FirstFrameArrived");
        }
        // When the current and requested resolutions have different ids, the switch-credit scene
        // payload gets result, id and rate. Otherwise the play scene payload gets only the rate,
        // or an empty string when no resolution is set.
        if (ijkVideoView.getCurResolution() != null
                && ijkVideoView.getSetResolution() != null
                && !TextUtils.equals(ijkVideoView.getCurResolution().id
                , ijkVideoView.getSetResolution().id)) {
            LogUtils.i(TAG, "Fast resolution->" + "===isNeedShowSwitchSuccess====");
            com.alibaba.fastjson.JSONObject jb = new com.alibaba.fastjson.JSONObject();
            jb.put(ResourceManager.getString(R.string.privilin_hmcp_scene_result), SCENE_YES);
            jb.put(ResourceManager.getString(R.string.privilin_hmcp_scene_cur_id), ijkVideoView.getSetResolution().id);
            jb.put(ResourceManager.getString(R.string.privilin_hmcp_scene_cur_rate), ijkVideoView.getSetResolution().peakBitRate);
            sendSceneChangedMessage(ResourceManager.getString(R.string.privilin_hmcp_scene_cred), jb.toJSONString());

        } else {
            LogUtils.i(TAG, "Fast resolution->" + "===isNeedShowSwitch faile====");

            com.alibaba.fastjson.JSONObject jb = new com.alibaba.fastjson.JSONObject();
            String rate = ijkVideoView.getSetResolution() != null ? ijkVideoView.getSetResolution().peakBitRate : "";
            jb.put(ResourceManager.getString(R.string.privilin_hmcp_scene_cur_rate), rate);
            sendSceneChangedMessage(ResourceManager.getString(R.string.privilin_hmcp_scene_play), jb.toJSONString());

        }
        // Making the requested resolution current means the next comparison finds matching ids and
        // takes the play branch.
        ijkVideoView.setmCurrentState(STATE_PLAYING);
        ijkVideoView.setmCurResolution(ijkVideoView.getSetResolution());

    }


    /**
     * 获取 ResolutionInfo
     *
     * @param list         list
     * @param peakBitRate  peakBitRate
     * @param resolutionId resolutionId
     * @return ResolutionInfo
     */
    public ResolutionInfo getResolution(List<ResolutionInfo> list, String peakBitRate, String resolutionId) {
        // The first element in list order that matches wins, and null entries are skipped. If both
        // filters are empty, only an element whose defaultChoice is "1" matches, and its id is
        // also recorded as current; otherwise a peakBitRate match is tried before an id match.
        // Example: [A(id 1, rate 2000), B(id 2, rate 4000, default 1)] with ("4000", null) gives B
        // by rate; with ("", "") it gives B and records id 2. No match gives null.
        if (list == null || ijkVideoView == null) {
            return null;
        }
        for (int i = 0; i < list.size(); i++) {
            ResolutionInfo mResolution = list.get(i);
            if (mResolution != null) {
                if (TextUtils.isEmpty(peakBitRate) && TextUtils.isEmpty(resolutionId) && TextUtils.equals(mResolution.defaultChoice, SCENE_YES + "")) {
                    ijkVideoView.setCurrenteResolutionID(mResolution.id);
                    return mResolution;
                } else if (peakBitRate != null && peakBitRate.equals(mResolution.peakBitRate)) {
                    return mResolution;
                } else if (resolutionId != null && resolutionId.equals(mResolution.id)) {
                    return mResolution;
                }
            }
        }
        return null;
    }


    /**
     * 获取屏幕方向
     *
     * @return Screen
     */
    public ScreenOrientation getScreenOrientation() {
        return ijkVideoView == null ? ScreenOrientation.LANDSCAPE : ijkVideoView.getScreenOrientation();
    }

    /**
     * On ARM without signal, coTurn or room values this returns without touching state. The
     * start-play message, the scene message and the switch to PLAYING happen only once the session
     * is playable and not yet playing. The target state is set every time, so when startPlay calls
     * this during PREPARING, the call from onConnected completes the start.
     */
    public void start() {
        if (ijkVideoView.mGamePlatformType == GamePlatformType.ARM && (TextUtils.isEmpty(mSignalUrl) || TextUtils.isEmpty(mCoTurnUrl) || TextUtils.isEmpty(mRoomId) || null == ijkVideoView)) {
            return;
        }
        boolean isInPlaybackState = isInPlaybackState();
        LogUtils.i(TAG, "===start====" + isInPlaybackState + " mCurrentStat: " + ijkVideoView.getmCurrentState());

        if (isInPlaybackState && ijkVideoView.getmCurrentState() != STATE_PLAYING) {
            // The start-play status 2 is sent once per playback; the view's flag blocks repeats
            // after reconnects reach this branch again.
            if(ijkVideoView.getCurrentApkType() != APK_TYPE_POOL_BINTANG && !ijkVideoView.isStartPlayCallBack()){
                UiMessageSend(2,"");
                ijkVideoView.setIsStartPlayCallBackFlag(true);
            }
            LogUtils.i(TAG, "==mMediaPlayer===start====");
            //快速切换分辨率的相关处理
            if (ijkVideoView.getCurResolution() != null
                    && ijkVideoView.getSetResolution() != null
                    && !TextUtils.equals(ijkVideoView.getCurResolution().id,
                    ijkVideoView.getSetResolution().id)) {
                LogUtils.i(TAG, "===isNeedShowSwitchSuccess====");
                com.alibaba.fastjson.JSONObject jb = new com.alibaba.fastjson.JSONObject();
                jb.put(ResourceManager.getString(R.string.privilin_hmcp_scene_result), SCENE_YES);
                jb.put(ResourceManager.getString(R.string.privilin_hmcp_scene_cur_id), ijkVideoView.getSetResolution().id);
                jb.put(ResourceManager.getString(R.string.privilin_hmcp_scene_cur_rate), ijkVideoView.getSetResolution().peakBitRate);
                sendSceneChangedMessage(ResourceManager.getString(R.string.privilin_hmcp_scene_cred), jb.toJSONString());
            } else {
                com.alibaba.fastjson.JSONObject jb = new com.alibaba.fastjson.JSONObject();
                String rate = ijkVideoView.getSetResolution() != null ? ijkVideoView.getSetResolution().peakBitRate : "";
                jb.put(ResourceManager.getString(R.string.privilin_hmcp_scene_cur_rate), rate);
                sendSceneChangedMessage(ResourceManager.getString(R.string.privilin_hmcp_scene_play), jb.toJSONString());

            }

            ijkVideoView.setmCurrentState(STATE_PLAYING);
            ijkVideoView.setmCurResolution(ijkVideoView.getSetResolution());
        }
        ijkVideoView.setmTargetState(STATE_PLAYING);

    }


    /**
     * 当前码率获取
     *
     * @return 比特流
     */
    public int getCurrentBitRate() {
        // Parses the requested resolution's bitRate and divides it by 8000 using integer division,
        // so "4000000" gives 500 and "7999" gives 0. A missing resolution or a non-numeric value
        // is logged and reported, and the result is 0.
        int currentBitRate = 0;
        try {
            currentBitRate = Integer.parseInt(ijkVideoView.getSetResolution().bitRate);
        } catch (Exception e) {
            CountlyUtil.recordErrorEvent("getCurrentBitRate::" + Log.getStackTraceString(e));
            LogUtils.e(TAG, "getCurrentBitRate -------" + Log.getStackTraceString(e));
        }
        return currentBitRate / 8000;
    }

    /**
     * A null list gives null and an empty list gives "". Otherwise the first entry's peakBitRate
     * is the seed, and each later one replaces it when it is numerically smaller:
     * ["3000","1500","2000"] gives "1500". Integer.parseInt runs on every value after the first,
     * so all peakBitRate strings must be numeric.
     */
    public String getMinBitRate(List<ResolutionInfo> LaunchResolutions) {
        String minBitRate = "";
        if (LaunchResolutions == null) {
            return null;
        }

        for (int i = 0; i < LaunchResolutions.size(); i++) {
            ResolutionInfo info = LaunchResolutions.get(i);
            if (minBitRate.isEmpty()) {
                minBitRate = info.peakBitRate;
            } else {
                if (Integer.parseInt(minBitRate) > Integer.parseInt(info.peakBitRate)) {
                    minBitRate = info.peakBitRate;
                }
            }
        }

        return minBitRate;
    }

    /**
     * 获取流地址
     *
     * @return 流地址
     */
    public String getStreamUrl() {
        return "";
    }

    public boolean onSwitchResolution(int status, ResolutionInfo resolution, int resVersion) {
        return false;
    }


    private void setVideoURI() {
        this.openVideoAndAudio();
    }

    /**
     * The listener, when given, receives exactly one result on every path. Success needs a
     * non-null mode of 0 or 1, an existing render view, and enablePandaMode returning true.
     */
    public void setColorMode(ColorMode colorMode, ColorModeListener listener) {
        if (colorMode == null) {
            LogUtils.d(TAG, "set color mode fail, ColorMode is null");
            if (listener != null) {
                listener.onColorModeResult(false, "set color mode fail, ColorMode is null");
            }
        } else {
            if (!this.checkColorMode(colorMode.getMode())) {
                String errorMsg = "set color mode fail, illegal mode: " + colorMode.getMode();
                LogUtils.d(TAG, errorMsg);
                if (listener != null) {
                    listener.onColorModeResult(false, errorMsg);
                }
            } else if (this.mRenderView == null) {
                LogUtils.d(TAG, "set color mode fail, Render is not init");
                if (listener != null) {
                    listener.onColorModeResult(false, "set color mode fail, Render is not init");
                }
            } else {
                boolean ok = this.mRenderView.enablePandaMode(colorMode.getMode() == 1);
                if (ok) {
                    LogUtils.d(TAG, "set color mode success");
                    if (listener != null) {
                        listener.onColorModeResult(true, (String) null);
                    }
                } else {
                    LogUtils.d(TAG, "set color mode fail");
                    if (listener != null) {
                        listener.onColorModeResult(false, "set color mode fail");
                    }
                }
            }
        }

    }

    /**
     * Passes true for both flags: the target state goes back to IDLE and both timers are
     * cancelled.
     */
    public void stopPlayback() {
        doRelease(true, true);
    }


    /**
     * 初始化播放器
     */
    public void initVideoView(Context context) {

        // Must run before startPlay. It sets the contexts, the handler, the frame proxy and the
        // render view, resets both states to IDLE, and creates a new adapter each time it runs.
        // The render type comes from HmcpManager; the log labels every value other than 1 as
        // Texture View.
        if (ijkVideoView == null) {
            return;
        }

        if (Constants.IS_RTC_LOG_ENABLE) {
            HmRtcAdapter.enableLogging(true);
            LogUtils.d(TAG, "rtc log open");
        }


        ijkVideoView.setScreenOrientation(ScreenOrientation.LANDSCAPE);
        mAppContext = context.getApplicationContext();
        mContext = context;
        mCurrentRender = HmcpManager.getInstance().getVideoViewType();

        LogUtils.d(TAG, "initVideoView-> set render type: " + (mCurrentRender == RENDER_SURFACE_VIEW ? "Surface View" : "Texture View"));
        mHandler = new Handler();
        mTimer = new Timer();
        this.ijkVideoView.setmFrameDataProxy(new FrameDataProxy());
        // Needs mAppContext, which is set a few lines above, because the renderer constructors
        // receive it.
        initRenders();
        ijkVideoView.setmCurrentState(STATE_IDLE);
        ijkVideoView.setmTargetState(STATE_IDLE);
        mHmRtcAdapter = new HmRtcAdapter();
        ijkVideoView.mNeedToSwitchRtmp = false;
        // The camera wrapper consults this checker, which returns true only when the captured
        // context exists and the permission is granted.
        HmCameraWrapper.getInstance().registerPermissionChecker(new HmPermissionChecker() {
            @Override
            public boolean checkPermissionResult(String permission) {
                if (context == null) {
                    return false;
                }
                int checkResult = ContextCompat.checkSelfPermission(context.getApplicationContext(), permission);
                if (checkResult == PackageManager.PERMISSION_GRANTED) {
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * 设置画面渲染器
     *
     * @param render render
     */
    public void setRender(int render) {
        // The type is stored and written back to HmcpManager before the null check, so the
        // preference changes even when there is no view to render into.
        mCurrentRender = render;
        HmcpManager.getInstance().setVideoViewType(render);
        if (ijkVideoView == null) {
            return;
        }
        switch (render) {

            case RENDER_TEXTURE_VIEW:

                LogUtils.i(TAG, "RENDER_TEXTURE_VIEW");
                RtcTextureViewRenderer textureRenderView = new RtcTextureViewRenderer(mAppContext);
                this.setRenderView(textureRenderView);
                // setRenderView runs before viewRender is reassigned, so the unbindEGLSurface call
                // inside it still releases the previous renderer's EGL surface.
                this.viewRender = textureRenderView;

            break;
            case RENDER_SURFACE_VIEW:
                LogUtils.i(TAG, "RENDER_SURFACE_VIEW");
                RtcSurfaceViewRenderer surfaceRenderView = new RtcSurfaceViewRenderer(mAppContext);
                this.setRenderView(surfaceRenderView);
                this.viewRender = surfaceRenderView;
                break;
            case RENDER_NONE:
                setRenderView(null);
                break;

            default:
                LogUtils.e(TAG, String.format(Locale.US, "invalid render %d\n", render));
                break;
        }
    }


    /**
     * onFrameResolution 是动态分辨率的回调
     */
    @Override
    public void onFrameResolution(long width, long height) {
        // A zero width or height is ignored. Rotation is refreshed before the new size is applied,
        // and resizing happens only when a render view exists, because updateVideoSize writes to
        // it without checking.
        LogUtils.d(TAG, "onFrameResolution width:" + width + ",height:" + height);
        if (width == 0 || height == 0) {
            return;
        }
        updateRenderView();
        this.mVideoWidth = (int) width;
        this.mVideoHeight = (int) height;
        if (mRenderView != null) {
            updateVideoSize(mVideoWidth, mVideoHeight);
        }
    }


    /**
     * updateRenderView if need updateRenderView call before updateVideoSize
     */
    public void updateRenderView() {
        mVideoRotationDegree = 0;
        if (getScreenOrientation() == ScreenOrientation.PORTRAIT) {
            mVideoRotationDegree = 90;
        } else {
            mVideoRotationDegree = 0;
        }
        // In portrait the render view, when one exists, gets 90 degrees;
        // landscape pushes nothing to the view.
        if (mVideoRotationDegree == 90 && mRenderView != null) {
            mRenderView.setVideoRotation(mVideoRotationDegree);
        }
    }

    /**
     * Chooses the render view size in one of three ways. A near-equal ratio fills the screen. A
     * screen no larger than the video in both axes uses the video size, for example 1280x720
     * screen and 1920x1080 video gives 1920x1080. Otherwise the height is the screen's shorter
     * side and the width keeps the video ratio, using integer math with the multiplication first:
     * a 2400x1080 screen and a 1280x720 video give 1080*1280/720 = 1920, so 1920x1080.
     */
    private void updateVideoSize(int videoWidth, int videoHeight) {
        if (ijkVideoView == null) {
            return;
        }
        // The screen size is filled in from ConfigUtil only when both values are still 0; any
        // stored non-zero size is kept.
        if (ijkVideoView.getScreenWidth() == 0 && ijkVideoView.getScreenHeight() == 0) {
            ijkVideoView.setScreenWidth(ConfigUtil.getScreenWidth(mAppContext));
            ijkVideoView.setScreenHeight(ConfigUtil.getScreenHeight(mAppContext));
        }
        int widthSpec;
        int heightSpec;
        if (isRatioCloseToScreen(videoWidth, videoHeight)) { //通过比较视频和屏幕的宽高比，决定渲染视图的边界
            widthSpec = ijkVideoView.getScreenWidth();
            heightSpec = ijkVideoView.getScreenHeight();
            LogUtils.d(TAG, "updateVideoSize: ratio close, fill screen. videoRatio="
                    + (float) videoWidth / videoHeight + ", screenRatio="
                    + (float) ijkVideoView.getScreenWidth() / ijkVideoView.getScreenHeight()
            );
        } else if (ijkVideoView.getScreenWidth() <= videoWidth && ijkVideoView.getScreenHeight() <= videoHeight) {//屏幕宽高都不大于视频宽高时，使用视频尺寸
            widthSpec = videoWidth;
            heightSpec = videoHeight;
        } else {
            if (getScreenOrientation() == ScreenOrientation.PORTRAIT) {
                LogUtils.d(TAG, "updateVideoSize: PORTRAIT");
                heightSpec = Math.min(ijkVideoView.getScreenWidth(), ijkVideoView.getScreenHeight());
                widthSpec = heightSpec *  videoWidth / videoHeight;
            } else {
                LogUtils.d(TAG, "updateVideoSize: LANDSCAPE");
                heightSpec = Math.min(ijkVideoView.getScreenWidth(), ijkVideoView.getScreenHeight());
                widthSpec = heightSpec *  videoWidth / videoHeight;
            }
        }
        ijkVideoView.setmShowWidth(widthSpec);
        ijkVideoView.setmShowHeight(heightSpec);

        String message = "Streaming size[ width=" + videoWidth + ", height=" + videoHeight
                + "], RenderView size[ width=" + widthSpec + ", height=" + heightSpec + "]," +
                " screen size[" + ConfigUtil.getScreenWidth(mAppContext) + "," +
                ConfigUtil.getScreenHeight(mAppContext) + "]";
        CountlyUtil.recordEvent("13422", message);
        LogUtils.d(TAG, "==onMeasure: " + message);
        mRenderView.setVideoSize(widthSpec, heightSpec);

        // The scale is computed from the stream-to-view sizes and from the screen resolution. The
        // RTC view update is posted so that it runs later on the view's thread rather than inside
        // this call.
        ijkVideoView.calcWindowStreamScale(videoWidth, videoHeight, widthSpec, heightSpec);
        ijkVideoView.calcWindowStreamScale(ijkVideoView.screenResolution);
        ijkVideoView.post(() -> applyVideoSizeToRtcView());
    }


    /**
     * 切换大小
     *
     * @param aspectRatio 画面比例
     */
    public void setAspectRatio(int aspectRatio) {
        // Remembered even without a render view, so setRenderView applies it to the next view; 6
        // turns stretching on.
        LogUtils.d(TAG, "setAspectRatio aspectRatio:" + aspectRatio);
        mCurrentAspectRatio = aspectRatio;
        if (mRenderView != null) {
            mRenderView.setAspectRatio(aspectRatio);
            mRenderView.setStretching(mCurrentAspectRatio == 6);
        }
    }


    /**
     * 设置渲染视图
     *
     * @param renderView
     */
    private void setRenderView(IRenderView renderView) {
        // The old view is torn down first: its frame proxy is detached, the field is cleared, its
        // EGL surface is released and it is removed from the layout. A null argument stops there,
        // which leaves no render view.
        if (ijkVideoView == null) {
            return;
        }

        if (this.mRenderView != null) {
            View renderUIView = this.mRenderView.getView();
            this.mRenderView.setFrameProxy(null);
            this.mRenderView = null;
            this.unbindEGLSurface();
            ijkVideoView.removeView(renderUIView);
        }

        if (renderView == null) {
            return;
        }

        this.mRenderView = renderView;
        renderView.setAspectRatio(this.mCurrentAspectRatio);
        this.mRenderView.setStretching(mCurrentAspectRatio == 6);
        // Screenshots are pointed at the new render view with the WEBRTC stream type.
        ijkVideoView.getmScreenShotManager().setConfig(ijkVideoView.getmScreenShotConfig().setStreamType("WEBRTC").setRtcRender(mRenderView));
        View renderUIView = mRenderView.getView();

        // One-shot: the listener removes itself on the first layout pass. The size fields start at
        // 0, so the first layout with a non-zero size reports; later views report only when a
        // measured or actual dimension differs from the last recorded one.
        renderUIView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                renderUIView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                boolean shouldReportRenderChangeEvent = false;
                if (mMeasuredWidth != renderUIView.getMeasuredWidth()) {
                    mMeasuredWidth = renderUIView.getMeasuredWidth();
                    shouldReportRenderChangeEvent = true;
                }
                if (mMeasuredHeight != renderUIView.getMeasuredHeight()) {
                    mMeasuredHeight = renderUIView.getMeasuredHeight();
                    shouldReportRenderChangeEvent = true;
                }
                if (mWidth != renderUIView.getWidth()) {
                    mWidth = renderUIView.getWidth();
                    shouldReportRenderChangeEvent = true;
                }
                if (mHeight != renderUIView.getHeight()) {
                    mHeight = renderUIView.getHeight();
                    shouldReportRenderChangeEvent = true;
                }
                String infoStr = ((mRenderView instanceof RtcSurfaceViewRenderer) ? "Surface " : "Texture ") + "RenderView size: measuredWidth=" + mMeasuredWidth + ", measuredHeight="
                        + mMeasuredHeight + ", width=" + mWidth + ", height=" + mHeight;
                if (shouldReportRenderChangeEvent) {
                    CountlyUtil.recordEvent("13423", infoStr);
                }
                LogUtils.d(TAG, infoStr);
            }
        });

        // Centred at wrap-content size and added at index 0, so the video sits beneath any other
        // children of the view.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        renderUIView.setLayoutParams(lp);
        ijkVideoView.addView(renderUIView,0);
        ijkVideoView.setRenderView(renderView);
    }

    /**
     * 设置图片大小
     */
    public void setImageSize() {
        // Swaps the stored screen width and height so that they agree with the orientation:
        // landscape wants width at least height, portrait wants width at most height. For example,
        // 1080x2400 stored in landscape becomes 2400x1080.
        if (ijkVideoView == null) {
            return;
        }
        if (ijkVideoView.getScreenWidth() == 0 && ijkVideoView.getScreenHeight() == 0) {
            ijkVideoView.setScreenWidth(ConfigUtil.getScreenWidth(mAppContext));
            ijkVideoView.setScreenHeight(ConfigUtil.getScreenHeight(mAppContext));
        }

        if ((getScreenOrientation() == ScreenOrientation.LANDSCAPE
                ? ijkVideoView.getScreenWidth() < ijkVideoView.getScreenHeight() :
                ijkVideoView.getScreenWidth() > ijkVideoView.getScreenHeight())) {
            int mTempScreenWidth = ijkVideoView.getScreenWidth();
            ijkVideoView.setScreenWidth(ijkVideoView.getScreenHeight());
            ijkVideoView.setScreenHeight(mTempScreenWidth);
        }
        LogUtils.e(TAG, "setImageSize  mOrientation = " + getScreenOrientation() + ":"
                + ijkVideoView.getScreenWidth() + ":" + ijkVideoView.getScreenHeight());
    }

    /**
     * One-shot, because the tick interval equals the duration and onTick does nothing. onConnected
     * starts it, and onFirstFrameArrival, release or onConnectFailed cancels it. When it fires,
     * the session is released with the target cleared, and then error -1 is reported.
     */
    public class FirstFrameTimer extends CountDownTimer {
        public FirstFrameTimer() {
            super(Constants.FIRST_FRAME_TIMEOUT, Constants.FIRST_FRAME_TIMEOUT);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            LogUtils.i(TAG, "==FirstFrameTimer is time out");
            release(true);
            BaseRtcPlayer.this.onVideoError(FIRST_FRAME_TIMEOUT_ERROR, FIRST_FRAME_TIMEOUT_ERROR, "First frame timeout");
        }
    }

    private ConnectTimeOutTimer mConnectTimeOutTimer;
    private FirstFrameTimer mFirstFrameTimer;

    /**
     * Any running timer is cancelled first, so at most one first-frame timer exists.
     */
    private void startFirstFrameTimer() {
        LogUtils.i(TAG, "==FirstFrameTimer start is call, mFirstFrameTimer: "
                + mFirstFrameTimer);
        this.cancelFirstFrameTimer();
        mFirstFrameTimer = new FirstFrameTimer();
        mFirstFrameTimer.start();
    }

    public void cancelFirstFrameTimer() {
        LogUtils.i(TAG, "cancelFirstFrameTimer is call, mFirstFrameTimer: "
                + mFirstFrameTimer);
        if (mFirstFrameTimer != null) {
            try {
                mFirstFrameTimer.cancel();
            } catch (Exception e) {
                LogUtils.e(TAG, "cancelFirstFrameTimer got Exception: " + e.toString());
                CountlyUtil.recordErrorEvent("cancelFirstFrameTimer got Exception: "
                        + e.toString());
            }
            mFirstFrameTimer = null;
        }

    }

    /**
     * Started by openVideoAndAudio and cancelled by onConnected, onConnectFailed and release. On
     * expiry it marks the timeout on the cloud play info and calls reconnectRtc(false), which
     * keeps counting retries.
     */
    public class ConnectTimeOutTimer extends CountDownTimer {

        public ConnectTimeOutTimer() {
            super(Constants.wertcConnectTimeout, Constants.wertcConnectTimeout);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            if ((ijkVideoView != null) && ijkVideoView.getCloudPlayInfo() != null) {
                ijkVideoView.getCloudPlayInfo().isWebrtcConnectTimeout = true;
            } else {
                LogUtils.d(TAG, "cloudPlayInfo == null,can't set cloudPlayInfo.isWebrtcConnectTimeout = true");
            }

            reconnectRtc(false);
        }
    }

    /**
     * fromConnected=true, used by onDisconnect and disconnectAccProxy, resets the counter. With a
     * limit of 3, timeouts leave the counter at 1, 2 and 3 and reconnect each time, and the fourth
     * gives up. Giving up with the RTMP-switch config on reports -2 without releasing, unless a
     * pooled restart is still waiting for its stream URL. Without that config it runs network
     * diagnosis, reports the error with the cloud id appended when present, and releases.
     */
    public void reconnectRtc(boolean fromConnected) {
        if (ijkVideoView == null) {
            return;
        }
        // The x86 upload is stopped before any branch, including the ones that give up.
        ijkVideoView.stopUploadX86();
        if (fromConnected) {
            reconnectCount = 0;
        }
        if (reconnectCount >= Constants.CONFIG_RTC_RETRY_COUNT) {
            if (Constants.CONFIG_RTC_CONNECT_FAILURE_TO_RTMP_SWITCH) {
                boolean isWaitStreamUrlPre = this.ijkVideoView.isWaitStreamUrlPre();
                if (isWaitStreamUrlPre) {
                    LogUtils.d(TAG, "Switch to RTMP cancel because pooled restart receive op4.5 but not receive op5");
                    CountlyUtil.recordEvent("12200", "Switch to RTMP cancel because pooled restart receive op4.5 but not receive op5");
                    return;
                }

                // RTC错误回调参数特殊约定为RTC_CONNECT_TIMEOUT_ERROR
                if (hmcpVideoPlayerListener != null) {
                    hmcpVideoPlayerListener.onError(RTC_CONNECT_TIMEOUT_ERROR, RTC_CONNECT_TIMEOUT_ERROR);
                }
                return;

            } else {
                LogUtils.i(TAG, "==ConnectTimeOutTimer is time out and out of reconnect times");
                String errorCode;
                if (!TextUtils.isEmpty(mRequestManager.getCloudId())) {
                    errorCode = "100666010" + "-" + mRequestManager.getCloudId();
                } else {
                    errorCode = "100666010";
                }

                // 网络探测
                networkDiagnosis("reconnectRtc fail");

                JSONObject errorJsonObject = new JSONObject();
                try {
                    errorJsonObject.put("eventDataVer", VERSION);
                    errorJsonObject.put("version", VERSION);
                    if (ijkVideoView.getCloudPlayInfo() != null) {
                        errorJsonObject.put("statusCode", ijkVideoView.getCloudPlayInfo().reportStatusCode);
                    }
                    errorJsonObject.put("stopByApp", 0);
                    errorJsonObject.put("errorCode", errorCode);
                    LogUtils.i(TAG, errorJsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                CountlyUtil.recordEvent("13053", errorJsonObject.toString());

                ijkVideoView.callbackHmcpError(new ErrorInfo().put("errorCode", errorCode).put(
                        "rootCause", "reconnect RTC").put("errorMessage", ResourceManager.getString(R.string.privilin_hmcp_net_timeout)), 23);
                release(true);
                return;
            }
        }

        LogUtils.i(TAG, "==ConnectTimeOutTimer is time out and reconnect");
        reconnectCount++;
        CountlyUtil.recordEvent("13231");
        openVideoAndAudio();
    }

    /**
     * Connection parameters stored by startPlay. The TURN fields are overwritten only when
     * rtcTurnInfo is non-null; otherwise the previous values stay in use.
     */
    private String mCoTurnUrl;
    private String mSignalUrl;
    private String mSignalV2Url;
    private String mRoomId;
    private String mInstanceIP;
    public String mTurnUrl;
    public String mIpV6TurnUrl;
    private String mTurnUserName;
    private String mTurnPassword;


    /**
     * 初始化播放器数据
     */
    @TargetApi(23)
    private void openVideoAndAudio() {
        // Shared by the first connection and every retry. On ARM, missing signal, coTurn or room
        // values return before anything is torn down.
        LogUtils.i(TAG, "==openVideoAndAudio");
        if (null == ijkVideoView) {
            return;
        }
        if (ijkVideoView.mGamePlatformType == GamePlatformType.ARM && (TextUtils.isEmpty(mSignalUrl) || TextUtils.isEmpty(mCoTurnUrl) || TextUtils.isEmpty(mRoomId))) {
            CountlyUtil.recordErrorEvent("openVideoAndAudio got bad mSignalUrl: " + mSignalUrl + " OR bad mCoTurnUrl: " + mCoTurnUrl + " OR bad mRoomId: " + mRoomId);
            return;
        }

        // Releasing without clearing the target tears down the previous connection and detaches
        // the adapter callbacks. The connect timer is started only afterwards, because release
        // cancels timers.
        this.release(false);
        this.startConnectTimeOutTimer();

        if (ijkVideoView.getSetResolution() != null) {
            LogUtils.d(TAG, "mSetResolution:" + ijkVideoView.getSetResolution().toString());
            CountlyUtil.recordEvent("12039", JsonUtil.toJsonString(new ReportStartPlayStream(ijkVideoView.getSetResolution().id, ijkVideoView.getSetResolution().bitRate, ijkVideoView.getSetResolution().frameRate + "")));
        }
        try {
            // Other non-X86 platforms with missing parameters only log here. The connect timer is
            // already running, so its expiry leads into reconnectRtc.
            if (ijkVideoView.mGamePlatformType != GamePlatformType.X86 && (TextUtils.isEmpty(mSignalUrl) || TextUtils.isEmpty(mCoTurnUrl) || TextUtils.isEmpty(mRoomId))) {
                LogUtils.e(TAG, "mVideoPath is null!");
            } else {
                ijkVideoView.checkSeiData();

                SocketIORTCClient.HmSocketIOOptions optSignal = new SocketIORTCClient.HmSocketIOOptions();
                optSignal.timeout = Constants.webrtcSignalTimeout;
                optSignal.reconnectionDelayMax = Constants.webrtcSignalReconnectionDelayMax;
                optSignal.reconnectionAttempts = Constants.webrtcSignalReconnectionAttempts;
                // Portrait sends rotation 90 to the adapter, and any other orientation sends 0.
                int rotation = (ijkVideoView.getOrientation() == ScreenOrientation.PORTRAIT) ? 90 : 0;
                mHmRtcAdapter.setCameraConfig(ijkVideoView.getmCameraConfig());
                HmRtcAdapter.Configuration config = buildRtcAdapterConfig(ijkVideoView.getViewContext(), mCoTurnUrl, mSignalUrl, mRoomId, mTurnUrl, mIpV6TurnUrl, mTurnUserName, mTurnPassword);
                if (sdkStreamPayloadData != null && sdkStreamPayloadData.dataTrafficOwner != null) {
                    LogUtils.d(TAG, "set rtc data traffic owner id: " + sdkStreamPayloadData.dataTrafficOwner);
                    mHmRtcAdapter.setParameter(HmRtcParameterHelper.TrafficStats.getModuleName(), HmRtcParameterHelper.TrafficStats.preferUid(sdkStreamPayloadData.dataTrafficOwner));
                } else {
                    LogUtils.d(TAG, "do not set data traffic owner id cause is null");
                }
                LogUtils.i(TAG, "==initAdapter " + mSignalUrl + " " + mRoomId + " " + mCoTurnUrl);
                config.mGameTypeIsArm = (HmcpManager.getInstance().getGameArchitectureType() == GameArchitectureType.ARM);
                LogUtils.i(TAG, "adaptiveRes=" + config.mAdaptiveRes);
                // A false result is only logged; the callbacks are still registered and
                // createConnect is still called.
                Boolean initAdapterRet = mHmRtcAdapter.initAdapter(mContext, viewRender, null, mSignalV2Url,
                        HmcpManager.getInstance().getSDKVersion(), mInstanceIP, optSignal,
                        this, rotation, ijkVideoView, config);
                if (!initAdapterRet) {
                    LogUtils.i(TAG, "rtc initAdapter failed!");
                }

                // Registered again on every open, because disconnectRtc, reached through release
                // above, set both callbacks to null.
                mHmRtcAdapter.setHmPlayerCallback(this);
                mHmRtcAdapter.setHmStreamerCallback(this);
                mHmRtcAdapter.setSpeakerMute(ijkVideoView.isAudioMute());
                mHmRtcAdapter.SetOperationDelayEvent(this);

                // Read after initAdapter so that it reflects the new session. It decides whether
                // onRemoteInputTransportState acts at all.
                mInputDatachannelEnable = mHmRtcAdapter.isInputChannelEnabled();
                mHmRtcAdapter.enableShareStreaming(mEnableShareStream);

                LogUtils.i(TAG, "set HmCountlyEventRecorderCallback to webrtc core");
                HmRtcAdapter.setCountlyEventRecorderCallback(new HmCountlyEventRecorder());

                LogUtils.i(TAG, "==createPlayer===mHmRtcAdapter");
                CountlyUtil.recordEvent("12087");
                // Becomes the start time passed to setResultNetData when onConnected fires.
                mPrepareStartTime = System.currentTimeMillis();
                CountlyUtil.recordEvent("13215", "CoTurn=" + mCoTurnUrl + "; Signal="
                        + mSignalUrl + "; RoomId=" + mRoomId + "; enableShareStream=" + mEnableShareStream + "; mInputDatachannelEnable=" + mInputDatachannelEnable);
                ijkVideoView.switchBandWidthDetection(ijkVideoView.isBandwidthDetectionSwitch());

                mHmRtcAdapter.createConnect();

                LogUtils.i(TAG, "==mHmRtcAdapter->createConnect");
                ijkVideoView.setmCurrentState(STATE_PREPARING);
                // mImageEnhancement stays null until imageEnhancement is called once; after that
                // the stored setting is reapplied to the renderer on every connect.
                if (mImageEnhancement != null) {
                    imageEnhancement(mImageEnhancement, mImageEnhancementStrength);
                }
            }
        } catch (Exception ex) {
            LogUtils.e(TAG, "Unable to open content: " + mCoTurnUrl + "; " + mSignalUrl + "; " + mRoomId, ex);
            // The timer is cancelled so that an open that threw does not turn into a reconnect.
            // Both states become ERROR.
            this.cancelConnectTimeOutTimer();
            ijkVideoView.setmCurrentState(STATE_ERROR);
            ijkVideoView.setmTargetState(STATE_ERROR);
            CountlyUtil.recordErrorEvent("openVideoAndAudio:: mMediaPlayer error=>" + Log.getStackTraceString(ex));

        }
    }

    /**
     * Runs only when the diagnosis switch is on and a coTurn URL exists. The key appears only in
     * the log.
     */
    private void networkDiagnosis(String key) {
        if (Constants.CONFIG_NETWORK_DIAGNOSIS_SWITCH) {
            LogUtils.i(TAG, "networkDiagnosis:" + key + " mCoTurnUrl:" + mCoTurnUrl);
            if(!TextUtils.isEmpty(mCoTurnUrl)){
                NetworkDetector.detectNetworkFromUrl(mCoTurnUrl);
            }
        }

    }

    /**
     * Any previous timer is cancelled first, so each open has exactly one connect timer.
     */
    private void startConnectTimeOutTimer() {
        this.cancelConnectTimeOutTimer();
        mConnectTimeOutTimer = new ConnectTimeOutTimer();
        mConnectTimeOutTimer.start();
        LogUtils.i(TAG, "==ConnectTimeOutTimer start is call, ConnectTimeOutTimer: "
                + mConnectTimeOutTimer);
    }

    /**
     * 发送画面窗口变化消息
     *
     * @param jsonStringData jsonStringData
     */
    public void sendSceneChangedMessage(String payload, String jsonStringData) {
        if (ijkVideoView == null) {
            return;
        }
        ijkVideoView.sendSceneChangedMessage(payload, jsonStringData);
    }

    private boolean mInputDatachannelEnable;

    public boolean inputDatachannelEnable() {
        return mInputDatachannelEnable;
    }

    public HmRtcAdapter getmHmRtcAdapter() {
        return mHmRtcAdapter;
    }

    /**
     * Always cancels both timers; cleartargetstate only decides whether the target state returns
     * to IDLE.
     */
    public void release(boolean cleartargetstate) {
        doRelease(cleartargetstate, true);
    }

    private long mPrepareStartTime = 0;

    /**
     * Cancels the connect timer and starts the first-frame timer, so the same session is never
     * covered by both. The reconnect counter resets and the state becomes PREPARED, which is what
     * lets start() finish the move to PLAYING.
     */
    @Override
    public void onConnected() {
        LogUtils.i(TAG, "==mHmRtcAdapter->onConnected");

        if (ijkVideoView == null) {
            return;
        }
        if ((ijkVideoView != null) && ijkVideoView.getCloudPlayInfo() != null) {
            ijkVideoView.getCloudPlayInfo().isWebrtcConnectSuccess = true;
        } else {
            LogUtils.d(TAG, "cloudPlayInfo == null,can't set ijkVideoView.getCloudPlayInfo().isWebrtcConnectSuccess = true");
        }
        this.cancelConnectTimeOutTimer();
        startFirstFrameTimer();
        ijkVideoView.setmCurrentState(STATE_PREPARED);
        if (mRequestManager != null) {
            mRequestManager.setResultNetData("videoUrl", "success", "", mPrepareStartTime);
        }
        reconnectCount = 0;


        start();
    }

    private int reconnectCount;

    /**
     * Runs on the handler thread. Only state 1 (open) tells the view the instance is connected;
     * state 2 does nothing.
     */
    private void handleRemoteInputTransportState(int state) {
        if (state == 1) {
            ijkVideoView.instanceConnect();// 通知上层已连接
        }
    }

    /**
     * Expects mHMInput to exist; onRemoteTextMessage checks for it before posting.
     */
    public void handleRemoteTextMessage(String payload) {
        ijkVideoView.mHMInput.parseMsg(payload);
    }

    /**
     * Checks the callback again because setStreamingCallback can change it between the post and
     * this run.
     */
    private void notifyRemoteVideoEncodeChange(String codecName, int fps, int resWidth, int resHeight) {
        if (mStreamingCallback != null) {
            mStreamingCallback.onRemoteVideoEncodeChange(codecName, fps, resWidth, resHeight);
        }
    }

    /**
     * Every state is recorded first. Only the ARM architecture with the input data channel
     * enabled, as read at the last open, goes on to post the handling to the handler.
     */
    @Override
    public void onRemoteInputTransportState(int state) {
        // state 1:open;2:close
        String message = "onRemoteInputTransportState state:" + state + ",1:open;2:close,"
                + "mInputDatachannelEnable:" + mInputDatachannelEnable;
        CountlyUtil.recordErrorEvent(message);

        if (HmcpManager.getInstance().getGameArchitectureType() != GameArchitectureType.ARM) {
            return;
        }

        if (!mInputDatachannelEnable) {
            return;
        }
        if (ijkVideoView == null) {
            return;
        }
        if (mHandler != null) {
            mHandler.post(() -> handleRemoteInputTransportState(state));
        }
    }

    /**
     * The payload is only decoded as UTF-8 and logged; nothing else consumes it.
     */
    @Override
    public void onRemoteBinMessage(byte[] payload) {
        try {
            String bin = new String(payload, "UTF8");
            LogUtils.d(TAG, "onRemoteBinMessage msg:" + bin);
        } catch (UnsupportedEncodingException e) {
            LogUtils.e(TAG, "onRemoteBinMessage e:" + e);
        }
    }

    @Override
    public void onRemoteTextMessage(String payload) {
        LogUtils.d(TAG, "onRemoteTextMessage payload:" + payload);
        if (mHandler != null && ijkVideoView != null && ijkVideoView.mHMInput != null) {
            mHandler.post(() -> handleRemoteTextMessage(payload));
        }
    }

    @Override
    public void onRemoteVideoEncodeAdaptation(String codecName, int fps, int resWidth, int resHeight) {
        LogUtils.d(TAG, "onRemoteVideoEncodeAdaptation codecName: " + codecName + ", fps: " + fps
                + ", res: " + resWidth + "x" + resHeight);
        if (mStreamingCallback == null) {
            LogUtils.e(TAG, "onRemoteVideoEncodeAdaptation mStreamingCallback == null");
            return;
        }
        if (mHandler != null) {
            mHandler.post(() -> notifyRemoteVideoEncodeChange(codecName, fps, resWidth, resHeight));
        }
    }

    @Override
    public void onFps(int fps) {
        if (ijkVideoView == null) {
            return;
        }
        ijkVideoView.setmPlayerFPS(fps);
    }

    @Override
    public void onFrameDelay(int delay, int delayLogic, int delayTotal, float delayTime) {

    }

    @Override
    public void onFrameDecode(int decode) {
        mPlayerDecodeTime = decode;
    }

    @Override
    public void onBitrate(long bitrate) {
        if (ijkVideoView == null) {
            return;
        }
        ijkVideoView.setmPlayerBitRate(bitrate);
    }

    /**
     * Posted so that the view is updated on the handler thread. Type 0 carries bitrate and frame
     * size, 1 carries FPS, 2 carries decode time. For type 2 with value 40 the listener gets a
     * value from 20 to 24, while mPlayerDecodeTime keeps 40.
     */
    @Override
    public void notifyStasticInfo(int type, long value, String data) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (ijkVideoView == null) {
                    return;
                }
                if (ijkVideoView.getHmcpPlayerListener() != null) {
                    // 解码耗时大于25时上报20~24之间的值
                    long reportValue = type == 2 && value > 25L ? new Random().nextInt(5) + 20 : value;
                    ijkVideoView.getHmcpPlayerListener().onPlayStatus(type, reportValue, data);
                }
                if (type == 0) {
                    ijkVideoView.setmPlayerBitRate(value);
                    mPlayerFrameSize = data;
                } else if (type == 1) {
                    ijkVideoView.setmPlayerFPS(value);
                } else if (type == 2) {
                    mPlayerDecodeTime = value;
                }
            }
        });
    }

    @Override
    public void onError(RtcErrorType rtcErrorType, String errorString, Object obj) {
        LogUtils.e(TAG, "onError rtcErrorType:" + rtcErrorType + ",errorString:" + errorString + ",obj:" + obj);
    }

    /**
     * Only clients of the RtcWebSocketClient type, created by onCreateWebSocketClient, are
     * released here; others are left alone.
     */
    @Override
    public void onReleaseWebSocketClient(WebSocketSignalClient webSocketSignalClient) {
        if (webSocketSignalClient instanceof RtcWebSocketClient) {
            ((RtcWebSocketClient) webSocketSignalClient).release();
        }
    }

    /**
     * Builds the signal-v2 socket client with default connect options and hands it back to the
     * adapter, which owns it until onReleaseWebSocketClient.
     */
    @Override
    public WebSocketSignalClient onCreateWebSocketClient(
            Context context,
            String signalV2Server,
            WebSocketSignalClient.IWebSocketConnectionEvent event) {
        RtcWebSocketClient.RtcWebSocketConnectOptions options = new RtcWebSocketClient.RtcWebSocketConnectOptions();
        RtcWebSocketClient rtcWebSocketClient = new RtcWebSocketClient(context, signalV2Server, options, event);
        LogUtils.i(TAG, "onCreateWebSocketClient + signalV2Server:" + signalV2Server);
        return rtcWebSocketClient;
    }

    @Override
    public void onCurrentIpAddress(JSONObject ipAddressObject) {
        if (ijkVideoView.mHmStreamerIPCallback != null) {
            ijkVideoView.mHmStreamerIPCallback.onConnectionIPChanged(ipAddressObject);
        }
    }

    @Override
    public void onDelayInfoNeedSend(HmFrameDelayInfo delayInfo) {
        if (ijkVideoView != null) {
            ijkVideoView.onDelayInfoNeedSend(delayInfo);
        }
    }

    @Override
    public void onCreateAnswer() {

    }

    /**
     * The notification type is the enum ordinal plus one, so the first MsgId constant maps to 1
     * and a null id leaves the type at its default. The value is the code; payload bytes and
     * reserve are attached when present.
     */
    @Override
    public void onCommonMessage(HmStreamerCallback.MsgId msgId, long code, HmStreamerCallback.MsgPayload msgPayload) {
        LogUtils.d(TAG, "onCommonMessage id:" + msgId + ",code:" + code);
        if (ijkVideoView != null) {
            PlayNotification notification = new PlayNotification();
            notification.value = code;
            if (msgId != null) {
                notification.type = msgId.ordinal() + 1;
            }
            if (msgPayload != null) {
                notification.setData(msgPayload.bytes);
                notification.setPayload(msgPayload.reserve);
            }
            ijkVideoView.onPlayerCommMsg(notification);
        } else {
            LogUtils.e(TAG, "ijkVideoView is null");
        }
    }

    @Override
    public void reportFrameDelayInfo(String result) {

    }

    @Override
    public void onMessage(byte[] data) {
        LogUtils.d(TAG, "onMessage");
        ijkVideoView.onMessage(data);
    }

    /**
     * A type containing "candidate" anywhere, case-sensitive, marks candidate receipt; only an
     * exact "offer", ignoring case, marks offer receipt. Other types are ignored.
     */
    @Override
    public void onSignalReceiveMessage(String type, String data) {
        if (ijkVideoView == null) {
            return;
        }
        if (type.contains("candidate")) {
            if (ijkVideoView.getCloudPlayInfo() != null) {
                ijkVideoView.getCloudPlayInfo().isReceiveCandidate = true;
            } else {
                LogUtils.d(TAG, "cloudPlayInfo == null,can't set cloudPlayInfo.isReceiveCandidate = true");
            }
        } else if ("offer".equalsIgnoreCase(type)) {
            if (ijkVideoView.getCloudPlayInfo() != null) {
                ijkVideoView.getCloudPlayInfo().isReceiveOffer = true;
            } else {
                LogUtils.d(TAG, "cloudPlayInfo == null,can't set cloudPlayInfo.isReceiveOffer = true");
            }


        }

    }

    /**
     * Matches on the result argument, not on type. An answer or a candidate sets its cloud-play
     * flag, and join deliberately does nothing.
     */
    @Override
    public void onSignalSendMessage(String type, String result, JSONObject data) {
        if (ijkVideoView == null) {
            return;
        }
        if ("answer".equalsIgnoreCase(result)) {
            if (ijkVideoView.getCloudPlayInfo() != null) {
                ijkVideoView.getCloudPlayInfo().isSendAnswer = true;
            } else {
                LogUtils.d(TAG, "cloudPlayInfo == null,can't set cloudPlayInfo.isSendAnswer = true");
            }

        } else if ("join".equalsIgnoreCase(result)) {

        } else if ("candidate".equalsIgnoreCase(result)) {
            if (ijkVideoView.getCloudPlayInfo() != null) {
                ijkVideoView.getCloudPlayInfo().isSendCandidate = true;
            } else {
                LogUtils.d(TAG, "cloudPlayInfo == null,can't set cloudPlayInfo.isSendCandidate = true");
            }
        }
    }

    @Override
    public void onSignalStatus(String data) {

    }

    /**
     * Both timers are cancelled and diagnosis runs before the null check, so they happen even
     * without a view. The current state becomes ERROR, the target state is untouched, and the
     * listener gets onError(0, 0); no reconnect is attempted.
     */
    @Override
    public void onConnectFailed(String relason) {
        this.cancelConnectTimeOutTimer();
        this.cancelFirstFrameTimer();
        networkDiagnosis("onConnectFailed");
        if (ijkVideoView == null) {
            return;
        }
        if ((ijkVideoView != null) && ijkVideoView.getCloudPlayInfo() != null) {
            ijkVideoView.getCloudPlayInfo().isWebrtcConnectFailed = true;
        } else {
            LogUtils.d(TAG, "cloudPlayInfo == null,can't set ijkVideoView.getCloudPlayInfo().isWebrtcConnectFailed = true");
        }

        ijkVideoView.setmCurrentState(STATE_ERROR);
        if (hmcpVideoPlayerListener != null) {
            hmcpVideoPlayerListener.onError(0, 0);
        }
    }

    /**
     * A retry prompt is shown only when isOnError is false, with an error code that has the
     * manager's cloud id appended.
     */
    @Override
    public void onCatchExceptionMsg(String excepionMsg, boolean isOnError) {

        if (ijkVideoView == null) {
            return;
        }
        if (!isOnError) {
            String bindError = "100666018" + "-" + HmcpManager.getInstance().getCloudId();
            ijkVideoView.showRetryPrompt("prompt_hmcp_error", bindError, excepionMsg);
        }
    }

    @Override
    public void onSignalConnected() {
        if (ijkVideoView == null) {
            return;
        }
        if ((ijkVideoView != null) && ijkVideoView.getCloudPlayInfo() != null) {
            ijkVideoView.getCloudPlayInfo().isSignalConnectSuccess = true;
        } else {
            LogUtils.d(TAG, "cloudPlayInfo == null,can't set ijkVideoView.getCloudPlayInfo().isSignalConnectSuccess = true");
        }
    }

    @Override
    public void onSignalDisconnected() {
        LogUtils.d(TAG, "==onSignalDisconnected");
    }

    /**
     * Passes true so that a drop after a successful connection starts with a fresh retry budget.
     */
    @Override
    public void onDisconnect(String relason) {
        LogUtils.d(TAG, "RTC onDisconnect: " + relason);
        LogUtils.d(TAG, "Rtc connect is " + mHmRtcAdapter.isConnected());
        reconnectRtc(true);
    }

    /**
     * Pings stop before the adapter goes down. Both adapter callbacks are detached before
     * disconnect, so events raised by the teardown, such as onDisconnect, do not reach this player
     * and start another reconnect.
     */
    public void disconnectRtc(boolean force) {
        LogUtils.d(TAG, "sdk to disconnect rtc");
        if (ijkVideoView == null) {
            return;
        }
        stopSendX86InputPing();
        if (ijkVideoView.mHMInput != null) {
            ijkVideoView.mHMInput.stopSendPing();
        }
        if (mHmRtcAdapter != null) {
            mHmRtcAdapter.setHmStreamerCallback(null);
            mHmRtcAdapter.setHmPlayerCallback(null);
            mHmRtcAdapter.disconnect();
            ijkVideoView.stopReportClockDiffLatency();
        }
        ijkVideoView.stopAllVibrators();
        ijkVideoView.stopAllPhoneVibrators();
    }

    public void enableShareStream(boolean enable) {
        mEnableShareStream = enable;
        LogUtils.d(TAG, "enableShareStream flag:" + enable);
    }

    /**
     * The decision uses viewRender, not mRenderView, so during setRender it still refers to the
     * renderer being replaced.
     */
    public void unbindEGLSurface() {
        if (viewRender instanceof SurfaceViewRenderer) {
            ((SurfaceViewRenderer) viewRender).releaseEglSurface();
            LogUtils.d(TAG, "unbindEGLSurface->SurfaceViewRenderer->releaseEglSurface success");
        } else if (viewRender instanceof TextureViewRenderer) {
            ((TextureViewRenderer) viewRender).releaseEglSurface();
            LogUtils.d(TAG, "unbindEGLSurface->TextureViewRenderer->releaseEglSurface success");
        }
    }

    /**
     * Both conditions must hold: the player-side state must be playable and the adapter must
     * report playing.
     */
    public boolean isPlaying() {
        return isInPlaybackState() && mHmRtcAdapter.isPlaying();
    }


    /**
     * On ARM with a missing value this asks the view to request playback again and returns without
     * storing anything. Otherwise it stores the parameters. An already connected adapter takes the
     * fast resolution path without reconnecting; otherwise a new connection is opened. start()
     * then runs at once and acts only if the session is already playable.
     */
    public void startPlay(String signalUrl, String coTurnUrl, String signalV2Url, String roomId, String instanceIP, SdkStreamPayloadData payloadData, RtcTurnInfo rtcTurnInfo) {
        sdkStreamPayloadData = payloadData;
        LogUtils.i(TAG, "=OperationStream=" + "signalUrl===>" + signalUrl + "===signalV2Url==>" + signalV2Url + "===coTurnUrl==>" + coTurnUrl + "===roomId==>" + roomId);

        if (this.ijkVideoView.mGamePlatformType == GamePlatformType.ARM && (TextUtils.isEmpty(signalUrl) || TextUtils.isEmpty(coTurnUrl) || TextUtils.isEmpty(roomId))) {
            CountlyUtil.recordErrorEvent("startPlay got bad signalUrl: " + signalUrl + " OR bad coTurnUrl: " + coTurnUrl + " OR bad roomId: " + roomId);
            if(ijkVideoView != null) {
                ijkVideoView.playRequest();
            }
            CountlyUtil.recordErrorEvent("retry 211 request");
            return;
        }

        this.mSignalUrl = signalUrl;
        this.mCoTurnUrl = coTurnUrl;
        this.mSignalV2Url = signalV2Url;
        this.mRoomId = roomId;
        this.mInstanceIP = instanceIP;

        ijkVideoView.mNeedToSwitchRtmp = false;
        if (rtcTurnInfo != null) {
            mTurnUrl = rtcTurnInfo.turnUrl;
            mIpV6TurnUrl = rtcTurnInfo.ipV6TurnUrl;
            mTurnUserName = rtcTurnInfo.turnUserName;
            mTurnPassword = rtcTurnInfo.turnPassword;
            LogUtils.i(TAG, "startPlay  mTurnUrl=" + mTurnUrl + " mIpV6TurnUrl=" + mIpV6TurnUrl + " mTurnUserName=" + mTurnUserName
                    + " mTurnPassword=" + (TextUtils.isEmpty(mTurnPassword) ? "" : "***"));
        }

        if (mHmRtcAdapter != null && mHmRtcAdapter.isConnected()) {
            LogUtils.d(TAG, "RTC is connected");
            fastResolutionSceneHandle();
        } else {
            LogUtils.d(TAG, "RTC is connected");
            setVideoURI();
        }
        TimeUtil.MediaCodecCreate = System.currentTimeMillis();
        start();

        if (ijkVideoView == null) {
            return;
        }
        ijkVideoView.setmTargetState(STATE_PLAYING);
    }

    @Override
    public void onSwitchToRtmpStreaming() {
        if (ijkVideoView != null) {
            ijkVideoView.doSwitchToRtmpStreaming();
        }
    }

    /**
     * Only the texture renderer can supply a bitmap; with a surface renderer or no renderer the
     * result is null.
     */
    public Bitmap getShortcut() {
        if (mRenderView instanceof RtcTextureViewRenderer) {
            return ((RtcTextureViewRenderer) mRenderView).getBitmap();
        } else {
            return null;
        }

    }

    public void stopPlay() {
        stopPlay(true, true);
    }

    /**
     * The IME is hidden and the cloud play info is reset on every call. On ARM with missing
     * connection values it returns before release. resetRenderView rebuilds the renderer before
     * release(true) clears the target state and cancels the timers.
     */
    public void stopPlay(boolean resetRenderView, boolean sendStateMessage) {
        HmIMEManager.getInstance().hideInput();
        if (ijkVideoView == null) {
            return;
        }
        ijkVideoView.setStartIM(false);
        LogUtils.i(TAG, "==stopPlay=== CoTurnUrl: " + mCoTurnUrl + "; SignalUrl: "
                + mSignalUrl + "; RoomId: " + mRoomId);
        if (ijkVideoView.getCloudPlayInfo() != null) {
            ijkVideoView.getCloudPlayInfo().reset();
        }
        if (sendStateMessage) {
            onPlayerStop();
        }
        if (ijkVideoView.mGamePlatformType == GamePlatformType.ARM && (TextUtils.isEmpty(mCoTurnUrl) || TextUtils.isEmpty(mSignalUrl) || TextUtils.isEmpty(mRoomId))) {
            return;
        }
        if (resetRenderView) {
            initRenders();
        }
        release(true);
    }

    public void rePlay() {
    }

    @Override
    public void onSwitchConnectionCallback(int iFrom, int iTo) {
        if (ijkVideoView == null) {
            return;
        }
        if (ijkVideoView.getHmcpPlayerListener() != null) {
            ijkVideoView.getHmcpPlayerListener().onSwitchConnectionCallback(iFrom, iTo);
        }
    }

    /****************************************RTC call**********************************************/

    /**
     * 静音
     */
    public void turnOffSound() {
        if (ijkVideoView != null) {
            ijkVideoView.setCurrentSound(0f);
        }
        CountlyUtil.recordEvent("13425", "turnOffSound:" + VolumeUtils.getCurrentMediaVolume(mAppContext));
        mHmRtcAdapter.setSpeakerMute(true);
    }

    /**
     * 开启声音
     */
    public void turnOnSound() {
        if (ijkVideoView != null) {
            ijkVideoView.setCurrentSound(1f);
        }
        CountlyUtil.recordEvent("13425", "turnOnSound:" + VolumeUtils.getCurrentMediaVolume(mAppContext));
        mHmRtcAdapter.setSpeakerMute(false);
    }

    /**
     * Stored on the view; onOperationDelayCallback reads it there for each delay the adapter
     * reports.
     */
    public void setOperationDelayCallback(IOperationDelayCallback operationDelayCallback) {
        if(ijkVideoView == null){
            return;
        }
        ijkVideoView.mOperationDelayCallback = operationDelayCallback;
    }

    /**
     * Sends the bwc parameter as start or stop. The result is false when no adapter exists, and
     * otherwise whatever setParameter returns.
     */
    public boolean switchBandWidthDetection(boolean status) {
        LogUtils.d(TAG, "switchBandWidthDetection status:" + status);
        if (mHmRtcAdapter != null) {
            return mHmRtcAdapter.setParameter("bwc", status ? "start" : "stop");
        } else {
            return false;
        }
    }

    /**
     * The event is recorded even when there is no adapter to switch.
     */
    public void switchMobileNetworkTransport(boolean enable) {
        CountlyUtil.recordEvent("13343", "switchMobileNetworkTransport:" + enable);
        if (mHmRtcAdapter != null) {
            mHmRtcAdapter.SwitchToCellularConnection(enable);
            LogUtils.d(TAG, "switchMobileNetworkTransport: " + enable);
        }
    }

    public void setInputPingPongMs(int ms) {
        LogUtils.d(TAG, "setInputPingPongMs " + ms);
        if (mHmRtcAdapter != null) {
            mHmRtcAdapter.setInputPingPongMs(ms);
        } else {
            LogUtils.e(TAG, "Cannot setInputPingPongMs - RTC adapter is null");
        }
    }

    public void requestKeyFrame() {
        if (mHmRtcAdapter != null) {
            LogUtils.d(TAG, "Requesting keyframe from server");
            mHmRtcAdapter.requestKeyFrame();
        } else {
            LogUtils.e(TAG, "Cannot request keyframe - RTC adapter is null");
        }
    }

    /**
     * On a TV with x86 architecture and the global surface flag set, the renderer is switched to a
     * surface view and rebuilt. Ping settings are read in milliseconds: a missing or empty value,
     * or a non-numeric one, falls back to the default, so "5000" gives 5000 and "abc" gives 10000.
     * metaInfo itself must be non-null.
     */
    public void initMetaInfo(HashMap<String, String> metaInfo) {
        LogUtils.d(TAG, "initMetaInfo:" + mCurrentRender);
        if (Utils.isTV() && HmcpManager.getInstance().getGameArchitectureType() == GameArchitectureType.X86) {
            LogUtils.d(TAG, "initMetaInfo useSurfaceRender:" + HmRtcGlobalConfig.useSurfaceRender);
            if (HmRtcGlobalConfig.useSurfaceRender && mCurrentRender != RENDER_SURFACE_VIEW) {
                mCurrentRender = RENDER_SURFACE_VIEW;
                initRenders();
            }
        }

        String pingInterval = metaInfo.get("ping_interval_time");
        try {
            x86InputPingInterval = (TextUtils.isEmpty(pingInterval)) ? X86_INPUT_PING_INTERVAL_DEFAULT
                    : Integer.parseInt(pingInterval);
            LogUtils.d(TAG, "x86 ping interval" + pingInterval);
        } catch (NumberFormatException ex) {
            x86InputPingInterval = X86_INPUT_PING_INTERVAL_DEFAULT;
        }
        String pingPongDelay = metaInfo.get("ping_delay_time");
        try {
            x86InputPingPongDelay = (TextUtils.isEmpty(pingPongDelay)) ? X86_INPUT_PING_PONG_DELAY_DEFAULT
                    : Integer.parseInt(pingPongDelay);
            LogUtils.d(TAG, "x86 ping delay" + pingPongDelay);
        } catch (NumberFormatException ex) {
            x86InputPingPongDelay = X86_INPUT_PING_PONG_DELAY_DEFAULT;
        }
    }

    public void setImageEnhancementEnabled(boolean isEnabled) {
        LogUtils.d(TAG, "setImageEnhancementEnabled enable:" + isEnabled);
        if (mHmRtcAdapter != null) {
            mHmRtcAdapter.setImageEnhancementEnabled(isEnabled);
        }
    }

    public boolean isImageEnhancementEnabled() {
        if (mHmRtcAdapter != null) {
            boolean isEnabled = mHmRtcAdapter.isImageEnhancementEnabled();
            LogUtils.d(TAG, "isImageEnhancementEnabled:" + isEnabled);
            return isEnabled;
        } else {
            LogUtils.d(TAG, "isImageEnhancementEnabled:false, mHmRtcAdapter is null");
            return false;
        }
    }

    /**
     * The setting is stored even when there is no render view, so openVideoAndAudio can reapply it
     * to the renderer after the next connect.
     */
    public void imageEnhancement(boolean isImageEnhancement, float strength) {
        mImageEnhancement = isImageEnhancement;
        mImageEnhancementStrength = strength;
        LogUtils.d(TAG, "imageEnhancement isImageEnhancement:" + isImageEnhancement + ",Strength:" + strength);
        if (mRenderView instanceof RtcTextureViewRenderer) {
            LogUtils.d(TAG, "RtcTextureViewRenderer imageEnhancement:"
                    + isImageEnhancement + ",Strength:" + strength);
            ((RtcTextureViewRenderer) mRenderView).setUnsharpMaskEnabled(isImageEnhancement);
            ((RtcTextureViewRenderer) mRenderView).setUnsharpMaskAmount(strength);
        } else if (mRenderView instanceof RtcSurfaceViewRenderer) {
            LogUtils.d(TAG, "RtcSurfaceViewRenderer imageEnhancement:"
                    + isImageEnhancement + ",Strength:" + strength);
            ((RtcSurfaceViewRenderer) mRenderView).setUnsharpMaskEnabled(isImageEnhancement);
            ((RtcSurfaceViewRenderer) mRenderView).setUnsharpMaskAmount(strength);
        } else {
            CountlyUtil.recordErrorEvent("imageEnhancement mRenderView is null");
        }
    }

    private Boolean mImageEnhancement;
    private float mImageEnhancementStrength;

    /**
     * 获取渲染view
     */
    public IRenderView getRenderView() {
        return this.mRenderView;
    }

    /**
     * Only replaces the field: the old view stays in the layout and no proxy, aspect or EGL
     * handling runs.
     */
    public void setmRenderView(IRenderView renderView) {
        this.mRenderView = renderView;
    }

    /**
     * The proxy is attached to the current render view at once; when no view exists yet,
     * onIDRDecoded attaches it on the first decoded frame.
     */
    public void setHmFrameCallback(HmFrameCallback frameCallback) {
        if (ijkVideoView != null && ijkVideoView.getmFrameDataProxy() != null) {
            ijkVideoView.getmFrameDataProxy().setHmFrameCallback(frameCallback);
            if (mRenderView != null) {
                mRenderView.setFrameProxy(ijkVideoView.getmFrameDataProxy().getFrameCallbackImp());
            }
        }

    }

    @Override
    public void onRtcError(String error) {
    }

    private StreamingCallback mStreamingCallback;

    public void setStreamingCallback(StreamingCallback streamingCallback) {
        mStreamingCallback = streamingCallback;
    }

    public void setHmStreamerIPCallback(HmStreamerIPCallback ipCallback) {
        if (ijkVideoView == null) {
            return;
        }
        ijkVideoView.mHmStreamerIPCallback = ipCallback;
    }

    @Override
    public void onSignalV2Connected() {
        if (ijkVideoView == null) {
            return;
        }
        if ((ijkVideoView != null) && ijkVideoView.getCloudPlayInfo() != null) {
            ijkVideoView.getCloudPlayInfo().isSignalConnectSuccess = true;
        } else {
            LogUtils.d(TAG, "cloudPlayInfo == null,can't set ijkVideoView.getCloudPlayInfo().isSignalConnectSuccess = true");
        }
    }

    @Override
    public void onSignalV2Disconnected() {
        LogUtils.d(TAG, "==onSignalV2Disconnected");
    }

    @Override
    public void onSignalV2Status(String result) {

    }

    @Override
    public void onAccProxyConnectStateChange(int state) {
        if (ijkVideoView == null) {
            LogUtils.e(TAG, "ijkVideoView == null,onAccProxyConnectStateChange failed");
            return;
        }
        if (ijkVideoView.getHmcpPlayerListener() != null) {
            ijkVideoView.getHmcpPlayerListener().onAccProxyConnectStateChange(state);
        } else {
            LogUtils.e(TAG, "getHmcpPlayerListener == null,onAccProxyConnectStateChange failed");
        }
    }

    @Override
    public void onSignalV2RecvOffer() {
        LogUtils.d(TAG, "==onSignalV2RecvOffer");

    }

    public SurfaceTexture getSurfaceTexture() {
        return this.surfaceTexture;
    }

    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        this.surfaceTexture = surfaceTexture;
    }

    /**
     * The mMeasured and plain width/height fields hold the last render view sizes seen by the
     * layout listener in setRenderView; they are compared there to decide whether a size change is
     * reported.
     */
    private int mVideoWidth;
    private int mVideoHeight;
    private int mVideoRotationDegree;
    private int mMeasuredWidth;
    private int mMeasuredHeight;
    private int mWidth;
    private int mHeight;

    /**
     * Sends "ping:<send time in ms>" and reposts itself every x86InputPingInterval as long as an
     * adapter exists. The send time is saved, so only a pong that echoes the latest ping is
     * measured.
     */
    public class PingTask implements Runnable {
        private PingTask() {
        }

        @Override
        public void run() {
            if (mHmRtcAdapter != null) {
                sendX86InputPingTime = System.currentTimeMillis();
                mHmRtcAdapter.sendText("ping:" + sendX86InputPingTime);
                if (mHandler != null) {
                    mHandler.postDelayed(this, x86InputPingInterval);
                }
            }
        }
    }

    private PingTask mX86InputPingTask;

    /**
     * Posting with delay 0 sends the first ping on the next handler turn. onX86InputOpen stops any
     * earlier task first, so only one loop runs.
     */
    private void startSendX86InputPing() {
        LogUtils.d(TAG, "===startSendX86InputPing===" + ", x86InputPingInterval:" + x86InputPingInterval);
        if (mHandler != null) {
            mX86InputPingTask = new PingTask();
            mHandler.postDelayed(mX86InputPingTask, 0);
        }
    }

    private void stopSendX86InputPing() {
        if (mHandler != null) {
            LogUtils.d(TAG, "===stopSendX86InputPing===");
            if (mX86InputPingTask != null) {
                mHandler.removeCallbacks(mX86InputPingTask);
                mX86InputPingTask = null;
            }
        }
    }

    /**
     * Sends a hide status through the adapter so the remote side treats the keyboard as hidden.
     */
    private void sendX86InputIMStatus() {
        LogUtils.d(TAG, "sendX86InputIMStatus");
        if (mHmRtcAdapter != null) {
            // 主动隐藏Android Keyboard
            boolean ret =
                    mHmRtcAdapter.sendData(RtcProtoBufUtil.getIMStatusData(RtcProtoBufUtil.StatusType.STATUS_HIDE));
            LogUtils.d(TAG, "sendIMStatusResult:" + ret);
        }
    }

    @Override
    public void onX86InputClose() {
        LogUtils.d(TAG, "onX86DataChannelClose");
        stopSendX86InputPing();
    }

    @Override
    public void onX86InputOpen() {
        LogUtils.d(TAG, "onX86DataChannelOpen");
        stopSendX86InputPing();
        startSendX86InputPing();
        sendX86InputIMStatus();
    }

    @Override
    public void onX86InputPong(String result, long receiveTime) {
        LogUtils.d(TAG, "onX86DataChannelPong:" + result);
        processX86DataChannelPong(result, receiveTime);
    }

    /**
     * Expects "<tag>:<send time>"; a result without a colon is ignored. An unparsable time, or one
     * that differs from the last ping sent, is dropped. Example: sent at 1000 and received at 1150
     * gives a lag of 150, which becomes the view's clock difference and, being at least the
     * default 100, is also recorded as a high-delay event.
     */
    private void processX86DataChannelPong(String result, long receiveTime) {
        LogUtils.d(TAG, "processX86DataChannelPong:" + result);
        String[] data = result.split(":");
        if (data.length > 1) {
            Long sendTime = null;
            try {
                sendTime = Long.valueOf(data[1]);
            } catch (NumberFormatException e) {
            }
            if(sendTime == null){
                LogUtils.e(TAG, "processX86DataChannelPong timestamp parse error" );
                return;
            }
            // sendTime is unboxed here, so this is a numeric comparison with the last send time.
            if (sendTime != sendX86InputPingTime) {
                LogUtils.e(TAG, "sendX86InputPingTime = " + sendX86InputPingTime + " Pong contain sendX86InputPingTime : " + sendTime);
                return;
            }
            long lagTime = receiveTime - sendTime;
            LogUtils.i(TAG, "ping/pong==lagTime===>" + (lagTime));
            CountlyUtil.recordEvent("10050", lagTime + "");
            if (ijkVideoView != null) {
                ijkVideoView.setmClockDiffUse((int) lagTime);
            }
            if (lagTime >= x86InputPingPongDelay) {
                CountlyUtil.recordEvent("10033", lagTime + "");
            }
        }
    }

    /**
     * Send time of the most recent ping, written by PingTask and checked against each pong.
     */
    private long sendX86InputPingTime;

    /**
     * The call is recorded before the config check, so it is reported even when the feature is
     * disabled.
     */
    public void connectAccProxy(String ip, int port, String ssid, String passwd) {
        CountlyUtil.recordEvent("13341", "connectAccProxy port:" + port);
        if (!Constants.CONFIG_ACC_CONNECT_ENABLE) {
            LogUtils.d(TAG, "connectAccProxy config disable");
            return;
        }
        if (mHmRtcAdapter != null) {
            mHmRtcAdapter.ConnectAccProxy(ip, port, ssid, passwd);
            LogUtils.d(TAG, "connectAccProxy  start");
        }
    }

    /**
     * Tearing down the acceleration proxy is done by reconnecting RTC with the retry counter
     * reset, not by a dedicated adapter call.
     */
    public void disconnectAccProxy() {
        CountlyUtil.recordEvent("13342", "disconnectAccProxy interface call triggers RTC reconnection");
        if (!Constants.CONFIG_ACC_CONNECT_ENABLE) {
            LogUtils.d(TAG, "disconnectAccProxy config disable");
            return;
        }
        LogUtils.d(TAG, "disConnectAccProxy  start");
        reconnectRtc(true);
    }

    /**
     * The recorder that openVideoAndAudio installs into the RTC core on each open. It behaves the
     * same as the instance field above: the one-argument form for a null message, with the
     * timestamp ignored.
     */
    public static class HmCountlyEventRecorder implements HmCountlyEventRecorderCallback {
        private HmCountlyEventRecorder() {
        }

        @Override
        public void recordCountlyEvent(String key, String message, long timestamp) {
            if (message != null) {
                CountlyUtil.recordEvent(key, message);
            } else {
                CountlyUtil.recordEvent(key);
            }
        }
    }

    @Override
    public void onOperationDelayCallback(long delay) {
        if(ijkVideoView != null && ijkVideoView.mOperationDelayCallback != null){
            ijkVideoView.mOperationDelayCallback.onOperationDelayCallback(delay);
        }
        LogUtils.d(TAG, "onOperationDelayCallback, delay:" + delay + "ms");
    }

    @Override
    public void onIDRReadyToRender(long timestamp) {
        LogUtils.i(TAG, "==mHmRtcAdapter->onIDRReadyToRender");
    }

    /**
     * The first decoded keyframe is the point at which a frame callback set through
     * setHmFrameCallback starts receiving frames from the render view.
     */
    @Override
    public void onIDRDecoded(long timestamp) {
        LogUtils.i(TAG, "==mHmRtcAdapter->onIDRDecoded");
        // 第一帧解码时设置帧回调
        if (mRenderView != null && ijkVideoView != null && ijkVideoView.getmFrameDataProxy() != null) {
            mRenderView.setFrameProxy(ijkVideoView.getmFrameDataProxy().getFrameCallbackImp());
        }
    }

    @Override
    public void onIDRRendered(long timestamp) {
        LogUtils.i(TAG, "==mHmRtcAdapter->onIDRRend");
        // 第一帧旋染后，再回调给业务上层的
        onFirstFrameArrival();
    }

    @Override
    public void onIDRArrived(long timestamp) {
        LogUtils.i(TAG, "==mHmRtcAdapter->onIDRArrived");

    }


    /**
     * Posted by updateVideoSize and runs on the view's thread after the sizes have been stored.
     */
    public void applyVideoSizeToRtcView() {
        ijkVideoView.onRtcUpdateVideoSize(mRenderView);
    }
}
