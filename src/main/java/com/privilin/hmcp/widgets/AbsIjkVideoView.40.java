package com.privilin.hmcp.widgets;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.privilin.cloudpc.android.dialog.DialogHelper;
import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.IHmcpVideoView;
import com.privilin.hmcp.beans.BaseWsMessage;
import com.privilin.hmcp.beans.ClipBoardWsMessage;
import com.privilin.hmcp.beans.CloudFile;
import com.privilin.hmcp.beans.GPSAuthWsMessage;
import com.privilin.hmcp.beans.GlobalConfig;
import com.privilin.hmcp.beans.IntentWsMessage;
import com.privilin.hmcp.beans.PointCoord;
import com.privilin.hmcp.beans.ResponseWsMessage;
import com.privilin.hmcp.beans.WsUploadDownloadBean;
import com.privilin.hmcp.business.DpadMouseLongStepActiveTimer;
import com.privilin.hmcp.business.GetCloudImeTransaction;
import com.privilin.hmcp.business.HmcpRequest;
import com.privilin.hmcp.business.HmcpRequestManager;
import com.privilin.hmcp.business.IWebSocket;
import com.privilin.hmcp.business.IWsMessage;
import com.privilin.hmcp.business.RecordHelper;
import com.privilin.hmcp.business.WebSocketManager;
import com.privilin.hmcp.countly.CountlyUtil;
import com.privilin.hmcp.device.input.listener.DeviceInputListener;
import com.alibaba.fastjson.JSON;
import com.privilin.hmcp.listeners.CloudOperationListener;
import com.privilin.hmcp.listeners.HmcpPlayerListener;
import com.privilin.hmcp.listeners.IStreamModel;
import com.privilin.hmcp.listeners.OnCloudImageListListener;
import com.privilin.hmcp.model.EventMappingModel;
import com.privilin.hmcp.model.TvModel;
import com.privilin.hmcp.protobuf.CloudIdEncoder;
import com.privilin.hmcp.rtc.widgets.RtcModel;
import com.privilin.hmcp.rtc.widgets.beans.BaseRtcPlayer;
import com.privilin.hmcp.utils.ButtonMappingUtil;
import com.privilin.hmcp.utils.ConfigUtil;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.ScreenShotManager;
import com.privilin.hmcp.utils.Utils;
import com.privilin.hmcp.virtual.views.HmVirtualTextureView;
import com.privilin.hmcp.widgets.beans.VirtualOperateType;
import com.privilin.hmcp.widgets.view.MouseView;
import com.privilin.hmcp.widgets.virtualkey.VirtualKeyboardSurfaceView;
import java.util.List;
import org.zallenor.SeiDataReportEvent;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.haima.HmRtcAdapter;
import org.webrtc.haima.listeners.HmPermissionHandler;

