package com.privilin.hmcp.widgets;
import android.graphics.Point;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import androidx.core.view.MotionEventCompat;

import com.privilin.hmcp.Constants;
import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.IHmcpVideoView;
import com.privilin.hmcp.beans.BaseWsMessage;
import com.privilin.hmcp.beans.ClientImeType;
import com.privilin.hmcp.beans.ClipBoardData;
import com.privilin.hmcp.beans.ClipBoardWsMessage;
import com.privilin.hmcp.beans.FPoint;
import com.privilin.hmcp.beans.GPSAuthWsMessage;
import com.privilin.hmcp.beans.GamePlatformType;
import com.privilin.hmcp.beans.IntentWsMessage;
import com.privilin.hmcp.beans.MiscWsMessage;
import com.privilin.hmcp.beans.RecordCmdResult;
import com.privilin.hmcp.beans.ResponseWsMessage;
import com.privilin.hmcp.beans.SerializableMap;
import com.privilin.hmcp.beans.SwitchStreamTypeData;
import com.privilin.hmcp.beans.UpdateViewWsMessage;
import com.privilin.hmcp.business.DpadMouseLongStepActiveTimer;
import com.privilin.hmcp.business.HmcpRequestManager;
import com.privilin.hmcp.business.MouseMotionEventDispatcher;
import com.privilin.hmcp.business.RecordHelper;
import com.privilin.hmcp.cloud.video.DownloadTaskProxy;
import com.privilin.hmcp.countly.CountlyUtil;
import com.privilin.hmcp.device.input.listener.DeviceInputListener;
import com.privilin.hmcp.device.input.manager.InputSourceManager;
import com.privilin.hmcp.enums.TouchMode;
import com.alibaba.fastjson.JSON;
import com.privilin.hmcp.listeners.HmcpPlayerListener;
import com.privilin.hmcp.model.EventModel;
import com.privilin.hmcp.model.X86ResetInputDeviceModel;
import com.privilin.hmcp.proto.GSSDK;
import com.privilin.hmcp.utils.DataUtils;
import com.privilin.hmcp.utils.HmIMEManager;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.ProtoBufUtil;
import com.privilin.hmcp.utils.ScreenShotManager;
import com.privilin.hmcp.virtual.views.HmVirtualTextureView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.zallenor.SeiDataReportEvent;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.haima.listeners.HmPermissionHandler;

