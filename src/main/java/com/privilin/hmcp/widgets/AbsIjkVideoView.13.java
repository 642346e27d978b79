package com.privilin.hmcp.widgets;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.privilin.cloudpc.android.dialog.DialogHelper;
import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.IHmcpVideoView;
import com.privilin.hmcp.beans.AppSettingsState;
import com.privilin.hmcp.beans.ClipBoardData;
import com.privilin.hmcp.beans.ClipBoardItemData;
import com.privilin.hmcp.beans.FileUploadBean;
import com.privilin.hmcp.beans.GamePlatformType;
import com.privilin.hmcp.beans.ProtoDataGameInfo;
import com.privilin.hmcp.business.DpadMouseLongStepActiveTimer;
import com.privilin.hmcp.business.HmcpRequest;
import com.privilin.hmcp.business.HmcpRequestManager;
import com.privilin.hmcp.business.PluginContext;
import com.privilin.hmcp.countly.CountlyUtil;
import com.privilin.hmcp.device.input.listener.DeviceInputListener;
import com.privilin.hmcp.enums.MessageType;
import com.privilin.hmcp.enums.TouchMode;
import com.privilin.hmcp.enums.WsMessageType;
import com.alibaba.fastjson.JSON;
import com.privilin.hmcp.listeners.HmcpPlayerListener;
import com.privilin.hmcp.listeners.OnRequestAliveListener;
import com.privilin.hmcp.listeners.OnSendMessageListener;
import com.privilin.hmcp.listeners.OnSendWsMessageListener;
import com.privilin.hmcp.model.EventMappingModel;
import com.privilin.hmcp.proto.GSSDK;
import com.privilin.hmcp.utils.ClipboardUtils;
import com.privilin.hmcp.utils.JsonUtil;
import com.privilin.hmcp.utils.LockKeyUtils;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.ProtoBufUtil;
import com.privilin.hmcp.utils.ScreenShotManager;
import com.privilin.hmcp.utils.Utils;
import com.privilin.hmcp.virtual.bean.HmVirtualLayoutBean;
import com.privilin.hmcp.virtual.dialogs.HmVirInputKBDialog;
import com.privilin.hmcp.virtual.views.HmVirFullKeyBoardLayout;
import com.privilin.hmcp.widgets.view.CircularProgressIndicatorView;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.zallenor.SeiDataReportEvent;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.haima.listeners.HmPermissionHandler;

/**
 * Shared base for the video view. Clipboard sync, sliced file upload, keyboards, touch mode and
 * camera flip are handled here, and several of them only act on X86 or ARM platforms.
 */