/**云游戏的容器*/
public abstract class AbsIjkVideoView extends FrameLayout implements IHmcpVideoView,
        HmcpRequestManager.OnHmcpSaasRequestListener, SeiDataReportEvent,
        ScreenShotManager.IScreenShotCallback,
        HmPermissionHandler,
        DeviceInputListener, HmcpManager.OnUpdateDataReportStatusListener, DpadMouseLongStepActiveTimer.DpadMouseLongStepActiveTimerListener {

    public HmcpPlayerListener mListener;// 监听器

    public MouseView mCursorImageView;//鼠标图像

    private HmVibratorManager mHmVibratorManager;//震动管理器

    public VirtualKeyboardSurfaceView mVirtualKeyboardSurfaceView;

    public JSONObject object;

    public TouchUtil mTouchUtil;
    private EventMappingModel eventMappingModel;
    public GlobalConfig mGlobalConfig;
    public Bitmap mCursorBitmap;
    public HmVirtualTextureView mVirtualDeviceLayout;
    public boolean mHasOperatePermission;
    public VirtualOperateType mDefaultOperateType;
    public boolean mVirtualKeyboardVisible;
    protected boolean mEnableVirtualKeyboardView;
    protected boolean mUserConfigVirtualKeyboardView;
    protected boolean mInitVirtualKeyboardViewConfig;
    protected GetCloudImeTransaction mGetCloudImeTransaction;
    private TvModel tvModel;

    protected OnCloudImageListListener mCloudImageListListener;
    protected CloudOperationListener mCloudOperationListener;

    protected IStreamModel streamModel;

    protected boolean mIsNotifyConnectedWaitOP5;
    protected boolean isOperationStreamUrlReceived;
    protected boolean isOperationStreamUrlPreReceived;
    //在后台时不启动计时
    protected boolean isBackground;
    //请求图片列表超时标记
    protected boolean isRequestImageListTimeout;

    protected HmcpRequest mRequestManager;

    protected IWebSocket mWebSocketManager;

    protected IWsMessage mWsMessageManager;

        /**
         * Marks that the session is waiting for the stream address. Both received flags are reset
         * so an address from an earlier wait is not counted. The timer is only started while in
         * the foreground.
         */
        @Override
        public void waitStreamUrl(String message) {
            mIsNotifyConnectedWaitOP5 = true;
            isOperationStreamUrlReceived = false;
            isOperationStreamUrlPreReceived = false;
            if (!isBackground) {
                createTimer(message);
            }
        }

        /**
         * Shows the virtual device layer and the cursor again. mTouchUtil must already be set,
         * because it is used without a null check.
         */
        public void updateVirtualDeviceAndCursor() {
            if (mVirtualDeviceLayout != null) {
                LogUtils.i("AbsIjkVideoView", "virtualDevice is exist");
                // The virtual device stays hidden when the operate type is NONE or operate
                // permission is missing. This method only ever shows it and never hides it.
                if (mDefaultOperateType != VirtualOperateType.NONE && mHasOperatePermission) {
                    mVirtualDeviceLayout.setVisibility(VISIBLE);
                }
            }
            if (mCursorBitmap != null) {
                mTouchUtil.setCursorBitmap(mCursorBitmap);
            }
            if (mCursorImageView != null) {
                mCursorImageView.setVisibility(VISIBLE);
            }
            mTouchUtil.updateMouse();
        }
        /**
         * Sizes the virtual keyboard overlay to this view and loads its key layout. It returns
         * early with the overlay untouched when there is no mapping model, no mapping util, an
         * empty layout or no overlay view.
         */
        public void updateVirtualKeyBoardViewInfo() {
        if (eventMappingModel == null){
            LogUtils.i("AbsIjkVideoView", "buttonMappingUtil is null");
            return;
        }
        if (eventMappingModel.getButtonMappingUtil() == null) {
            LogUtils.i("AbsIjkVideoView", "buttonMappingUtil is null");
            return;
        }
        ButtonMappingUtil buttonMappingUtil = eventMappingModel.getButtonMappingUtil();
        JSONArray strKeyboardCoordList = buttonMappingUtil.getKeymappingList(null, 2);
        List<PointCoord> keyboardCoordList = null;
        if (strKeyboardCoordList != null) {
            keyboardCoordList = JSON.parseArray(strKeyboardCoordList.toString(), PointCoord.class);
        }
        // A null array, a failed parse and an empty list are all treated as an empty layout.
        if (strKeyboardCoordList == null || keyboardCoordList == null || keyboardCoordList.size() == 0) {
            LogUtils.e("AbsIjkVideoView", "keyboardMap error : layout is empty");
            return;
        }

        int layoutWidth = getWidth();
        int layoutHeight = getHeight();
        // Before the first layout pass, getWidth() and getHeight() are 0. The full screen size is
        // used instead so the overlay is not sized to nothing.
        if (layoutWidth == 0 || layoutHeight == 0) {
            layoutWidth = ConfigUtil.getScreenWidth(getContext());
            layoutHeight = ConfigUtil.getScreenHeight(getContext());
            DialogHelper.logDebugMixed("==addVirtualKeyBoardView()===width:",layoutWidth, ",height:",layoutHeight,"AbsIjkVideoView");
        }

        if (mVirtualKeyboardSurfaceView == null) {
            LogUtils.i("AbsIjkVideoView", "updateVirtualLayoutSize failed:mVirtualKeyboardSurfaceView is null");
            return;
        }
        FrameLayout.LayoutParams lp = (LayoutParams) mVirtualKeyboardSurfaceView.getLayoutParams();
        lp.width = layoutWidth;
        lp.height = layoutHeight;
        mVirtualKeyboardSurfaceView.setLayoutParams(lp);

        mVirtualKeyboardSurfaceView.updateKeyboardMapping(keyboardCoordList);
        mVirtualKeyboardSurfaceView.setFocusable(false);
        mVirtualKeyboardSurfaceView.setClickable(false);
        if (eventMappingModel.getButtonMappingUtil().mFireCoord != null) {
            mVirtualKeyboardSurfaceView.setFireCoord(eventMappingModel.getButtonMappingUtil().mFireCoord);
        }
        if (eventMappingModel.getButtonMappingUtil().mSightbBeadCoord != null) {
            mVirtualKeyboardSurfaceView.setSightBeadCoord(eventMappingModel.getButtonMappingUtil().mSightbBeadCoord);
        }

        // Visibility is decided only once. An explicit user setting wins over the global config,
        // and with neither the overlay stays hidden. Later calls reuse mVirtualKeyboardVisible, so
        // changes made after that are not lost on a refresh.
        if (!mInitVirtualKeyboardViewConfig) {
            if (mUserConfigVirtualKeyboardView) {
                mVirtualKeyboardVisible = mEnableVirtualKeyboardView;
            } else {
                mVirtualKeyboardVisible = mGlobalConfig != null ? mGlobalConfig.getVirtualKeyViewEnable() : false;
            }
            mInitVirtualKeyboardViewConfig = true;
        }
        mVirtualKeyboardSurfaceView.setVisibility(mVirtualKeyboardVisible ? View.VISIBLE : View.GONE);
    }

        /**
        *上传文件方法调用
         */
        @Override
        public synchronized void upload(CloudFile cloudFile) {
        upload(cloudFile, mCloudOperationListener);
    }

    /**
     * Routes one text message from the instance websocket by its "type" field. If parsing fails,
     * type stays null and the message is dropped without notice.
     */
    public void wsServerMessageDispatcher(String message) {
        DialogHelper.logInfoJoined("====onInputMessageWsServer=====", message, "AbsIjkVideoView");
        String file="";
        WsUploadDownloadBean type = null;
        String videoFile = null;
        boolean audioOpen = true;
        try {
            type = JSON.parseObject(message, WsUploadDownloadBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (type != null) {
            if (TextUtils.equals(type.type, "share_link")) {
                //分享给好友
                LogUtils.i("AbsIjkVideoView", "cloud-file: " + message);
                String onShare = parseShare(message);
                if (!TextUtils.isEmpty(onShare)) {
                    if (mListener != null) {
                        CountlyUtil.recordEvent("12621");
                        mListener.onCloudDeviceStatus(message);//外发数据
                    }
                } else {
                    CountlyUtil.recordErrorEvent("onShare is empty data");
                }
            } else if (TextUtils.equals(type.type, "open_camera")) {
                DialogHelper.logInfoJoined("cloud-file: ", message, "AbsIjkVideoView");
                if (mListener != null) {
                    CountlyUtil.recordEvent("12622");
                    mListener.onCloudDeviceStatus(message);
                }
            } else if (TextUtils.equals(type.type, "open_gallery")) {
                DialogHelper.logInfoJoined("cloud-file: ", message, "AbsIjkVideoView");
                if (mListener != null) {
                    CountlyUtil.recordEvent("12623");
                    mListener.onCloudDeviceStatus(message);
                }
            } else if (TextUtils.equals(type.type, "screen_cap")) {
                DialogHelper.logInfoJoined("cloud-file: ", message, "AbsIjkVideoView");
                if (mListener != null) {
                    CountlyUtil.recordEvent("12624");
                    mListener.onCloudDeviceStatus(message);
                }
            } else if (TextUtils.equals(type.type, "image_list")) {
                LogUtils.i("AbsIjkVideoView", "cloud-file: " + message);
                // The timeout timer is cancelled first, even for a late reply. A reply that
                // arrives after the timeout is only logged and reported, never passed to
                // mCloudImageListListener. Nothing is delivered when mListener is null.
                cancelRequestImageListTimer();
                if (mListener != null) {
                    CountlyUtil.recordEvent("12626", message);
                    if (mCloudImageListListener != null) {
                        if(!isRequestImageListTimeout){
                            mCloudImageListListener.onSuccess(message);
                        } else {
                            LogUtils.e("AbsIjkVideoView", "cloud-file: request image list time out:" + message);
                            CountlyUtil.recordEvent("12626","request image list time out");
                        }
                    }
                }

            } else if (TextUtils.equals(type.type, "download_file")) {
                LogUtils.e("AbsIjkVideoView", "download-file: parse vide payload");
                String event = "";
                boolean isDownloadLogcat = false;
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    event = jsonObject.optString("event", "");
                    // Only two events are handled. "download_file" is a log file saved on the
                    // device, and "create_file" is a newly created video. Any other event leaves
                    // videoFile null, so nothing is acknowledged or reported.
                    isDownloadLogcat = "download_file".equals(event);
                    boolean isDownloadVideo = "create_file".equals(event);
                    if (isDownloadVideo || isDownloadLogcat) {
                        String data = jsonObject.optString("data", "");
                        try {
                            JSONObject dataObj = new JSONObject(data);
                            String fName = dataObj.optString("name", "");
                            String fPath = dataObj.optString("path", "");
                            // For a log file, the full path is built and the original data string
                            // is forwarded as is. For example, path "/sdcard" and name "a.log"
                            // give "/sdcard/a.log". For a video, data is rebuilt to hold only name
                            // and path, dropping every other field.
                            if (isDownloadLogcat) {
                                file = fPath + "/" + fName;
                            } else {
                                JSONObject json = new JSONObject();
                                json.put("name", fName);
                                json.put("path", fPath);
                                data = json.toString();
                            }
                        } catch (JSONException e) {
                            // data不是JSON时原样上报
                        }
                        // If data is not JSON it is kept unchanged and file stays "". In that case
                        // a log-file ack carries an empty fileName.
                        if (TextUtils.isEmpty(data)) {
                            LogUtils.e("AbsIjkVideoView", "download-file: parse vide payload fail, cause data is null");
                        } else {
                            JSONObject jsonObj = new JSONObject();
                            jsonObj.put("type", "download_file");
                            jsonObj.put("event", event);
                            jsonObj.put("data", data);
                            videoFile = jsonObj.toString();
                            LogUtils.e("AbsIjkVideoView", "download-file: parse vide payload success: " + jsonObj);
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.e("AbsIjkVideoView", "download-file: parse vide payload error: " + Log.getStackTraceString(e));
                }
                if (!TextUtils.isEmpty(videoFile)) {
                    // Only log files are acknowledged back to the server, with code 1000. The cid
                    // and bid fields are left out when mRequestManager is null. The message is
                    // still passed on to the listener even when mWebSocketManager is null.
                    if (isDownloadLogcat) {
                        if (mWebSocketManager != null) {
                            JSONObject resultO = new JSONObject();
                            try {
                                if (mRequestManager != null) {
                                    resultO.put("cid", mRequestManager.getCloudId());
                                    resultO.put("bid", mRequestManager.getAccessKeyId());
                                }
                                resultO.put("code", 1000);
                                resultO.put("type", "download_file");
                                resultO.put("event", "ack");
                                resultO.put("fileName", file);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            mWebSocketManager.sendTextMessage(WebSocketManager.WebSocketType.TYPE_INSTANCE_WS_SERVER, resultO.toString());
                        }
                        message = CloudIdEncoder.singletonMap("save file=", videoFile);
                        DialogHelper.logErrorJoined("download-file: a video file saved from rom; file=", videoFile, "AbsIjkVideoView");
                    } else {
                        message = CloudIdEncoder.singletonMap("create file=", videoFile);
                        DialogHelper.logErrorJoined("download-file: a video file create from rom; file=", videoFile, "AbsIjkVideoView");
                    }
                    CountlyUtil.recordEvent("12627", message);
                    if (mListener != null) {
                        mListener.onCloudDeviceStatus(videoFile);
                    }
                }
            } else if (TextUtils.equals(type.type, "intent") || TextUtils.equals(type.type, "clipboard") || TextUtils.equals(type.type, "gps") || TextUtils.equals(type.type, "update_view")) {
                LogUtils.i("AbsIjkVideoView", "====onInputMessageWsServer=====" + message);
                CountlyUtil.recordEvent("12904", getMessage("===receive WsMessage===" + message));
                // These messages need the cloud id and access key from mRequestManager, so without
                // it they are dropped before parsing.
                if (mRequestManager == null) {
                    return;
                }
                BaseWsMessage baseWsMessage = parseData(message);
                if (baseWsMessage != null) {
                    if (mListener != null) {
                        // A response to a message sent earlier clears the pending state. For
                        // intent and update_view, the message is removed from the send queue. For
                        // clipboard, only its countdown is cancelled.
                        if (baseWsMessage instanceof ResponseWsMessage && mWsMessageManager != null) {
                            if (TextUtils.equals("intent", baseWsMessage.type) || TextUtils.equals("update_view", baseWsMessage.type)) {
                                mWsMessageManager.removeSendWsMessage(true, baseWsMessage.mid);//移出发送
                            } else if (TextUtils.equals("clipboard", baseWsMessage.type)) {
                                mWsMessageManager.cancelCountDownTimer(true, baseWsMessage.mid);
                            }
                        } else if (baseWsMessage instanceof IntentWsMessage) {
                            // The response is sent to the cloud before the intent is handed to the
                            // listener.
                            mWsMessageManager.notifyResponse(mRequestManager.getCloudId(), mRequestManager.getAccessKeyId(), baseWsMessage.mid);
                            mListener.onInterceptIntent((String) baseWsMessage.data);
                        } else if (baseWsMessage instanceof ClipBoardWsMessage) {
                            ClipBoardWsMessage clipBoardWsMessage = (ClipBoardWsMessage) baseWsMessage;
                            // Clipboard data that fails validation is reported as an error and
                            // never reaches notifyClipBoard.
                            if (clipBoardWsMessage.dataIsValid()) {
                                notifyClipBoard(clipBoardWsMessage.data);
                            } else {
                                CountlyUtil.recordErrorEvent("clipboard message is not valid");
                                LogUtils.d("AbsIjkVideoView", "clipboard message is not valid");
                            }
                        } else if (baseWsMessage instanceof GPSAuthWsMessage) {
                            notifyGPSAuth(((GPSAuthWsMessage) baseWsMessage).data);
                        }
                    }
                }
            } else if (TextUtils.equals(type.type, "android_share") || TextUtils.equals(type.type, "weixin_share") || TextUtils.equals(type.type, "qq_share") || TextUtils.equals(type.type, "weibo_share")) {
                processShareMessage(message);
            } else if (TextUtils.equals(type.type, "screen")) {
                setScreenBrightness(message);
            } else if (TextUtils.equals(type.type, "switch_ime")) {

                parseSwitchIMEMessage(message);
            } else if (TextUtils.equals(type.type, "cloud_ime")) {
                if (mGetCloudImeTransaction != null) {
                    mGetCloudImeTransaction.parseGetCloudImeTypeMessage(message);
                }
            } else if("sensor".equals(type.type)){
                processSensorSingle(message);
            }else if ("getSensorList".equals(type.type)){
                processSensorList(message);
            } else if (TextUtils.equals(type.type, "storage")) {
                processStorageStatus(message);
            } else if (TextUtils.equals(type.type, "type_screen_orientation")) {
                processScreenOrientation(message);
            } else if (TextUtils.equals(type.type, "vibrator_on")) {
                if (mHmVibratorManager != null) {
                    mHmVibratorManager.processVibratorOn(message);
                }
            } else if (TextUtils.equals(type.type, "vibrator_off")) {
                if (mHmVibratorManager != null) {
                    mHmVibratorManager.processVibratorOff(message);
                }
            }else if (message.contains("orientation")) {
                if (Utils.isTV()) {
                    tvModel.switchOrientation(message);
                }
            } else {//不然就是处理录音
                //rtc/ijkplayer区分音频处理
                if (streamModel != null && streamModel.getStreamType() == 1) {
                    BaseRtcPlayer rtcPlayer = ((RtcModel) streamModel).getRtcPlayer();
                    HmRtcAdapter mHmRtcAdapter = rtcPlayer != null ? rtcPlayer.getmHmRtcAdapter() : null;
                    audioOpen = mHmRtcAdapter != null && mHmRtcAdapter.isRtcUploadAudioChannelConfigOn();
                    DialogHelper.logDebugStringBool("rtc handle audio available: ", audioOpen, "AbsIjkVideoView");
                    if (audioOpen) {
                        if(!RecordHelper.getsInstance().isPermissionAllowed(getContext())){
                            LogUtils.d("AbsIjkVideoView", "need permission: Manifest.permission.RECORD_AUDIO");
                            if (mListener!=null){
                                mListener.onPermissionNotGranted("android.permission.RECORD_AUDIO");
                            }
                        }
                        LogUtils.d("AbsIjkVideoView", "rtc handle audio");
                        return;
                    }
                }
                // Reached for a non-RTC stream, or when the RTC audio channel is off or its
                // adapter is missing.
                LogUtils.d("AbsIjkVideoView", "sdk handle audio");
                parseRecordMessage(message);
            }
        }
    }
}
