package com.privilin.hmcp.widgets;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.InputDevice;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.privilin.cloudpc.android.dialog.DialogHelper;
import com.privilin.hmcp.Constants;
import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.IHmcpVideoView;
import com.privilin.hmcp.R;
import com.privilin.hmcp.beans.ButtonBarrier;
import com.privilin.hmcp.beans.CloudFile;
import com.privilin.hmcp.beans.GlobalConfig;
import com.privilin.hmcp.beans.InputDeviceInfo;
import com.privilin.hmcp.beans.JoyStickBean;
import com.privilin.hmcp.business.DpadMouseLongStepActiveTimer;
import com.privilin.hmcp.business.HmcpRequest;
import com.privilin.hmcp.business.HmcpRequestManager;
import com.privilin.hmcp.business.ResourceManager;
import com.privilin.hmcp.business.SwitchControllerManager;
import com.privilin.hmcp.countly.CountlyUtil;
import com.privilin.hmcp.device.input.listener.DeviceInputListener;
import com.privilin.hmcp.listeners.IStreamModel;
import com.privilin.hmcp.listeners.OnConfigListener;
import com.privilin.hmcp.proto.GSSDK;
import com.privilin.hmcp.rtc.widgets.RtcModel;
import com.privilin.hmcp.rtc.widgets.beans.BaseRtcPlayer;
import com.privilin.hmcp.utils.GameActionUtil;
import com.privilin.hmcp.utils.HmInputDeviceManager;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.ProtoBufUtil;
import com.privilin.hmcp.utils.ScreenShotManager;
import com.privilin.hmcp.virtual.HmVirtualDeviceManager;
import com.privilin.hmcp.virtual.HmVirtualDeviceUtils;
import com.privilin.hmcp.virtual.bean.HmVirtualLayoutBean;
import com.privilin.hmcp.widgets.beans.VirtualOperateType;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import org.zallenor.SeiDataReportEvent;
import org.json.JSONObject;
import org.webrtc.haima.HmRtcAdapter;
import org.webrtc.haima.listeners.HmPermissionHandler;

public abstract class AbsIjkVideoView extends FrameLayout implements IHmcpVideoView, HmcpRequestManager.OnHmcpSaasRequestListener, SeiDataReportEvent, ScreenShotManager.IScreenShotCallback, HmPermissionHandler, DeviceInputListener, HmcpManager.OnUpdateDataReportStatusListener, DpadMouseLongStepActiveTimer.DpadMouseLongStepActiveTimerListener {
    protected ClipboardManager clipboardManager;
    protected Context mAppContext;
    protected String mAppName;
    protected Context mContext;
    protected int mShowHeight;
    protected int mShowWidth;
    protected int streamHeight;
    protected int streamWidth;
    public JSONObject object;
    public String mPackageName;
    public GlobalConfig mGlobalConfig;
    public HashMap<String, String> mMetaInfos;
    public TouchUtil mTouchUtil;
    protected HmcpRequest mRequestManager;
    public String fixedGamepadVendorId = "";
    protected boolean mStretchMode;
    protected ClipboardManager.OnPrimaryClipChangedListener primaryClipChangedListener;
    protected IStreamModel streamModel;
    public String mCurrentCameraDeviceId;
    public VirtualOperateType mDefaultOperateType;
    protected boolean mIsGamepadToMouse;
    protected float mDpadMouseMoveStep;
    private boolean isPlugged;
    private String firstDeviceVendorId;
    private String curOperateVendorId;

    /**
     * Skipped with only a log when there is no request manager; failure codes are also reported to
     * Countly.
     */
    private void getExtraConfigure() {
        if (mRequestManager == null) {
            LogUtils.e("AbsIjkVideoView", "getExtraConfigure--mRequestManager is null-->");
            return;
        }

        mRequestManager.getExtraConfigure(mAppName, new OnConfigListener() {
            @Override
            public void onSuccess() {
                LogUtils.e("AbsIjkVideoView", "getExtraConfigure--onSuccess-->");
            }

            @Override
            public void onFail(String code) {
                String msg = "controlInternal==getExtraConfigure--onFail-->" + code;
                LogUtils.e("AbsIjkVideoView", msg);

                CountlyUtil.recordErrorEvent(msg);
            }
        });
    }

