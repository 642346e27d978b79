package com.privilin.hmcp.widgets;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.privilin.cloudpc.android.dialog.DialogHelper;
import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.IHmcpVideoView;
import com.privilin.hmcp.beans.AppSettingsState;
import com.privilin.hmcp.beans.GamePlatformType;
import com.privilin.hmcp.beans.ResolutionInfo;
import com.privilin.hmcp.beans.UserInfo;
import com.privilin.hmcp.business.DpadMouseLongStepActiveTimer;
import com.privilin.hmcp.business.GyroscopeHelper;
import com.privilin.hmcp.business.HmcpRequest;
import com.privilin.hmcp.business.HmcpRequestManager;
import com.privilin.hmcp.business.StreamingMonitor;
import com.privilin.hmcp.business.TransferHelper;
import com.privilin.hmcp.business.display.HmScreenMonitor;
import com.privilin.hmcp.countly.CountlyUtil;
import com.privilin.hmcp.device.input.listener.DeviceInputListener;
import com.privilin.hmcp.enums.ELivingCapabilityStatus;
import com.privilin.hmcp.enums.ScreenOrientation;
import com.privilin.hmcp.enums.StreamingMode;
import com.privilin.hmcp.enums.TouchMode;
import com.alibaba.fastjson.JSON;
import com.privilin.hmcp.listeners.HmcpUIListener;
import com.privilin.hmcp.listeners.IOperationDelayCallback;
import com.privilin.hmcp.listeners.IRenderViewBase;
import com.privilin.hmcp.listeners.ISeiListener;
import com.privilin.hmcp.listeners.IStreamModel;
import com.privilin.hmcp.listeners.IStreamingModeCallback;
import com.privilin.hmcp.listeners.IVideoDelayCallback;
import com.privilin.hmcp.listeners.OnSendWsMessageListener;
import com.privilin.hmcp.listeners.OnSetStreamingModeListener;
import com.privilin.hmcp.listeners.OnStreamTypeChangeListener;
import com.privilin.hmcp.listeners.StreamingCallback;
import com.privilin.hmcp.utils.FrameDataProxy;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.ScreenShotManager;
import com.privilin.hmcp.utils.SoftKeyBoardListener;
import com.privilin.hmcp.virtual.HmVirtualDeviceManager;
import com.privilin.hmcp.virtual.views.HmVirtualTextureView;
import com.privilin.hmcp.widgets.virtualkey.VirtualKeyboardSurfaceView;
import java.util.List;
import org.zallenor.SeiDataReportEvent;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.haima.listeners.HmPermissionHandler;

/**
 * View 封装
 */
public abstract class AbsIjkVideoView extends FrameLayout implements IHmcpVideoView, HmcpRequestManager.OnHmcpSaasRequestListener, SeiDataReportEvent, ScreenShotManager.IScreenShotCallback, HmPermissionHandler, DeviceInputListener, HmcpManager.OnUpdateDataReportStatusListener, DpadMouseLongStepActiveTimer.DpadMouseLongStepActiveTimerListener {

    /**
     * The auto-switch and delay settings are kept as strings exactly as supplied.
     */
    protected String mAutoSwitchPlayTimeDelay;
    protected String mAutoSwitchDetectInterval;//探测时间

    /**
     * Null until setOrientationInit or setScreenOrientation is called.
     */
    protected ScreenOrientation mOrientation = null;//屏幕实际方向
    protected ScreenOrientation mOrientationOrigin = null;//屏幕初始方向

    private Float mSensitivityReportFlag;//设置灵敏度标志位

    //云游戏平台类型
    public GamePlatformType mGamePlatformType;

    //客户端设置的鼠标模式
    private Boolean mIsPCMouseModeWithClient;

    protected String mAutoSwitchFrozentime;//冻屏时间
    /**
     * 用户信息
     */
    protected UserInfo mUserInfo;

    protected boolean isStartIM;
    protected TransferHelper mTransferHelper;


    /**
     * 屏幕动态宽高
     */
    public int screenWidth;
    public int screenHeight;

    /**
     * 播放器所处的状态
     */
    public int mCurrentState;

    /**
     * 活体能力支持状态
     */
    protected ELivingCapabilityStatus mLivingCapabilityStatus;
    protected String mUid;
    public ResolutionInfo resolutionInfo;
    public IRenderViewBase mRenderView;

