package com.privilin.hmcp.widgets;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.core.view.MotionEventCompat;

import com.privilin.cloudpc.android.dialog.DialogHelper;
import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.IHmcpVideoView;
import com.privilin.hmcp.beans.AppSettingsState;
import com.privilin.hmcp.beans.CloudFile;
import com.privilin.hmcp.beans.FPoint;
import com.privilin.hmcp.beans.GamePlatformType;
import com.privilin.hmcp.beans.JoyStickBean;
import com.privilin.hmcp.beans.PlayStreamPayloadData;
import com.privilin.hmcp.beans.ReportExitQueueInBGCancelType;
import com.privilin.hmcp.business.DpadMouseLongStepActiveTimer;
import com.privilin.hmcp.business.HmcpRequestManager;
import com.privilin.hmcp.business.SendSceneState;
import com.privilin.hmcp.cloud.CloudFileManager;
import com.privilin.hmcp.cloud.job.JobExecutor;
import com.privilin.hmcp.countly.CountlyUtil;
import com.privilin.hmcp.device.input.listener.DeviceInputListener;
import com.privilin.hmcp.enums.CloudOperation;
import com.privilin.hmcp.enums.EditStatus;
import com.privilin.hmcp.enums.ExitQueueInBGCancelType;
import com.privilin.hmcp.enums.ScreenOrientation;
import com.privilin.hmcp.enums.TouchMode;
import com.privilin.hmcp.listeners.BatchCloudOperationListener;
import com.privilin.hmcp.listeners.HmcpPlayerListener;
import com.privilin.hmcp.listeners.HmcpUIListener;
import com.privilin.hmcp.proto.GSSDK;
import com.privilin.hmcp.utils.ConfigUtil;
import com.privilin.hmcp.utils.ErrorInfo;
import com.privilin.hmcp.utils.JsonUtil;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.ProtoBufUtil;
import com.privilin.hmcp.utils.ScreenShotManager;
import com.privilin.hmcp.virtual.HmVirtualDeviceManager;
import com.privilin.hmcp.virtual.bean.HmVirtualLayoutBean;
import com.privilin.hmcp.virtual.bean.HmVirtualViewBean;
import com.privilin.hmcp.virtual.views.HmVirtualTextureView;
import com.privilin.hmcp.widgets.beans.VirtualOperateType;
import java.util.List;
import java.util.Map;
import org.zallenor.SeiDataReportEvent;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.haima.listeners.HmPermissionHandler;

public abstract class AbsIjkVideoView extends FrameLayout implements IHmcpVideoView, HmcpRequestManager.OnHmcpSaasRequestListener, SeiDataReportEvent, ScreenShotManager.IScreenShotCallback, HmPermissionHandler, DeviceInputListener, HmcpManager.OnUpdateDataReportStatusListener, DpadMouseLongStepActiveTimer.DpadMouseLongStepActiveTimerListener {

    private static final String TAG = "AbsIjkVideoView";

    public HmcpPlayerListener mListener;
    protected HmcpUIListener uiListener;

    protected Context mAppContext;
    public JSONObject object;


    protected boolean isGetControl;

    protected long scene;

    protected String mAppName;

    public HmVirtualTextureView mVirtualDeviceLayout;

    public VirtualOperateType mDefaultOperateType;

    public GamePlatformType mGamePlatformType;

    protected ScreenOrientation mOrientation;
    public TouchUtil mTouchUtil;
    public int mJoyStickValue;
    public int mJoyStickL2Value;
    public int mJoyStickR2Value;
    public TouchMode mTouchMode;
    public AppSettingsState appSettingsState;
    public boolean mIsUserConfig;
    public JoyStickBean mMappingJoyBean;

    protected ReconnectAccess mReconnectAccess;
    protected boolean mInQueued;
    protected RefreshStokenTask mRefreshStokenTask;
    protected CloudFileManager mCloudFileManager;
    protected ExitQueueInBGTimer mExitQueueInBGTimer;
    protected JobExecutor mUploadX86JobExecutor;

    private String mCli;

    public void accessDisconnect() {
        // The disconnect notice is sent only when mCli is null or empty.
        if (TextUtils.isEmpty(mCli)) {
            sendSysNotify("disconnected");
        }
    }

