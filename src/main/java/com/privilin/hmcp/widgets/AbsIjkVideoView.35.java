package com.privilin.hmcp.widgets;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;

import com.privilin.cloudpc.android.dialog.DialogHelper;
import com.privilin.hmcp.Constants;
import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.IHmcpVideoView;
import com.privilin.hmcp.beans.AppSettingsState;
import com.privilin.hmcp.beans.ButtonMappings;
import com.privilin.hmcp.beans.ColorMode;
import com.privilin.hmcp.beans.GameArchitectureType;
import com.privilin.hmcp.beans.GamePlatformType;
import com.privilin.hmcp.beans.HMCPVideoInfo;
import com.privilin.hmcp.beans.IntentExtraData;
import com.privilin.hmcp.business.DpadMouseLongStepActiveTimer;
import com.privilin.hmcp.business.HmcpRequest;
import com.privilin.hmcp.business.HmcpRequestManager;
import com.privilin.hmcp.business.PluginContext;
import com.privilin.hmcp.business.RecordHelper;
import com.privilin.hmcp.business.SendSceneState;
import com.privilin.hmcp.countly.CountlyUtil;
import com.privilin.hmcp.device.input.interfaces.IDeviceInput;
import com.privilin.hmcp.device.input.listener.DeviceInputListener;
import com.privilin.hmcp.enums.GamepadType;
import com.privilin.hmcp.enums.MessageType;
import com.privilin.hmcp.listeners.AudioRecordSourceCallback;
import com.privilin.hmcp.listeners.CloudOperationListener;
import com.privilin.hmcp.listeners.ColorModeListener;
import com.privilin.hmcp.listeners.HmFrameCallback;
import com.privilin.hmcp.listeners.HmStreamerIPCallback;
import com.privilin.hmcp.listeners.HmcpPlayerListener;
import com.privilin.hmcp.listeners.IHmcpVideoPlayerListener;
import com.privilin.hmcp.listeners.IStreamModel;
import com.privilin.hmcp.listeners.OnContronListener;
import com.privilin.hmcp.model.ArmMouseModel;
import com.privilin.hmcp.model.LocalKeyboardModel;
import com.privilin.hmcp.model.MappingInputTypeModel;
import com.privilin.hmcp.rtmp.widgets.IHmcpIJKVideoView;
import com.privilin.hmcp.utils.ConfigUtil;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.ScreenShotManager;
import com.privilin.hmcp.utils.Utils;
import com.privilin.hmcp.virtual.HmVirtualDeviceManager;
import com.privilin.hmcp.virtual.views.HmVirtualTextureView;
import com.privilin.hmcp.widgets.view.CircularProgressIndicatorView;
import com.privilin.hmcp.widgets.view.MouseView;
import java.util.List;
import org.zallenor.SeiDataReportEvent;
import org.webrtc.haima.HmCameraWrapper;
import org.webrtc.haima.listeners.HmPermissionHandler;

/**
 * This is the base video view. It stores the settings callers pass in and forwards them to the
 * stream model, touch handler, input models and request manager once these exist. Most setters
 * only record state, and many act only for a given game platform.
 */
public abstract class AbsIjkVideoView extends FrameLayout implements IHmcpVideoView, HmcpRequestManager.OnHmcpSaasRequestListener, SeiDataReportEvent, ScreenShotManager.IScreenShotCallback, HmPermissionHandler, DeviceInputListener, HmcpManager.OnUpdateDataReportStatusListener, DpadMouseLongStepActiveTimer.DpadMouseLongStepActiveTimerListener {