    /**
     * 是否拉伸画面
     */
    protected boolean mStretchMode;


    protected HmScreenMonitor mHmScreenMonitor;
    protected long mPlayerFPS;// 游戏串流 fps
    protected long mPlayerBitRate;// 游戏串流 bitRate

    /**
     * 离屏渲染
     */
    protected SurfaceTexture surfaceTexture;
    /**
     * SEI 数据 - delay 开关
     */
    protected int mSeiDataSwitch = 0;
    protected int mClockDiffUse;

    /**
     * IVideo delay 回调
     */
    protected IVideoDelayCallback mVideoDelayCallback;
    protected String mDelayCalculateInterval;
    /**
     * IVideo: 延迟阈值百分比
     */
    protected String mDelayThresholdPercent;
    protected IStreamModel streamModel;
    public List<ResolutionInfo> mResolutionList;
    public ResolutionInfo mSetResolution;
    public ResolutionInfo mCurResolution;
    protected String mAutoSwitchDuration;// 自动切码时长
    protected FrameDataProxy mFrameDataProxy;
    protected HmcpRequest mRequestManager;

    protected OnStreamTypeChangeListener mOnStreamTypeChangeListener;

    protected GyroscopeHelper mGyroscopeHelper;
    public TouchUtil mTouchUtil;
    public HmVirtualTextureView mVirtualDeviceLayout;
    public VirtualKeyboardSurfaceView mVirtualKeyboardSurfaceView;

    protected HmcpUIListener uiListener;
    protected OnSendWsMessageListener wsMessageListener;

    /**
     * 流 监听器
     */
    protected StreamingMonitor mStreamingMonitor;

    /**
     * Only stores the flag; nothing is started here.
     */
    public void setStartIM(boolean startIM) {
        isStartIM = startIM;
    }

    /**
     * 应用设置状态
     */
    public AppSettingsState appSettingsState;

    @Override
    public void setMouseRelativePosition(int x, int y) {
        DialogHelper.logDebugMixed("setMouseRelativePosition: x=", x, " y=", y, "AbsIjkVideoView");
        // Relative mouse positioning is applied only for X86 games; other games log and return.
        if (!isX86Game()) {
            LogUtils.d("AbsIjkVideoView", "arm game not support by this method");
            return;
        }
        if (mTouchUtil != null) {
            mTouchUtil.setMouseRelativePosition(x, y);
        }
    }

    @Override
    public void setMouseSensitivity(float value) {
        // The app-set flag is raised before the value is applied, and appSettingsState must
        // already be non-null.
        appSettingsState.isSensitivitySetByApp = true;
        LogUtils.d("AbsIjkVideoView","appSettingsState: setMouseSensitivity: " + value);
        setSensitivityInner(value);
        // Stored only after setSensitivityInner returns; null means the app has never set a
        // sensitivity.
        mSensitivityReportFlag = value;
    }

    @Override
    public void setOperationDelayCallback(IOperationDelayCallback callback) {
        if (streamModel != null) {
            streamModel.setOperationDelayCallback(callback);
        }
    }

    /**
     * Sets both the current and the initial orientation; later orientation changes update only
     * mOrientation.
     */
    public void setOrientationInit(ScreenOrientation orientationInit) {
        mOrientation = orientationInit;
        mOrientationOrigin= orientationInit;
    }

    /**
     * 设置PC端鼠标模式。
     *
     * @param isPCMouseMode 是否为 PC 鼠标模式
     */
    @Override
    public void setPCMouseMode(boolean isPCMouseMode) {
        // The client's choice is recorded separately from the internal mode so the two can be told
        // apart later.
        mIsPCMouseModeWithClient = isPCMouseMode;//当client设置鼠标模式时，需要同步更新鼠标模式设置标识
        setPCMouseModeInternal(isPCMouseMode);
    }

    @Override
    public void setPhysicalMouseViewOnSensitivity(float value) {

        // Applies only to X86 platforms; other platforms and a null mTouchUtil ignore the value.
        if (mGamePlatformType == GamePlatformType.X86) {
            if (mTouchUtil != null) {
                mTouchUtil.setPhysicalMouseViewOnSensitivity(value);
            }
        }
    }

    public void setPlayerRenderview() {
        // streamModel must be non-null here, unlike the null-checked setters.
        mRenderView = streamModel.getRenderView();
    }

    @Override
    public void setPlayerState(int state) {
        this.mPlayerState = state;
    }