    @Override
    public void backToGame() {
        LogUtils.i(TAG, "====backToGame=====");
        bringForeground(mAppName);
    }

    @Override
    public void batchUpload(List<CloudFile> fileList, BatchCloudOperationListener listener) {
        // Without control permission, nothing is uploaded and the retry state is left as it was.
        if (!hasOperatePermission()) {
            LogUtils.d(TAG, "not has control permission");
            CountlyUtil.recordErrorEvent("not has control permission");
            return;
        }
        CountlyUtil.recordEvent("12601", "batch upload start");
        // Retry counting restarts for each new batch.
        mCloudFileManager.resetUploadRetry();
        internalBatchUpload(fileList, listener);
    }

    public FPoint calculatePoint(MotionEvent event) {
        // For pointer down and up events this picks the pointer that changed. For other actions
        // the index is 0.
        int actionIndex = MotionEventCompat.getActionIndex(event);
        return calculatePoint(event, actionIndex);
    }





    public void addScene(long state) {
        if (state < 0) return;
        // scene is a bit set, and OR only ever adds bits. A negative long has the sign bit set (-1
        // has every bit set), so negatives are dropped instead of merged. A state of 0 changes
        // nothing.
        scene |= state;
        LogUtils.d(TAG, "handle scene->: add : " + state);
    }

