package com.privilin.hmcp.widgets;
import android.content.Context;
import android.text.TextUtils;
import android.view.InputDevice;
import android.widget.FrameLayout;

import com.privilin.cloudpc.android.dialog.DialogHelper;
import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.IHmcpVideoView;
import com.privilin.hmcp.R;
import com.privilin.hmcp.beans.GamePlatformType;
import com.privilin.hmcp.beans.GlobalConfig;
import com.privilin.hmcp.beans.InputDeviceInfo;
import com.privilin.hmcp.beans.LongTouchBtnConfig;
import com.privilin.hmcp.beans.Message;
import com.privilin.hmcp.beans.RelaunchGameBean;
import com.privilin.hmcp.beans.VirtualGamePadCacheBean;
import com.privilin.hmcp.business.DpadMouseLongStepActiveTimer;
import com.privilin.hmcp.business.GamePadManager;
import com.privilin.hmcp.business.HmcpRequest;
import com.privilin.hmcp.business.HmcpRequestManager;
import com.privilin.hmcp.business.ResourceManager;
import com.privilin.hmcp.business.sensor.HmSensorManager;
import com.privilin.hmcp.countly.CountlyUtil;
import com.privilin.hmcp.device.input.listener.DeviceInputListener;
import com.alibaba.fastjson.JSON;
import com.privilin.hmcp.listeners.HmcpPlayerListener;
import com.privilin.hmcp.listeners.OnRelaunchGameListener;
import com.privilin.hmcp.model.TokenTimeStampModel;
import com.privilin.hmcp.proto.GSSDK;
import com.privilin.hmcp.utils.CacheUtil;
import com.privilin.hmcp.utils.HmInputDeviceManager;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.ProtoBufUtil;
import com.privilin.hmcp.utils.ScreenShotManager;
import com.privilin.hmcp.utils.Utils;
import com.privilin.hmcp.utils.VibratorUtil;
import com.privilin.hmcp.virtual.bean.HmVirtualLayoutBean;
import com.privilin.hmcp.virtual.bean.HmVirtualViewBean;
import com.privilin.hmcp.virtual.views.HmVirtualTextureView;
import com.privilin.hmcp.widgets.beans.VirtualOperateType;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import org.zallenor.SeiDataReportEvent;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.haima.HmRtcAdapter;
import org.webrtc.haima.listeners.HmPermissionHandler;

