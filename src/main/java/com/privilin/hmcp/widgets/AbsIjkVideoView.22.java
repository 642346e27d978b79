package com.privilin.hmcp.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import helpers.StringFormatter;
import com.privilin.cloudpc.android.dialog.DialogHelper;
import com.privilin.hmcp.Constants;
import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.IHmcpVideoView;
import com.privilin.hmcp.beans.BaseMessageBean;
import com.privilin.hmcp.beans.BaseWsMessage;
import com.privilin.hmcp.beans.CloudPlayInfo;
import com.privilin.hmcp.beans.GamePlatformType;
import com.privilin.hmcp.beans.IMEConfig;
import com.privilin.hmcp.beans.Message;
import com.privilin.hmcp.beans.MiscWsMessage;
import com.privilin.hmcp.beans.ReportBaseError;
import com.privilin.hmcp.beans.ReportSaasWSMessage;
import com.privilin.hmcp.beans.ResponseWsMessage;
import com.privilin.hmcp.beans.VideoDelayInfo;
import com.privilin.hmcp.beans.VirtualGamePadCacheBean;
import com.privilin.hmcp.beans.VirtualGamePadPullPayResult;
import com.privilin.hmcp.beans.WsUploadDownloadBean;
import com.privilin.hmcp.beans.report.ReportVirtualGamePadPayPullResult;
import com.privilin.hmcp.business.ConfigureManager;
import com.privilin.hmcp.business.DpadMouseLongStepActiveTimer;
import com.privilin.hmcp.business.GetCloudImeTransaction;
import com.privilin.hmcp.business.HmcpRequest;
import com.privilin.hmcp.business.HmcpRequestManager;
import com.privilin.hmcp.business.IMessage;
import com.privilin.hmcp.business.IWebSocket;
import com.privilin.hmcp.business.IWsMessage;
import com.privilin.hmcp.business.WebSocketManager;
import com.privilin.hmcp.countly.CountlyUtil;
import com.privilin.hmcp.device.input.listener.DeviceInputListener;
import com.privilin.hmcp.enums.ScreenOrientation;
import com.alibaba.fastjson.JSON;
import com.privilin.hmcp.listeners.GetCloudIMECallback;
import com.privilin.hmcp.listeners.HmcpPlayerListener;
import com.privilin.hmcp.listeners.IRenderViewBase;
import com.privilin.hmcp.listeners.IStreamModel;
import com.privilin.hmcp.listeners.IVideoDelayCallback;
import com.privilin.hmcp.listeners.LocalKeyboardModelListener;
import com.privilin.hmcp.listeners.OnSendMessageListener;
import com.privilin.hmcp.model.LocalKeyboardModel;
import com.privilin.hmcp.protobuf.CloudIdEncoder;
import com.privilin.hmcp.utils.CacheUtil;
import com.privilin.hmcp.utils.GameActionUtil;
import com.privilin.hmcp.utils.JsonUtil;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.ScreenShotManager;
import com.privilin.hmcp.utils.Utils;
import com.privilin.hmcp.utils.VolumeUtils;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.ArrayBlockingQueue;
import org.zallenor.SeiDataReportEvent;
import org.webrtc.haima.audio.HmAudioManager;
import org.webrtc.haima.listeners.HmPermissionCallback;
import org.webrtc.haima.listeners.HmPermissionHandler;

/**
 * Base player view that routes socket messages, permission results, keyboard input and handler
 * messages to the stream model and the app listener.
 */