public abstract class AbsIjkVideoView extends FrameLayout
        implements IHmcpVideoView,
        HmcpRequestManager.OnHmcpSaasRequestListener,
        SeiDataReportEvent,
        ScreenShotManager.IScreenShotCallback,
        HmPermissionHandler,
        DeviceInputListener,
        HmcpManager.OnUpdateDataReportStatusListener,
        DpadMouseLongStepActiveTimer.DpadMouseLongStepActiveTimerListener {

    protected HmcpRequest mRequestManager;

    protected String mClipboardContent;
    protected long mClipDataTimestamp;

    protected Handler mHmcpHandler;
    public CircularProgressIndicatorView mCursorOverLay;
    protected OnRequestAliveListener mRequestKeepAliveListener;
    private EventMappingModel eventMappingModel;


    public AppSettingsState appSettingsState;
    public HmcpPlayerListener mListener;
    public GamePlatformType mGamePlatformType;
    public TouchMode mTouchMode;
    public JSONObject object;
    protected int mCurrentInputDevice;
    public TouchUtil mTouchUtil;
    public View backGroundView;

    private boolean nativeDpadGame;
    private boolean mCameraFlipX;
    private boolean mCameraFlipY;
    private boolean mIsPCMouseMode;

    public HmVirInputKBDialog fullKeyBoardDialog;
    public InputEditDialog localKeyBoardDialog;

    /**
     * Sends the first clipboard item to the remote side as text/plain with the "paste" code. Any
     * step that rejects the clip returns without sending.
     */
    private void sendClipboard(ClipboardManager clipboard) {
        if (clipboard != null && clipboard.hasPrimaryClip()) {
            ClipData clipData = clipboard.getPrimaryClip();
            if (clipData == null) {
                LogUtils.e("AbsIjkVideoView", "sendClipboard exception:clipData is null");
                return;
            }
            // From API 26 the clip's description timestamp is used to skip a clip already seen.
            // The timestamp is stored before the permission and echo checks, so a clip skipped by
            // those checks is not offered again until the clipboard changes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ClipDescription clipDataDescription = clipData.getDescription();
                if (clipDataDescription == null) {
                    LogUtils.e("AbsIjkVideoView", "sendClipboard exception:description is null");
                    return;
                }
                long timestamp = clipDataDescription.getTimestamp();
                if (timestamp == mClipDataTimestamp) {
                    LogUtils.e("AbsIjkVideoView", "clipboard same clipdata, not handle");
                    return;
                } else {
                    mClipDataTimestamp = timestamp;
                }
            }
            ClipData.Item item = null;
            if (clipData.getItemCount() > 0) {
                item = clipData.getItemAt(0);
            }
            if (item == null) {
                LogUtils.e("AbsIjkVideoView", "sendClipboard exception:item is null");
                return;
            }
            // If the item has no text, String.valueOf turns the null into the text "null", and
            // that is what gets compared and sent.
            final String Clipboard = String.valueOf(item.getText());
            if (!hasOperatePermission()) {
                LogUtils.e("AbsIjkVideoView", "not hasOperatePermission, not send = " + Clipboard);
                return;
            }
            // A clip flagged as received is not sent back. The flag is cleared here, so only one
            // change is skipped.
            if (ClipboardUtils.isClipboardReceived()) {
                LogUtils.e("AbsIjkVideoView", "clipboard is received, not send");
                ClipboardUtils.setClipboardReceived(false);
                return;
            }
            LogUtils.e("AbsIjkVideoView", "clipboard send Clipboard==" + Clipboard);
            if (TextUtils.equals(mClipboardContent, Clipboard)) {
                LogUtils.e("AbsIjkVideoView", "clipboard not changed");
                return;
            }
            // Recorded before the send result is known, so if the send fails, the same text is not
            // sent again.
            mClipboardContent = Clipboard;
            ArrayList<ClipBoardItemData> dataList = new ArrayList<>();
            ClipBoardItemData clipBoardItemData = new ClipBoardItemData();
            clipBoardItemData.itemType = "text/plain";
            clipBoardItemData.itemData = Clipboard;
            dataList.add(clipBoardItemData);
            ClipBoardData clipBoardData = new ClipBoardData();
            clipBoardData.data = dataList;
            clipBoardData.dataType = 0;
            clipBoardData.code = "paste";

            sendWsMessage(JsonUtil.toJsonString(clipBoardData), WsMessageType.CLIPBOARD_TYPE, new OnSendWsMessageListener() {
                @Override
                public void sendWsMessageFail(String msg) {
                    LogUtils.e("AbsIjkVideoView", "clipboard handleClipboard sendWsMessageFail==" + msg);
                    CountlyUtil.recordErrorEvent("handleClipboard, sendWsMessageFail=" + msg);
                }

                @Override
                public void sendWsMessageSuccess() {
                    LogUtils.e("AbsIjkVideoView", "clipboard sendWsMessageSuccess==");
                }
            });
        }
    }

    /**
     * Overwrites the block fields of the shared mFileUploadBean for every block, so only one
     * upload may use it at a time.
     */
    private int sendData(byte[] bufToUpload) {
        mFileUploadBean.blockSize = bufToUpload.length;
        mFileUploadBean.type = 0;
        mFileUploadBean.blockData = bufToUpload;
        byte[] fileUploadData = ProtoBufUtil.getFileUploadData(mFileUploadBean);
        int sendResult = sendLargeData(fileUploadData, null);
        DialogHelper.logDebugStringInt("internalUploadX86->sendResult=", sendResult, "AbsIjkVideoView");
        return sendResult;
    }

    //分片依次传输
    private void sendFileInSlices(int offset) {
        FileInputStream ins = null;
        try {
            ins = new FileInputStream(mFileUploadBean.getPathName());
            byte[] buf = new byte[204800];
            // Blocks are 204800 bytes and offset counts blocks, not bytes. The stream is re-seeked
            // on every pass, so block 3 starts at byte 614400 and a retried block is read again
            // from its start.
            while (offset < mFileUploadBean.totalBlocks) {
                mFileUploadBean.blockIndex = offset;
                ins.getChannel().position((long) offset * 204800);
                int actualReadSize = ins.read(buf, 0, buf.length);
                int sendResult = -1;
                // Only a short read (normally the last block) is copied into an array of exactly
                // the bytes read, so the upload never carries stale bytes from the previous block
                // in buf.
                if (actualReadSize < buf.length) {
                    byte[] bufToUpload = new byte[actualReadSize];
                    System.arraycopy(buf, 0, bufToUpload, 0, actualReadSize);
                    sendResult = sendData(bufToUpload);
                } else {
                    sendResult = sendData(buf);
                }
                // A 5 ms pause follows every send, including retries, which spaces out the blocks
                // sent through sendLargeData.
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    CountlyUtil.recordEvent("12605", "upload InterruptedException");
                    e.printStackTrace();
                }
                // -1 aborts the whole upload and 0 moves on to the next block. 1, and any other
                // value, leaves offset unchanged, so the same block is sent again on the next
                // pass.
                if (sendResult == -1) {
                    //rtc send failed, so cancel upload,and return error message
                    callBackUploadX86Failure("fail to upload file, rtc send_ret_failed,internalUploadX86 failed");
                    break;
                } else if (sendResult == 1) {
                    //retry the same block
                    LogUtils.d("AbsIjkVideoView", "upload file block,internalUploadX86 block, retring");
                } else if (sendResult == 0) {
                    offset++;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Open, seek and read failures all end the upload and are reported with this one
            // message.
            callBackUploadX86Failure("fail to upload file, file is not exists or path is not correct");
        } finally {
            if (ins != null) {
                try {
                    ins.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // A close failure is reported through the same failure callback, even when
                    // every block was already sent.
                    callBackUploadX86Failure("fail to upload file, file close exception");
                }
            }
        }
    }

    protected FileUploadBean mFileUploadBean;

    private void sendGamePadData(InputEvent event) {
        sendGamePadData(event, false);
    }

    private void sendInputDevice(int inputDevice, int inputSource) {
        DialogHelper.appendBoolAndLogDebug(new StringBuilder()
                        .append("inputSource sendInputDevice: ")
                        .append(inputDevice)
                        .append(" mCurrentInputDevice:")
                        .append(mCurrentInputDevice)
                        .append(" mListener != null:")
                , mListener != null, "AbsIjkVideoView");
        // The listener is told only when the device changes. mCurrentInputDevice is left unchanged
        // while no listener is set, so the change is still reported once one is.
        if (mCurrentInputDevice != inputDevice && mListener != null) {
            mListener.onInputDevice(inputDevice, inputSource);
            mCurrentInputDevice = inputDevice;
        }
    }

    private void sendKeyboardLockChangedStatus(KeyEvent event) {
        LogUtils.i("AbsIjkVideoView", "sendKeyboardLockChangedStatus");
        sendKeyLockStatus(GSSDK.OneInputOPData.InputOP.OP_KEY_VK_NUMLOCK, LockKeyUtils.isNumLockOn(event));
        sendKeyLockStatus(GSSDK.OneInputOPData.InputOP.OP_KEY_VK_CAPITAL, LockKeyUtils.isCapsLockOn(event));
        sendKeyLockStatus(GSSDK.OneInputOPData.InputOP.OP_KEY_VK_SCROLL, LockKeyUtils.isScrollLockOn(event));
    }

    private void sendMSG(int isCure) {
        android.os.Message message = android.os.Message.obtain();
        // obj holds the int boxed as an Integer for the handler to read back.
        message.obj = isCure;
        message.what = 33;
        mHmcpHandler.sendMessage(message);
    }

    /**
     * Acts only on a TV with an ARM platform and does nothing otherwise.
     */
    final void sendProtoMsg() {
        LogUtils.d("AbsIjkVideoView", "sendProtoMsg");
        if (Utils.isTV() && mGamePlatformType == GamePlatformType.ARM) {
            if (mRequestManager == null) {
                LogUtils.d("AbsIjkVideoView", "----sendProtoMsg fail, mRequestManager is null");
                return;
            }
            ProtoDataGameInfo protoDataGameInfo = mRequestManager.getProtoDataGameInfo();
            if (protoDataGameInfo == null) {
                LogUtils.d("AbsIjkVideoView", "----sendProtoMsg---failed, cause ProtoDataGameInfo is null");
                return;
            }
            sendMessage(JSON.toJSONString(protoDataGameInfo), MessageType.PAY_TYPE, new OnSendMessageListener() {
                @Override
                public void result(boolean success, String mid) {
                    LogUtils.d("AbsIjkVideoView", "----sendProtoMsg---success:" + success + ",mid:" + mid);
                    JSONObject resultParams = new JSONObject();
                    try {
                        resultParams.put("status", success);
                        resultParams.put("mid", mid);
                    } catch (JSONException e) {
                        LogUtils.e("AbsIjkVideoView", "----sendProtoMsg---" + Log.getStackTraceString(e));
                    }
                    // Always reported to the UI with code 200. Whether the send worked is carried
                    // in the "status" field.
                    UiMessageSend(getCallbackData(200, resultParams.toString()));
                }
            });
        }
    }

    private boolean sendX86InputSwitchLegacy(int[] keys) {
        if (keys == null || keys.length <= 0) {
            // default combination: Windows key + space
            keys = new int[]{91, 32};
        }
        // Every code is checked before any key is sent, so one unknown code sends nothing and
        // returns false.
        List<GSSDK.OneInputOPData.InputOP> inputs = new ArrayList<>();
        int length = keys.length;
        for (int i = 0; i < length; i++) {
            int value = keys[i];
            GSSDK.OneInputOPData.InputOP inputOP = GSSDK.OneInputOPData.InputOP.forNumber(value);
            if (inputOP == null) {
                LogUtils.e("AbsIjkVideoView", "unknown op " + value);
                return false;
            }
            inputs.add(inputOP);
        }

        // All keys go down in array order, then come up in the same order, not reversed.
        for (GSSDK.OneInputOPData.InputOP inputOP : inputs) {
            sendKeyCodeDown(inputOP);
        }

        for (GSSDK.OneInputOPData.InputOP inputOP : inputs) {
            sendKeyCodeUp(inputOP);
        }
        return true;
    }

    private boolean setCameraFlipInternal(boolean flipX, boolean flipY) {
        LogUtils.d("AbsIjkVideoView", "=cameraVideoUpload=setCameraFlip flipX:" + flipX + " flipY:" + flipY);
        // On platforms other than X86, the flip flags are not stored either.
        if (mGamePlatformType != GamePlatformType.X86) {
            return false;
        }
        // The flags are kept even if sendEvent then fails.
        mCameraFlipX = flipX;
        mCameraFlipY = flipY;
        byte[] data = ProtoBufUtil.getCameraFlipData(flipX, flipY);
        return sendEvent(data);
    }

    private void setNativeDpadGame(boolean nativeDpadGame) {
        DialogHelper.logDebugStringBool("setNativeDpadGame:", nativeDpadGame, "AbsIjkVideoView");
        this.nativeDpadGame = nativeDpadGame;
        // eventMappingModel must already be set, or this throws.
        eventMappingModel.setNativeDpadGame(nativeDpadGame);
    }

    //光标适配
    private void setOverLayParams(int width, int height) {
        if (mCursorOverLay == null) {
            return;
        }
        // The cursor overlay's layout params must be FrameLayout params. The overlay is sized to
        // 1.8 times the given size, truncated, so 40x25 becomes 72x45.
        FrameLayout.LayoutParams params = (LayoutParams) mCursorOverLay.getLayoutParams();
        float moreScale = width * 1.8f;
        float moreScale2 = height * 1.8f;
        params.width = (int) moreScale;
        params.height = (int) moreScale2;
        mCursorOverLay.setLayoutParams(params);
    }

    private void setPCMouseModeInternal(boolean isPCMouseMode) {
        DialogHelper.logDebugStringBool("setPCMouseMode:", isPCMouseMode, "AbsIjkVideoView");
        // Set before the touch mode change so that, from now on, setTouchModeInner rejects every
        // mode except TOUCH_MODE_SCREEN.
        mIsPCMouseMode = isPCMouseMode;
        if (isPCMouseMode) {
            // Multiple-touch mode reactivates the mouse before the switch to screen mode.
            if (mTouchMode == TouchMode.TOUCH_MODE_MULTIPLE && mTouchUtil != null) {
                mTouchUtil.reactivateMouse();
            }
            setTouchMode(TouchMode.TOUCH_MODE_SCREEN);
        } else if (mTouchUtil != null) {
            mTouchUtil.updateMouse();
            mTouchUtil.changeMouseStyle(mTouchUtil.getCursorStyle());
        }
    }

    private void setRequestAliveListener(OnRequestAliveListener listener) {
        mRequestKeepAliveListener = listener;
    }

    /**
     * Only X86 uses sensitivity, and mTouchUtil must be non-null there.
     */
    private void setSensitivityInner(float sensitivity) {
        if (mGamePlatformType == GamePlatformType.X86) {
            //x86 implementation
            mTouchUtil.setSensitivity(sensitivity);
        }
    }

    /**
     * Returns false, leaving mTouchMode unchanged, for non-X86 platforms, on a TV, and for any
     * non-screen mode while PC mouse mode is on.
     */
    private boolean setTouchModeInner(TouchMode mode) {
        if (mGamePlatformType == GamePlatformType.X86) {
            if (Utils.isTV()) {
                LogUtils.e("AbsIjkVideoView", "TV not support setTouchMode");
                return false;
            }
            if (mIsPCMouseMode && mode != TouchMode.TOUCH_MODE_SCREEN) {
                LogUtils.e("AbsIjkVideoView", "Not supported in hidden remote mouse mode");
                return false;
            }
            mTouchMode = mode;
            mTouchUtil.setMouseMode(mode);
            return true;
        }
        return false;
    }

    /**
     * Returns true only when a keyboard was actually shown or dismissed. A second show while one
     * is visible returns false.
     */
    private boolean showFullKeyboard(boolean visible) {
        if (visible) {
            PluginContext pluginContext = getPluginContext();
            if (pluginContext == null) {
                LogUtils.e("AbsIjkVideoView", "pluginContext is null");
                return false;
            }
            if (fullKeyBoardDialog != null && fullKeyBoardDialog.isShowing()) {
                LogUtils.e("AbsIjkVideoView", "fullKeyBoardDialog is showing");
                return false;
            }
            // A new dialog is built on each show. Its listeners are set before show() so that
            // onShow fires.
            fullKeyBoardDialog = new HmVirInputKBDialog(pluginContext, this);
            fullKeyBoardDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    //当虚拟键盘dismiss回调时，通知游戏关闭键盘
                    sendEvent(ProtoBufUtil.getIMStatusData(GSSDK.StatusType.STATUS_HIDE));
                    // On dismiss, the caps state is synced after the hide event, then the lock and
                    // caps flags are reset for the next keyboard.
                    syncCapLock(HmVirFullKeyBoardLayout.IS_UPPER);
                    resetLockStatusFlag();
                    resetCapslockFlag();
                }
            });
            fullKeyBoardDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    //当虚拟键盘show回调时，同步大小写状态
                    syncCapLock(HmVirFullKeyBoardLayout.IS_UPPER);
                }
            });
            fullKeyBoardDialog.show();
            //显示键盘后，通知游戏显示键盘
            sendEvent(ProtoBufUtil.getIMStatusData(GSSDK.StatusType.STATUS_SHOW));
            // Synced again after the show event, as well as in onShow.
            syncCapLock(HmVirFullKeyBoardLayout.IS_UPPER);
            return true;
        } else {
            if (fullKeyBoardDialog != null && fullKeyBoardDialog.isShowing()) {
                fullKeyBoardDialog.dismiss();
                return true;
            }
            return false;
        }
    }

    private boolean showLocalKeyboard(boolean visible) {
        if (visible) {
            PluginContext pluginContext = getPluginContext();
            if (pluginContext == null) {
                LogUtils.e("AbsIjkVideoView", "pluginContext is null");
                return false;
            }
            if (localKeyBoardDialog != null && localKeyBoardDialog.isShowing()) {
                LogUtils.e("AbsIjkVideoView", "localKeyBoardDialog is showing");
                return false;
            }
            // Same show and hide rules as the full keyboard. Each show builds a new dialog.
            localKeyBoardDialog = new InputEditDialog(pluginContext, new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (!isAllowInput()) {
                        return false;
                    }
                    // op 8 is the remote backspace key
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                        sendKeyCodeDown(GSSDK.OneInputOPData.InputOP.forNumber(8));
                    } else if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_UP) {
                        //KEYCODE_DEL up,delay to send
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                sendKeyCodeUp(GSSDK.OneInputOPData.InputOP.forNumber(8));
                            }
                        }, 16);
                    }
                    return false;
                }
            }, new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    return false;
                }
            }, "");
            localKeyBoardDialog.setOnTextSendListener(new InputEditDialog.OnTextSendListener() {
                @Override
                public void onTextSend(String msg) {
                    if (!isAllowInput()) {
                        return;
                    }
                    sendEvent(ProtoBufUtil.sendContent(msg));
                }
            });
            localKeyBoardDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    //当虚拟键盘dismiss回调时，通知游戏关闭键盘
                    sendEvent(ProtoBufUtil.getIMStatusData(GSSDK.StatusType.STATUS_HIDE));
                }
            });
            localKeyBoardDialog.show();
            return true;
        } else {
            if (localKeyBoardDialog != null && localKeyBoardDialog.isShowing()) {
                localKeyBoardDialog.dismiss();
                return true;
            }
            return false;
        }
    }

    private void showOverLay(int visibility) {
        if (backGroundView != null) {
            backGroundView.setVisibility(visibility);
        }
    }

    private void showVirtualDeviceByConfig(HmVirtualLayoutBean bean) {
        // An operate type set by the app takes precedence over the layout config. Otherwise bean
        // must be non-null, and with no default layout, showVirtualStickInner is called with
        // false.
        if (appSettingsState.isOperateTypeSetByApp) {
            checkOperateTypeAndShowDevice();
        } else {
            if (bean.getConfig() != null && !TextUtils.isEmpty(bean.getConfig().getDefault_layout())) {
                checkLayoutAndShowDevice(bean.getConfig().getDefault_layout());
            } else {
                showVirtualStickInner(false);
            }
        }
    }

}