    public HmcpPlayerListener mListener;
    public TouchUtil mTouchUtil;
    private MessageType mMessageType;
    protected Context mContext;
    public boolean mHasOperatePermission;
    protected IDeviceInput deviceInputManager;
    protected LocalKeyboardModel localKeyboardModel;
    public MouseView mCursorImageView;
    public HmVirtualTextureView mVirtualDeviceLayout;
    public AppSettingsState appSettingsState;
    public String fixedGamepadVendorId = "";
    protected float mLastScreenAspectRatio;
    public int screenWidth;
    public int screenHeight;
    protected Configuration mLastConfiguration;
    protected boolean closeStream;
    protected int mCursorHeight;
    protected int mCursorWidth;
    protected int verticalBackground;
    protected ColorMode mColorMode;
    protected PluginContext mPluginContext;
    protected CloudOperationListener mCloudOperationListener;
    protected boolean isStartPlayCallBack;
    protected float currentSound;
    protected boolean isAudioMute;
    public int currentApkType;
    protected IStreamModel streamModel;
    protected String mConfigInfo;
    protected IntentExtraData mExtraData;
    protected String currenteResolutionID;
    protected Context mAttachContext;
    protected HmcpRequest mRequestManager;
    private Float mFunctionSensitivityReportFlag;
    protected boolean mHasDealChannel;
    protected boolean isChangeStreamType;
    public GamePlatformType mGamePlatformType;
    protected boolean mIsGamepadToMouse;
    public CircularProgressIndicatorView mCursorOverLay;
    public boolean mLodingShow;
    private MappingInputTypeModel inputTypeModel;
    private boolean isHandleInputEvent;
    private boolean mIsPCMouseMode;
    private boolean mAutoShowInput;
    private ArmMouseModel armMouseModel;

    /**
     * Only the flag is stored here.
     */
    @Override
    public void setAutoShowIME(final boolean enable) {
        DialogHelper.logWithBoolean("setAutoShowIME enable:", enable, "AbsIjkVideoView");
        mAutoShowInput = enable;
    }

    @Override
    public void setLoadingShow(boolean isShow) {
        mLodingShow = isShow;
    }

    @Override
    public void setAttachContext(final Context context) {
        recordLifeCycleEvent("setAttachContext() context:" + context);
        if (context != null) {
            mAttachContext = context;
            mPluginContext = new PluginContext(context);
            // This is a copy of the current configuration, so later changes to the live one can be
            // compared against it.
            mLastConfiguration = new Configuration(context.getResources().getConfiguration());
            int width = ConfigUtil.getScreenWidth(context);
            int height = ConfigUtil.getScreenHeight(context);
            if (width > 0 && height > 0) {
                // Long side over short side, so the value does not depend on orientation. For
                // example, 2400x1080 gives about 2.22. If either size is not positive, the
                // previous ratio is kept.
                mLastScreenAspectRatio = (float) Math.max(width, height) / (float) Math.min(width, height);
            }
            if (mVirtualDeviceLayout != null) {
                mVirtualDeviceLayout.updateContext(mPluginContext);
            }

            CountlyUtil.recordErrorEvent("setAttachContext mLastConfiguration:" + mLastConfiguration + ", mLastScreenAspectRatio:" + mLastScreenAspectRatio);
        }
        // A null context skips all of the above. Camera and keyboard setup run only for an
        // Activity, since both need one.
        if (context instanceof Activity) {
            HmCameraWrapper.getInstance().installCamera((Activity) context);
            localKeyboardModel.setAttachContext((Activity) context);
        }
    }

    @Override
    public void setCloudOperationListener(CloudOperationListener listener) {
        mCloudOperationListener = listener;
    }

    @Override
    public void setAudioMute(boolean enable) {
        isAudioMute = enable;
        // The mute flag is stored before sound is switched, so it already holds the new state
        // during turnOffSound or turnOnSound.
        if (enable) {
            turnOffSound();
        } else {
            turnOnSound();
        }
    }

    @Override
    public void setAudioRecordCallback(final AudioRecordSourceCallback callback) {
        RecordHelper.getsInstance().setAudioRecordCallback(callback);
    }

    public void setCurrentSound(float currentSound) {
        this.currentSound = currentSound;
    }

    public void setCurrentApkType(int currentApkType) {
        this.currentApkType = currentApkType;
    }

    @Override
    public void setCustomVideoView(IHmcpIJKVideoView ijkVideoView) {
        setPlayerRenderview();
    }

    public void setCurrenteResolutionID(String idx) {
        this.currenteResolutionID = idx;
    }

    @Override
    public void setConfigInfo(String configInfo) {
        DialogHelper.logWithString("===setConfigInfo====", configInfo, "AbsIjkVideoView");
        mConfigInfo = configInfo;
    }

    @Override
    public void setHmcpPlayerListener(HmcpPlayerListener listener) {
        mListener = listener;
    }