public abstract class AbsIjkVideoView extends FrameLayout
        implements IHmcpVideoView, HmcpRequestManager.OnHmcpSaasRequestListener, SeiDataReportEvent, ScreenShotManager.IScreenShotCallback, HmPermissionHandler,
        DeviceInputListener, HmcpManager.OnUpdateDataReportStatusListener, DpadMouseLongStepActiveTimer.DpadMouseLongStepActiveTimerListener {

    public TouchUtil mTouchUtil;
    public boolean isCallbackFirstFrameArrived;
    public JSONObject object;
    public TouchMode mTouchMode;
    public GamePlatformType mGamePlatformType;
    protected ClientImeType mClientImeType;
    public HmcpPlayerListener mListener;
    protected SerializableMap mTransmissionDataToSaas;
    protected InputSourceManager mInputSourceManager;
    protected X86ResetInputDeviceModel x86ResetInputDeviceModel;
    protected int curConnectState;
    protected boolean isBackground;
    protected PowerManager.WakeLock mWakeLock;
    protected HashMap<Integer, FPoint> mHistoryPoints;
    protected SwitchStreamTypeData switchStreamTypeData;
    protected DownloadTaskProxy mDownloadTaskProxy;
    public HmVirtualTextureView mVirtualDeviceLayout;
    Point point;
    private EventModel eventModel;
    private float mTmpUnknownToolTypeDownLocationY;
    protected int mChangedViewResolutionHeight;

    protected int mChangedViewResolutionWidth;

    protected RecordCmdResult mRecordResult;
    private MouseMotionEventDispatcher mouseMotionEventDispatcher;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        LogUtils.i("AbsIjkVideoView", "onTouchEvent #event: " + event);
        // While nothing is playing the event is left unconsumed (false), so parent views still
        // receive it and nothing reaches the cloud.
        if (!isPlaying()) {
            return false;
        }

        // The input source manager sees every event before either platform branch, including ones
        // the event model consumes below.
        if (mInputSourceManager != null) {
            mInputSourceManager.onTouchEvent(event);
        }

        int action = MotionEventCompat.getActionMasked(event);

        if (mGamePlatformType == GamePlatformType.ARM) {
            // The event model gets first refusal; when it consumes the event, no motion is sent
            // for it.
            if (eventModel.onTouchEvent(event)) {
                return true;
            }

            FPoint calculatepointer = null;
            int curPointerId = 0;
            // motion type sent to the cloud: 1 = down, 2 = up/cancel, 3 = move
            int currentMotionEvent;
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    LogUtils.d("AbsIjkVideoView", "ACTION_DOWN");
                    calculatepointer = calculatePoint(event);
                    int index = event.getActionIndex();
                    // An out-of-range action index falls back to pointer 0 so getPointerId does
                    // not throw.
                    if (index < 0 || index >= event.getPointerCount()) {
                        index = 0;
                    }
                    curPointerId = event.getPointerId(index);
                    // mHistoryPoints keeps the last point sent for each pointer id; it is written
                    // on down, pointer down and move.
                    mHistoryPoints.put(curPointerId, calculatepointer);
                    currentMotionEvent = 1;
                    break;
                case MotionEvent.ACTION_UP:
                    LogUtils.d("AbsIjkVideoView", "ACTION_UP");
                    index = event.getActionIndex();
                    if (index < 0 || index >= event.getPointerCount()) {
                        index = 0;
                    }
                    curPointerId = event.getPointerId(index);
                    calculatepointer = calculateUpPointer(event);
                    currentMotionEvent = 2;
                    break;
                case MotionEvent.ACTION_MOVE:
                    LogUtils.d("AbsIjkVideoView", "ACTION_MOVE");
                    currentMotionEvent = 3;
                    try {
                        // Each pointer goes out as its own move with its own id. An exception
                        // stops the remaining pointers of this event but is not rethrown.
                        for (int i = 0; i < event.getPointerCount(); i++) {
                            int pointerId = event.getPointerId(i);
                            FPoint point = calculatePoint(event, i);
                            sendMotionEvent(3, pointerId, point);
                            mHistoryPoints.put(pointerId, point);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    LogUtils.d("AbsIjkVideoView", "ACTION_POINTER_UP");
                    calculatepointer = calculateUpPointer(event);
                    curPointerId = event.getPointerId(event.getActionIndex());
                    currentMotionEvent = 2;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    LogUtils.d("AbsIjkVideoView", "ACTION_CANCEL " + MotionEventCompat.getActionIndex(event));
                    // A cancel ends every active pointer, sending an up (2) for each id in the
                    // event.
                    for (int i = 0; i < event.getPointerCount(); i++) {
                        calculatepointer = calculateUpPointer(event);
                        curPointerId = event.getPointerId(i);
                        sendMotionEvent(2, curPointerId, calculatepointer);
                    }
                    currentMotionEvent = 2;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    LogUtils.d("AbsIjkVideoView", "ACTION_POINTER_DOWN");
                    calculatepointer = calculatePoint(event);
                    curPointerId = event.getPointerId(event.getActionIndex());
                    mHistoryPoints.put(curPointerId, calculatepointer);
                    currentMotionEvent = 1;
                    break;
                default:
                    currentMotionEvent = 0;
                    break;
            }
            // Move and cancel were already sent inside their loops. Every other action sends
            // exactly one event, so an unlisted action still sends type 0 with pointer id 0 and a
            // null point.
            if (action != MotionEvent.ACTION_MOVE
                    && action != MotionEvent.ACTION_CANCEL
            ) {
                sendMotionEvent(currentMotionEvent, curPointerId, calculatepointer);
            }
        } else {
            LogUtils.i("AbsIjkVideoView", "onTouchEvent: x86 handle");
            // The whole mouse mask is compared because touchscreens share its pointer class bit:
            // 0x1002 & 0x2002 gives 0x0002, which does not equal 0x2002.
            boolean isMouse = (event.getSource() & InputDevice.SOURCE_MOUSE) == InputDevice.SOURCE_MOUSE;
            LogUtils.i("AbsIjkVideoView", "onTouchEvent: x86 handle, is mouse: " + isMouse);
            if (isMouse && isAllowInput()) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    LogUtils.d("AbsIjkVideoView", "onTouchEvent, x86 handle mouse move event");
                    try {
                        mTouchUtil.sendMouseMove(event);
                    } catch (Exception e) {
                        // a failed mouse move is ignored
                    }
                } else {
                    // Non-move mouse events reach the cloud only when the dispatcher accepts them.
                    if (mouseMotionEventDispatcher.touchMotionEvent(event)) {
                        mTouchUtil.sendMouseButtonEvent(event);
                    }
                }
            } else {
                int actionIndex = event.getActionIndex();
                int actionId = event.getPointerId(actionIndex);
                int pointerIndex = event.findPointerIndex(actionId);
                int tooltype = event.getToolType(pointerIndex);
                // A touch with an unknown tool type is turned into mouse wheel steps instead of
                // touches.
                if (tooltype == MotionEvent.TOOL_TYPE_UNKNOWN && isAllowInput()) {
                    float eventY = event.getY(pointerIndex);
                    final int eventAction = event.getActionMasked();
                    if (eventAction == MotionEvent.ACTION_DOWN) {
                        mTmpUnknownToolTypeDownLocationY = eventY;
                    }
                    if (eventAction == MotionEvent.ACTION_MOVE) {
                        // The offset is the previous Y minus the current Y, so moving up the
                        // screen is positive. For example, a down at 500 followed by a move to 480
                        // gives 20, which sends wheel -1.
                        float offSet = mTmpUnknownToolTypeDownLocationY - eventY;
                        LogUtils.d("AbsIjkVideoView", "onTouchEvent mTmpUnknownToolTypeDownLocationY:" + mTmpUnknownToolTypeDownLocationY + ",eventY:" + eventY + ",offSet:" + offSet);
                        if (offSet != 0) {
                            if (offSet > 0) {
                                LogUtils.d("AbsIjkVideoView", "onTouchEvent down");
                                sendEvent(ProtoBufUtil.getMouseWheelData(-1));
                            } else {
                                LogUtils.d("AbsIjkVideoView", "onTouchEvent up");
                                sendEvent(ProtoBufUtil.getMouseWheelData(1));
                            }
                        }
                        // The baseline moves to every sample, so each move event sends at most one
                        // wheel step whatever the distance.
                        mTmpUnknownToolTypeDownLocationY = eventY;
                    }
                    // Unknown-tool events are always consumed and never reach the virtual device
                    // or handleTouchEvent; down and up send no wheel data.
                    return true;
                } else {
                    LogUtils.i("AbsIjkVideoView", "onTouchEvent: x86 handle, is mouse else ");
                    if (event.getActionMasked() == MotionEvent.ACTION_UP ||
                            event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ||
                            event.getActionMasked() == MotionEvent.ACTION_CANCEL) {

                        // On up, pointer up and cancel, the virtual device is told even when input
                        // is not allowed. Its result only short-circuits once input is allowed and
                        // this is not a multi-touch cancel.
                        boolean handle = false;
                        if (mVirtualDeviceLayout != null) {
                            handle = mVirtualDeviceLayout.touchEvent(event);
                        }

                        if (isAllowInput()) {
                            // in multiple touch mode a cancel resets the input devices on the cloud side
                            if (mTouchMode == TouchMode.TOUCH_MODE_MULTIPLE && event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                                ArrayList<GSSDK.ResetInputDevices.InputDevice> resetInputDevices = x86ResetInputDeviceModel.getResetInputDevices();
                                // With an empty or null device list nothing is sent, and
                                // handleTouchEvent is skipped in either case.
                                if (resetInputDevices != null && !resetInputDevices.isEmpty()) {
                                    sendEvent(ProtoBufUtil.getResetInputDevicesData(resetInputDevices));
                                }
                            } else {
                                if (handle) {
                                    LogUtils.i("AbsIjkVideoView", "onTouchEvent() - event handle by virtual device, action = " + MotionEvent.actionToString(event.getActionMasked()));
                                    return true;
                                }

                                try {
                                    handleTouchEvent(event);
                                } catch (Exception e) {
                                    // a failed touch event is ignored
                                }
                            }
                        }
                    } else {
                        // For down and move, virtual device handling wins before the input-allowed
                        // check.
                        if (mVirtualDeviceLayout != null && mVirtualDeviceLayout.touchEvent(event)) {
                            LogUtils.i("AbsIjkVideoView", "onTouchEvent() - event handle by virtual device, action = " + MotionEvent.actionToString(event.getActionMasked()));
                            return true;
                        }

                        if (isAllowInput()) {
                            try {
                                handleTouchEvent(event);
                            } catch (Exception e) {
                                // a failed touch event is ignored
                            }
                        }
                    }
                }
            }
        }

        // While playing, every event counts as consumed.
        return true;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        LogUtils.d("AbsIjkVideoView", "onTrackballEvent #event:" + event);
        // Trackball events are consumed and never forwarded.
        return true;
    }

    /**
     * The new size is always stored, but it is checked only after the first frame callback.
     * Earlier changes are just recorded for later use. Each call also reports an error event.
     */
    public void onViewResolutionChanged(int width, int height) {

        String tips = "onConfigurationChanged width:" + width + " height:" + height + " before width:" + mChangedViewResolutionWidth + " height:" + mChangedViewResolutionHeight + " isCallbackFirstFrameArrived:" + isCallbackFirstFrameArrived;
        LogUtils.i("AbsIjkVideoView", "fold screen: " + tips);
        CountlyUtil.recordErrorEvent(tips);

        mChangedViewResolutionWidth = width;
        mChangedViewResolutionHeight = height;

        if (isCallbackFirstFrameArrived) {
            resolutionCheck();
        }
    }

    public BaseWsMessage parseData(String data) {
        BaseWsMessage wsMessage = null;
        String type;
        try {
            // This local shadows the public field of the same name; the field is not touched.
            JSONObject object = new JSONObject(data);
            type = object.optString("type");
            String mid = object.optString("mid");

            // A message without data is a reply. Code 1000, or 0, which a missing code also yields
            // through optInt, counts as success; any other code returns null.
            if (!object.has("data")) {
                int code = object.optInt("code");
                String message = object.optString("message");

                if (code == 1000 || code == 0) {
                    wsMessage = new ResponseWsMessage();
                    wsMessage.type = type;
                    wsMessage.mid = mid;
                    return wsMessage;
                }

                String msg = " type: " + type + " code: " + code + " message: " + message;
                LogUtils.e("AbsIjkVideoView", "==WsMessage==" + msg);
                return null;
            }

            if ("intent".equals(type)) {
                wsMessage = new IntentWsMessage();
                wsMessage.data = object.optString("data");
            } else if ("clipboard".equals(type)) {
                wsMessage = new ClipBoardWsMessage();
                wsMessage.data = JSON.parseObject(object.optString("data"), ClipBoardData.class);
            } else if ("gps".equals(type)) {
                wsMessage = new GPSAuthWsMessage();
                wsMessage.data = object.optString("data");
            } else if ("update_view".equals(type)) {
                wsMessage = new UpdateViewWsMessage();
                wsMessage.data = object.optString("data");
            } else if (TextUtils.equals("misc", type)) {
                wsMessage = new MiscWsMessage();
                wsMessage.mid = mid;
                wsMessage.data = object.optString("data");
            } else {
                LogUtils.d("AbsIjkVideoView", type + " has not handle");
            }
            if (wsMessage != null) {
                wsMessage.mid = mid;
            }
        } catch (JSONException e) {
            LogUtils.e("AbsIjkVideoView", e);
        }
        return wsMessage;
    }

    public void parseDebugConfig(Bundle extras) {
        // IME type and transmission data are read only while switchStreamTypeData is unset.
        if (switchStreamTypeData == null && extras != null) {
            mClientImeType.imeType = extras.getInt("imeType", -1);
            // Only 0 and 1 are kept; a missing key or any other value becomes -1.
            if (mClientImeType.imeType >= 0 && mClientImeType.imeType <= 1) {
                LogUtils.d("AbsIjkVideoView", "client_ime_type->client ime type: " + mClientImeType.imeType);
            } else {
                mClientImeType.imeType = -1;
                LogUtils.d("AbsIjkVideoView", "client_ime_type->client ime type: " + mClientImeType.imeType + " is invalid and reset -1");
            }

            // The value is also written to the global Constants field, so every user of it sees
            // the change.
            Constants.IME_TYPE_SOURCE = mClientImeType.imeTypeSource = mClientImeType.imeType;

            try {
                // The field is cleared first, so a missing key or a failed cast leaves it null
                // rather than keeping the old map.
                mTransmissionDataToSaas = null;
                if (extras.containsKey("transmissionDataToSaas")) {
                    mTransmissionDataToSaas = (SerializableMap) extras.getSerializable("transmissionDataToSaas");
                }
            } catch (Exception e) {
                LogUtils.e("AbsIjkVideoView", "get transmissionDataToSaas from bundle has Exception", e);
            }
        }

        if (extras != null) {
            int cleanCacheCid = extras.getInt("cleanCacheCid", 0);
            if (cleanCacheCid == 1) {
                DataUtils.getSharedInstance(getContext()).putPreferences("HMCP_CID", "");
                DataUtils.getSharedInstance(getContext()).putPreferences("HMCP_CID_VALUE", "");
            }
            // The offset is applied on every call; a missing key resets it to 0.
            int imeOffset = extras.getInt("showInputOffset", 0);
            HmIMEManager.getInstance().setInputOffset(imeOffset);
        }
    }

    public void parseRecordMessage(String msg) {
        // Commands that arrive while in the background are dropped, not queued.
        if (isBackground) {
            LogUtils.d("AbsIjkVideoView", "Audio-Record: parse record cmd no handle, cause isBackground. cmd: " + msg);
            return;
        }

        LogUtils.e("AbsIjkVideoView", "Audio-Record: parse record cmd: " + msg);

        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (msg.contains("cmd")) {
            // Each brace-delimited run with no inner closing brace is parsed on its own, so
            // "{\"cmd\":0}{\"cmd\":1}" yields two commands handled in order. A nested object would
            // be cut at its first closing brace.
            Pattern regex = Pattern.compile("\\{([^}])*\\}");
            Matcher matcher = regex.matcher(msg);
            while (matcher.find()) {
                try {
                    RecordCmdResult recordCmdResult = JSON.parseObject(matcher.group(), RecordCmdResult.class);
                    if (recordCmdResult.getCmd() == 0) {
                        CountlyUtil.recordEvent("13201");
                        RecordHelper.getsInstance().setEnable(true);
                    }
                    if (recordCmdResult.getCmd() == 1) {
                        // 云端音频录制可以开始方法
                        CountlyUtil.recordEvent("13203", RecordHelper.getsInstance().getSource().name() + "," + recordCmdResult.getParameter());
                        // The command is stored before the permission check, so it is kept even
                        // when permission is missing.
                        mRecordResult = recordCmdResult;
                        if (RecordHelper.getsInstance().isPermissionAllowed(getContext())) {
                            startRecord(recordCmdResult);
                        } else {
                            LogUtils.d("AbsIjkVideoView", "need permission: Manifest.permission.RECORD_AUDIO");
                            if (mListener != null) {
                                mListener.onPermissionNotGranted("android.permission.RECORD_AUDIO");
                            }
                        }
                    }
                    if (recordCmdResult.getCmd() == 2) {
                        //云端音频录制可以结束方法
                        CountlyUtil.recordEvent("13207");
                        RecordHelper.getsInstance().stop(true);
                    }
                    if (recordCmdResult.getCmd() == 3) {
                        CountlyUtil.recordEvent("13202", recordCmdResult.getMsg());
                        LogUtils.e("AbsIjkVideoView", "====RecordMessage Err=====" + recordCmdResult.getMsg());
                        RecordHelper.getsInstance().setEnable(false);
                    }
                } catch (com.alibaba.fastjson.JSONException e) {
                    // A bad fragment is reported, and the next match is still processed.
                    CountlyUtil.recordErrorEvent("parseRecordMessage err: " + msg);
                }
            }
        }
    }

    public int parseScreenResolution(String resolution) {
        int resultResolution = 0;
        if (TextUtils.isEmpty(resolution)) {
            LogUtils.d("AbsIjkVideoView", "parse screen resolution is null");
            return 0;
        }
        LogUtils.d("AbsIjkVideoView", "parse screen resolution: " + resolution);

        try {
            // Decimal strings are truncated toward zero, so "1080.9" gives 1080; empty or
            // unparsable input gives 0.
            resultResolution = (int) Float.parseFloat(resolution);
        } catch (NumberFormatException e) {
            LogUtils.d("AbsIjkVideoView", "parse screen resolution exception: " + e.getMessage());
        }

        return resultResolution;
    }

    public String parseShare(String message) {
        String link = null;
        try {
            JSONObject object = new JSONObject(message);
            // Returns null for invalid JSON and an empty string when there is no link.
            link = object.optString("link");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return link;
    }

    public void pauseDownloadTask() {
        if (mDownloadTaskProxy == null) {
            return;
        }
        mDownloadTaskProxy.pauseTask();
    }

    @Override
    public void pauseGame() {
        recordLifeCycleEvent("pauseGame");
        // The UI callback fires before sound, wake lock and player are torn down.
        UiMessageSend(getCallbackData(35, ""));
        turnOffSound();
        // The held check matters because releasing a reference-counted wake lock that is not held
        // throws.
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
        // The state is set to 5 before the player is released.
        curConnectState = 5;
        doPlayerRelease();
        // Mouse mode, cursor and gyroscope are reset only for the X86 platform.
        if (mGamePlatformType == GamePlatformType.X86) {
            closePcMoueMode();
            if (mTouchUtil != null)
                mTouchUtil.setIsShowMouse(false);
            stopGyroscope();
        }
    }

}
