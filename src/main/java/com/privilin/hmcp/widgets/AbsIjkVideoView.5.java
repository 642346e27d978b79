package com.privilin.hmcp.widgets;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Surface;
import android.widget.FrameLayout;

import com.privilin.cloudpc.android.dialog.DialogHelper;
import com.privilin.hmcp.Constants;
import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.IHmcpVideoView;
import com.privilin.hmcp.R;
import com.privilin.hmcp.beans.ClipBoardData;
import com.privilin.hmcp.beans.ClipBoardItemData;
import com.privilin.hmcp.beans.ReportImEvent;
import com.privilin.hmcp.business.DpadMouseLongStepActiveTimer;
import com.privilin.hmcp.business.HmcpRequestManager;
import com.privilin.hmcp.business.ResourceManager;
import com.privilin.hmcp.business.SendSceneState;
import com.privilin.hmcp.countly.CountlyUtil;
import com.privilin.hmcp.device.input.listener.DeviceInputListener;
import com.privilin.hmcp.enums.ScreenOrientation;
import com.privilin.hmcp.listeners.HmcpPlayerListener;
import com.privilin.hmcp.listeners.IRenderViewBase;
import com.privilin.hmcp.listeners.IStreamModel;
import com.privilin.hmcp.listeners.OnContronListener;
import com.privilin.hmcp.listeners.OnRelaunchGameListener;
import com.privilin.hmcp.listeners.OnRequestAliveListener;
import com.privilin.hmcp.model.GameCursorModel;
import com.privilin.hmcp.proto.GSSDK;
import com.google.protobuf.InvalidProtocolBufferException;
import com.privilin.hmcp.utils.CacheUtil;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.ProtoBufUtil;
import com.privilin.hmcp.utils.ScreenShotManager;
import com.privilin.hmcp.utils.Utils;
import com.privilin.hmcp.virtual.views.HmVirtualTextureView;
import com.privilin.hmcp.widgets.view.MouseView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import org.zallenor.SeiDataReportEvent;
import org.webrtc.haima.listeners.HmPermissionHandler;

/**
 * Abstract base for the stream view. It receives cloud-side messages and keeps the cursor, control
 * permission, input method and clipboard in step with them.
 */
