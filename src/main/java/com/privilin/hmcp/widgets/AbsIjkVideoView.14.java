package com.privilin.hmcp.widgets;
import android.os.Handler;
import android.text.TextUtils;
import android.view.InputDevice;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.privilin.hmcp.Constants;
import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.IHmcpVideoView;
import com.privilin.hmcp.R;
import com.privilin.hmcp.beans.ClipBoardData;
import com.privilin.hmcp.beans.GamePlatformType;
import com.privilin.hmcp.beans.IMEConfig;
import com.privilin.hmcp.beans.IMESwitchCallbackResult;
import com.privilin.hmcp.beans.InputDeviceInfo;
import com.privilin.hmcp.beans.VideoDelayInfo;
import com.privilin.hmcp.business.DpadMouseLongStepActiveTimer;
import com.privilin.hmcp.business.GamePadManager;
import com.privilin.hmcp.business.GyroscopeHelper;
import com.privilin.hmcp.business.HmcpRequestManager;
import com.privilin.hmcp.business.ResourceManager;
import com.privilin.hmcp.business.SwitchControllerManager;
import com.privilin.hmcp.countly.CountlyUtil;
import com.privilin.hmcp.device.input.listener.DeviceInputListener;
import com.privilin.hmcp.enums.CloudOperation;
import com.privilin.hmcp.enums.WsMessageType;
import com.privilin.hmcp.listeners.HmcpUIListener;
import com.privilin.hmcp.listeners.IRenderViewBase;
import com.privilin.hmcp.listeners.IStreamModel;
import com.privilin.hmcp.listeners.IVideoDelayCallback;
import com.privilin.hmcp.listeners.OnSendWsMessageListener;
import com.privilin.hmcp.model.ArmMouseModel;
import com.privilin.hmcp.model.LocalKeyboardModel;
import com.privilin.hmcp.utils.HmIMEManager;
import com.privilin.hmcp.utils.HmInputDeviceManager;
import com.privilin.hmcp.utils.JsonUtil;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.ProtoBufUtil;
import com.privilin.hmcp.utils.ScreenShotManager;
import com.privilin.hmcp.virtual.HmVirtualDeviceManager;
import com.privilin.hmcp.virtual.views.HmVirtualTextureView;
import com.privilin.hmcp.widgets.beans.VirtualOperateType;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.zallenor.SeiDataReportEvent;
import org.webrtc.haima.HmRtcAdapter;
import org.webrtc.haima.listeners.HmPermissionHandler;