    /**
     * Written by setPlayerState and separate from mCurrentState.
     */
    public int mPlayerState;

    public void setRenderView(IRenderViewBase renderView) {
        this.mRenderView = renderView;
    }

    public void setResolutionInfo(ResolutionInfo resolutionInfo) {
        this.resolutionInfo = resolutionInfo;
    }


    public void setResolutionList(List<ResolutionInfo> resolutionList, String defaultChoiceId, boolean noInitResolution, boolean noInitResolutionCallback) {
        // Only a non-null, non-empty list replaces mResolutionList; otherwise the previously
        // stored list is kept and still used for the lookup below.
        if (resolutionList != null && resolutionList.size() > 0) {
            mResolutionList = resolutionList;
        }
        // The selection is computed from the stored list, so an empty argument still picks from
        // the earlier list (or from null if none was ever set).
        mSetResolution = getResolution(mResolutionList, null, defaultChoiceId);
        JSONObject data = new JSONObject();
        try {
            data.put("switchResolution", noInitResolution);
            data.put("defaultChoiceId", defaultChoiceId);
            // Records only whether a list was passed, not its contents.
            data.put("resolutionList", resolutionList != null);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 不需要回调时直接返回
        if (!noInitResolutionCallback) {
            // Callback type 20 carries the flags above as a JSON string; it is sent only when
            // noInitResolutionCallback is false.
            UiMessageSend(getCallbackData(20, data.toString()));
        }


    }

    public void setScreenBrightness(String msgStr) {
        if (TextUtils.isEmpty(msgStr)) {
            return;
        }
        try {
            // The payload must be nested JSON with an integer at data.data; any parse or shape
            // failure lands in the catch and is reported, with brightness left untouched.
            int brightness = JSON.parseObject(msgStr).getJSONObject("data").getIntValue("data");
            // A negative value is passed on as -1.0f; anything else is scaled from 0..255 to a
            // fraction, e.g. 128 gives 128 / 255.0f ≈ 0.502f.
            if (brightness < 0) {
                setScreenBrightness(-1.0f);
            } else {
                setScreenBrightness(brightness / 255.0f);
            }
        } catch (Exception e) {
            CountlyUtil.recordErrorEvent("screen message format is error:" + e.getLocalizedMessage());
            LogUtils.i("AbsIjkVideoView", "setScreenBrightness：" + e.getLocalizedMessage());
        }
    }

    @Override
    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }


    /**
     * 设置当前的屏幕朝向
     */
    @Override
    public void setScreenOrientation(ScreenOrientation orientation) {
        // Only the current orientation changes; mOrientationOrigin keeps the initial value.
        mOrientation = orientation;
    }


    public void setScreenOrientationForKeyboard(ScreenOrientation screenOrientation, IRenderViewBase mRenderView) {

        // A null render view returns before anything is stored, so the current mRenderView is
        // kept.
        if (mRenderView == null) {
            return;
        }
        this.mRenderView = mRenderView;
        // 屏幕方向监听开启时，不为键盘调整屏幕方向
        if (null != mHmScreenMonitor && mHmScreenMonitor.isEnable()) {

            LogUtils.d(HmScreenMonitor.TAG, "screen orientation change is enable, don`t need to change screen orientation for keyboard");

            return;
        }

        // Compared against the current orientation, not the initial one; an unchanged orientation
        // only logs.
        if (screenOrientation == mOrientation) {

            LogUtils.i("AbsIjkVideoView", "====键盘方向====不变:" + screenOrientation);

        } else {
            LogUtils.i("AbsIjkVideoView", "====键盘方向====更改:" + screenOrientation);

            CountlyUtil.recordEvent("13424", "orientation to change:" + screenOrientation);
            // The recorded soft-keyboard height is cleared before rotating.
            SoftKeyBoardListener.clearVisibleHeight();
            Activity mCurActivity = getCurActOrNull();
            // Any value other than PORTRAIT, including null, takes the landscape branch.
            if (screenOrientation == ScreenOrientation.PORTRAIT) {
                // mOrientation is updated before the rotation and the activity request, so code
                // that runs during the change sees the new value.
                mOrientation = ScreenOrientation.PORTRAIT;
                mRenderView.setVideoRotation(90);
                // Prefers the current activity; falls back to the view's context only when it is
                // an Activity, otherwise the request is skipped.
                if (mCurActivity != null) {
                    mCurActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                } else if (getContext() instanceof Activity) {
                    ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                }
            } else {
                mOrientation = ScreenOrientation.LANDSCAPE;
                mRenderView.setVideoRotation(0);
                if (mCurActivity != null) {
                    mCurActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                } else if (getContext() instanceof Activity) {
                    ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                }
            }
            LogUtils.i("AbsIjkVideoView", "====键盘方向====更改:" + screenOrientation + ",横竖屏切换：代码执行完成;");

            // Task 3 runs 50 ms later, after the orientation request has been issued.
            postDelayed(new VideoViewTaskRunnable(this, 3), 50L);

        }
    }