    @Override
    public void setExtraData(IntentExtraData extra) {
        LogUtils.i("AbsIjkVideoView", "setExtraData = " + extra + " mRequestManager is " + (mRequestManager == null));
        mExtraData = extra;
    }

    @Override
    public void setCloseStream(boolean closeStream) {
        // A device whose Build.MODEL is in the manager's surfaceTypeList always gets closeStream
        // true. On such devices the argument is ignored.
        List<String> list = HmcpManager.getInstance().surfaceTypeList;
        if (list != null && list.size() > 0) {
            if (list.contains(Build.MODEL)) {
                this.closeStream = true;
                return;
            }
        }
        this.closeStream = closeStream;
    }

    public void setHasOperatePermission(boolean hasOperatePermission) {
        mHasOperatePermission = hasOperatePermission;
    }

    public void setExtParam(String exprParam) {
    }

    @Override
    public void setChangeStreamStatus(boolean changeStreamStatus) {
        isChangeStreamType = changeStreamStatus;
    }

    @Override
    public final void setControlListener(OnContronListener listener) {
        HmcpViewControls.setControlListener(this, listener);
    }

    /**
     * 是否操作传输通道
     */
    public void setMessageType(MessageType messageType) {
        LogUtils.d("AbsIjkVideoView", "messageType:" + messageType);
        // mHasDealChannel turns true only when the type already stored is TRANSFER, so it flips on
        // the call after TRANSFER was set, not on the TRANSFER call itself. Once true it is never
        // reset here.
        if (!mHasDealChannel) {
            if (MessageType.TRANSFER == mMessageType) {
                mHasDealChannel = true;
            }
        }
        mMessageType = messageType;
    }

    public void setIsStartPlayCallBackFlag(boolean isStartPlayCallBack) {
        this.isStartPlayCallBack = isStartPlayCallBack;
    }

    /**
     * 设置游戏画面背景图为竖屏背景图资源
     */
    public void setBackground() {
        LogUtils.d("AbsIjkVideoView", "setVerticalBackground setVerticalBackground start");
        // A positive verticalBackground is treated as a resource id and applied to the parent
        // view. If that throws, for example because the parent is null or not a View, this view
        // falls back to the loading colour.
        if (verticalBackground > 0) {

            try {
                ((View) this.getParent()).setBackgroundResource(verticalBackground);
                LogUtils.d("AbsIjkVideoView", "setVerticalBackground setBackgroundResource:" + verticalBackground);
            } catch (Exception e) {
                LogUtils.d("AbsIjkVideoView", "setVerticalBackground exception:" + e.toString());
                setBackgroundColor(Constants.LOADING_BG);
                e.printStackTrace();
            }
        } else {
            DialogHelper.logWithInt(new StringBuilder("setVerticalBackground setBackgroundResource default:"), Constants.LOADING_BG,
                    "AbsIjkVideoView");
            setBackgroundColor(Constants.LOADING_BG);
        }
    }

    /**
     * Mode 0 leaves gamepad-to-mouse and restores whatever PC mouse mode was last stored. Any
     * other value enters it and forces the cursor visible. The listener is notified in both cases.
     */
    public void setModeByGsNotice(int mode) {
        if (mode == 0) {
            mIsGamepadToMouse = false;
            setPCMouseModeInternal(mIsPCMouseMode);
            if (mTouchUtil != null) {
                mTouchUtil.updateMouse();
            }
        } else {
            mIsGamepadToMouse = true;
            if (mTouchUtil != null) {
                mTouchUtil.setIsShowMouse(true);
            }
        }
        SendSceneState.inputModeNotify(mContext, mListener, mode);
    }

    @Override
    public void setImageSize() {
        // Without a stream model there is nothing to size, so the call does nothing.
        if (isModelNull()) {
            return;
        }
        streamModel.setImageSize();
    }

    @Override
    public void setHmFrameCallback(HmFrameCallback callback) {
        if (streamModel != null) {
            streamModel.setHmFrameCallback(callback);
        }
    }