public abstract class AbsIjkVideoView extends FrameLayout implements IHmcpVideoView, HmcpRequestManager.OnHmcpSaasRequestListener, SeiDataReportEvent,
        ScreenShotManager.IScreenShotCallback, HmPermissionHandler, DeviceInputListener, HmcpManager.OnUpdateDataReportStatusListener, DpadMouseLongStepActiveTimer.DpadMouseLongStepActiveTimerListener {

    public HmcpPlayerListener mListener;
    public Bitmap mCursorBitmap;
    public MouseView mCursorImageView;
    protected int mCursorHeight;
    protected int mCursorWidth;
    protected IStreamModel streamModel;
    protected ScreenOrientation mOrientation;
    protected OnContronListener mOnContronListener;
    private long updateTimeMs;

    protected Context mAppContext;
    public boolean mCursorShowOrHide;
    public TouchUtil mTouchUtil;
    public HmVirtualTextureView mVirtualDeviceLayout;
    public boolean mHasOperatePermission;
    public Bitmap mCustomizationMouseBitmap;

    private boolean enabelShareStream;

    private GameCursorModel gameCursorModel;

    private IRenderViewBase measuredRenderView;
    private boolean mAutoShowInput;
    public boolean X86MousePosInited;

    public GSSDK.GameCursor mGameCursor;

    /**
     * The flag is stored before the stream model is told, and streamModel must already be set.
     */
    private void enableShareStream(boolean enable) {
        DialogHelper.logDebugStringBool("enableShareStream:", enable, "AbsIjkVideoView");
        enabelShareStream = enable;
        streamModel.enableShareStream(enable);
    }

    public static void invokeRequestStopKeepAlive(final OnRequestAliveListener callback) {
        requestStopKeepAliveLambda(callback);
    }

    /**
     * Maps a Surface rotation to an orientation: 0 and 180 give PORTRAIT, 90 and 270 give
     * LANDSCAPE. Any other value gives null, which callers must handle.
     */
    private ScreenOrientation getConvertOrientation(int orientation) {
        switch (orientation) {
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                return ScreenOrientation.PORTRAIT;
            case Surface.ROTATION_90:
            case Surface.ROTATION_270:
                return ScreenOrientation.LANDSCAPE;
            default:
                return null;
        }
    }

    public static void invokeDisConnectInput(final AbsIjkVideoView videoView) {
        videoView.disConnectInputLambda();
    }

    public static void invokeRelaunchGameListener(final OnRelaunchGameListener callback) {
        relaunchGameLambda(callback);
    }

    /**
     * Clamps to the range [0, 0.9999] so the result stays below 1. For example, -0.3 gives 0, 1.2
     * gives 0.9999 and 0.5 is unchanged. NaN fails both comparisons and is returned as is.
     */
    private float formatValue(float v1) {
        if (v1 < 0.0f) {
            v1 = 0.0f;
        } else if (v1 >= 1.0f) {
            v1 = 0.9999f;
        }
        return v1;
    }

    /**
     * True only in gamepad-to-mouse mode for a d-pad direction key. The event itself is not
     * consulted.
     */
    private boolean fromDpad(KeyEvent event, int keyCode) {
        return isGamePadToMouse() && isDpadDirection(keyCode);
    }

    /**
     * Copies a cursor message field by field. Fields that are unset stay unset. For each frame,
     * only the step frame and hot spot are copied, so the frame image bytes are left out.
     */
    private GSSDK.GameCursor.Builder createReportGameCursorBuilder(GSSDK.GameCursor gameCursor) {
        GSSDK.GameCursor.Builder builder = GSSDK.GameCursor.newBuilder();
        if (gameCursor.hasShowOrHide()) {
            builder.setShowOrHide(gameCursor.getShowOrHide());
        }
        if (gameCursor.hasCursorPos()) {
            builder.setCursorPos(gameCursor.getCursorPos());
        }
        if (gameCursor.hasCursorStyle()) {
            builder.setCursorStyle(gameCursor.getCursorStyle());
        }
        if (gameCursor.hasGameCursorData()) {
            GSSDK.GameCursor.GameCursorFrameData.Builder ggBuilder = GSSDK.GameCursor.GameCursorFrameData.newBuilder();
            GSSDK.GameCursor.GameCursorFrameData data = gameCursor.getGameCursorData();
            if (data.hasFrameRate()) {
                ggBuilder.setFrameRate(data.getFrameRate());
            }
            List<GSSDK.GameCursor.CursorFrame> frameList = data.getCursorFramesList();
            for (GSSDK.GameCursor.CursorFrame gameFrame : frameList) {
                GSSDK.GameCursor.CursorFrame.Builder frameBuilder = GSSDK.GameCursor.CursorFrame.newBuilder();
                if (gameFrame.hasStepFrame()) {
                    frameBuilder.setStepFrame(gameFrame.getStepFrame());
                }
                if (gameFrame.hasCursorHotSpot()) {
                    frameBuilder.setCursorHotSpot(gameFrame.getCursorHotSpot());
                }
                ggBuilder.addCursorFrames(frameBuilder.build());
            }
            builder.setGameCursorData(ggBuilder.build());
        }
        if (gameCursor.hasIconCursorHotSpot()) {
            builder.setIconCursorHotSpot(gameCursor.getIconCursorHotSpot());
        }
        if (gameCursor.hasCursorWidth()) {
            builder.setCursorWidth(gameCursor.getCursorWidth());
        }
        if (gameCursor.hasCursorHeight()) {
            builder.setCursorHeight(gameCursor.getCursorHeight());
        }

        return builder;
    }

    /**
     * Dispatches one message from the cloud side by its four-byte business id. Ids that match no
     * branch are ignored without logging.
     */
    private void doOnMessage(byte[] bytes) {
        try {
            // bytes 10..14 hold the business id, the rest is the payload
            byte[] dataBusinessIdByte = Arrays.copyOfRange(bytes, 10, 14);
            // A message shorter than 14 bytes makes copyOfRange throw. The catch at the end logs
            // it and nothing is dispatched.
            byte[] dataVal = Arrays.copyOfRange(bytes, 14, bytes.length);
            LogUtils.i("AbsIjkVideoView", "dataBusinessIdByte:" + Arrays.toString(dataBusinessIdByte));
            if (Arrays.equals(ProtoBufUtil.PROTO_BUSINESS_CODE_6350, dataBusinessIdByte)) {
                // 游标信息
                mGameCursor = GSSDK.GameCursor.parseFrom(dataVal);
                if (mGameCursor != null) {
                    LogUtils.d("AbsIjkVideoView", "GameCursor:" + mGameCursor);

                    boolean isAdjustSize = false;
                    GSSDK.GameCursor.GameCursorFrameData gameCursorData = mGameCursor.getGameCursorData();

                    int[] cursorSize = gameCursorModel.getMouseSize(getContext(), mGameCursor, measuredRenderView, mOrientation);
                    int width = cursorSize[0];
                    int height = cursorSize[1];
                    // The size is applied only when both derived values are positive. Otherwise
                    // the layout is left as it is, isAdjustSize stays false and the hot spot below
                    // is not updated.
                    if (cursorSize[0] > 0 && cursorSize[1] > 0) {
                        // A configured size other than 40 overrides the size derived from the
                        // stream, one axis at a time. At 40 the derived width or height is kept.
                        if (mCursorWidth != 40) {
                            width = mCursorWidth;
                        }
                        if (mCursorHeight != 40) {
                            height = mCursorHeight;
                        }

                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mCursorImageView.getLayoutParams();
                        layoutParams.width = width;
                        layoutParams.height = height;
                        mCursorImageView.setLayoutParams(layoutParams);
                        setOverLayParams(layoutParams.width, layoutParams.height);
                        isAdjustSize = true;
                        LogUtils.d("AbsIjkVideoView", "update cursor size" + ", width=" + layoutParams.width + ";height=" + layoutParams.height);
                    }

                    if (gameCursorData != null) {
                        List<GSSDK.GameCursor.CursorFrame> mouseCursorFramesList = gameCursorData.getCursorFramesList();
                        if (mouseCursorFramesList != null && !mouseCursorFramesList.isEmpty()) {
                            byte[] byteArray = mouseCursorFramesList.get(0).getFrameData().toByteArray();

                            // A custom bitmap takes precedence over the streamed one. Only the
                            // first frame of the list is decoded. In the custom branch mTouchUtil
                            // is not handed the bitmap here.
                            if (null == mCustomizationMouseBitmap) {
                                // 如果不使用自定义鼠标,就取默认mCursorBitmap
                                LogUtils.d("AbsIjkVideoView", "mCursorBitmap");
                                // BitmapFactory returns null for bytes it cannot decode, and that
                                // null is passed on as the cursor bitmap.
                                mCursorBitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                                mTouchUtil.setCursorBitmap(mCursorBitmap);
                            } else {
                                // 使用自定义mCursorBitmap
                                mCursorBitmap = mCustomizationMouseBitmap;
                            }

                        }
                    }

                    // 设置初始光标的位置
                    if (isGamePadToMouse() || !X86MousePosInited) {
                        int[] mousePosition = gameCursorModel.getMousePosition(getContext(), mGameCursor, measuredRenderView, mOrientation);
                        int x = mousePosition[0];
                        int y = mousePosition[1];
                        if (x >= 0 && y >= 0) {
                            // The flag is set only for a non-negative position. A negative
                            // coordinate leaves it false, so the next cursor message tries again.
                            X86MousePosInited = true;
                            Point mouseXY = new Point(x, y);
                            mTouchUtil.setInitPoint(mouseXY);
                            LogUtils.d("AbsIjkVideoView", "update cursor position, x = " + x + "; mouseY = " + y);
                        }
                    }

                    int[] mouseHotSpot = gameCursorModel.getMouseHotSpot(mGameCursor, measuredRenderView, width, height);
                    int hotSpotX = mouseHotSpot[0];
                    int hotSpotY = mouseHotSpot[1];
                    if (isAdjustSize && hotSpotX >= 0 && hotSpotY >= 0 && width >= 0) {
                        // The hot spot is scaled from the drawn size back to the configured width.
                        // For example, mCursorWidth 40 and a drawn width of 80 give a scale of
                        // 0.5, so a hot spot of (10, 6) becomes (5, 3). When mCursorWidth overrode
                        // the width, the scale is 1.
                        float scale = mCursorWidth / (float) width;
                        mTouchUtil.updateHotSpot(hotSpotX * scale, hotSpotY * scale);
                        LogUtils.d("AbsIjkVideoView", "update cursor hotspot, hotSpotX = " + hotSpotX + "; hotSpotY = " + hotSpotY);
                    }

                    LogUtils.d("AbsIjkVideoView", "hot spot = [" + hotSpotX + "," + hotSpotY + "] ; cursor Style = " + mGameCursor.getCursorStyle() + ";" + mGameCursor.hasShowOrHide());

                    // 游戏鼠标状态变化（显隐、类型）上报
                    handleGameCursorStateChangeReport(mGameCursor);

                    // 处理显隐
                    if (mGameCursor.hasShowOrHide()) {
                        mCursorShowOrHide = mGameCursor.getShowOrHide();
                        //  GS responses showOrHide, show on UI
                        mTouchUtil.setIsShowMouse(mCursorShowOrHide);
                    }
                    mTouchUtil.setCursorStyle(mGameCursor.getCursorStyle());
                    //手柄鼠标, 一直显示
                    if (isGamePadToMouse()) {
                        // Gamepad-to-mouse keeps the cursor visible, overriding any hide value
                        // applied from the message above.
                        mTouchUtil.setIsShowMouse(true);
                        if (mTouchUtil != null) {
                            long currentTime = System.currentTimeMillis();
                            long interval = currentTime - updateTimeMs;
                            // Redraws are throttled to at most one per 18 ms or more. updateTimeMs
                            // starts at 0, so the first message always redraws.
                            if (interval > 18) {
                                //鼠标刷新 18ms 一次
                                LogUtils.d("AbsIjkVideoView", "update mouse under game pad to mouse");
                                mTouchUtil.updateMouse();
                                updateTimeMs = currentTime;
                            }
                        }
                    }

                }
            } else if (Arrays.equals(ProtoBufUtil.PROTO_BUSINESS_CODE_6480, dataBusinessIdByte)) {
                // 游戏通知
                GSSDK.GSNotification gsNotification = GSSDK.GSNotification.parseFrom(dataVal);
                CountlyUtil.recordEvent("13266", "GSNotification:" + gsNotification);
                LogUtils.d("AbsIjkVideoView", "gsNotification:" + gsNotification + ";" + gsNotification.getType());
                switch (gsNotification.getType()) {
                    case GET_CONTROL: //获取控制权
                        // Gaining control restores the cached cursor bitmap, which LOST_CONTROL
                        // clears from mTouchUtil.
                        resetLockStatusFlag();
                        mHasOperatePermission = true;
                        initPackageName(gsNotification);
                        updateVirtualDeviceAndCursor();
                        mTouchUtil.setCursorBitmap(mCursorBitmap);
                        if (mOnContronListener != null) {
                            mOnContronListener.contronResult(true, "get control");
                        }
                        startGyroscope();
                        break;
                    case LOST_CONTROL:  // 失去控制权
                        stopRecord();
                        mHasOperatePermission = false;
                        if (mVirtualDeviceLayout != null) {
                            LogUtils.i("AbsIjkVideoView", "virtualDevice is exist");
                            hideVirtualDeviceLayout();
                        }
                        // With the bitmap cleared and the view set to GONE, no cursor is drawn
                        // until control is regained.
                        mTouchUtil.setCursorBitmap(null);
                        if (null != mCursorImageView) {
                            mCursorImageView.setVisibility(GONE);
                        }
                        if (mOnContronListener != null) {
                            mOnContronListener.contronLost();
                        }
                        stopGyroscope();
                        break;
                    case GAME_QUIT:  //游戏退出
                        mHasOperatePermission = false;
                        // On quit the cached cursor bitmap is handed back even though control is
                        // dropped.
                        mTouchUtil.setCursorBitmap(mCursorBitmap);
                        // Result mapping: quitType 1 gives 2 when value is 0 and -1 otherwise.
                        // quitType 2 keeps 3, and any other quitType gives 2.
                        int resultCode = 3;
                        int quitType = gsNotification.getQuitType();
                        if (quitType == 1) {
                            resultCode = gsNotification.getValue() == 0 ? 2 : -1;
                        } else if (quitType != 2) {
                            resultCode = 2;
                        }
                        callbackQuit(resultCode);
                        break;
                    case NO_INPUT_TIMEOUT:
                        // 未操作提示
                        String point = ResourceManager.getString(R.string.privilin_hmcp_scene_no_operation);
                        LogUtils.i("AbsIjkVideoView", "dc no input timeout:" + point);
                        // The first argument is an empty string; only the no-operation text is
                        // passed as the message.
                        doOperationKicked("", point);
                        break;

                }
            } else if (Arrays.equals(ProtoBufUtil.PROTO_BUSINESS_CODE_INPUT_MI_IME, dataBusinessIdByte)) {
                boolean show = false;
                // 输入法
                ReportImEvent imEvent = new ReportImEvent();
                GSSDK.IMEStatus inputMethod = GSSDK.IMEStatus.parseFrom(dataVal);
                if (inputMethod != null) {
                    imEvent.setStatusType(inputMethod.getStatusType().name());
                    LogUtils.d("AbsIjkVideoView", "imeStatus:" + inputMethod);
                    if (GSSDK.StatusType.STATUS_SHOW == inputMethod.getStatusType()) {
                        imEvent.setInputData("IME:StartIM:0,0:0:0");
                        GSSDK.IMEType imeType = inputMethod.getImeType();
                        imEvent.setImeType(imeType.name());
                        show = true;
                        LogUtils.d("AbsIjkVideoView", "IMEType:" + imeType);
                    } else {
                        imEvent.setInputData("stopIM");
                    }

                    // 自动唤起输入法
                    if (mAutoShowInput) {
                        if (!Constants.CONFIG_IS_LOCAL_IME_X86) {
                            switchKeyboard(show);
                        } else {
                            switchLocalKeyboard(show);
                        }
                    }
                }
                CountlyUtil.recordEvent("12701", "IMEStatus:" + inputMethod + ",imEvent:" + imEvent + ",mAutoShowInput:" + mAutoShowInput);
                // The listener hears only SHOW and HIDE. Any other status type sends nothing here,
                // although imEvent above records every non-SHOW status as stopIM.
                if (mListener != null && inputMethod != null) {
                    if (inputMethod.getStatusType() == GSSDK.StatusType.STATUS_SHOW) {
                        // The IME type is sent as its enum ordinal, so reordering GSSDK.IMEType
                        // changes this message.
                        mListener.onInputMessage("startIM:0,0:" + inputMethod.getImeType().ordinal());
                    } else if (inputMethod.getStatusType() == GSSDK.StatusType.STATUS_HIDE) {
                        mListener.onInputMessage("stopIM");
                    }
                }
            } else if (Arrays.equals(ProtoBufUtil.PROTO_BUSINESS_CODE_64B0, dataBusinessIdByte)) {
                // GS 暂停恢复通知
                GSSDK.GSStateNotice gsStateNotice = GSSDK.GSStateNotice.parseFrom(dataVal);
                handleGSStateChanged(gsStateNotice);
            } else if (Arrays.equals(ProtoBufUtil.PROTO_BUSINESS_CODE_6170, dataBusinessIdByte)) {
                GSSDK.RestNoInputTimer_R restNoInputTimerR = GSSDK.RestNoInputTimer_R.parseFrom(dataVal);
                CountlyUtil.recordEvent("12054", "RestNoInputTimer_R:" + restNoInputTimerR);
                if (restNoInputTimerR != null) {
                    LogUtils.d("AbsIjkVideoView", "restNoInputTimerR:" + "{\"result\":" + restNoInputTimerR.getResult() + ",\"msg\":\"" + restNoInputTimerR.getMsg() + "\"}");
                } else {
                    LogUtils.e("AbsIjkVideoView", "restNoInputTimerR is null");
                }
            } else if (Arrays.equals(ProtoBufUtil.PROTO_BUSINESS_CODE_64C0, dataBusinessIdByte)) {
                GSSDK.GameSDKData gameSDKData = GSSDK.GameSDKData.parseFrom(dataVal);
                if (gameSDKData != null) {
                    LogUtils.d("AbsIjkVideoView", "gameSDKData = " + gameSDKData.getSdkData() + "; cid = " + gameSDKData.getCid());
                    //游戏端传过来的数据是json
                    if (mListener != null) {
                        mListener.onMessage(gameSDKData.getSdkData());// GSSDK.GameSDKData proto 里存储的就是游戏端传来的 json 数据
                    } else {
                        LogUtils.e("AbsIjkVideoView", " error: playerListener is empty.");
                    }
                } else {
                    LogUtils.e("AbsIjkVideoView", " error: gameSDKData is empty.");
                }
            } else if (Arrays.equals(ProtoBufUtil.PROTO_BUSINESS_CODE_64G0, dataBusinessIdByte)) {
                // 收到来自 GS 的剪贴板数据
                GSSDK.ClipBoardData clipBoardData = GSSDK.ClipBoardData.parseFrom(dataVal);
                CountlyUtil.recordEvent("13266", "ClipBoardData:" + clipBoardData);
                if (clipBoardData != null) {
                    String stringUtf8 = clipBoardData.getData().toStringUtf8();
                    ClipBoardItemData itemData = new ClipBoardItemData();
                    itemData.itemType = "text/plain";
                    itemData.itemData = stringUtf8;
                    ArrayList<ClipBoardItemData> data = new ArrayList<>();
                    data.add(itemData);
                    ClipBoardData clipBoardInfo = new ClipBoardData();
                    // The text arrives as a single "text/plain" item with dataType 0. Data that
                    // fails isDataValid is logged and reported, not delivered.
                    clipBoardInfo.dataType = 0;
                    clipBoardInfo.data = data;
                    if (ClipBoardData.isDataValid(clipBoardInfo)) {
                        notifyClipBoard(clipBoardInfo);
                    } else {
                        LogUtils.e("AbsIjkVideoView", " error: clipBoardData length is Invalid.");
                        CountlyUtil.recordErrorEvent(" error: clipBoardData length is Invalid.");
                    }
                }
            } else if (Arrays.equals(ProtoBufUtil.PROTO_BUSINESS_CODE_6700, dataBusinessIdByte)) {
                // 图片上传
                handleX86ImageUploadResponse(dataVal);
            } else if (Arrays.equals(ProtoBufUtil.PROTO_BUSINESS_CODE_6710, dataBusinessIdByte)) {
                // 图片下载
                handleX86ImageDownloadResponse(dataVal);
            } else if (Arrays.equals(ProtoBufUtil.PROTO_BUSINESS_CODE_6720, dataBusinessIdByte)) {
                // shell 命令执行
                handleShellCommandResult(dataVal);
            } else if (Arrays.equals(ProtoBufUtil.PROTO_BUSINESS_CODE_6090, dataBusinessIdByte)) {
                // 震动
                handleVibrator(dataVal);
            } else if (Arrays.equals(ProtoBufUtil.PROTO_BUSINESS_CODE_6160, dataBusinessIdByte)) {
                // 麦克风权限管理
                notifyCloudMicStatus(dataVal);
                //ROM录制mic流
                if (Constants.CONFIG_RECORD_MODE == Constants.RECORD_MODE_ROM) {
                    handleMicResponse(dataVal);
                }
            } else if (Arrays.equals(ProtoBufUtil.PROTO_BUSINESS_CODE_6_1_10_0, dataBusinessIdByte)) {
                // 查询云端设备是否存在摄像头
                handleCameraStatusFromGS(dataVal);
            } else if (Arrays.equals(ProtoBufUtil.PROTO_BUSINESS_CODE_6_4_19_0, dataBusinessIdByte)) {
                // gameState
                GSSDK.GameState gameState = GSSDK.GameState.parseFrom(dataVal);
                SendSceneState.gameState(getContext(), mListener, gameState);
            } else if (Arrays.equals(ProtoBufUtil.PROTO_BUSINESS_CODE_6_4_20_0, dataBusinessIdByte)) {
                // sdk重新启动游戏的ack
                GSSDK.SdkRestartGame_R sdkRestartGameR = GSSDK.SdkRestartGame_R.parseFrom(dataVal);
                LogUtils.d("AbsIjkVideoView", "doOnMessage relaunchGame sdkRestartGameR:" + sdkRestartGameR);
                // The relaunch listener is looked up under the key "relaunchGame". If none is
                // found, the ack is only recorded as an event.
                Object cachedListenerObj = CacheUtil.remove("relaunchGame");

                if (cachedListenerObj != null) {
                    OnRelaunchGameListener cachedListener = (OnRelaunchGameListener) cachedListenerObj;
                    // A null ack is reported to the listener as a send failure with a fixed error
                    // code.
                    if (sdkRestartGameR != null) {
                        if (sdkRestartGameR.getCode() == 0) {
                            cachedListener.success(true);
                            CountlyUtil.recordEvent("13329");
                        } else {
                            // The code is zero-padded to at least three digits. For example, code
                            // 7 gives "500312007" and code 1234 gives "5003121234".
                            String errorCode = "500312" + String.format(Locale.getDefault(), "%03d", sdkRestartGameR.getCode());
                            String errorMsg = Utils.concatErrorCode(sdkRestartGameR.getMsg(), errorCode);
                            cachedListener.fail(errorMsg);
                            CountlyUtil.recordEvent("13340", errorMsg);
                        }
                    } else {
                        String errorMsg = Utils.concatErrorCode(ResourceManager.getString(R.string.privilin_hmcp_message_send_fail), "100312003");
                        cachedListener.fail(errorMsg);
                        CountlyUtil.recordEvent("13340", errorMsg);
                    }
                } else {
                    CountlyUtil.recordEvent("13340", "doOnMessage relaunchGame cachedListenerObj is null");
                }

            } else if (Arrays.equals(ProtoBufUtil.PROTO_BUSINESS_CODE_6_4_21_0, dataBusinessIdByte)) {
                // 存档下载进度上报
                GSSDK.ArchiveRestoreProgress archiveRestoreProgress = GSSDK.ArchiveRestoreProgress.parseFrom(dataVal);
                SendSceneState.gameArchiveRestoreProgress(mAppContext, mListener, archiveRestoreProgress);
            }
        } catch (InvalidProtocolBufferException e) {
            LogUtils.d("AbsIjkVideoView", e.getMessage());
        } catch (Exception e) {
            LogUtils.d("AbsIjkVideoView", e.getMessage());
        }
    }

    /**
     * Returns the part after the last '/'. For example, "a/b/c.png" gives "c.png". Null or empty
     * gives "", a path without '/' is returned whole, and a trailing '/' gives "".
     */
    private String extractFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }

        int lastSlashIndex = path.lastIndexOf('/');
        if (lastSlashIndex == -1) {
            return path;
        }
        return path.substring(lastSlashIndex + 1);
    }

}