    @Override
    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    @Override
    public void setSeiListener(ISeiListener listener) {

    }

    /**
     * 设置是否显示虚拟原始按键，仅 X86 平台生效
     */
    @Override
    public void setShowVirtualRawKey(boolean isShowRawKey) {
        // Writes static fields on HmVirtualDeviceManager, so the setting is shared by every view
        // instance.
        if (mGamePlatformType != GamePlatformType.X86) {
            return;
        }
        DialogHelper.logDebugStringBool("setShowVirtualRawKey = ", isShowRawKey, "AbsIjkVideoView");
        HmVirtualDeviceManager.showRawKey = isShowRawKey;
        HmVirtualDeviceManager.isShowRawKeySetByApp = true;
    }

    //设置流类型监听器
    @Override
    public void setStreamTypeChangeListener(OnStreamTypeChangeListener onStreamTypeChangeListener) {
        this.mOnStreamTypeChangeListener = onStreamTypeChangeListener;
    }

    @Override
    public void setStreamingCallback(StreamingCallback streamingCallback) {
        if (streamModel != null) {
            streamModel.setStreamingCallback(streamingCallback);
        } else {
            LogUtils.d("AbsIjkVideoView", "setStreamingCallback streamModel is null");
        }


        if (mStreamingMonitor != null) {
            mStreamingMonitor.setStreamingCallback(streamingCallback);
        } else {
            LogUtils.d("AbsIjkVideoView", "mStreamingMonitor is null");
        }
    }

    /**
     * 设置流模式
     *
     * @param streamingMode 流模式
     * @param callback      设置结果回调
     */
    @Override
    public void setStreamingMode(StreamingMode streamingMode, IStreamingModeCallback callback) {
        LogUtils.i("AbsIjkVideoView", "====setStreamingMode=====");
        // The request is asynchronous; the callback is invoked from the listener, and a null
        // callback is allowed.
        if (mRequestManager != null && streamingMode != null) {
            mRequestManager.setStreamingModeRequest(streamingMode.getValue(), new OnSetStreamingModeListener() {
                @Override
                public void onFail(String message) {
                    LogUtils.i("AbsIjkVideoView", "====setStreamingModeRequest===onFail==" + message);
                    CountlyUtil.recordErrorEvent(message);
                    if (callback != null) {

                        callback.onFail(message);
                    }
                }

                @Override
                public void onSuccess() {
                    LogUtils.i("AbsIjkVideoView", "====setStreamingModeRequest===onSuccess==");
                    if (callback != null) {

                        callback.onSuccess();
                    }
                }
            });
        } else {

            // In this branch the callback is not invoked at all; only a log and an error event are
            // produced.
            LogUtils.e("AbsIjkVideoView", "RequestManager or mode is null, setStreamingMode failure");
            CountlyUtil.recordErrorEvent("RequestManager or mode is null, setStreamingMode failure");
        }
    }

    @Override
    public void setStretch(boolean isStretch) {
        DialogHelper.logDebugStringBool("setStretch isStretch:",isStretch,"AbsIjkVideoView");
        final int aspectRatio;
        // Stretch maps to aspect ratio 6, otherwise 0.
        aspectRatio = isStretch ? 6 : 0;
        // The aspect ratio is pushed on every call, even when the stretch state is unchanged.
        if (streamModel != null) {
            streamModel.setAspectRatio(aspectRatio);
        }
        // The redraw is posted to the render view's own queue and runs only when the flag actually
        // flips, so repeated calls with the same value do not redraw.
        if (mStretchMode != isStretch) {//仅在拉伸状态改变时更新画面
            mStretchMode = isStretch;
            if (mRenderView != null && mRenderView.getView() != null) {
                View view = mRenderView.getView();
                view.post(new ViewTaskRunnable(this, view, 1));
            }
        }
    }