public abstract class AbsIjkVideoView extends FrameLayout implements IHmcpVideoView,
        HmcpRequestManager.OnHmcpSaasRequestListener, SeiDataReportEvent, ScreenShotManager.IScreenShotCallback, HmPermissionHandler, DeviceInputListener, HmcpManager.OnUpdateDataReportStatusListener, DpadMouseLongStepActiveTimer.DpadMouseLongStepActiveTimerListener {
    /**
     * Static, so it is shared by every instance. Case 11 of mHmcpHandler checks it for null before
     * use.
     */
    public static CloudPlayInfo cloudPlayInfo;
    public int mPlayerState;

    /* records whether audio recording is on */
    public boolean isRecordOn;
    protected ImageView screenCover;
    protected boolean isNetworkOk;
    protected IStreamModel streamModel;
    protected boolean isAudioMute;
    public String mCurrentCameraDeviceId;
    protected boolean isReconnectStream;
    protected boolean isGetCloudServiceSuccess;
    protected ImageView screenShotCover;
    protected Bitmap mScreenShotBitmap;
    public GamePlatformType mGamePlatformType;
    protected IVideoDelayCallback mVideoDelayCallback;
    protected long mIntervalMillis;
    protected Handler mHandler;
    protected Handler mHmcpHandler;
    public IRenderViewBase mRenderView;
    public HmcpPlayerListener mListener;
    //if this var is true,that start camera capture when the permission is granted
    private boolean mHasPendingCapture;
    /**
     * Size, fps and device saved for the capture that starts once camera permission is granted.
     */
    private int mPendingCaptureWidth;
    private int mPendingCaptureHeight;
    private int mPendingCaptureFps;
    private String mPendingCaptureDeviceId;
    public boolean mHasOperatePermission;
    protected HmcpRequest mRequestManager;
    protected IWebSocket mWebSocketManager;
    protected IWsMessage mWsMessageManager;
    protected IMessage mMessageManager;
    /*store every permission callback*/
    protected HashMap<String, HmPermissionCallback> mPermissionCBs;
    /**
     * Permissions waiting to be announced. handlePermissionResult removes the answered one and
     * polls the next.
     */
    protected ArrayBlockingQueue<String> mPermissionQueue;
    //外接键盘
    protected LocalKeyboardModel localKeyboardModel;
    /*ime config*/
    protected IMEConfig mIMEConfig;
    protected GetCloudImeTransaction mGetCloudImeTransaction;
    protected String mEventContent;
    private final CacheUtil.Listener mCacheListener;
    protected Context mContext;
    protected Context mAppContext;

    public void handleMessageVirtualGamePAD(Message message) {
        LogUtils.d("AbsIjkVideoView", "message:" + message);
        WebSocketManager.WebSocketType type = WebSocketManager.WebSocketType.TYPE_ACCESS;
        // The ack-1 branch stores under this key and the ack-0 branch removes under it, so both
        // must keep the same socket type, message type and mid format.
        String cacheKey = type + ":" + message.type + ":" + message.mid;
        int ack = message.ack;
        // Ack 0 is a message sent by the other side and ack 1 answers one sent from here. Any
        // other ack value is ignored.
        if (0 == ack) {
            CountlyUtil.recordEvent("14201", JsonUtil.toJsonString(new ReportSaasWSMessage("" + message.type, "", JsonUtil.toJsonString(message))));
            boolean supported = "1".equals(ConfigureManager.getInstance().getSupportPullUpWXPayForVirtualGamePad());
            // With the config switch off, incoming messages are only reported and never forwarded.
            if (!supported) {
                LogUtils.d("AbsIjkVideoView", "virtual game pad message unsupported");
                CountlyUtil.recordEvent("14204", JsonUtil.toJsonString(new ReportBaseError(message.mid, "virtual game pad message unsupported")));
            } else {
                LogUtils.d("AbsIjkVideoView", "this message is send by other, remove message from resend list");
                if (Utils.checkIsVirtualGamePadPullPayMessage(message.payload)) {
                    VirtualGamePadCacheBean cachedBean = (VirtualGamePadCacheBean) CacheUtil.remove(cacheKey);
                    BaseMessageBean messageBean = JsonUtil.parseObject(message.payload, BaseMessageBean.class);
                    VirtualGamePadPullPayResult payResult = JsonUtil.parseObject(messageBean.getData(), VirtualGamePadPullPayResult.class);
                    boolean success = false;
                    String resultMsg = "";
                    if (payResult != null) {
                        resultMsg = payResult.msg;
                        // Only the code "200" counts as success. A missing result leaves success
                        // false with an empty message.
                        success = "200".equals(payResult.code);
                    }

                    if (cachedBean != null) {
                        OnSendMessageListener listener = cachedBean.getListener();
                        if (listener != null) {
                            // The listener runs on mHandler, not on the calling thread.
                            mHandler.post(new MessageDispatchRunnable(cachedBean, success, message));
                        }
                    }

                    CountlyUtil.recordEvent(success ? "14202" : "14203", JsonUtil.toJsonString(new ReportVirtualGamePadPayPullResult(message.mid, resultMsg)));
                    // Pay results end here and are never forwarded to the application. The result
                    // event is recorded even when no cached entry was left.
                    return;
                }

                forwardMessageToApplication(message);
            }

        } else if (1 == ack) {
            boolean success = "200".equals(message.code);
            if (Utils.checkIsVirtualGamePadPullPayMessage(message.payload)) {
                // A pull-pay ack with any other code does nothing here, so the message stays in
                // the resend list. Other messages go to removeSendMessage whatever their code.
                if (success) {
                    IMessage messageManager = mMessageManager;
                    if (messageManager != null) {
                        OnSendMessageListener listener = messageManager.removeSendMessage(message);
                        String group = CloudIdEncoder.concat(type.name(), ":", message.type);
                        VirtualGamePadCacheBean cacheBean = new VirtualGamePadCacheBean();
                        cacheBean.setMessage(message);
                        cacheBean.setListener(listener);
                        // A pull-pay message acked with code "200" is taken off the resend list
                        // and parked for 6000 ms under the same key the ack-0 branch removes, so
                        // the later pay result can still reach the sender's listener. The cache
                        // group is the socket type name, a colon and the message type.
                        CacheUtil.put(cacheKey, cacheBean, 6000L, group, mCacheListener);
                    } else {
                        LogUtils.e("AbsIjkVideoView", "mMessageManager is null");
                    }

                }
            } else {
                IMessage messageManager = mMessageManager;
                if (messageManager != null) {
                    messageManager.removeSendMessage(true, message);
                }

            }
        }

    }

    @Override
    public void handlePermissionResult(String permission, boolean granted) {
        // Nothing runs, not even the stored callback, unless a model exists and accepts permission
        // results. Audio, camera and the permission queue are handled only on X86.
        if (!isModelNull() && streamModel.handlePermissionResult()) {
            if (mGamePlatformType == GamePlatformType.X86) {
                if (!TextUtils.isEmpty(permission)) {
                    // Logged as the permission, a semicolon, then whether checkSelfPermission
                    // returned 0, the platform value for granted.
                    CountlyUtil.recordEvent("12279", StringFormatter.newBuilder(permission, ";").append(ContextCompat.checkSelfPermission(getContext(), permission) == 0).toString());
                }

                if ("android.permission.RECORD_AUDIO".equals(permission)) {
                    // The audio path checks the permission itself rather than trusting the granted
                    // flag.
                    if (GameActionUtil.isRecordPermissionAllowed(mContext)) {
                        HmAudioManager.getInstance().startRecord();
                        isRecordOn = true;
                    } else {
                        LogUtils.d("AbsIjkVideoView", "RECORD_AUDIO isNotGranted");
                    }
                }

                if ("android.permission.CAMERA".equals(permission) && granted) {
                    if (mHasPendingCapture) {
                        // The flag is cleared before starting so the saved size, fps and device
                        // are used only once. Without a pending request, only the auto and GS
                        // record modes start capture, passing zeros for size and fps.
                        mHasPendingCapture = false;
                        startVideoCaptureInternal(mPendingCaptureWidth, mPendingCaptureHeight, mPendingCaptureFps, mPendingCaptureDeviceId);
                    } else if (Constants.CONFIG_VIDEO_RECORD_MODE == Constants.VIDEO_RECORD_MODE_AUTO || Constants.CONFIG_VIDEO_RECORD_MODE == Constants.VIDEO_RECORD_MODE_GS) {
                        startVideoCaptureInternal(0, 0, 0, mCurrentCameraDeviceId);
                    }
                }

                // Permissions are announced one at a time. The answered one leaves the queue, and
                // poll takes the next one out while it is announced to the listener. An empty
                // queue gives null, and nothing is announced.
                mPermissionQueue.remove(permission);
                String nextPermission = mPermissionQueue.poll();
                if (!TextUtils.isEmpty(nextPermission)) {
                    DialogHelper.logWithPrefix("need permission: ", nextPermission, "AbsIjkVideoView");
                    if (mListener != null) {
                        mListener.onPermissionNotGranted(nextPermission);
                    } else {
                        LogUtils.e("AbsIjkVideoView", "mListener is null");
                        CountlyUtil.recordEvent("12200", "mListener is null");
                    }
                }
            }

            // Each callback fires at most once and is then removed. The map itself is the lock.
            synchronized (mPermissionCBs) {
                HmPermissionCallback callback = mPermissionCBs.get(permission);
                if (callback == null) {
                    Log.e("AbsIjkVideoView", "Permission of " + permission + " callback is null.");
                } else {
                    callback.handlePermissionResult(granted);
                    mPermissionCBs.remove(permission);
                }
            }
        }
    }

    public void handleSpecialBundle(Bundle bundle) {

    }

    /**
     * Returns true only when a misc message reached the listener. Text whose top-level type is not
     * "misc", or that fails to parse, returns false.
     */
    public boolean handleWSMsg(String text) {
        boolean handled = false;
        if (!TextUtils.isEmpty(text) && JsonUtil.isJsonObject(text)) {
            try {
                WsUploadDownloadBean bean = JSON.parseObject(text, WsUploadDownloadBean.class);
                if (bean == null || !TextUtils.equals(bean.type, "misc")) {
                    return false;
                }

                BaseWsMessage wsMessage = this.parseData(text);
                if (wsMessage != null && mListener != null) {
                    if (wsMessage instanceof ResponseWsMessage && mWsMessageManager != null) {
                        // Responses to intent and misc messages leave the resend list, while a
                        // clipboard response only cancels its timer. Other responses are ignored.
                        if (!"intent".equals(wsMessage.type) && !"misc".equals(wsMessage.type)) {
                            if ("clipboard".equals(wsMessage.type)) {
                                mWsMessageManager.cancelCountDownTimer(true, wsMessage.mid);
                            }
                        } else {
                            mWsMessageManager.removeSendWsMessage(true, wsMessage.mid);
                        }
                    } else if (wsMessage instanceof MiscWsMessage) {
                        MiscWsMessage miscMessage = (MiscWsMessage) wsMessage;
                        mWsMessageManager.notifyResponse(mRequestManager.getCloudId(), mRequestManager.getAccessKeyId(), wsMessage.mid, "misc received", "misc");
                        mListener.onMiscResponse((String) miscMessage.data);
                        handled = true;
                    }
                }
            } catch (Exception e) {
                // Exceptions are logged and swallowed. The result stays false unless
                // onMiscResponse has already returned.
                LogUtils.e("AbsIjkVideoView", e);
            }
        }

        return handled;
    }

    public boolean hasOperatePermission() {
        return this.mHasOperatePermission;
    }

    /**
     * Returns at the first attached USB device that isGamePad accepts, and false when none match.
     */
    public boolean hidDeviceInsert() {
        UsbManager usbManager = (UsbManager)getContext().getSystemService(Context.USB_SERVICE);
        Iterator<UsbDevice> iterator = usbManager.getDeviceList().values().iterator();

        while(iterator.hasNext()) {
            UsbDevice device = iterator.next();
            Locale locale = Locale.US;
            LogUtils.i("AbsIjkVideoView", "hidDeviceInser inserted device: " + device.toString());
            if (this.isGamePad(device)) {
                return true;
            }
        }

        return false;
    }

    public void hideScreenCover() {
        if (screenCover == null) {
            return;
        }

        screenCover.setVisibility(GONE);
    }

    public void hideScreenShot() {
        if (screenShotCover == null) {
            LogUtils.d("AbsIjkVideoView", "ScreenShot->screenCover is null when hide screen shot");
            return;
        }

        LogUtils.d("AbsIjkVideoView", "ScreenShot->hide screen shot");

        // Both the shown bitmap and mScreenShotBitmap are recycled before the drawable is cleared
        // and the cover hidden.
        BitmapDrawable bitmapDrawAble = (BitmapDrawable) screenShotCover.getDrawable();
        if (bitmapDrawAble != null) {
            Bitmap bitmap = bitmapDrawAble.getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        if (mScreenShotBitmap != null) {
            // The field is locked on its own bitmap while it is recycled and nulled.
            synchronized (mScreenShotBitmap) {
                mScreenShotBitmap.recycle();
                mScreenShotBitmap = null;
            }
        }
        screenShotCover.setImageDrawable(null);
        screenShotCover.setVisibility(GONE);
    }

    @Override
    public void imageEnhancement(boolean enabled, float strength) {
        if (this.streamModel != null) {
            this.streamModel.imageEnhancement(enabled, strength);
        } else {
            CountlyUtil.recordErrorEvent("imageEnhancement streamModel is null");
        }
    }

    public void initArm() {
        this.updateVirtualKeyBoardViewInfo();
        this.registerArmDevicesWatcher();
    }

    public void initHandler() {
        // Runs on the main looper, so every case below touches the view on the UI thread.
        this.mHmcpHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message message) {
                switch(message.what) {
                    case 0:
                        // Replays only when the state is 3 or below or the network was last marked
                        // down. Either way the network is then marked up.
                        if (AbsIjkVideoView.this.mPlayerState <= 3 || !AbsIjkVideoView.this.isNetworkOk) {
                            AbsIjkVideoView.this.rePlay();
                        }

                        AbsIjkVideoView.this.isNetworkOk = true;
                        break;
                    case 1:
                        AbsIjkVideoView.this.doPlayerRelease();
                        break;
                    case 4:
                        AbsIjkVideoView.this.reconnection();
                        break;
                    case 5:
                        if (AbsIjkVideoView.this.mVideoDelayCallback != null) {
                            VideoDelayInfo delayInfo = AbsIjkVideoView.this.getClockDiffVideoLatencyInfo();
                            if (delayInfo != null) {
                                AbsIjkVideoView.this.mVideoDelayCallback.onVideoDelayCallback(delayInfo);
                            }

                            // Reschedules itself every mIntervalMillis, e.g. once a second at
                            // 1000, as long as a delay callback is set. Clearing the callback ends
                            // the loop at the next tick.
                            AbsIjkVideoView.this.mHmcpHandler.sendEmptyMessageDelayed(5, AbsIjkVideoView.this.mIntervalMillis);
                        }
                        break;
                    case 7:
                        // On the first frame, the view is shown and focused, focus goes back to
                        // the local keyboard if its input is showing, then render rotation is
                        // corrected.
                        AbsIjkVideoView.this.setVisibility(VISIBLE);
                        AbsIjkVideoView.this.setFocusable(true);
                        AbsIjkVideoView.this.setFocusableInTouchMode(true);
                        AbsIjkVideoView.this.requestFocus();
                        LogUtils.i("AbsIjkVideoView", "第一帧到达:判断键盘状态");
                        if (AbsIjkVideoView.this.localKeyboardModel.isShowInput()) {
                            AbsIjkVideoView.this.localKeyboardModel.requestFocus();
                        }
                        AbsIjkVideoView.this.correctRenderRotation();
                        break;
                    case 8:
                        // obj must be a Float. A null obj fails on unboxing.
                        Float brightness = (Float)message.obj;
                        AbsIjkVideoView.this.setScreenBrightness((float)brightness);
                        break;
                    case 10:
                        AbsIjkVideoView.this.hideScreenShot();
                        break;
                    case 11:
                        if (!AbsIjkVideoView.this.isAudioMute()) {
                            AbsIjkVideoView.this.turnOnSound();
                        }

                        AbsIjkVideoView.this.turnOnVideo();
                        if (AbsIjkVideoView.this.isReconnectStream) {
                            AbsIjkVideoView.this.isReconnectStream = false;
                        }

                        if (AbsIjkVideoView.cloudPlayInfo != null) {
                            AbsIjkVideoView.cloudPlayInfo.isTurnOnVideoSuccess = true;
                        } else {
                            LogUtils.d("AbsIjkVideoView", "cloudPlayInfo == null,can't set cloudPlayInfo.isTurnOnVideoSuccess = true");
                        }

                        CountlyUtil.recordEvent("13063", "op5 reconnect, turn on video");
                        // fall through: the volume is reported as well
                    case 22:
                        CountlyUtil.recordEvent("13425", "volume change:" + VolumeUtils.getCurrentMediaVolume(AbsIjkVideoView.this.mAppContext));
                        break;
                    case 222:
                        // Acts only after the cloud service was obtained. obj must be non-null.
                        // State 4 is set after release, so a later message 0 replays only if the
                        // network was down.
                        if (AbsIjkVideoView.this.isGetCloudServiceSuccess) {
                            Object reason = message.obj;
                            AbsIjkVideoView.this.release(reason.toString());
                            AbsIjkVideoView.this.mPlayerState = 4;
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    public void initIME(Context context) {
        try {
            ((Activity) getContext()).getWindow().setSoftInputMode(3);
        } catch (Exception e) {
            LogUtils.e("AbsIjkVideoView", "键盘报错:" + e.getMessage());
            e.printStackTrace();
        }

        localKeyboardModel.init(context, new LocalKeyboardModelListener() {
            @Override
            public void onCallbackLocalKeyboardShow() {
                AbsIjkVideoView.this.callbackLocalKeyboardShow();
            }

            @Override
            public void onCheckImeType(GetCloudIMECallback callback) {
                mGetCloudImeTransaction.getCloudImeType(callback, mIMEConfig, mWebSocketManager);
            }

            @Override
            public void onCheckImeTypeFinished(GetCloudIMECallback callback) {
                mGetCloudImeTransaction.removeCallback(callback);
            }

            @Override
            public void onInputHide() {
                // 键盘隐藏时停止监听键盘遮挡视频事件
                stopKeyboardListener();
            }

            @Override
            public void onRegisterKeyboardListener() {
                // 键盘打开时开始监听键盘遮挡视频事件
                initKeyboardListener();
            }

            @Override
            public void onScreenOrientationForKeyboard(ScreenOrientation targetOrientation) {
                setScreenOrientationForKeyboard(targetOrientation, mRenderView);
            }

            @Override
            public void onSendKeyboardHeightPercent() {
                DialogHelper.logAppended(new StringBuilder("startIM  保持键盘-键盘高度覆盖视频 百分比:"), mEventContent, "AbsIjkVideoView");
                sendKeyboardHeightPercent(mEventContent);
            }

            @Override
            public void onSendText(String content) {
                DialogHelper.logWithPrefix("键盘 发送内容:", content, "AbsIjkVideoView");
                sendToInstanceMsg(content);
            }

            @Override
            public void onKeyboardEvent(String action, int keyCode) {
                LogUtils.d("AbsIjkVideoView", "键盘 发送事件: keyboardType = " + action + ", keyboardValue = " + keyCode);
                sendKeyboardEvent(action, keyCode);
            }

            @Override
            public void onKeyboardEvent(String keyType, String keyCode) {
                LogUtils.d("AbsIjkVideoView", "键盘 发送事件: keyboardType = " + keyType + ", keyCode = " + keyCode);
                sendKeyboardEvent(keyType, keyCode);
            }
        });
        localKeyboardModel.bind(this);
        if (Constants.ANDROID_TYPE == 8) {
            localKeyboardModel.changeState(0);
        }
    }

}