    /**
     * Returns "" for a null file, so it can be appended to log lines directly.
     */
    private String getFileInfo(CloudFile cloudFile) {
        String result = "";
        if (cloudFile != null) {
            result = "fileName: " + cloudFile.getName() + " path: " + cloudFile.getPath() + " cloudPath: " + cloudFile.getCloudPath();
        }
        return result;
    }

    /**
     * Returns "" for null. In x86 single-gamepad mode the first vendor id seen is kept for the
     * session and the result is replaced by getSingleModeVendorId, so the pad's own id is used
     * only as the last fallback.
     */
    private String getGSVendorId(InputDeviceInfo inputDeviceInfo) {
        if (inputDeviceInfo == null) {
            return "";
        }

        String result = inputDeviceInfo.getVendorId();
        if (isX86SingleGamePadMode()) {
            // 配置单手柄后，保存第一次操作手柄的gsVendorId
            if (TextUtils.isEmpty(firstDeviceVendorId)) {
                firstDeviceVendorId = result;
            }

            result = getSingleModeVendorId();
        }
        return result;
    }

    /**
     * Order matters: each PS check precedes its non-empty check, or a PS id would be reported as 1
     * or 4. Result: 2/1 from the field, 3/4 from the config constant, 0 if both are empty.
     */
    private int getGamepadType() {
        if (HmInputDeviceManager.isGamepadPS(fixedGamepadVendorId)) {
            return 2;
        } else if (!TextUtils.isEmpty(fixedGamepadVendorId)) {
            return 1;
        } else if (HmInputDeviceManager.isGamepadPS(Constants.CONFIG_FIXED_GAMEPAD_VENDOR_ID)) {
            return 3;
        } else if (!TextUtils.isEmpty(Constants.CONFIG_FIXED_GAMEPAD_VENDOR_ID)) {
            return 4;
        }
        return 0;
    }

    /**
     * Only stream type 1 is treated as an RtcModel; any other type, no model, or no player returns
     * null.
     */
    private HmRtcAdapter getHmRtcAdapterInternal() {
        HmRtcAdapter val = null;
        if (streamModel != null) {
            if (streamModel.getStreamType() == 1) {
                BaseRtcPlayer rtcPlayer = ((RtcModel) streamModel).getRtcPlayer();
                if (rtcPlayer != null) {
                    val = rtcPlayer.getmHmRtcAdapter();
                }
            }
        }

        return val;
    }

    /**
     * Any event that is not a MotionEvent is cast to KeyEvent, so callers must pass one of the
     * two; reset ignores the event type.
     */
    private JoyStickBean getJoyStickBean(InputEvent event, boolean reset) {
        if (reset) {
            return HmInputDeviceManager.resetJoyStickBean(event);
        } else {
            return event instanceof MotionEvent ? HmInputDeviceManager.parseJoyMotion((MotionEvent) event) :
                    HmInputDeviceManager.parseJoyKey((KeyEvent) event);
        }
    }