    public void setSupportLiving(int status) {
        // 0 and 1 map to UNSUPPORTED and SUPPORTED; every other status becomes UNKNOWN.
        switch (status) {
            case 0:
                mLivingCapabilityStatus = ELivingCapabilityStatus.UNSUPPORTED;
                break;
            case 1:
                mLivingCapabilityStatus = ELivingCapabilityStatus.SUPPORTED;
                break;
            default:
                mLivingCapabilityStatus = ELivingCapabilityStatus.UNKNOWN;
                break;
        }
    }


    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        this.surfaceTexture = surfaceTexture;
    }

    @Override
    public boolean setTouchMode(TouchMode touchMode) {
        appSettingsState.isTouchModeSetByApp = true;
        LogUtils.d("AbsIjkVideoView","appSettingsState: setTouchMode: " + touchMode);
        return setTouchModeInner(touchMode);
    }

    /**
     * 设置摇杆映射的触摸移动是否启用，仅 X86 平台生效
     */
    @Override
    public void setTouchesMoveMapperRockerEnable(boolean isEnable) {
        if (mGamePlatformType != GamePlatformType.X86) {
            return;
        }
        DialogHelper.logDebugStringBool("setTouchesMoveMapperRockerEnable = ", isEnable, "AbsIjkVideoView");


        // Static flag, shared across instances.
        JoyStickMappingManager.isTouchesMoveMapperRockerEnable = isEnable;
    }

    public void setTransferBack(boolean isBackground) {
        if (null != mTransferHelper) {
            mTransferHelper.setBackground(isBackground);
        }
    }

    @Override
    public void setUIListener(HmcpUIListener uiListener) {
        this.uiListener = uiListener;
    }

    /**
     * 设置用户信息
     *
     * @param userInfo 用户信息
     */
    @Override
    public void setUserInfo(UserInfo userInfo) {
        // A null userInfo throws instead of being ignored.
        if (userInfo == null) {
            throw new RuntimeException(this.getContext().toString() + " must set userInfo");
        }
        LogUtils.i("AbsIjkVideoView", "===setUserInfo====" + userInfo);
        // The same user id is written to both CountlyUtil.mUID and mUid.
        CountlyUtil.mUID = this.mUid = userInfo.userId;
        this.mUserInfo = userInfo;
    }

    @Override
    public void setVideoDelayCallback(IVideoDelayCallback videoDelayCallback) {
        // A null callback is rejected and the previously set callback is kept.
        if (videoDelayCallback != null) {
            this.mVideoDelayCallback = videoDelayCallback;
        } else {
            LogUtils.d("AbsIjkVideoView", "parameter is invalid, callback is null");
            CountlyUtil.recordErrorEvent("parameter is invalid, callback is null");
        }
    }

    public void setVideoViewListener() {
        setHmcpIJKVideoViewListener();
    }

    /**
     * 缩放虚拟按键
     *
     * @param scale 缩放比例，取值 (0, 3]
     */
    @Override
    public void setVirtualBaseScale(float scale) {
        recordLifeCycleEvent("setVirtualBaseScale() scale:" + scale);
        LogUtils.d("AbsIjkVideoView", "setVirtualBaseScale scale:" + scale);
        // Valid range is (0, 3]; 0, negatives and values above 3 are logged and change nothing.
        if (scale <= 0 || scale > 3) {
            LogUtils.d("AbsIjkVideoView", "setVirtualBaseScale failed:scale value must be between 0 and 3");
            return;
        }
        // Both the base scale and the app scale are set, and the flag marks the scale as
        // app-chosen.
        HmVirtualDeviceManager.get().setBaseScale(scale);
        HmVirtualDeviceManager.get().setScaleByApp(scale);
        HmVirtualDeviceManager.isScaleSetByApp = true;
        // The layout is notified only if it already exists.
        if (mVirtualDeviceLayout != null) {
            mVirtualDeviceLayout.notifyBaseScale();
        }
    }

    @Override
    public void setVirtualKeyboardSurfaceView(VirtualKeyboardSurfaceView virtualKeyboardSurfaceView) {
        this.mVirtualKeyboardSurfaceView = virtualKeyboardSurfaceView;
    }

    @Override
    public void setVirtualStickAlpha(float alpha) {
        // Non-X86 platforms return before the clamp, so neither the flag nor the transparency
        // changes.
        if (mGamePlatformType != GamePlatformType.X86) {
            return;
        }
        // Clamped into [0, 1], e.g. -0.2 becomes 0 and 1.5 becomes 1.
        if (alpha < 0) {
            alpha = 0f;
        } else if (alpha > 1) {
            alpha = 1f;
        }
        HmVirtualDeviceManager.isAlphaSetByApp = true;
        HmVirtualDeviceManager.get().setTransparency(alpha);
        if (mVirtualDeviceLayout != null) {
            mVirtualDeviceLayout.setTransparency(alpha);
        }
    }

    @Override
    public void setWsMessageListener(OnSendWsMessageListener listener) {
        this.wsMessageListener = listener;
    }

    @Override
    public void setXAxisReverse(boolean isXAxisReverse) {
        LogUtils.d("AbsIjkVideoView", "setXAxisReverse==isXAxisReverse=" + isXAxisReverse);
        recordLifeCycleEvent("setXAxisReverse:" + isXAxisReverse);
        // Gyroscope axis reversal is X86-only; the lifecycle event is still recorded before the
        // check.
        if (!isX86Game()) {
            LogUtils.d("AbsIjkVideoView", "arm game not support by this method");
            return;
        }
        if (mGyroscopeHelper != null) {
            mGyroscopeHelper.setXAxisReverse(isXAxisReverse);
        }
    }

    @Override
    public void setYAxisReverse(boolean isYAxisReverse) {
        LogUtils.d("AbsIjkVideoView", "setYAxisReverse==isYAxisReverse=" + isYAxisReverse);
        recordLifeCycleEvent("setYAxisReverse:" + isYAxisReverse);
        // Same X86-only gate as the X axis; the event is recorded even when the call is rejected.
        if (!isX86Game()) {
            LogUtils.d("AbsIjkVideoView", "arm game not support by this method");
            return;
        }
        if (mGyroscopeHelper != null) {
            mGyroscopeHelper.setYAxisReverse(isYAxisReverse);
        }
    }


    public void setmAutoSwitchDetectInterval(String mAutoSwitchPlayTimeDetectInterval) {
        this.mAutoSwitchDetectInterval = mAutoSwitchPlayTimeDetectInterval;
    }

    public void setmAutoSwitchDuration(String mAutoSwitchDuration) {
        this.mAutoSwitchDuration = mAutoSwitchDuration;
    }

    public void setmAutoSwitchFrozentime(String mAutoSwitchFrozentime) {
        this.mAutoSwitchFrozentime = mAutoSwitchFrozentime;
    }

    public void setmAutoSwitchPlayTimeDelay(String mAutoSwitchPlayTimeDelay) {
        this.mAutoSwitchPlayTimeDelay = mAutoSwitchPlayTimeDelay;
    }

    public void setmClockDiffUse(int mClockDiffUse) {
        this.mClockDiffUse = mClockDiffUse;

        DialogHelper.logDebugStringInt("setmClockDiffUse:",mClockDiffUse,"AbsIjkVideoView");

    }

    public void setmCurResolution(ResolutionInfo mCurResolution) {
        this.mCurResolution = mCurResolution;
    }

    public void setmCurrentState(int mCurrentState) {
        this.mCurrentState = mCurrentState;
    }

    public void setmDelayCalculateInterval(String mDelayCalculateInterval) {
        this.mDelayCalculateInterval = mDelayCalculateInterval;
    }

    public void setmDelayThresholdPercent(String mDelayThresholdPercent) {
        this.mDelayThresholdPercent = mDelayThresholdPercent;
    }

    public void setmFrameDataProxy(FrameDataProxy mFrameDataProxy) {
        this.mFrameDataProxy = mFrameDataProxy;
    }

    public void setmPlayerBitRate(long mPlayerBitRate) {
        this.mPlayerBitRate = mPlayerBitRate;
    }

    public void setmPlayerFPS(long mPlayerFPS) {
        this.mPlayerFPS = mPlayerFPS;
    }

    public void setmResolutionList(List<ResolutionInfo> mResolutionList) {
        this.mResolutionList = mResolutionList;
    }

    public void setmSeiDataSwitch(int mSeiDataSwitch) {
        this.mSeiDataSwitch = mSeiDataSwitch;
    }

    public void setmSetResolution(ResolutionInfo mSetResolution) {
        this.mSetResolution = mSetResolution;
    }


}