    public void addVirtualDevice() {
        LogUtils.i(TAG, "==VirtualDeviceTag==addVirtualDevice()");
        try {
            // A second call reuses the existing layout and only reapplies touch mode and
            // visibility, so the views below are never added twice.
            if (mVirtualDeviceLayout != null) {
                LogUtils.i(TAG, "==VirtualDeviceTag==virtualDevice is exist");
                setTouchModeInner(mTouchMode);
                showVirtualLayoutByType();
                return;
            }

            if (mOrientation == ScreenOrientation.PORTRAIT) {
                LogUtils.e(TAG, "PORTRAIT don't support virtual device");
                return;
            }

            int width = getWidth();
            int height = getHeight();

            // not laid out yet: fall back to the screen size, taken as landscape
            if (width == 0 || height == 0) {
                width = ConfigUtil.getScreenWidth(getContext());
                height = ConfigUtil.getScreenHeight(getContext());
                LogUtils.d(TAG, "==VirtualDeviceTag==addVirtualDevice()===width:" + width + ",height:" + height);
                // The screen size may be reported in portrait. Swapping makes width the longer
                // side so the layout is always sized as landscape.
                if (width <= height) {
                    int temp = height;
                    height = width;
                    width = temp;
                }

            }
            // The layout view is created, attached and sized before the bean is read. If the bean
            // is null, the view stays attached and the next call takes the early reuse branch
            // above.
            mVirtualDeviceLayout = new HmVirtualTextureView(getPluginContext());
            addBlackOverlay();
            addView(mVirtualDeviceLayout);
            mVirtualDeviceLayout.setOpaque(false);
            updateVirtualLayoutSize(width, height);
            HmVirtualLayoutBean layoutBean = getVirtualLayoutBean();
            if (layoutBean == null) {
                LogUtils.e(TAG, "addVirtualDevice error : layout is empty");
                return;
            }
            // These two views are a 1px-wide full-height strip and a full-width 1px-tall strip.
            // They are tagged so they can be looked up by tag later.
            View View_B = new View(getContext());
            View_B.setTag("place_holder");
            this.addView(View_B);
            FrameLayout.LayoutParams View_B_Param = new FrameLayout.LayoutParams(1, ViewGroup.LayoutParams.FILL_PARENT);
            View_B.setLayoutParams(View_B_Param);

            View h_View_B = new View(getContext());
            h_View_B.setTag("h_place_holder");
            this.addView(h_View_B);
            FrameLayout.LayoutParams h_View_B_Param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, 1);
            h_View_B.setLayoutParams(h_View_B_Param);

            // In get-control mode the layout is loaded but hidden. Otherwise an explicit default
            // operate type wins over the layout bean's config.
            if (isGetControl) {
                LogUtils.d(TAG, "VirtualDeviceTag==addVirtualDevice under get control mode");
                loadVirtualDeviceLayoutAndHide(mDefaultOperateType);
            } else {
                if (mDefaultOperateType != null) {
                    showVirtualLayoutByType();
                } else {
                    showVirtualDeviceByConfig(layoutBean);
                }
            }

            // Every input callback checks isAllowInput before sending anything and reports
            // sensitivity after sending. Editing and sensitivity callbacks skip the input check.
            mVirtualDeviceLayout.setListener(new HmVirtualTextureView.DataListener() {
                @Override
                public void onReceiveMouseValue(int state, int x, int y, GSSDK.OneInputOPData.InputOP inputOp) {
                    if (!isAllowInput()) {
                        LogUtils.i(TAG, "not allow handle vir layout event");
                        return;
                    }
                    LogUtils.d(HmVirtualDeviceManager.TAG, "onReceiveMouseValue :x=" + x + ";y=" + y + ";state=" + state + ";inputOp=" + inputOp.toString());
                    // State 0 presses the button and 2 moves the pointer. Every other state
                    // releases the button; the default label sitting before case 2 does not change
                    // the matching.
                    switch (state) {
                        case 0:
                            mTouchUtil.sendMouseButtonEvent(inputOp, GSSDK.OneInputOPData.InputState.OP_STATE_DOWN);
                            break;
                        default:
                            mTouchUtil.sendMouseButtonEvent(inputOp, GSSDK.OneInputOPData.InputState.OP_STATE_UP);
                            break;
                        case 2:
                            mTouchUtil.sendMouseFromVirMouse(x, y);
                            break;
                    }
                    reportSensitivity();
                }

                @Override
                public void onReceiveKeyboardBtnValue(int btnValue, int state, int directionViewPagerRight) {
                    if (!isAllowInput()) {
                        LogUtils.i(TAG, "not allow handle vir layout event");
                        return;
                    }

                    DialogHelper.logDebugMixed("onReceiveKeyboardBtnValue = ", btnValue, ";", state, HmVirtualDeviceManager.TAG);
                    // forNumber returns null for numbers outside the InputOP enum. Such values are
                    // dropped here, even before the wheel check below, so 515 only works while it
                    // is a defined InputOP.
                    GSSDK.OneInputOPData.InputOP inputOp = GSSDK.OneInputOPData.InputOP.forNumber(btnValue);
                    if (inputOp == null) {
                        LogUtils.e(HmVirtualDeviceManager.TAG, "get keyCode inputOp error :" + btnValue);
                        return;
                    }
                    // 515 is sent as mouse wheel data instead of a key press
                    if (btnValue == 515) {
                        if (state == 0) {
                            // While pressed, direction 11 scrolls by +1 and every other direction
                            // by -1. Any non-zero state sends 0 to stop the wheel.
                            if (directionViewPagerRight == 11) {
                                sendEvent(ProtoBufUtil.getMouseWheelData(1));
                            } else {
                                sendEvent(ProtoBufUtil.getMouseWheelData(-1));
                            }
                        } else {
                            sendEvent(ProtoBufUtil.getMouseWheelData(0));
                        }
                    } else {
                        switch (state) {
                            case 0:
                                sendKeyCodeDown(inputOp);
                                break;
                            default:
                                sendKeyCodeUp(inputOp);
                                break;
                        }
                    }
                    reportSensitivity();
                }

                @Override
                public void onReceiveLTRTValue(int l2R2Value, String type) {
                    if (!isAllowInput()) {
                        LogUtils.i(TAG, "not allow handle vir layout event");
                        return;
                    }
                    // A trigger value of 0 maps to a full 255 and any other value maps to 0. When
                    // the mapping bean flags L2 or R2, the 255 mask is ORed in, so a mapped
                    // trigger is sent fully pressed either way. The stored mJoyStickL2Value and
                    // mJoyStickR2Value keep the unmasked value.
                    int offetL2 = l2R2Value == 0 ? 255 : 0;
                    LogUtils.i(HmVirtualDeviceManager.TAG, " onReceiveLTRTValue = " + type + ";" + offetL2);
                    int l2Mask = mMappingJoyBean != null && mMappingJoyBean.L2 ? 255 : 0;
                    int r2Mask = mMappingJoyBean != null && mMappingJoyBean.R2 ? 255 : 0;
                    if ("LT".equals(type) || "L2".equals(type)){
                        sendEvent(ProtoBufUtil.getGamePadLTData(offetL2 | l2Mask, "", -1));
                        mJoyStickL2Value = offetL2;
                    } else {
                        sendEvent(ProtoBufUtil.getGamePadRTData(offetL2 | r2Mask, "", -1));
                        mJoyStickR2Value = offetL2;
                    }
                    reportSensitivity();
                }

                @Override
                public void onReceiveStickRockerValue(float offsetX, float offsetY, int stickRocker) {
                    if (!isAllowInput()) {
                        LogUtils.i(TAG, "not allow handle vir layout event");
                        return;
                    }
                    // Offsets are scaled to the signed 16-bit stick range, and the cast truncates
                    // toward zero. For example, 0.5 becomes 16383 and -1.0 becomes -32767. Offsets
                    // within -1..1 stay within ±32767.
                    int sendX = (int) (offsetX * 32767);
                    int sendY = (int) (offsetY * 32767);
                    LogUtils.i(HmVirtualDeviceManager.TAG, " send stickRockerValue = " + sendX + "==" + sendY + "; offset =" + offsetX + ";" + offsetY);
                    // Only stick ids 4 and 5 send data. Any other id sends nothing, but
                    // sensitivity is still reported below.
                    if (stickRocker == 4) {
                        Point point = new Point(sendX, sendY);
                        sendEvent(ProtoBufUtil.getGamePadStickData(point, "", -1));
                    } else if (stickRocker == 5) {
                        Point point = new Point(sendX, sendY);
                        sendEvent(ProtoBufUtil.getGamepadThumbRData(point, "", -1));
                    }
                    reportSensitivity();
                }

                @Override
                public void onReceiveStickBtnValue(int stickBtnValue) {
                    if (!isAllowInput()) {
                        LogUtils.i(TAG, "not allow handle vir layout event");
                        return;
                    }
                    DialogHelper.logInfoStringInt(" stickBtnValue = ", stickBtnValue, HmVirtualDeviceManager.TAG);
                    // Mapped button bits are ORed onto the pressed ones before sending.
                    // mJoyStickValue keeps only the unmapped bits, so the mapping is applied again
                    // on every send.
                    int finalValue = mMappingJoyBean == null ? stickBtnValue : stickBtnValue | mMappingJoyBean.getBtnValue();
                    DialogHelper.logInfoStringInt("finalValue = ", finalValue, HmVirtualDeviceManager.TAG);
                    sendEvent(ProtoBufUtil.getGamePadData(finalValue, "", -1));
                    mJoyStickValue = stickBtnValue;
                    reportSensitivity();
                }

                @Override
                public void useSpecificSensitivity(boolean checked, float sensitivity) {
                    if (mTouchUtil != null) {
                        // A sensitivity set by the app overrides the value passed in. The checked
                        // flag is applied in both cases.
                        if (appSettingsState != null && appSettingsState.functionSensitivitySetByApp != null) {
                            float appSensitivity = appSettingsState.functionSensitivitySetByApp;
                            LogUtils.d(TAG, "useSpecificSensitivity from AppSet " + checked + "   " + appSensitivity);
                            mTouchUtil.setSpecificSensitivity(appSensitivity);
                        } else {
                            mTouchUtil.setSpecificSensitivity(sensitivity);
                            LogUtils.d(TAG, "useSpecificSensitivity from SDKinner " + checked + "   " + sensitivity);
                        }
                        mTouchUtil.useSpecificSensitivity(checked);
                    } else {
                        LogUtils.d(TAG, "useSpecificSensitivity failed ");
                    }
                    List<HmVirtualViewBean> keyboardLayout = null;
                    // MIN_VALUE marks "no layout matched"; for other operate types nothing is
                    // updated. Only the first bean with the matching key type is changed.
                    int keyType = Integer.MIN_VALUE;

                    if (mDefaultOperateType == VirtualOperateType.VIRTUAL_STICK_XBOX) {
                        keyboardLayout = HmVirtualDeviceManager.get().getXboxLayout();
                        keyType = -2;
                        HmVirtualDeviceManager.get().setXboxModeIsChecked(checked);
                    } else if (mDefaultOperateType == VirtualOperateType.VIRTUAL_KEYBOARD) {
                        keyboardLayout = HmVirtualDeviceManager.get().getKeyboardLayout();
                        keyType = -1;
                        HmVirtualDeviceManager.get().setKeyboardModeIsChecked(checked);
                    }
                    if (keyboardLayout != null && keyType != Integer.MIN_VALUE) {

                        for (HmVirtualViewBean bean : keyboardLayout) {
                            if (bean.getKeyType() == keyType) {
                                bean.sensitivityFnBtnChecked = checked;
                                LogUtils.d(TAG, DialogHelper.buildStringAndBool("Updated sensitivityFnBtnChecked to ", checked, " for keyType ") + bean.getKeyType());
                                break;
                            }
                        }
                    }
                }

                @Override
                public void editKeyboardConfigNotify(String keyboardConfigJson, EditStatus editStatus) {
                    LogUtils.d(TAG, "editKeyboardConfigNotify editStatus=" + editStatus + "  keyboardConfigJson=" + keyboardConfigJson + " ");
                    // Restore clears the user-config flag and a saved modification sets it; any
                    // other status leaves it as it was. Syncing to the client JSON happens only on
                    // save.
                    if (editStatus == EditStatus.EDIT_STATE_RESTORE) {
                        mIsUserConfig = false;
                    }
                    if (editStatus == EditStatus.EDIT_STATE_MODIFIED_SAVE) {
                        mIsUserConfig = true;
                    }

                    if (editStatus == EditStatus.EDIT_STATE_MODIFIED_SAVE && isUseClientKeyboardConfigJson()){
                        syncSavedToClientKeyboardConfigJson(keyboardConfigJson);
                    }
                    showOverLay(View.GONE);
                    SendSceneState.editKeyboardConfigNotify(getContext(), mListener, keyboardConfigJson, editStatus);
                }
            });
        } catch (Exception e) {
            DialogHelper.logException(e, new StringBuilder("addVirtualDevice error ="), TAG);
        }
    }


    public JSONObject callbackHmcpError(final ErrorInfo errorInfo, int hmcpCallbackStatus) {
        JSONObject jsonObject = new JSONObject();
        // A null or empty error map returns an empty object and notifies no listener.
        if (errorInfo == null || errorInfo.getErrorMap().size() == 0) {
            return jsonObject;
        }
        LogUtils.i(TAG, "callbackHmcpError：" + errorInfo.getErrorMap().toString());
        CountlyUtil.recordEvent("13504", "status:" + hmcpCallbackStatus + ",mInQueued:" + mInQueued + ",data:" + JsonUtil.toJsonString(errorInfo.getErrorMap()));

        try {
            for (Map.Entry<String, Object> entry : errorInfo.getErrorMap().entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());

                if ("errorCode".equals(entry.getKey())) {
                    String errorCode = (String) entry.getValue();
                    // The part before the first "-" is kept, so "1234-abc" gives "1234". A code
                    // without "-" is copied unchanged.
                    if (errorCode.split("-").length > 1) {
                        errorCode = errorCode.split("-")[0];
                    }
                    jsonObject.put("errorCodeWithoutCid", errorCode);
                }
            }
            jsonObject.put("status", hmcpCallbackStatus);
            jsonObject.put("inQueued", mInQueued);
        } catch (Exception e) {
                LogUtils.i(TAG, "callbackHmcpError：" + e.getMessage());
                e.printStackTrace();
        }
        // Only one listener is notified: the UI listener when set, otherwise the player listener.
        if (uiListener == null) {
            if (mListener != null) {
                mListener.HmcpPlayerStatusCallback(getCallbackData(hmcpCallbackStatus, jsonObject.toString()));
            }
        } else {
            uiListener.HmcpPlayerStatus(getCallbackData(hmcpCallbackStatus, jsonObject.toString()));
        }
        return jsonObject;
    }

    public void callBackUploadX86Failure(String tag) {
        LogUtils.e(TAG, tag);
        callbackError(CloudOperation.UPLOAD, tag);
        if (mUploadX86JobExecutor != null) {
            // The next queued job starts even after a failure, so one failed upload does not stop
            // the rest.
            mUploadX86JobExecutor.startNextJob();
        }
    }

    public void callbackSdkDisplayInfo(PlayStreamPayloadData playStreamPayloadData) {
        // A message is sent when display info exists or when both the idc id and name are present.
        // Display info takes priority over the idc fields.
        if ((!TextUtils.isEmpty(playStreamPayloadData.idcId) && !TextUtils.isEmpty(playStreamPayloadData.idcName)) || playStreamPayloadData.sdkDisplayInfo != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                if (playStreamPayloadData.sdkDisplayInfo != null) {
                    jsonObject = new JSONObject(playStreamPayloadData.sdkDisplayInfo);
                } else {
                    jsonObject.put("idcId", playStreamPayloadData.idcId);
                    jsonObject.put("idcName", playStreamPayloadData.idcName);
                }
            } catch (JSONException e) {

            }
            UiMessageSend(getCallbackData(44, jsonObject.toString()));
        }
    }

    public void callbackSwitchResolutionFailed() {
        // The scene error is sent before the UI status message.
        sendSceneCredError();
        UiMessageSend(getCallbackData(21, ""));
    }

    @Override
    public void cancelDownload() {
        if (mGamePlatformType == GamePlatformType.X86) {
            internalCancelDownloadX86();
        } else {
            internalCancelDownload();
        }
        // The cancel callback fires on both platform paths, whether or not a download was running.
        callbackCancel(CloudOperation.DOWNLOAD);
    }

    public void cancelExitQueueInBGTimer(ExitQueueInBGCancelType exitQueueInBGCancelType) {
        LogUtils.d(TAG, "cancelExitQueueInBGTimer exitQueueInBGCancelType:" + exitQueueInBGCancelType);
        // Nulling the timer means a second cancel reports nothing, so each timer is reported at
        // most once. A null type is reported as the text "null".
        if (mExitQueueInBGTimer != null) {
            mExitQueueInBGTimer.cancel();
            mExitQueueInBGTimer = null;
            ReportExitQueueInBGCancelType reportExitQueueInBGCancelType = new ReportExitQueueInBGCancelType();
            reportExitQueueInBGCancelType.type = exitQueueInBGCancelType == null ? "null" : exitQueueInBGCancelType.name();
            CountlyUtil.recordEvent("12282", JsonUtil.toJsonString(reportExitQueueInBGCancelType));
        }
    }

    public void cancelRefreshStokenTask() {
        LogUtils.i(TAG, "===cancelRefreshStokenTask====");
        cancelTimer(mRefreshStokenTask);
        // Both the stoken refresh and the reconnect timers are stopped together.
        cancelTimer(mReconnectAccess);
    }

    public void calcWindowStreamScale(String resolution) {
        // Window stream scaling applies only to X86.
        if (mGamePlatformType != GamePlatformType.X86) {
            return;
        }
        if (resolution != null && resolution.contains("x")) {
            // "1920x1080" gives 1920 by 1080; any parts after the second "x" are ignored. Both
            // leading parts must parse as numbers.
            String[] sArr = resolution.split("x");
            float streamWidth = Float.parseFloat(sArr[0]);
            float streamHeight = Float.parseFloat(sArr[1]);
            final int orientation = mAppContext.getResources().getConfiguration().orientation;
            boolean isLandscape = (orientation == Configuration.ORIENTATION_LANDSCAPE);
            int width = getWidth();
            int height = getHeight();
            // In landscape the view may still report portrait sizes, so they are swapped to make
            // width the longer side.
            if (isLandscape) {
                if (width < height) {
                    width = getHeight();
                    height = getWidth();
                }
            }
            // The view is not laid out yet, so there is nothing to scale against.
            if (width == 0 || height == 0) {
                return;
            }
            calcWindowStreamScale(streamWidth, streamHeight, width, height);
        }
    }

}