public abstract class AbsIjkVideoView extends FrameLayout implements IHmcpVideoView, HmcpRequestManager.OnHmcpSaasRequestListener, SeiDataReportEvent,
        ScreenShotManager.IScreenShotCallback,
        HmPermissionHandler,
        DeviceInputListener, HmcpManager.OnUpdateDataReportStatusListener,
        DpadMouseLongStepActiveTimer.DpadMouseLongStepActiveTimerListener {

    //应用上下文
    protected Context mAppContext;

    //云电脑控制handler
    protected HmcpRequest mRequestManager;

    //云电脑请求监听UI回调
    public HmcpPlayerListener mListener;

    public HashMap<String, String> mMetaInfos;

    public TouchUtil mTouchUtil;

    public HmVirtualTextureView mVirtualDeviceLayout;

    public GlobalConfig mGlobalConfig;

    public VirtualOperateType mDefaultOperateType;

    public GamePlatformType mGamePlatformType;

    private TokenTimeStampModel tokenTimeStampModel;
    private boolean mX86ChineseEnglishIsEnglish;
    private GamePadManager.InputChangeListener armInputDeviceChangeListener;

    private void processSensorSingle(String sensorData) {
        // Sensor data is dropped while no sensor manager exists.
        if (mHmSensorManager != null) {
            mHmSensorManager.processSensorSingle(sensorData);
        }
    }

    private void processShareMessage(String msg) {
        try {
            LogUtils.i("AbsIjkVideoView", "cloud-file: request share message:" + msg);
            com.alibaba.fastjson.JSONObject shareMsgJSON = JSON.parseObject(msg);
            // A message that parses to null counts as empty data. The event is recorded only when
            // a listener received the content.
            if (shareMsgJSON != null) {
                if (mListener != null) {
                    mListener.onCloudDeviceStatus(shareMsgJSON.toJSONString());
                    LogUtils.i("AbsIjkVideoView", "cloud-file: share content:" + shareMsgJSON.toJSONString());
                    CountlyUtil.recordEvent("12621");
                }
            } else {
                CountlyUtil.recordErrorEvent("share message is empty data");
            }
        } catch (com.alibaba.fastjson.JSONException jsonException) {
            CountlyUtil.recordErrorEvent("share message format is error:" + jsonException.getLocalizedMessage());
            LogUtils.e("AbsIjkVideoView", "cloud-file: share content format error:" + jsonException.getLocalizedMessage());
        }
    }

    private void processStorageStatus(String action) {
        // A null or empty payload is logged and ignored.
        if (TextUtils.isEmpty(action)) {
            LogUtils.d("AbsIjkVideoView", "process storage status fail, cause payload is empty");
            return;
        }
        try {
            JSONObject payloadJSON = new JSONObject(action);
            // The "data" field holds a JSON string that is parsed a second time. A missing field
            // yields "", which throws and is logged as a JSON failure.
            String dataValue = payloadJSON.optString("data", "");
            payloadJSON = new JSONObject(dataValue);
            String storageAction = payloadJSON.optString("action", "");
            int capacity = payloadJSON.optInt("usablePercentage", -1);
            // A missing usablePercentage reads as -1 and is rejected, while 0 is accepted. Output
            // example: {"type":"storage","data":{"action":"x","usablePercentage":20}}.
            if (!TextUtils.isEmpty(storageAction) && capacity > -1) {
                JSONObject dataJSON = new JSONObject();
                dataJSON.put("action", storageAction);
                dataJSON.put("usablePercentage", capacity);
                JSONObject object = new JSONObject();
                object.put("type", "storage");
                object.put("data", dataJSON);
                if (mListener != null) {
                    mListener.onCloudDeviceStatus(object.toString());
                }
            } else {
                LogUtils.d("AbsIjkVideoView", "process storage status fail, cause action = " + storageAction + ", usablePercentage = " + capacity);
            }
        }
        catch (JSONException jsonException) {
            LogUtils.d("AbsIjkVideoView", "process storage status fail, cause json exception");
        }
    }

    /**
     * Static entry points that forward to the instance method of the given view; the view must not
     * be null.
     */
    public static void invokeCameraOpenCallback(AbsIjkVideoView videoView, int needTrackLostValue, int streamId, int trackId, String cameraDeviceId) {
        videoView.handleCameraOpen(needTrackLostValue, streamId, trackId, cameraDeviceId);
    }

    public static void invokeLongTouchNotify(AbsIjkVideoView videoView, LongTouchBtnConfig btnConfig) {
        videoView.deliverLongTouchToApp(btnConfig);
    }

    private void reCloudServiceRequestV2() {
        // Already waiting for the app to supply a new token and timestamp: ask again, and do not
        // re-request the cloud service yet.
        if (tokenTimeStampModel.isWait()) {
            tokenTimeStampModel.callbackUpdateToken(mListener);
            CountlyUtil.recordEvent("12310");
            LogUtils.e("AbsIjkVideoView", "replay stop, wait for app update cToken and timestamp");
        } else if (tokenTimeStampModel.needUpdateTimeStamp()) {
            boolean reportFlag = tokenTimeStampModel.callbackUpdateToken(mListener);
            // Waiting is entered only if the callback reached the app. When the listener is null,
            // the request goes out with the current token so the replay is not blocked.
            tokenTimeStampModel.wait(reportFlag);
            if (reportFlag) {
                CountlyUtil.recordEvent("12310");
            } else {
                LogUtils.e("AbsIjkVideoView", "update token timestamp callback fail, HmcpPlayerListener is null");
                mRequestManager.getReCloudServiceRequestV2();
            }
        } else {
            mRequestManager.getReCloudServiceRequestV2();
        }
    }

    /**
     * 上报是否支持震动马达
     */
    private void recordDeviceVibratorInfo() {
        // Any failure while probing the vibrator is only logged, so reporting never disturbs the
        // caller.
        try {
            JSONObject object = new JSONObject();
            object.put("isSupportVibrator", VibratorUtil.isSupportVibratorAbility(mAppContext));
            object.put("isSupportDualVibrator", VibratorUtil.isSupportDualVibrator(mAppContext));
            CountlyUtil.recordEvent("13429", object.toString());
        } catch (Exception e) {
            LogUtils.e("AbsIjkVideoView", "recordDeviceVibratorInfo failed: " + e);
        }
    }

    /**
     * 监听手柄设备连接、断开
     */
    private void registGamePadListener() {
        HmInputDeviceManager.registGamePadListener(mAppContext, new HmInputDeviceManager.OnDeviceConnectStatusListener() {
            @Override
            public void deviceConnected(InputDeviceInfo inputDeviceInfo, int deviceIndex) {
                LogUtils.i("AbsIjkVideoView", "=singleGamePad= deviceConnected");
                processDeviceConnected(inputDeviceInfo, deviceIndex, false);
            }

            @Override
            public void deviceDisconnected(InputDeviceInfo inputDeviceInfo, int deviceIndex) {
                LogUtils.e("AbsIjkVideoView", "registGamePadListener  deviceDisconnected inputDeviceInfo:" + inputDeviceInfo + ",index:" + deviceIndex);
                handleDeviceDisConnected(inputDeviceInfo, deviceIndex, false);
            }

            @Override
            public void onInputDeviceAdded() {
                // reset keyLockStatusFlag.
                resetLockStatusFlag();
            }
        });
    }

    /**
     * 设备增减监听
     */
    private void registerArmDevicesWatcher() {
        // The change listener is created and registered only once per view. The manager's init
        // still runs on every call.
        if (armInputDeviceChangeListener == null) {
            armInputDeviceChangeListener = new GamePadManager.InputChangeListener() {
                @Override
                public void onDeviceAdded(InputDevice device) {
                    if (device == null) {
                        return;
                    }
                    LogUtils.d("AbsIjkVideoView", "arm device status: add " + device.getId() + " " + device.getName());
                    // -1 means the device is not a tracked gamepad, so no connect notification is
                    // sent for it.
                    int index = GamePadManager.getInstance().getGamePadIndex(device);
                    if (index == -1) {
                        LogUtils.d("AbsIjkVideoView", "arm device status: not find index");
                        return;
                    }
                    
                    InputDeviceInfo inputDeviceInfo = new InputDeviceInfo();
                    inputDeviceInfo.setVendorId(HmInputDeviceManager.getVendorId(device));
                    notifyDeviceConnect(inputDeviceInfo, index);
                    LogUtils.d("AbsIjkVideoView", "arm device status: notify device added");
                }

                @Override
                public void onDeviceRemoved(InputDevice device) {
                    LogUtils.d("AbsIjkVideoView", "arm device status: remove " + device.getId() + " " + device.getName());
                    Integer index = GamePadManager.getInstance().getGamePadIndex(device);
                    DialogHelper.logDebugStringInt("arm device status: find index: ", index, "AbsIjkVideoView");
                    if (index == -1) {
                        // 未找到索引, 尝试从共享默认索引列表查询
                        index = GamePadManager.getInstance().findIndexFromShareDefaultIndexList(device);
                        LogUtils.d("AbsIjkVideoView", "arm device status: find share index: " + index);
                        if (index == null) {
                            return;
                        }
                        // A device found through the shared default index list is always reported
                        // as slot 0, whatever value the lookup returned. A null lookup means the
                        // device is unknown, and no disconnect is sent.
                        index = 0;
                    }
                    
                    InputDeviceInfo inputDeviceInfo = new InputDeviceInfo();
                    inputDeviceInfo.setVendorId(HmInputDeviceManager.getVendorId(device));
                    notifyDeviceDisconnect(inputDeviceInfo, index);
                    LogUtils.d("AbsIjkVideoView", "arm device status: notify device removed");
                }

                @Override
                public boolean onEvent(String msg, boolean containTimeStamp) {
                    // Messages from the gamepad manager are forwarded to the instance, and the
                    // send result is returned to it.
                    return sendToInstanceMsg(msg, containTimeStamp);
                }
            };

            GamePadManager.getInstance().registerDeviceChangeListener(mAppContext, armInputDeviceChangeListener);
        }
        GamePadManager.getInstance().init(mAppContext);
    }

    /**
     * 摄像头打开、关闭监听
     */
    private void registerCameraOpenListener(HmRtcAdapter hmRtcAdapter) {
        hmRtcAdapter.setCameraOpenListener((width, height, frameRate, deviceId) -> invokeCameraOpenCallback(this, width, height, frameRate, deviceId));
    }

    private void relaunchGameInternal(RelaunchGameBean relaunchGameBean, OnRelaunchGameListener listener) {
        LogUtils.d("AbsIjkVideoView", "relaunchGameInternal relaunchGameBean:" + relaunchGameBean);
        if (mGamePlatformType == GamePlatformType.X86) {
            CountlyUtil.recordEvent("13328", "relaunchGameBean:" + relaunchGameBean);
            // 上一次重启请求仍在等待结果
            if (CacheUtil.get("relaunchGame") != null) {
                if (listener != null) {
                    String errorMsg = Utils.concatErrorCode(ResourceManager.getString(R.string.privilin_hmcp_message_send_fail), "100312006");
                    listener.fail(errorMsg);
                    CountlyUtil.recordEvent("13340", errorMsg);
                } else {
                    LogUtils.e("AbsIjkVideoView", "relaunchGame call repeat,listener is null");
                    CountlyUtil.recordEvent("13340", "relaunchGame call repeat,listener is null");
                }
                return;
            }
            GSSDK.SdkRestartGame restartGame = Utils.parseRelaunchGameBeanToPBBean(relaunchGameBean);
            if (listener != null) {
                if (restartGame == null) {
                    String errorMsg = Utils.concatErrorCode(ResourceManager.getString(R.string.privilin_hmcp_message_send_fail), "100312005");
                    listener.fail(errorMsg);
                    CountlyUtil.recordEvent("13340", errorMsg);
                    return;
                }
                byte[] relaunchGameData = ProtoBufUtil.getRelaunchGameData(restartGame);
                if (relaunchGameData == null) {
                    String errorMsg = Utils.concatErrorCode(ResourceManager.getString(R.string.privilin_hmcp_message_send_fail), "100312005");
                    listener.fail(errorMsg);
                    CountlyUtil.recordEvent("13340", errorMsg);
                    return;
                }
                if (sendEventByDataType(relaunchGameData, false)) {
                    // The in-flight entry is stored only after a successful send. It expires after
                    // 10000 ms (10 s), and the expire callback then handles the listener that got
                    // no answer.
                    CacheUtil.put("relaunchGame", listener, 10000L, new RelaunchGameExpireCallback(this, listener));
                } else {
                    String errorMsg = Utils.concatErrorCode(ResourceManager.getString(R.string.privilin_hmcp_message_send_fail), "100312001");
                    listener.fail(errorMsg);
                    CountlyUtil.recordEvent("13340", errorMsg);
                }
            } else {
                String errorMsg = Utils.concatErrorCode(ResourceManager.getString(R.string.privilin_hmcp_message_send_fail)
                        + ",relaunchGame listener is null", "100312001");
                LogUtils.e("AbsIjkVideoView", errorMsg);
                CountlyUtil.recordEvent("13340", errorMsg);
            }
        } else {
            // Outside X86 a relaunch needs a cloud id and an active playing state. Otherwise it
            // returns silently without notifying the listener.
            if (mRequestManager == null || TextUtils.isEmpty(mRequestManager.getCloudId())) {
                LogUtils.e("AbsIjkVideoView", "relaunchGame(), mRequestManager is null or mRequestManager.getCloudId()=null");
                return;
            }
            if (!isPlaying()) {
                LogUtils.e("AbsIjkVideoView", "relaunchGame failed! playState not playing");
                return;
            }
            mRequestManager.relaunchGame(listener);
        }
    }

    private void replugGamepad() {
        // Each gamepad type maps to a fixed vendor key for switchDevice. Types 3 and 4 share one
        // key, and any other type leaves the device unchanged.
        switch (getGamepadType()) {
            case 0:
                switchDevice("vendor_id_default");
                break;
            case 1:
                switchDevice("1118");
                break;
            case 2:
                switchDevice("1356");
                break;
            case 3:
            case 4:
                switchDevice("vendor_id_108");
                break;
            default:
                break;
        }
    }

    private Float mSensitivityReportFlag;
    private Float mFunctionSensitivityReportFlag;

    private void reportSensitivity() {
        boolean needReport = false;
        JSONObject recordJSON = new JSONObject();
        try {
            // Each pending value is cleared once added, so a given sensitivity change is reported
            // only once.
            if (mSensitivityReportFlag != null) {
                // Concatenating with "" gives the Float's decimal text, for example 1.5f becomes
                // "1.5".
                recordJSON.put("setMouseSensitivity", "" + mSensitivityReportFlag);
                mSensitivityReportFlag = null;
                needReport = true;
            }
            if (mFunctionSensitivityReportFlag != null) {
                recordJSON.put("setFunctionSensitivity", "" + mFunctionSensitivityReportFlag);
                mFunctionSensitivityReportFlag = null;
                needReport = true;
            }

            // 使用灵敏度调节后，如切换生效，上报使用的灵敏度
            if (mTouchUtil != null && needReport) {
                recordJSON.put("usingSensitivity", String.valueOf(mTouchUtil.getUsingSensitivity()));
            }
        } catch (JSONException jsonException) {
            LogUtils.e("AbsIjkVideoView", " reportSensitivity failed:" + jsonException);
        }

        if (needReport) {
            String msg = recordJSON.toString();
            LogUtils.e("AbsIjkVideoView", " reportSensitivity :" + msg);
            recordLifeCycleEvent(msg);
        }
    }

    private HmSensorManager mHmSensorManager;

    public JSONObject object;

    /**
     * Static entry point that forwards directly to handleMessageVirtualGamePad.
     */
    public static void invokeVirtualGamePadMessage(VirtualGamePadCacheBean cacheBean, boolean containTimeStamp, Message message) {
        handleMessageVirtualGamePad(cacheBean, containTimeStamp, message);
    }

    private void resetSensitivityAfterSwitchMode(int targetKeyType, List<HmVirtualViewBean> virtualViewBeans) {
        // 查找当前布局中是否存在对应的灵敏度按钮
        boolean hasSensitivityButton = false;
        if (virtualViewBeans != null) {
            for (HmVirtualViewBean viewBean : virtualViewBeans) {
                if (viewBean != null && viewBean.getKeyType() == targetKeyType) {
                    hasSensitivityButton = true;
                    break;
                }
            }
        }
        // Without a button of the target key type in the new layout, the specific sensitivity
        // could no longer be adjusted. It is switched off and reset to 1.0 (neutral).
        if (!hasSensitivityButton) {
            LogUtils.w("AbsIjkVideoView", "Missing sensitivity button for targetKeyType: " + targetKeyType + " and useSpecificSensitivity false");
            if (mTouchUtil != null) {
                mTouchUtil.useSpecificSensitivity(false);
                mTouchUtil.setSpecificSensitivity(1.0F);
            }
        }
    }

    private void resizeVirtualLayout(int screenWidth, int screenHeight) {
        DialogHelper.logTwoInts("resizeVirtualLayout start:", screenWidth, " ", screenHeight, "AbsIjkVideoView");
        if (mVirtualDeviceLayout == null) {
            LogUtils.e("AbsIjkVideoView", "resizeVirtualLayout failed:mVirtualDeviceLayout is not existed ");
            return;
        }

        // 删除之前的操作映射
        mVirtualDeviceLayout.resetOperator();

        if (mGlobalConfig != null) {
            // 重新解析键盘映射配置
            mGlobalConfig.parseKeyboardMapConfigs(mMetaInfos, mAppContext);
        }

        HmVirtualLayoutBean layoutBean = getVirtualLayoutBean();
        //更新虚拟按键的尺寸
        updateVirtualLayoutSize(screenWidth, screenHeight);

        if (layoutBean == null) {
            LogUtils.e("AbsIjkVideoView", "resizeVirtualLayout error : layoutBean is empty");
            return;
        }

        loadVirtualDeviceLayout(mDefaultOperateType);
    }

    private void sendCameraCaptureInfoCallback(int streamId) {
        // Each call starts a fresh single-thread executor, so the callback runs off the calling
        // thread.
        Executors.newSingleThreadExecutor().execute(() -> invokeCameraCaptureCallback(this, streamId));
    }

    /**
     * It takes some time to synchronize Keylock information with GS.
     */
    private boolean keyLockStatusFlag;

    /**
     * Cleared whenever an input device is added, so the lock state is synchronized again instead
     * of reusing a stale value.
     */
    final void resetLockStatusFlag() {
        LogUtils.i("AbsIjkVideoView", "resetLockStatusFlag");
        keyLockStatusFlag = false;
    }

    private boolean capsLockFlag;

    private void resetCapslockFlag() {
        LogUtils.i("AbsIjkVideoView", "resetCapslockFlag");
        capsLockFlag = false;
    }

    private boolean sendChineseEnglishInputToggleToGs() {
        // The language flag is flipped before sending so the payload carries the new state (1 for
        // English, 0 otherwise). It is flipped back on a failed send or an exception, so it only
        // changes when the cloud side was actually told.
        mX86ChineseEnglishIsEnglish = !mX86ChineseEnglishIsEnglish;
        boolean result = false;
        try {
            byte[] data = ProtoBufUtil.getChineseEnglishInputToggleData(mX86ChineseEnglishIsEnglish ? 1 : 0);

            if (sendEvent(data)) {
                result = true;
            } else {
                mX86ChineseEnglishIsEnglish = !mX86ChineseEnglishIsEnglish;
            }
        } catch (Exception e) {
            DialogHelper.logException(e, new StringBuilder("sendChineseEnglishInputToggleToGs: "), "AbsIjkVideoView");
            mX86ChineseEnglishIsEnglish = !mX86ChineseEnglishIsEnglish;
        }
        return result;
    }
}