    /**
     * This is a no-op until a stream model exists. Player events are forwarded to mListener only
     * while it is set.
     */
    public void setHmcpIJKVideoViewListener() {
        if (isModelNull()) {
            return;
        }
        streamModel.setHmcpVideoPlayerListener(new IHmcpVideoPlayerListener() {
            @Override
            public void onHmcpCustomListener(int what, int arg1, int arg2, Object extra) {

            }

            @Override
            public void onHmcpVideoInfoReportListener(HMCPVideoInfo videoInfo) {
                // Input mode is reported as "1" for keyboard mode and "2" for everything else.
                videoInfo.setInputMode(String.valueOf(inputTypeModel.isKeyboardMode() ? 1 : 2));
                if (mListener != null) {
                    mListener.onVideoInfoListener(videoInfo);
                }
            }

            @Override
            public void onHmcpVideoFlipListener(int degree) {
                LogUtils.d("AbsIjkVideoView", "onHmcpVideoFlipListener\uff1a" + degree);
                if (mListener != null) {
                    mListener.onVideoFlipListener(degree);
                }
            }

            @Override
            public void onHmcpRtcStatus(int status) {
                if (mListener != null) {
                    mListener.onRtcStatus(status);
                }
            }
        });
    }

    @Override
    public void setColorMode(ColorMode colorMode, ColorModeListener colorModeListener) {
        if (streamModel != null) {
            // The stored mColorMode changes only after the stream confirms success. The caller's
            // listener gets every result, failures included.
            streamModel.setColorMode(colorMode, new ColorModeListener() {
                @Override
                public void onColorModeResult(boolean succeeded, String errorMessage) {
                    if (succeeded) {
                        if (mColorMode != null) {
                            mColorMode.setMode(colorMode.getMode());
                        }
                    }
                    if (colorModeListener != null) {
                        colorModeListener.onColorModeResult(succeeded, errorMessage);
                    }
                }
            });
        } else {
            LogUtils.d("AbsIjkVideoView", "stream mode is not init");
            if (colorModeListener != null) {
                colorModeListener.onColorModeResult(false, "stream mode is not init");
            }
        }
    }

    @Override
    public boolean setCameraFlip(boolean flipX, boolean flipY) {
        recordLifeCycleEvent("setCameraFlip: flipX=" + flipX + " flipY=" + flipY);
        return setCameraFlipInternal(flipX, flipY);
    }