    /**
     * Up gives +L_Y and down -L_Y; any other key returns an all-zero bean. Example: step 5 with
     * DPAD_LEFT gives L_X = -5.
     */
    private JoyStickBean getJoyStickBeanByEvent(int keyCode) {
        JoyStickBean joyStickBean = new JoyStickBean();
        LogUtils.d("AbsIjkVideoView", "getJoyStickBeanByEvent keyCode=" + keyCode + ", mDpadMouseMoveStep = " + mDpadMouseMoveStep);
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                joyStickBean.L_Y = mDpadMouseMoveStep;
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                joyStickBean.L_Y = -mDpadMouseMoveStep;
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                joyStickBean.L_X = -mDpadMouseMoveStep;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                joyStickBean.L_X = mDpadMouseMoveStep;
                break;
        }
        return joyStickBean;
    }

    /**
     * Two-step lookup: key maps to a layout key, which maps to the layout JSON. A missing entry
     * returns "" silently; only a missing config is logged and reported.
     */
    private String getKeyboardMapConfigs(String key) {
        String keyBoardMapJson = "";
        if (mGlobalConfig != null && mGlobalConfig.x86KeyboardMapConfigs != null) {
            String layoutKey = (String) mGlobalConfig.x86KeyboardMapConfigs.get(key);
            com.alibaba.fastjson.JSONObject jsonObject = (com.alibaba.fastjson.JSONObject) mGlobalConfig.x86KeyboardMapConfigs.get(layoutKey);
            if (jsonObject != null) {
                keyBoardMapJson = jsonObject.toJSONString();
            }
        } else {
            String msg = "getKeyboardMapConfigs error: config is not exist";
            LogUtils.e("AbsIjkVideoView", msg);
            CountlyUtil.recordErrorEvent(msg);
        }

        return keyBoardMapJson;
    }

    /**
     * Returns null when no joystick mapping config is loaded.
     */
    private String getMappingButtonName(KeyEvent event) {
        if (mGlobalConfig != null && mGlobalConfig.mJoyStickMappingConfig != null) {
            return JoyStickMappingManager.getMappingButtonName(event, mGlobalConfig.mJoyStickMappingConfig);
        }
        return null;
    }

    /**
     * The field wins over the config constant; "1118" is returned only when both are empty.
     */
    private String getMappingVendorId() {
        if (TextUtils.isEmpty(fixedGamepadVendorId) && TextUtils.isEmpty(Constants.CONFIG_FIXED_GAMEPAD_VENDOR_ID)) {
            return "1118";
        } else {
            if (!TextUtils.isEmpty(fixedGamepadVendorId)) {
                return fixedGamepadVendorId;
            } else {
                return Constants.CONFIG_FIXED_GAMEPAD_VENDOR_ID;
            }
        }
    }

    /**
     * Stretch mode uses the size passed in. Otherwise the show size, then the stream size, is used
     * only when both its sides are positive, so width and height always come from the same source.
     * Example: show 0x720 and stream 1920x1080 give 1080.
     */
    private int getRenderVideoHeight(int height) {
        if (mStretchMode) {
            return height;
        }
        if (mShowWidth > 0 && mShowHeight > 0) {
            return mShowHeight;
        }

        if (streamWidth > 0 && streamHeight > 0) {
            return streamHeight;
        }
        return height;
    }

    /**
     * Same precedence as getRenderVideoHeight; with show 0x720 and stream 1920x1080 this gives
     * 1920.
     */
    private int getRenderVideoWidth(int width) {
        if (mStretchMode) {
            return width;
        }
        if (mShowWidth > 0 && mShowHeight > 0) {
            return mShowWidth;
        }

        if (streamWidth > 0 && streamHeight > 0) {
            return streamWidth;
        }
        return width;
    }

    /**
     * Priority: fixedGamepadVendorId, then Constants.CONFIG_FIXED_GAMEPAD_VENDOR_ID, then the
     * first pad's vendor id; may be null if no pad has been seen.
     */
    private String getSingleModeVendorId() {
        String result;
        if (!TextUtils.isEmpty(fixedGamepadVendorId)) {
            result = fixedGamepadVendorId;
        } else if (!TextUtils.isEmpty(Constants.CONFIG_FIXED_GAMEPAD_VENDOR_ID)) {
            result = Constants.CONFIG_FIXED_GAMEPAD_VENDOR_ID;
        } else {
            result = firstDeviceVendorId;
        }

        return result;
    }

    private String getStopReason(int reason) {
        String msg;
        if (reason == -1) { //异常情况
            msg = ResourceManager.getString(R.string.privilin_hmcp_scene_exception_exit);
        } else if (reason == 3) {//主动退出
            msg = ResourceManager.getString(R.string.privilin_hmcp_scene_owner_exit);
        } else { //被动退出
            msg = ResourceManager.getString(R.string.privilin_hmcp_scene_process_exit);
        }
        return msg;
    }

    /**
     * owner_exit replaces prompt_game_over only for reason 3 and only when it is non-empty.
     */
    private String getTipsGameOver(int reason) {
        String tips = getMetaInfoByKey("prompt_game_over");
        String tipsOwnerExit = getMetaInfoByKey("owner_exit");
        if (!TextUtils.isEmpty(tipsOwnerExit) && reason == 3) {
            DialogHelper.logInfoTwoStrings("tipsOwnerExit is ", tipsOwnerExit, "AbsIjkVideoView");
            tips = tipsOwnerExit;
        }
        return tips;
    }

    /**
     * Defaults to mapper type 1 when no touch mapping config is loaded.
     */
    private int getTouchMapperType() {
        return mGlobalConfig != null
                && mGlobalConfig.mTouchesMappingConfig != null
                ? mGlobalConfig.mTouchesMappingConfig.touchesMapperType
                : 1;
    }

    /**
     * Returns "" for null; otherwise it goes through getGSVendorId, so it can also record the
     * first vendor id in single-gamepad mode.
     */
    private String getVendorIdByEvent(InputEvent event) {
        String result = "";
        if (event == null) {
            return result;
        }

        InputDeviceInfo inputDeviceInfo = HmInputDeviceManager.getDeviceInfoByEvent(event);
        return getGSVendorId(inputDeviceInfo);
    }

    /**
     * Requires mGlobalConfig to be set, since mergeConfig is called on it without a check. For the
     * app's own title the meta-info layout is preferred and the keyboard map is the fallback.
     */
    private String getVirLayoutJson(String title) {
        String virtualLayout;
        if (TextUtils.equals(title, mAppName)) {
            virtualLayout = HmVirtualDeviceUtils.getX86VirtualLayoutConfigStr(mMetaInfos, mAppContext);
            if (TextUtils.isEmpty(virtualLayout)) {
                virtualLayout = getKeyboardMapConfigs(title);
            }
        } else {
            virtualLayout = getKeyboardMapConfigs(title);
        }

        DialogHelper.logInfoTwoStrings("getVirLayoutJson()= updateVirtualDevice", virtualLayout, "AbsIjkVideoView");
        return mGlobalConfig.mergeConfig(virtualLayout);
    }

    /**
     * Order: a preloaded layout wins; next a package name differing from mAppName; otherwise the
     * merged x86 meta layout, falling back to the keyboard map. mDefaultOperateType is filled only
     * when still null, and not in the merged-meta branch.
     */
    private HmVirtualLayoutBean getVirtualLayoutBean() {
        HmVirtualLayoutBean virtualLayoutBean = loadKeyboardConfigJsonPre();
        if (virtualLayoutBean != null) {
            LogUtils.i("AbsIjkVideoView", "getVirtualLayoutBean loadKeyboardConfigJsonPre not null");
            return virtualLayoutBean;
        }

        String virtualLayout;
        if (!TextUtils.isEmpty(mPackageName) && !TextUtils.equals(mPackageName, mAppName)) {
            virtualLayout = getVirLayoutJson(mPackageName);
            virtualLayoutBean = HmVirtualDeviceManager.get().loadingLayoutFromJson(virtualLayout, mPackageName, mAppContext, false);
            if (mDefaultOperateType == null) {
                mDefaultOperateType = getVirtualOperateTypeFromLayoutJson(virtualLayoutBean);
            }
        } else {
            virtualLayout = HmVirtualDeviceUtils.getX86VirtualLayoutConfigStr(mMetaInfos, mAppContext);
            String realLayout = mGlobalConfig.mergeConfig(virtualLayout);
            if (!TextUtils.isEmpty(realLayout)) {
                virtualLayoutBean = HmVirtualDeviceManager.get().loadingLayoutFromJson(realLayout, mAppName, getContext());
            } else {
                virtualLayout = getVirLayoutJson(mAppName);
                virtualLayoutBean = HmVirtualDeviceManager.get().loadingLayoutFromJson(virtualLayout, mAppName, mAppContext, true);
                if (mDefaultOperateType == null) {
                    mDefaultOperateType = getVirtualOperateTypeFromLayoutJson(virtualLayoutBean);
                }
            }
        }

        return virtualLayoutBean;
    }

    /**
     * An empty or unrecognised default_layout, or a null bean or config, yields NONE.
     */
    private VirtualOperateType getVirtualOperateTypeFromLayoutJson(HmVirtualLayoutBean virtualLayoutBean) {
        VirtualOperateType operateType = VirtualOperateType.NONE;

        // 默认操作模式，由默认布局决定
        String defaultLayout = "";
        if (virtualLayoutBean != null && virtualLayoutBean.getConfig() != null) {
            defaultLayout = virtualLayoutBean.getConfig().getDefault_layout();
            if (TextUtils.isEmpty(defaultLayout)) {
                operateType = VirtualOperateType.NONE;
            } else if ("xbox".equals(defaultLayout)) {
                operateType = VirtualOperateType.VIRTUAL_STICK_XBOX;
            } else if ("keyboard".equals(defaultLayout)) {
                operateType = VirtualOperateType.VIRTUAL_KEYBOARD;
            }
        }

        return operateType;
    }

    /**
     * Returns true only when the code was turned into a mouse or key event; false means the
     * barrier was not consumed.
     */
    private boolean handleButtonBarrierEvent(ButtonBarrier buttonBarrier, boolean keyDown) {
        DialogHelper.appendStringAndLogDebug(DialogHelper.buildStringAndBool("handleButtonBarrierEvent:", keyDown, " "),
                buttonBarrier == null ? "null" : buttonBarrier.toString(), "AbsIjkVideoView");
        if (buttonBarrier == null) {
            return false;
        }

        GSSDK.OneInputOPData.InputState inputState = keyDown ? GSSDK.OneInputOPData.InputState.OP_STATE_DOWN : GSSDK.OneInputOPData.InputState.OP_STATE_UP;
        int sendRomCode = buttonBarrier.getSendRomCode();

        // 512/513/514 分别为鼠标左键、中键、右键
        if(!mIsGamepadToMouse && (512 == sendRomCode||513 == sendRomCode||514 == sendRomCode)){
            LogUtils.d("AbsIjkVideoView", "handleButtonBarrierEvent : mIsGamepadToMouse is false,any mouse-event is forbidden");
            return  false;
        }

        if (512 == sendRomCode) {
            mTouchUtil.sendMouseButtonEvent(GSSDK.OneInputOPData.InputOP.OP_MOUSE_BUTTON_LEFT, inputState);
            return true;
        } else if (513 == sendRomCode) {
            mTouchUtil.sendMouseButtonEvent(GSSDK.OneInputOPData.InputOP.OP_MOUSE_BUTTON_MIDDLE, inputState);
            return true;
        } else if (514 == sendRomCode) {
            mTouchUtil.sendMouseButtonEvent(GSSDK.OneInputOPData.InputOP.OP_MOUSE_BUTTON_RIGHT, inputState);
            return true;
        } else {
            // Any other code is sent only if it maps to a real input op; unmapped codes fall
            // through to false.
            GSSDK.OneInputOPData.InputOP inputOP = HmInputDeviceManager.getRealInputOp(sendRomCode);
            if (inputOP != null) {
                if (keyDown)
                    sendKeyCodeDown(inputOP);
                else
                    sendKeyCodeUp(inputOP);

                return true;
            }

            DialogHelper.logDebugStringInt("handleButtonBarrierEvent do nothing, sendRomCode=", sendRomCode, "AbsIjkVideoView");
        }

        return false;
    }

    /**
     * 处理Gs发过来的CameraStatus数据
     */
    private void handleCameraStatusFromGS(byte[] result) {
        try {
            GSSDK.CameraStatus cameraStatus = GSSDK.CameraStatus.parseFrom(result);
            LogUtils.d("AbsIjkVideoView", "=cameraVideoUpload=handleCameraStatusFromGS: " + cameraStatus);

            if (cameraStatus.hasCamStatus()) {
                int statusInt = cameraStatus.getCamStatus().getNumber();
                JSONObject json = new JSONObject();
                json.put("status", statusInt);
                json.put("type", 1);
                // The status is forwarded as type 1 for every parsed status, whatever the record
                // mode.
                sendSceneChangedMessage("cloudDeviceStatus", json.toString());

                // Capture is started or stopped only in GS record mode; any status other than OPEN
                // stops capture.
                if (Constants.CONFIG_VIDEO_RECORD_MODE == Constants.VIDEO_RECORD_MODE_GS) {
                    if (cameraStatus.getCamStatus() == GSSDK.CameraStatus.Status.OPEN) {
                        if (GameActionUtil.isCameraPermissionAllowed(mContext)) {
                            // GS要求采集时，有相机权限则开始采集
                            startVideoCaptureInternal(0, 0, 0, mCurrentCameraDeviceId);
                        } else {
                            // 没有相机权限，去获取相机权限
                            LogUtils.d("AbsIjkVideoView", "=cameraVideoUpload=handleCameraStatusFromGS: no camera permission, requesting");
                            requestPermission(Manifest.permission.CAMERA);
                        }
                    } else {
                        // GS要求停止采集
                        stopVideoCaptureInternal();
                    }
                }
            }
        } catch (Exception e) {
            DialogHelper.logException(e, new StringBuilder("=cameraVideoUpload=handleCameraStatusFromGS error: "), "AbsIjkVideoView");
        }
    }

    /**
     * 处理粘贴板
     * 初始化时发一次数据，之后有变化就实时发一次
     */
    final void handleClipboard() {
        if (Constants.CONFIG_IS_CLIPBOARD_AUTO_SEND) {
            clipboardManager = (ClipboardManager) mAppContext.getSystemService(Context.CLIPBOARD_SERVICE);
            sendClipboard(clipboardManager);

            if (clipboardManager == null) {
                String msg = "clipboardManager is null";
                LogUtils.e("AbsIjkVideoView", msg);
                CountlyUtil.recordErrorEvent(msg);
                return;
            }

            clipboardManager.removePrimaryClipChangedListener(primaryClipChangedListener);
            if (primaryClipChangedListener == null) {
                primaryClipChangedListener = new ClipboardManager.OnPrimaryClipChangedListener() {
                    @Override
                    public void onPrimaryClipChanged() {
                        LogUtils.e("AbsIjkVideoView", "clipboard is onPrimaryClipChanged");
                        sendClipboard(clipboardManager);
                    }
                };
            }

            clipboardManager.addPrimaryClipChangedListener(primaryClipChangedListener);
        }
    }

    private void handleConnect(ConcurrentHashMap<InputDeviceInfo, Integer> gamePads, String gsVendorId, InputDeviceInfo deviceInfo, int index, boolean singleMode, boolean singleModeConnect) {
        if (deviceInfo == null) {
            return;
        }

        // The device is taken out of gamePads before its vendor id is rewritten and put back
        // afterwards, so the map never holds it under its old vendor id.
        gamePads.remove(deviceInfo);

        // 手柄类型变化时，重新分配索引
        if (!isSameType(deviceInfo.getVendorId(), gsVendorId)) {
            HmInputDeviceManager.removeIndex(deviceInfo, index);
            SwitchControllerManager.getInstance().removeDevice(deviceInfo.getInputDeviceId());
            index = HmInputDeviceManager.getNextDeviceIndex(gsVendorId);
        }

        deviceInfo.setVendorId(gsVendorId);
        gamePads.put(deviceInfo, index);

        // Runs before addIndex and addDevice, so handleDeviceConnected sees the index before it is
        // registered with HmInputDeviceManager and SwitchControllerManager.
        handleDeviceConnected(deviceInfo, index, singleMode, singleModeConnect);
        LogUtils.d("AbsIjkVideoView", "=singleGamePad= put:inputDeviceInfo=" + deviceInfo + " index=" + index + " gamepads.size" + gamePads.size());
        HmInputDeviceManager.addIndex(deviceInfo, index);
        SwitchControllerManager.getInstance().addDevice(InputDevice.getDevice(deviceInfo.getInputDeviceId()), index);
    }

    private void handleDeviceConnected(InputDeviceInfo deviceInfo1, int index1, boolean singleMode, boolean singleModeConnect) {
        InputDeviceInfo deviceInfo = deviceInfo1;
        int index = index1;
        if (deviceInfo == null) {
            LogUtils.e("AbsIjkVideoView", "device is null do nothing");
            return;
        }
        String vendorId = getGSVendorId(deviceInfo);

        if (isX86SingleGamePadMode()) {
            // 配置手柄单机模式后，默认返回0
            index = 0;
        }

        LogUtils.i("AbsIjkVideoView", "=singleGamePad= inputDevice deviceConnected index=" + index + " vendorId=" + vendorId
                + " deviceVendorId=" + deviceInfo.getVendorId() + " singleMode=" + Constants.CONFIG_IS_SINGLE_GAMEPAD_MODE
                + " curOperateVendorId=" + curOperateVendorId
                + " isPlugged=" + isPlugged + " isSwitchDevice=" + singleMode);

        // 不支持手柄热插拔时不处理
        if (!Constants.CONFIG_IS_GAME_SUPPORT_GAMEPAD_HOT_SWAP) {
            return;
        }

        // 已经选择单个可操作的手柄，当前事件不处理
        if (isX86SingleGamePadMode()
                && HmInputDeviceManager.getGamePads().size() > 1
                && !singleMode
                && !singleModeConnect) {
            LogUtils.i("AbsIjkVideoView", "=singleGamePad=is singleGamePad mode and size() > 1");
            return;
        } else if (isX86SingleGamePadMode() && singleModeConnect && isPlugged) {
            LogUtils.i("AbsIjkVideoView", "=singleGamePad=is singleGamePad mode and already has plugged a device");
            return;
        }

        // Reached only when hot swap is on and the single-mode filters pass; curOperateVendorId
        // and isPlugged are updated only after the PLUGGED status is sent.
        sendEvent(ProtoBufUtil.getGamepadStatusData(vendorId, index, GSSDK.GamepadState.State.PLUGGED));
        curOperateVendorId = vendorId;
        notifyDeviceConnect(deviceInfo, Integer.valueOf(index));
        isPlugged = true;
    }

}
