// Stand-in for the hmcp cloud-game SDK's request layer (com.privilin.hmcp.business.HmcpRequestManager), whose
// copy is not in the tree. The SDK sends these requests to its SaaS servers; there is no such server here, so
// the stand-in answers them in process from the session it keeps: the cloud id, the user, the resolution, the
// access addresses it was handed and the connection timings the view records. A session starts with
// requestData and ends with stopCloudService; the access server's operations for it (queue, then the stream
// addresses) are answered in process too (see answerAccess). What only a cloud instance could do (archives, recording, live
// broadcast, remote control, capture, relaunch, keep-alive) is refused with "no cloud instance"; no request
// leaves the process.
package com.privilin.hmcp.business;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.privilin.hmcp.beans.CheckCloudServiceResult;
import com.privilin.hmcp.beans.ControlInfo;
import com.privilin.hmcp.beans.DeviceInfo;
import com.privilin.hmcp.beans.GamePlatformType;
import com.privilin.hmcp.beans.GameStreamingType;
import com.privilin.hmcp.beans.IntentExtraData;
import com.privilin.hmcp.beans.InternalJoinBattle;
import com.privilin.hmcp.beans.IntroImageInfo;
import com.privilin.hmcp.beans.NetTestData;
import com.privilin.hmcp.beans.PlayStreamPayloadData;
import com.privilin.hmcp.beans.ProtoDataGameInfo;
import com.privilin.hmcp.beans.RemoteCaptureParameters;
import com.privilin.hmcp.beans.RequestPreCheck;
import com.privilin.hmcp.beans.ResolutionInfo;
import com.privilin.hmcp.beans.TipsInfo;
import com.privilin.hmcp.beans.UserInfo;
import com.privilin.hmcp.beans.UserInfo2;
import com.privilin.hmcp.countly.CountlyUtil;
import com.privilin.hmcp.enums.StreamType;
import com.privilin.hmcp.listeners.OnConfigListener;
import com.privilin.hmcp.listeners.OnContronListener;
import com.privilin.hmcp.listeners.OnEnableHighBitrateListener;
import com.privilin.hmcp.listeners.OnForceKeepAliveListener;
import com.privilin.hmcp.listeners.OnGameIsAliveListener;
import com.privilin.hmcp.listeners.OnGameStreamingTypeListener;
import com.privilin.hmcp.listeners.OnGetPublicIPV4Listener;
import com.privilin.hmcp.listeners.OnGetResolutionsCallBackListener;
import com.privilin.hmcp.listeners.OnIdcQueryCallBackListener;
import com.privilin.hmcp.listeners.OnInitCallBackListener;
import com.privilin.hmcp.listeners.OnJoinBattleListener;
import com.privilin.hmcp.listeners.OnLivingListener;
import com.privilin.hmcp.listeners.OnRelaunchGameListener;
import com.privilin.hmcp.listeners.OnSaveGameCallBackListener;
import com.privilin.hmcp.listeners.OnSetStreamingModeListener;
import com.privilin.hmcp.listeners.OnSpeedTestCallBackListener;
import com.privilin.hmcp.listeners.OnStartStreamingListener;
import com.privilin.hmcp.listeners.OnSwitchStreamTypeListener;
import com.privilin.hmcp.listeners.OnUpdataGameUIDListener;
import com.privilin.hmcp.listeners.OnUpdateInstanceTimeListener;
import com.privilin.hmcp.listeners.RemoteCaptureListener;
import com.privilin.hmcp.listeners.StartRecordStreamListener;
import com.privilin.hmcp.listeners.StopRecordStreamListener;
import com.privilin.hmcp.utils.ErrorInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class HmcpRequestManager extends BaseManager implements IHmcpRequest {
    private static final String NO_INSTANCE = "no cloud instance";

    /** Where the client is, as the app or the control data tells it. */
    public static String clientCity = "";
    public static String clientISP = "";
    public static String clientProvince = "";
    /** Shortest play time (s) after which a session's game may be archived. */
    public static int mArchiveMinSeconds;

    /** True from stopCloudService until the next requestData. */
    public boolean isStopPlay;
    public boolean isAccessConnecting;

    private OnHmcpSaasRequestListener saasListener;
    private String cloudId;
    private String accessKeyId = "";
    private UserInfo userInfo;
    private IntentExtraData extraData;
    private String configInfo;
    private String resolutionId;
    private DeviceInfo deviceInfo;
    private float devicePixelRatio;
    private boolean highBitrateEnable;
    private boolean isAhead;
    private boolean disableAutoStream;
    private long playTime;
    private String cToken;
    private Long cTokenTimeStamp;
    private String accessUrl;
    private final List<String> accessUrls = new ArrayList<>();
    private final HashMap<String, String> metaMap = new HashMap<>();
    private final ArrayList<NetTestData> netData = new ArrayList<>();

    /** What the request layer tells the view and the manager about the session. */
    public interface OnHmcpSaasRequestListener {
        void playPreparation(int state, PlayStreamPayloadData playPayloadData);

        void handleMessage(String msg);

        void onGetCloudServiceSuccess(String msg, boolean isFirstGetCloudService, String currentResolutionID,
                                      int channelType, boolean isHeartJump);

        void waitStreamUrl(String streamUrl);

        void setGamePlatformType(GamePlatformType platformType);

        void showRetryPrompt(String reason, String errorCode, String errorMsg);

        void onResponse(int what, String response);

        void onReceiveDistance(long distance);

        void onReceiveMetaInfos(int state, HashMap<String, String> tips, List<TipsInfo> tipsInfos,
                                Map<String, List<ResolutionInfo>> resolutionMap, List<IntroImageInfo> introImageInfos);

        void onReceiveExtraConfigs(HashMap<String, String> map, boolean isSuccess);

        /** The cloud's USB network data for the session; only the video view takes it. */
        default void onGSMUsbNatData(com.privilin.hmcp.beans.GSMUsbNatData data) {
        }
    }

    /** The answer to a stream-type switch: no error info when it may go ahead. */
    public interface OnSwitchStreamTypeRequestListener {
        void onSwitchStreamTypeResponse(ErrorInfo errorInfo, StreamType targetType, int code,
                                        OnSwitchStreamTypeListener listener);
    }

    public HmcpRequestManager(Context context) {
        super(context);
    }

    public void setHmcpSaasRequestListener(OnHmcpSaasRequestListener listener) {
        saasListener = listener;
    }

    /** The view's sockets; the in-process answers need none, so it is not kept. */
    public void setWebSocketManager(Object webSocketManager) {
    }

    /** The view's play info; the in-process answers need none, so it is not kept. */
    public void setCloudPlayInfo(Object cloudPlayInfo) {
    }

    /** Clears the state a previous request left (nothing is in flight in process). */
    public void resetHttpStatus() {
        isAccessConnecting = false;
    }

    public void initConfigInfo() {
        metaMap.clear();
    }

    @Override
    public void getConfigure(String sdkVersion, OnConfigListener listener) {
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public void getExtraConfigure(String sdkVersion, OnConfigListener listener) {
        if (saasListener != null) {
            saasListener.onReceiveExtraConfigs(new HashMap<>(metaMap), true);
        }
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public void getDeviceId(OnInitCallBackListener listener) {
        if (listener == null) {
            return;
        }
        if (mContext == null) {
            listener.fail("context is null");
        } else {
            listener.success();
        }
    }

    @Override
    public void getJoinBattle(boolean joinRef, InternalJoinBattle internalJoinRef, OnJoinBattleListener listener) {
        if (listener != null) {
            listener.onJoinBattle(false, NO_INSTANCE);
        }
    }

    /** The streaming type asked for is the one the session uses. */
    @Override
    public void getStreamingType(GameStreamingType type, OnGameStreamingTypeListener listener) {
        if (listener != null) {
            listener.onStreamingType(type != null, type != null ? "" : "type is null");
        }
    }

    @Override
    public String getCloudId() {
        return cloudId;
    }

    @Override
    public void clearCloudId() {
        cloudId = null;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    @Override
    public boolean getTransferOpen() {
        return false;
    }

    @Override
    public void switchResolution(String resolution, int width, int height) {
        resolutionId = resolution;
        if (saasListener != null) {
            saasListener.onGetCloudServiceSuccess("", false, resolution, 2, false);
        }
    }

    /** Starts a session from the view's play bundle: its cloud id, or a new one, and its access key. */
    @Override
    public void requestData(Bundle data) {
        isStopPlay = false;
        cloudId = null;
        if (data != null) {
            String cid = data.getString("cid");
            if (!TextUtils.isEmpty(cid)) {
                cloudId = cid;
            }
            accessKeyId = data.getString("accessKeyID", accessKeyId);
            disableAutoStream = data.getBoolean("disableAutoStream", false);
        }
        getCloudService(0, 0, false);
    }

    /** Hands the session's cloud service to the view; a reconnect keeps the cloud id. */
    @Override
    public void getCloudService(int type, int resolution, boolean reconnectFlag) {
        if (isStopPlay) {
            return;
        }
        boolean first = cloudId == null;
        if (first) {
            // The cloud id the view was handed (the session to resume) is the session's; else a new one.
            cloudId = TextUtils.isEmpty(CountlyUtil.mLastCloudID) ? UUID.randomUUID().toString() : CountlyUtil.mLastCloudID;
        }
        CountlyUtil.mCloudID = cloudId;
        if (saasListener != null) {
            saasListener.onGetCloudServiceSuccess("", first, resolutionId, 0, reconnectFlag);
        }
        answerAccess(type);
    }

    public void getReCloudServiceRequestV2() {
        getCloudService(0, 2, true);
    }

    public boolean isGetCloudServiceRequestV2Requesting() {
        return false;
    }

    /** The access socket is the SaaS server's; with no server there is none to connect. */
    @Override
    public void connect2Access(int mode, boolean isDirectConnect) {
        isAccessConnecting = false;
    }

    public void dis2Access() {
        isAccessConnecting = false;
    }

    @Override
    public void isAllowConnect2Access(boolean isAllowConnect) {
    }

    public void setAccessReconnectURL(String url) {
        accessUrl = url;
    }

    public String getAccessURL() {
        return accessUrl;
    }

    public List<String> getAccessURList() {
        return accessUrls;
    }

    @Override
    public void setExtraData(IntentExtraData extraData) {
        this.extraData = extraData;
    }

    @Override
    public void setResolutionID(String resolutionID) {
        resolutionId = resolutionID;
    }

    /** Ends the session: the access socket closes and later requests are refused. */
    @Override
    public void stopCloudService() {
        isStopPlay = true;
        queued = false;
        accessHandler.removeCallbacksAndMessages(null);
        dis2Access();
    }

    @Override
    public void setConfigInfo(String configInfo) {
        this.configInfo = configInfo;
    }

    @Override
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDevicePixelRatio(float ratio) {
        devicePixelRatio = ratio;
    }

    public void setHighBitrateEnable(Boolean enable) {
        highBitrateEnable = Boolean.TRUE.equals(enable);
    }

    public void setIsAhead(boolean isAhead) {
        this.isAhead = isAhead;
    }

    public void setmPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public void updateCTokenData(String cToken, Long timeStamp) {
        this.cToken = cToken;
        this.cTokenTimeStamp = timeStamp;
    }

    public boolean isDisableAutoStream() {
        return disableAutoStream;
    }

    public boolean isInTvRtcBlackList() {
        return false;
    }

    public HashMap<String, String> getMetaMap() {
        return metaMap;
    }

    public ProtoDataGameInfo getProtoDataGameInfo() {
        return null;
    }

    /** Seconds between two frame-delay reports. */
    public int getReportFrameDelayInterval() {
        return 0;
    }

    public void cancelRetryTimer() {
    }

    /** A request may go out while a session is running. */
    public RequestPreCheck preCheck(int requestType) {
        if (isStopPlay) {
            return new RequestPreCheck(false, "play is stopped");
        }
        if (TextUtils.isEmpty(cloudId)) {
            return new RequestPreCheck(false, "cid is empty");
        }
        return new RequestPreCheck(true, "");
    }

    /** Records when a link of the session started connecting. */
    public void setStartNetData(String type, String url, long startTime) {
        NetTestData data = new NetTestData();
        data.type = type;
        data.url = url;
        data.startTime = startTime;
        synchronized (netData) {
            netData.add(data);
        }
    }

    /** Records how the last link of [type] ended. */
    public void setResultNetData(String type, String result, String msg, long startTime) {
        synchronized (netData) {
            for (int i = netData.size() - 1; i >= 0; i--) {
                NetTestData data = netData.get(i);
                if (TextUtils.equals(type, data.type)) {
                    data.result = result;
                    data.msg = msg;
                    data.costTime = System.currentTimeMillis() - startTime;
                    return;
                }
            }
        }
    }

    public ArrayList<NetTestData> getNetText() {
        synchronized (netData) {
            return new ArrayList<>(netData);
        }
    }

    public void clearNetText() {
        synchronized (netData) {
            netData.clear();
        }
    }

    public void enableHighBitrate(boolean enable, OnEnableHighBitrateListener listener) {
        highBitrateEnable = enable;
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public void getStartStreamingRequest(OnStartStreamingListener listener) {
        if (listener == null) {
            return;
        }
        RequestPreCheck check = preCheck(0);
        if (check.requestAllow) {
            listener.onSuccess();
        } else {
            listener.onFail(check.msg);
        }
    }

    public void setStreamingModeRequest(int mode, OnSetStreamingModeListener listener) {
        if (listener != null) {
            listener.onFail(NO_INSTANCE);
        }
    }

    public void getSwitchStreamTypeRequest(StreamType streamType, int code, OnSwitchStreamTypeListener listener,
                                           OnSwitchStreamTypeRequestListener requestListener) {
        if (requestListener != null) {
            requestListener.onSwitchStreamTypeResponse(new ErrorInfo(), streamType, code, listener);
        }
    }

    public void updateGameUID(Bundle bundle, OnUpdataGameUIDListener listener) {
        if (listener != null) {
            listener.fail(NO_INSTANCE);
        }
    }

    public void updateInstanceTimeRequest(String cid, int instanceTime, int remainingTime,
                                          OnUpdateInstanceTimeListener listener) {
        if (listener != null) {
            listener.onUpdateInstanceTimeResult(false, NO_INSTANCE);
        }
    }

    public void relaunchGame(OnRelaunchGameListener listener) {
        if (listener != null) {
            listener.fail(NO_INSTANCE);
        }
    }

    public void remoteCapture(RemoteCaptureParameters parameters, RemoteCaptureListener listener) {
        if (listener != null) {
            listener.onResult(false, NO_INSTANCE);
        }
    }

    public void requestPinCode(String cid, OnContronListener listener) {
        if (listener != null) {
            listener.pinCodeResult(false, null, null, NO_INSTANCE);
        }
    }

    public void requestControl(String cid, String pinCode, String accessKeyID, boolean ipv6, boolean enableHighBitRate,
                               OnContronListener listener, com.privilin.hmcp.listeners.OnGetControlResultListener resultListener,
                               String languageConfig) {
        if (listener != null) {
            listener.contronResult(false, NO_INSTANCE);
        }
    }

    public void queryX86ControlInfo(String cid, OnContronListener listener) {
        if (listener != null) {
            listener.contronResult(false, NO_INSTANCE);
        }
    }

    public void requestX86ControlDistribute(String cid, List<ControlInfo> controlInfos, OnContronListener listener) {
        if (listener != null) {
            listener.contronResult(false, NO_INSTANCE);
        }
    }

    public void requestStartLiving(String cid, String traceId, String description, OnLivingListener listener) {
        if (listener != null) {
            listener.start(false, NO_INSTANCE);
        }
    }

    public void requestStopLiving(String cid, String authorizationUrl, OnLivingListener listener) {
        if (listener != null) {
            listener.stop(false, NO_INSTANCE);
        }
    }

    public void requestStartRecordStream(String cid, StartRecordStreamListener listener) {
        if (listener != null) {
            listener.startRecord(false, NO_INSTANCE);
        }
    }

    public void stopRecordStream(String cid, StopRecordStreamListener listener) {
        if (listener != null) {
            listener.stopRecord(false, NO_INSTANCE, null);
        }
    }

    public void requestStartForceKeepAlive(String cid, long timeoutMs, OnForceKeepAliveListener listener) {
        if (listener != null) {
            listener.onKeepAlive(false, NO_INSTANCE);
        }
    }

    public void requestStopForceKeepAlive(String cid, OnForceKeepAliveListener listener) {
        if (listener != null) {
            listener.onKeepAlive(false, NO_INSTANCE);
        }
    }

    public void gameArchived(String cid, UserInfo userInfo, String gameBid, OnSaveGameCallBackListener listener) {
        gameArchived(cid, userInfo, gameBid, null, listener);
    }

    public void gameArchived(String cid, UserInfo userInfo, String gameBid, String extraInfo,
                             OnSaveGameCallBackListener listener) {
        if (listener != null) {
            listener.fail(NO_INSTANCE);
        }
    }

    public void getGameArchiveStatus(String cid, UserInfo userInfo, String gameBid, OnSaveGameCallBackListener listener) {
        getGameArchiveStatus(cid, userInfo, gameBid, null, listener);
    }

    public void getGameArchiveStatus(String cid, UserInfo userInfo, String gameBid, String extraInfo,
                                     OnSaveGameCallBackListener listener) {
        if (listener != null) {
            listener.success(false);
        }
    }

    /** The running session, when [cid] names it. */
    public void checkPlayingCidStatus(UserInfo userInfo, String cid, OnGameIsAliveListener listener) {
        if (listener == null) {
            return;
        }
        boolean alive = !isStopPlay && cloudId != null && cloudId.equals(cid);
        listener.success(alive ? Collections.singletonList(new CheckCloudServiceResult.ChannelInfo(cloudId, ""))
                : Collections.<CheckCloudServiceResult.ChannelInfo>emptyList());
    }

    /** The running session, if there is one. */
    public void checkPlayingGameRequest(UserInfo userInfo, String gameBid, OnGameIsAliveListener listener) {
        if (listener == null) {
            return;
        }
        boolean alive = !isStopPlay && cloudId != null;
        listener.success(alive ? Collections.singletonList(new CheckCloudServiceResult.ChannelInfo(cloudId, gameBid))
                : Collections.<CheckCloudServiceResult.ChannelInfo>emptyList());
    }

    public void setReleaseCid(String instanceId, String resourcesId, String releaseType, String releaseReason,
                              UserInfo2 userInfo, String gameZoneId, Long startTime, Long endTime,
                              OnSaveGameCallBackListener listener) {
        if (instanceId != null && instanceId.equals(cloudId)) {
            stopCloudService();
            cloudId = null;
        }
        if (listener != null) {
            listener.success(true);
        }
    }

    public void getPublicIPV4(OnGetPublicIPV4Listener listener) {
        if (listener != null) {
            listener.fail(NO_INSTANCE);
        }
    }

    public void getSpecialInfo(String operatorType, String province, String city, String publicIPV4, String gameBid,
                               OnIdcQueryCallBackListener listener) {
        if (listener != null) {
            listener.fail(NO_INSTANCE);
        }
    }

    public void getSpecialInfo(int testTime, String operatorType, String province, String city, String publicIPV4,
                               String gameBid, OnSpeedTestCallBackListener listener) {
        if (listener != null) {
            listener.onComplete(true, 0, 0);
        }
    }

    public void stopSpeedTesting() {
    }

    public void getResolutionInfos(String gameId, String cid, String gameBid, StreamType streamType,
                                   OnGetResolutionsCallBackListener listener) {
        if (listener != null) {
            listener.success(new ArrayList<ResolutionInfo>());
        }
    }

    /** The request the SDK would send to apply for an instance, built from [bundle]. */
    public Map<String, Object> getApplyInstanceParams(Bundle bundle) {
        Map<String, Object> params = new HashMap<>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                params.put(key, bundle.get(key));
            }
        }
        params.put("cid", cloudId);
        return params;
    }

    // The access server's part. The SDK's access socket carries the SaaS server's operations to the view
    // (Message type 2, payload {"operation": n, ...}). With no SaaS server, this stand-in answers them in process,
    // on the main thread: a new session first waits in the queue (operation 6: first of one, no wait), which the
    // app enters with entryQueue (getCloudService type 1); then the instance is allocated and its stream
    // addresses go out (operation 5), and its control is handed to the session (operation 57, restore), which the view
    // turns into its playing state. The addresses name this session; the RTC adapter stand-in opens only these, and
    // connects to nothing.
    private static final int OPERATION_QUEUE = 6;
    private static final int OPERATION_STREAM_URL = 5;
    private static final int OPERATION_EXCHANGE_CONTROL = 57;
    private final android.os.Handler accessHandler = new android.os.Handler(android.os.Looper.getMainLooper());
    private boolean queued;

    private void answerAccess(int type) {
        if (saasListener == null || isStopPlay) {
            return;
        }
        if (type == 1) {
            queued = false;
            // The app's machines are cloud PCs (its key maps are x86 ones): the instance is an x86 machine.
            saasListener.setGamePlatformType(GamePlatformType.X86);
            sendOperation(OPERATION_STREAM_URL, streamData());
            // The instance's control goes to this session (restore): the view plays on these addresses.
            com.alibaba.fastjson.JSONObject control = streamData();
            control.put("restore", true);
            sendOperation(OPERATION_EXCHANGE_CONTROL, control);
        } else if (!queued) {
            queued = true;
            com.alibaba.fastjson.JSONObject queue = new com.alibaba.fastjson.JSONObject();
            queue.put("index", 1);
            queue.put("waitTotalNum", 1);
            queue.put("time", 0);
            sendOperation(OPERATION_QUEUE, queue);
        }
    }

    private com.alibaba.fastjson.JSONObject streamData() {
        com.alibaba.fastjson.JSONObject data = new com.alibaba.fastjson.JSONObject();
        String session = "stand-in://" + cloudId;
        data.put("cid", cloudId);
        data.put("streamType", "WEBRTC");
        data.put("videoUrl", session + "/video");
        data.put("audioUrl", session + "/audio");
        data.put("inputUrl", session + "/input");
        data.put("signalUrl", session + "/signal");
        com.alibaba.fastjson.JSONObject webRtcInfo = new com.alibaba.fastjson.JSONObject();
        webRtcInfo.put("signalUrl", session + "/signal");
        webRtcInfo.put("coTurnUrl", session + "/turn");
        webRtcInfo.put("inputUrl", session + "/input");
        webRtcInfo.put("roomId", cloudId);
        data.put("webRtcInfo", webRtcInfo);
        data.put("resolution", resolutionId);
        // An x86 instance's answer names the resolution it streams: the session's.
        com.alibaba.fastjson.JSONObject resolutionInfo = new com.alibaba.fastjson.JSONObject();
        resolutionInfo.put("id", resolutionId);
        data.put("resolutionInfo", resolutionInfo);
        data.put("sToken", cToken);
        return data;
    }

    private void sendOperation(int operation, com.alibaba.fastjson.JSONObject data) {
        com.alibaba.fastjson.JSONObject payload = new com.alibaba.fastjson.JSONObject();
        payload.put("operation", operation);
        payload.put("code", 0);
        payload.put("data", data);
        com.alibaba.fastjson.JSONObject message = new com.alibaba.fastjson.JSONObject();
        message.put("type", 2);
        message.put("ack", 0);
        message.put("mid", UUID.randomUUID().toString());
        message.put("payload", payload.toJSONString());
        final String json = message.toJSONString();
        final OnHmcpSaasRequestListener listener = saasListener;
        accessHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!isStopPlay && listener == saasListener) {
                    listener.handleMessage(json);
                }
            }
        });
    }
}