    @Override
    public void setCursorSize(int width, int height) {
        // Non-positive sizes are rejected outright. Without a cursor view, a valid size is
        // silently ignored and the stored cursor size is left unchanged.
        if (width > 0 && height > 0) {
            if (mCursorImageView != null) {
                FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) mCursorImageView.getLayoutParams();
                // The ratio is new width over the cursor's current layout width, so it must be
                // read before layout.width is overwritten. For example, going from 32 to 48 pixels
                // gives 1.5, which rescales the touch hot spot by the same factor as the image.
                float ratio = (float) width / (float) layout.width;
                layout.width = width;
                layout.height = height;
                mCursorWidth = width;
                mCursorHeight = height;
                mCursorImageView.setLayoutParams(layout);
                mCursorImageView.requestLayout();
                // The overlay follows the cursor's new size so the progress ring stays aligned
                // with it.
                setOverLayParams(mCursorWidth, mCursorHeight);
                if (mCursorOverLay != null) {
                    mCursorOverLay.requestLayout();
                }
                if (mTouchUtil != null) {
                    mTouchUtil.updateHotSpotScale(ratio);
                }
            }
        } else {
            LogUtils.e("AbsIjkVideoView", "setCursorSizeRatio failure, parameter is invalid");
        }
    }

    @Override
    public void setKeyPressedVibrator(boolean enable) {
        // Vibration is a static flag on HmVirtualDeviceManager, shared across views. The flag only
        // changes when the platform is X86.
        if (mGamePlatformType != GamePlatformType.X86) {
            return;
        }
        HmVirtualDeviceManager.ableVibrator = enable;
    }

    @Override
    public void setMouseAbsolutePosition(int absoluteX, int absoluteY) {
        DialogHelper.logWithInts("setMouseAbsolutePosition: x=", absoluteX, " y=", absoluteY, "AbsIjkVideoView");
        // Absolute positioning is passed to the touch handler only for x86 games.
        if (!isX86Game()) {
            LogUtils.d("AbsIjkVideoView", "arm game not support by this method");
            return;
        }
        if (mTouchUtil != null) {
            mTouchUtil.setMouseAbsolutePosition(absoluteX, absoluteY);
        }
    }

    @Override
    public void setMousePositionCallbackEnabled(boolean enabled) {
        DialogHelper.logWithBoolean("setMousePositionCallbackEnabled enabled:", enabled, "AbsIjkVideoView");
        if (mTouchUtil != null) {
            mTouchUtil.setMousePositionCallbackEnabled(enabled);
        }
    }

    @Override
    public void setGyroToMouseXSensitivity(int sensitivity) {
        LogUtils.d("AbsIjkVideoView", "setGyroToMouseSensitivity==xSensitivity=" + sensitivity);
        recordLifeCycleEvent("setGyroToMouseXSensitivity:" + sensitivity);
        if (!isX86Game()) {
            LogUtils.d("AbsIjkVideoView", "arm game not support by this method");
            return;
        }
        if (sensitivity <= 0) {
            LogUtils.d("AbsIjkVideoView", "setGyroToMouseSensitivity failure，parameter is invalid");
            return;
        }
        // This writes a static in Constants, so it changes the value for every view in the
        // process, not just this one.
        Constants.CONFIG_GYROSCOPE_SENSOR_X_SENSITIVITY = sensitivity;
    }

    @Override
    public void setGyroToMouseYSensitivity(int sensitivity) {
        LogUtils.d("AbsIjkVideoView", "setGyroToMouseSensitivity==ySensitivity=" + sensitivity);
        recordLifeCycleEvent("setGyroToMouseYSensitivity:" + sensitivity);
        if (!isX86Game()) {
            LogUtils.d("AbsIjkVideoView", "arm game not support by this method");
            return;
        }
        if (sensitivity <= 0) {
            LogUtils.d("AbsIjkVideoView", "setGyroToMouseSensitivity failure，parameter is invalid");
            return;
        }
        Constants.CONFIG_GYROSCOPE_SENSOR_Y_SENSITIVITY = sensitivity;
    }

    @Override
    public void setGamePlatformType(GamePlatformType gamePlatformType) {
        mGamePlatformType = gamePlatformType;
        LogUtils.i("AbsIjkVideoView", "platformType = " + gamePlatformType.name());
        // Only ARM maps to the ARM architecture. Every other platform type is reported to the
        // manager as X86.
        if (mGamePlatformType == GamePlatformType.ARM) {
            HmcpManager.getInstance().setGameArchitectureType(GameArchitectureType.ARM);
        } else {
            HmcpManager.getInstance().setGameArchitectureType(GameArchitectureType.X86);
        }
    }

    @Override
    public void setButtonMapping(ButtonMappings mMappings) {
        if (deviceInputManager != null) {
            deviceInputManager.setButtonMapping(mMappings);
        }
    }

    @Override
    public boolean setHandleInputEvent(boolean isHandleInputEvent) {
        // Only ARM is rejected, so the flag can be set before the platform type is known.
        if (mGamePlatformType == GamePlatformType.ARM) {
            LogUtils.i("AbsIjkVideoView", "setHandleInputEvent fail, ARM not support");
            return false;
        }
        this.isHandleInputEvent = isHandleInputEvent;
        return true;
    }

    @Override
    public boolean setButtonMappingMode(int mode) {
        if (!Utils.isTV()) {
            LogUtils.i("AbsIjkVideoView", "setButtonMappingMode fail, Android not support");
            return false;
        }

        if (mGamePlatformType == GamePlatformType.X86) {
            LogUtils.i("AbsIjkVideoView", "setButtonMappingMode fail, x86 not support");
            return false;
        }
        return inputTypeModel.setButtonMappingMode(mode);
    }

    @Override
    public void setFixedGamepadType(GamepadType hostGamepadType) {
        String errorMessage = "setFixedGamepadType fixedGamepadType=" + hostGamepadType;
        LogUtils.i("AbsIjkVideoView", errorMessage);
        CountlyUtil.recordEvent("12200", errorMessage);
        // The vendor id is kept as a decimal string. Any other type, or null, clears it back to
        // empty.
        if (hostGamepadType == GamepadType.XBOX) {
            fixedGamepadVendorId = "1118";
        } else if (hostGamepadType == GamepadType.PS) {
            fixedGamepadVendorId = "1356";
        } else {
            fixedGamepadVendorId = "";
        }
        // Replugging makes the newly chosen vendor id take effect on the virtual gamepad.
        replugGamepad();
    }

    @Override
    public void setDevicePixelRatio(int ratio) {
        recordLifeCycleEvent("setDevicePixelRatio() pixelRatio:" + ratio);
        // This needs an X86 game and an existing request manager. Otherwise the call is logged and
        // dropped.
        if (mGamePlatformType != GamePlatformType.X86) {
            LogUtils.e("AbsIjkVideoView", "setDevicePixelRatio only support x86");
            return;
        }
        if (mRequestManager == null) {
            LogUtils.e("AbsIjkVideoView", "setDevicePixelRatio mRequestManager = null");
            return;
        }
        mRequestManager.setDevicePixelRatio(ratio);
    }

    @Override
    public void setImageEnhancementEnabled(boolean enable) {
        DialogHelper.logWithBoolean("setImageEnhancementEnabled enable:", enable, "AbsIjkVideoView");
        if (streamModel != null) {
            streamModel.setImageEnhancementEnabled(enable);
        } else {
            CountlyUtil.recordErrorEvent("setImageEnhancementEnabled streamModel is null");
        }
    }

    @Override
    public void setHmStreamerIPCallback(HmStreamerIPCallback callback) {
        if (streamModel != null) {
            streamModel.setHmStreamerIPCallback(callback);
        }
    }

    @Override
    public void setFunctionSensitivity(float mouseSensitivity) {
        // Zero is accepted and negatives are rejected. The value is kept in the app settings and
        // also pushed to the touch handler.
        if(appSettingsState != null && mouseSensitivity >= 0) {
            LogUtils.e("AbsIjkVideoView", "API setFunctionSensitivity :" + mouseSensitivity);
            appSettingsState.functionSensitivitySetByApp = mouseSensitivity;
            mTouchUtil.setSpecificSensitivity(mouseSensitivity);
        } else {
            LogUtils.e("AbsIjkVideoView", "API setFunctionSensitivity failed:" + mouseSensitivity);
        }
        // The report flag records every requested value, including negative ones rejected above.
        mFunctionSensitivityReportFlag = mouseSensitivity;
    }

    @Override
    public void setKeyboardMapperGamepadEnable(boolean isOpen) {
        // The setting is a static flag on JoyStickMappingManager and only changes for X86 games.
        if (mGamePlatformType != GamePlatformType.X86) {
            return;
        }
        DialogHelper.logWithBoolean("setKeyboardMapperGamepadEnable = ", isOpen, "AbsIjkVideoView");
        JoyStickMappingManager.isKeyboardMapperGamepadEnable = isOpen;
    }

    @Override
    public void setDpadMouseMoveStep(float moveStep) {
        LogUtils.i("AbsIjkVideoView", "setDpadMouseMoveStep step=" + moveStep);
        // The value is passed boxed, with null as the second argument.
        setDpadMouseMoveStep(Float.valueOf(moveStep), null);
    }

    @Override
    public boolean setMouseMoveStep(int moveStep) {
        // The mouse-step, position, icon and offset setters below all act only when an ARM mouse
        // model exists. The boolean ones return false without one.
        if (armMouseModel != null){
            return armMouseModel.setMouseMoveStep(moveStep);
        }
        return false;
    }

    @Override
    public boolean setInitMousePoint(float x,float y){
        if (armMouseModel != null){
            return armMouseModel.setInitMousePoint(x,y);
        }
        return false;
    }

    @Override
    public void setMouseBitmap(Bitmap icon){
        if (armMouseModel != null){
            armMouseModel.setMouseBitmap(icon);
        }
    }

    @Override
    public void setMouseIcon(String iconBase64,int iconSq){
        if (armMouseModel != null){
            armMouseModel.setMouseIcon(iconBase64,iconSq);
        }
    }

    @Override
    public void setMouseOffSetRatio(float Ratio,float RatioY){
        if (armMouseModel != null){
            armMouseModel.setMouseOffSetRatio(Ratio, RatioY);
        }
    }

    @Override
    public void setMouseOffSet(int x, int y){
        if (armMouseModel != null){
            armMouseModel.setMouseOffSet(x, y);
        }
    }

}