public abstract class AbsIjkVideoView extends FrameLayout implements IHmcpVideoView,
        HmcpRequestManager.OnHmcpSaasRequestListener, SeiDataReportEvent, ScreenShotManager.IScreenShotCallback, HmPermissionHandler,
        DeviceInputListener, HmcpManager.OnUpdateDataReportStatusListener, DpadMouseLongStepActiveTimer.DpadMouseLongStepActiveTimerListener {

    public IRenderViewBase mRenderView;
    protected IStreamModel streamModel;
    protected HmcpUIListener uiListener;
    protected int mShowWidth;//视频宽
    protected int mShowHeight;//视频高
    /**
     * Long side over short side of the view, so always >= 1 once measured.
     */
    protected float mLastScreenAspectRatio;//屏幕的宽高比
    protected boolean mStretchMode;
    protected LocalKeyboardModel localKeyboardModel;
    public GamePlatformType mGamePlatformType;
    public HmVirtualTextureView mVirtualDeviceLayout;
    public VirtualOperateType mDefaultOperateType;
    public String screenResolution;
    /**
     * 内部保存虚拟键盘当前配置json格式
     */
    public String mKeyboardConfigJsonApp;
    protected Handler mHmcpHandler;
    protected IVideoDelayCallback mVideoDelayCallback;
    protected long mIntervalMillis;
    public int screenWidth;
    public int screenHeight;
    public TouchUtil mTouchUtil;
    protected IMEConfig mIMEConfig;
    protected GyroscopeHelper mGyroscopeHelper;
    protected boolean mIsGyroscopeEnable;
    private ArmMouseModel armMouseModel;
    private GamePadManager.InputChangeListener armInputDeviceChangeListener;
    protected HashSet<Integer> mDownPointers;
    private RequestImageListCountDown mRequestImageListTimer;
    private HangUpUpCountDown mHangUpUpCountDown;
    private HangUpBatchUploadCountDown mHangUpBatchUpCountDown;
    private HangUpDownCountDown mHangUpDownCountDown;
    public boolean mIsCameraCapturing = false;
    private boolean mCameraFlipY;
    private boolean mCameraFlipX;
    private SwitchIMEAckTimer switchIMEAckTimer;
    private String curOperateVendorId;
    /**
     * Guarded by synchronizing on the list itself.
     */
    private final List<Integer> splitterOperateOrder;

    /**
     * Unlike showVirtualLayoutByType, NONE here only hides the keyboard. Types other than these
     * three do nothing.
     */
    private void showVirtualDeviceByOperate(VirtualOperateType type) {
        if (type == VirtualOperateType.NONE) {
            showVirtualKeyboardInner(false);
        } else if (type == VirtualOperateType.VIRTUAL_KEYBOARD) {
            showVirtualKeyboardInner(true);
        } else if (type == VirtualOperateType.VIRTUAL_STICK_XBOX) {
            showVirtualStickInner(true);
        }
    }

    private void showVirtualLayoutByType() {
        switch (mDefaultOperateType) {
            case NONE:
                LogUtils.i("AbsIjkVideoView", "VirtualDeviceTag=initVirtualDevice===pppp===");
                // NONE hides the whole virtual device layout, not just the keyboard.
                hideVirtualDeviceLayout();
                break;
            case VIRTUAL_KEYBOARD:

                showVirtualKeyboardInner(true);
                break;
            case VIRTUAL_STICK_XBOX:
                showVirtualStickInner(true);
                break;
        }
    }

    /**
     * Detection starts only when the gyroscope feature is enabled and a helper exists.
     */
    private void startGyroscope() {
        if (!mIsGyroscopeEnable) {
            //未开启陀螺仪功能
            return;
        }
        if (mGyroscopeHelper != null) {
            mGyroscopeHelper.startDetection();
        }
    }

    /**
     * Any running timer for this operation is cancelled first, so each operation has at most one
     * 30 s countdown. Every operation other than UPLOAD and BATCH_UPLOAD uses the download timer.
     */
    private void startHangUpTimer(CloudOperation cloudOperation) {
        cancelhangUpTimer(cloudOperation);
        if (cloudOperation == CloudOperation.UPLOAD) {
            mHangUpUpCountDown = new HangUpUpCountDown();
            mHangUpUpCountDown.startTimeCountDown(30 * 1000, null);
            CountlyUtil.recordEvent("12607", "hang up timer start, count_down_time:30s");
        } else if (cloudOperation == CloudOperation.BATCH_UPLOAD) {
            mHangUpBatchUpCountDown = new HangUpBatchUploadCountDown();
            mHangUpBatchUpCountDown.startTimeCountDown(30 * 1000, null);
            CountlyUtil.recordEvent("12607", "hang up timer start, count_down_time:30s");
        } else {
            mHangUpDownCountDown = new HangUpDownCountDown();
            mHangUpDownCountDown.startTimeCountDown(30 * 1000, null);
            CountlyUtil.recordEvent("12617", "hang up timer start, count_down_time:30s");
        }
    }

    /**
     * Restarting replaces any pending 3 s countdown instead of running two at once.
     */
    private void startRequestImageListTimer() {
        cancelRequestImageListTimer();

        mRequestImageListTimer = new RequestImageListCountDown();
        mRequestImageListTimer.startTimeCountDown(3 * 1000, null);
        CountlyUtil.recordEvent("12617", "request image list timer start, count_down_time:3000");
    }

    /**
     * Message 5 is re-posted every mIntervalMillis after each report. Removing it first keeps at
     * most one pending report, even if this is called again while running.
     */
    private void startSendVideoDelay() {
        if (this.mVideoDelayCallback == null || this.mHmcpHandler == null) {
            LogUtils.d("AbsIjkVideoView", "mVideoDelayCallback is null or mHmcpHandler is null");
            CountlyUtil.recordErrorEvent("mVideoDelayCallback is null or mHmcpHandler is null");
            return;
        }
        this.mHmcpHandler.removeMessages(5);
        // A null delay info skips this report but still schedules the next one.
        VideoDelayInfo delayInfo = getClockDiffVideoLatencyInfo();
        if (delayInfo != null) {
            this.mVideoDelayCallback.onVideoDelayCallback(delayInfo);
        }
        this.mHmcpHandler.sendEmptyMessageDelayed(5, this.mIntervalMillis);
    }

    /**
     * Stopping is not gated by mIsGyroscopeEnable. It also drops pending TouchUtil delayed
     * messages.
     */
    private void stopGyroscope() {
        if (mGyroscopeHelper != null) {
            mGyroscopeHelper.stopDetection();
        }
        if (mTouchUtil != null) {
            mTouchUtil.clearDelayMessage();
        }
    }

    /**
     * X86 never installs this listener, so there is nothing to clear. Other platforms clear it by
     * passing null.
     */
    private void stopKeyboardListener() {
        //X86 客户端不需要实现这个功能
        if (this.mGamePlatformType == GamePlatformType.X86) {
            return;
        }
        this.localKeyboardModel.setHmKeyBoardListener(mGamePlatformType, null);
    }

    /**
     * The ARM mouse model is stopped before the stream.
     */
    private void stopPlay() {
        if (this.armMouseModel != null) {
            this.armMouseModel.onStop();
        }
        this.streamModel.stopPlay(true, true);
    }

    private void stopSendVideoDelay() {
        if (this.mHmcpHandler == null) {
            LogUtils.d("AbsIjkVideoView", "mHmcpHandler is null");
            CountlyUtil.recordErrorEvent("mHmcpHandler is null");
            return;
        }
        this.mHmcpHandler.removeMessages(5);
    }

    /**
     * Capture flags are reset only when an adapter exists to stop capture.
     */
    private void stopVideoCaptureInternal() {
        HmRtcAdapter adapter = getHmRtcAdapterInternal();
        if (adapter == null) {
            LogUtils.e("AbsIjkVideoView", "=cameraVideoUpload=stopVideoCaptureInternal: adapter is null");
            return;
        }
        mIsCameraCapturing = false;
        mCameraFlipX = false;
        mCameraFlipY = false;
        adapter.stopVideoCapture();
    }

    /**
     * Reconnects each attached game pad under the requested vendor id. Each switched device is
     * disconnected, removed from SwitchControllerManager, reconnected, then re-added.
     */
    private void switchDevice(String targetVendorId) {
        LogUtils.i("AbsIjkVideoView", "GamePadData switchDevice targetVendorId: " + targetVendorId);

        ConcurrentHashMap<InputDeviceInfo, Integer> gamePads = HmInputDeviceManager.getGamePads();
        if (gamePads == null) {
            return;
        }
        Iterator<Map.Entry<InputDeviceInfo, Integer>> iterator = gamePads.entrySet().iterator();
        // vendor id used to reconnect; the requested id itself stays unchanged for the checks
        String connectVendorId = targetVendorId;
        while (iterator.hasNext()) {
            Map.Entry<InputDeviceInfo, Integer> next = iterator.next();
            InputDeviceInfo inputDeviceInfo = next.getKey();
            int virtualGamePadId = next.getValue();
            if (inputDeviceInfo == null) {
                continue;
            }
            String vendorId = inputDeviceInfo.getVendorId();
            // In X86 single-pad mode, a request for the vendor id already in use ends the switch.
            // The check sits inside the loop, so it only runs once a non-null device entry exists.
            if (isX86SingleGamePadMode() && TextUtils.equals(targetVendorId, this.curOperateVendorId)) {
                return;
            }
            // Skips a pad when isGamepadPS agrees with the requested id: "1356" skips PS pads and
            // "1118" skips non-PS pads. Those pads are left connected as they are.
            if (TextUtils.equals(targetVendorId, "1356") && HmInputDeviceManager.isGamepadPS(vendorId) || TextUtils.equals(targetVendorId, "1118") && !HmInputDeviceManager.isGamepadPS(vendorId)) {
                continue;
            }
            InputDevice inputDevice = InputDevice.getDevice(inputDeviceInfo.getInputDeviceId());
            if (inputDevice == null) {
                continue;
            }
            // For the default target, the reconnect id comes from the physical device itself. If
            // that already equals the stored vendor id, there is nothing to switch.
            if (TextUtils.equals(targetVendorId, "vendor_id_default")) {
                connectVendorId = HmInputDeviceManager.getVendorId(inputDevice);
                if (TextUtils.equals(vendorId, connectVendorId)){
                    continue;
                }
            }
            // For the fixed target, pads already of the same type as the configured vendor id are
            // left alone.
            if (TextUtils.equals(targetVendorId, "vendor_id_108")) {
                connectVendorId = Constants.CONFIG_FIXED_GAMEPAD_VENDOR_ID;
                if (isSameType(vendorId, connectVendorId)){
                    continue;
                }
            }
            /* 断开连接 */
            LogUtils.e("AbsIjkVideoView", "=singleGamePad=handleDeviceDisConnected called by switch device");
            // The pad must be disconnected before handleConnect runs again with the same
            // InputDeviceInfo and virtual id.
            this.handleDeviceDisConnected(inputDeviceInfo, virtualGamePadId, true);
            SwitchControllerManager.getInstance().removeDevice(inputDevice.getId());
            /* 重新连接 */
            this.handleConnect(gamePads, connectVendorId, inputDeviceInfo, virtualGamePadId, true, false);
            // The map is read again after reconnecting. The device is re-added to
            // SwitchControllerManager only if the map still holds an entry for it.
            Integer integer = gamePads.get(inputDeviceInfo);
            if (integer != null) {
                SwitchControllerManager.getInstance().addDevice(inputDevice, integer);
            }
            // In X86 single-pad mode, only the first pad that reaches this point is switched.
            if (isX86SingleGamePadMode()) {
                return;
            }
        }
    }

    /**
     * Returns null when a switch may proceed. A failed check returns result 0 with code 1001
     * (disabled) or 1002 (not supported). Result 2 means an earlier switch is still waiting for
     * its ack timer. Disabled is checked before unsupported.
     */
    private IMESwitchCallbackResult switchIMECheck() {
        if (!mIMEConfig.isEnableSwitchIME()) {
            IMESwitchCallbackResult callbackResult = new IMESwitchCallbackResult();
            callbackResult.result = 0;
            callbackResult.code = "1001";
            callbackResult.message = "IME switch disable";
            callbackResult.reportMessage = callbackResult.message;
            return callbackResult;
        }
        if (!mIMEConfig.isSupportSwitchIME()) {
            IMESwitchCallbackResult callbackResult = new IMESwitchCallbackResult();
            callbackResult.result = 0;
            callbackResult.code = "1002";
            callbackResult.message = "IME switch not support";
            callbackResult.reportMessage = new StringBuffer()
                    .append(callbackResult.message)
                    .append("; config IME: ").append(Constants.CONFIG_IME_TYPE)
                    .toString();
            return callbackResult;
        }
        if (switchIMEAckTimer != null && !switchIMEAckTimer.isCancel()) {
            IMESwitchCallbackResult callbackResult = new IMESwitchCallbackResult();
            callbackResult.result = 2;
            callbackResult.message = "IME switching";
            callbackResult.reportMessage = callbackResult.message;
            return callbackResult;
        }
        return null;
    }

    /**
     * Reports result 0 with code 1003. The timer's IME is read only when the message is non-empty.
     * The timer is dropped after the callback so switchIMECheck stops reporting a switch in
     * progress.
     */
    private void switchIMETimeout(String message) {
        LogUtils.d(HmIMEManager.TAG, "switch IME timeout");
        IMESwitchCallbackResult callbackResult = new IMESwitchCallbackResult();
        callbackResult.result = 0;
        callbackResult.code = "1003";
        callbackResult.message = "timeout";
        callbackResult.reportMessage = new StringBuffer("switch IME ack timeout")
                .append("; switch IME: ").append(TextUtils.isEmpty(message) ? "unknow" : switchIMEAckTimer.getIME())
                .append("; switch IME timeout: ").append(mIMEConfig.getSwitchIMEAckTimeout())
                .toString();
        switchIMECallback(callbackResult);
        switchIMEAckTimer = null;
    }

    /**
     * Empty or invalid JSON keeps the previously saved keyboard config unchanged.
     */
    private void syncSavedToClientKeyboardConfigJson(String keyboardConfigJsonApp) {
        if (TextUtils.isEmpty(keyboardConfigJsonApp)) {
            return;
        }

        // 校验这个内容是合法的
        boolean isValid = isValidHmVirtualLayoutJson(keyboardConfigJsonApp);
        if (!isValid) {
            return;
        }
        this.mKeyboardConfigJsonApp = keyboardConfigJsonApp;
    }

    /**
     * Safe to call when no watcher was registered. It returns without touching GamePadManager.
     */
    private void unregisterArmDevicesWatcher() {
        if (this.armInputDeviceChangeListener == null) {
            return;
        }
        GamePadManager.getInstance().unregisterDeviceChangeListener(this.armInputDeviceChangeListener);
    }

    /**
     * mDownPointers holds the ids of pointers currently down. Nothing happens when the set is null
     * or the pointer's state is unchanged.
     */
    private void updateDownPointers(int pointerId, boolean isDown) {

        if (this.mDownPointers != null) {
            if (isDown && !this.mDownPointers.contains(pointerId)) {
                this.mDownPointers.add(pointerId);
            } else if (!isDown && this.mDownPointers.contains(pointerId)) {
                this.mDownPointers.remove(pointerId);   // 删除指定id的手指
            }
        }
    }

    /**
     * Only X86 resizes the render view here. The video size is derived from the new view size by
     * getRenderVideoWidth and getRenderVideoHeight.
     */
    private void updateRenderViewSize(int newWidth, int newHeight) {
        LogUtils.d("AbsIjkVideoView", "updateRenderViewSize viewWidth:" + newWidth + ",viewHeight:" + newHeight);
        GamePlatformType gamePlatformType = this.mGamePlatformType;
        if (gamePlatformType != GamePlatformType.X86) {
            return;
        }

        if (this.mRenderView == null || this.mRenderView.getView() == null) {
            LogUtils.d("AbsIjkVideoView", "updateRenderViewSize: mRenderView is null");
            return;
        }
        StringBuilder sb = new StringBuilder("updateRenderViewSize: mShowWidth=");
        sb.append(this.mShowWidth);
        sb.append(", mShowHeight=");
        sb.append(this.mShowHeight);
        sb.append(", viewWidth=");
        sb.append(newWidth);
        sb.append(", viewHeight=");
        sb.append(newHeight);
        LogUtils.d("AbsIjkVideoView", sb.toString());
        int videoWidth = getRenderVideoWidth(newWidth);
        int videoHeight = getRenderVideoHeight(newHeight);
        LogUtils.d("AbsIjkVideoView", "updateRenderViewSize videoWidth:" + videoWidth + ",videoHeight:" + videoHeight + ",mStretchMode:" + this.mStretchMode);
        mRenderView.setVideoSize(videoWidth, videoHeight);
    }

    /**
     * X86 only. The listener removes itself, so it fires once per call, on the next layout pass.
     */
    private void updateScale() {
        LogUtils.d("AbsIjkVideoView", "updateScale");
        // 获取初始窗口尺寸
        GamePlatformType gamePlatformType = this.mGamePlatformType;
        if (gamePlatformType != GamePlatformType.X86) {
            return;
        }
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 移除监听器，防止重复回调
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // 获取当前 HmcpVideoView 的实际显示高度和宽度。
                final int measuredWidth = getMeasuredWidth();
                final int measuredHeight = getMeasuredHeight();
                int width = getWidth();
                int height = getHeight();
                if (measuredWidth > 0 && measuredHeight > 0) {
                    // Long side over short side, so the ratio is always >= 1. For example,
                    // 1080x1920 and 1920x1080 both give 1.777…
                    mLastScreenAspectRatio = (float) Math.max(measuredWidth, measuredHeight) / Math.min(measuredWidth, measuredHeight);
                    AbsIjkVideoView.this.setScreenWidth(measuredWidth);
                    AbsIjkVideoView.this.setScreenHeight(measuredHeight);
                }
                // Called even when measurement was zero, in which case the screen size fields keep
                // their earlier values.
                AbsIjkVideoView.this.calcWindowStreamScale(AbsIjkVideoView.this.screenResolution, measuredWidth, measuredHeight);
                StringBuilder sb = new StringBuilder("HmcpVideoView size: measuredWidth=");
                sb.append(measuredWidth);
                sb.append(", measuredHeight=");
                sb.append(measuredHeight);
                sb.append(", width=");
                sb.append(width);
                sb.append(", height=");
                sb.append(height);
                sb.append(", mLastScreenAspectRatio=");
                sb.append(mLastScreenAspectRatio);
                sb.append(", screenWidth=");
                sb.append(screenWidth);
                sb.append(", screenHeight=");
                sb.append(screenHeight);
                LogUtils.d("AbsIjkVideoView", sb.toString());
            }
        });
    }

    private void updateSplitterOperateOrderOnSplitterDisconnected(InputDeviceInfo disconnectDevice) {
        if (disconnectDevice == null) {
            return;
        }
        Integer deviceId = disconnectDevice.getInputDeviceId();
        if (deviceId == null) {
            return;
        }
        if (!HmInputDeviceManager.isSplitterDevice(deviceId)) {
            return;
        }

        // The vibration protocol mapping is cleared whenever any splitter device disconnects, not
        // only the last one.
        HmInputDeviceManager.clearSplitterVibrationProtocolMapping();

        // splitterOperateOrder is only changed while holding its own monitor. deviceId is an
        // Integer, so remove() drops that value from the list rather than an index.
        synchronized (splitterOperateOrder) {
            splitterOperateOrder.remove(deviceId);
            // The disconnecting splitter is still counted here. A size of 1 means it is the last
            // one, so the whole order is reset.
            if (HmInputDeviceManager.getSplitterDeviceIdsSize() == 1) {
                splitterOperateOrder.clear();
                LogUtils.i("AbsIjkVideoView", "splitter operate order cleared (last splitter virtual device disconnecting)");
            }
        }
    }

    /**
     * The virtual device manager is told the new container size before the layout itself is
     * resized.
     */
    private void updateVirtualLayoutSize(int newWidth, int newHeight) {
        if (mVirtualDeviceLayout == null) {
            LogUtils.i("AbsIjkVideoView", "updateVirtualLayoutSize failed:mVirtualDeviceLayout is null");
            return;
        }
        // 更新当前控件的宽高
        HmVirtualDeviceManager.get().updateContainerWH(newWidth, newHeight);
        android.widget.FrameLayout.LayoutParams layoutParams = (android.widget.FrameLayout.LayoutParams) mVirtualDeviceLayout.getLayoutParams();
        layoutParams.width = newWidth;
        layoutParams.height = newHeight;
        mVirtualDeviceLayout.setLayoutParams(layoutParams);
    }

    /**
     * Clipboard input is checked in order: empty payload, unparsable text, then text longer than
     * CLIPBOARD_DATA_SIZE. Each failure reports to the listener if one is given and returns false.
     * Message types other than clipboard and shell are always rejected.
     */
    private boolean x86SendMessage(String payload, WsMessageType wsMessageType, OnSendWsMessageListener listener) {
        LogUtils.d("AbsIjkVideoView", "x86 send message: payload = " + payload + ", type = " + wsMessageType);
        if (WsMessageType.CLIPBOARD_TYPE == wsMessageType) {

            if (TextUtils.isEmpty(payload)) {
                if (null != listener) {
                    listener.sendWsMessageFail("parameter is null or empty");
                }
                return false;
            }

            String text = JsonUtil.getClipBoardText(payload);
            if (TextUtils.isEmpty(text)) {
                if (null != listener) {
                    listener.sendWsMessageFail("json parse error");
                }
                return false;
            }
            if (text.length() > ClipBoardData.CLIPBOARD_DATA_SIZE) {
                LogUtils.i("AbsIjkVideoView", "====sendWsMessage===== parameter is not valid");
                if (null != listener) {
                    CountlyUtil.recordEvent("12903", getMessage("====sendWsMessage===== parameter is not valid" + text));
                    listener.sendWsMessageFail(getMessage(ResourceManager.getString(R.string.privilin_hmcp_parameter_error)));
                }
                return false;
            }

            boolean isOk = sendEvent(ProtoBufUtil.sendClipBoardText(text));
            if (null != listener) {
                if (isOk) {
                    listener.sendWsMessageSuccess();
                } else {
                    listener.sendWsMessageFail("send fail");
                }
            }
            return isOk;

        } else if (WsMessageType.SHELL_TYPE == wsMessageType) {

            if (TextUtils.isEmpty(payload)) {
                if (null != listener) {
                    listener.sendWsMessageFail("parameter is null or empty");
                }
                return false;
            }

            // Shell payloads are only checked for emptiness before being sent.
            boolean isOk = sendEvent(ProtoBufUtil.getShellCommandData(payload));
            if (null != listener) {
                if (isOk) {
                    listener.sendWsMessageSuccess();
                } else {
                    listener.sendWsMessageFail("send fail");
                }
            }
            return isOk;

        } else {

            if (null != listener) {
                listener.sendWsMessageFail(wsMessageType + " is not support");
            }

        }

        return false;
    }

    public void CloudStateSend(final int state) {
        if (null != uiListener) {
            uiListener.CloudServiceState(state);
        }
    }

    /**
     * Defaults the second argument to true.
     */
    public void UiMessageSend(String type) {
        UiMessageSend(type, true);
    }
}
