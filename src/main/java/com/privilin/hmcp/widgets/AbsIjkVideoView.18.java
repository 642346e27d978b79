package com.privilin.hmcp.widgets;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.privilin.cloudpc.android.dialog.DialogHelper;
import com.privilin.hmcp.Constants;
import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.IHmcpVideoView;
import com.privilin.hmcp.R;
import com.privilin.hmcp.beans.CloudFile;
import com.privilin.hmcp.beans.CloudPlayInfo;
import com.privilin.hmcp.beans.CommonPayload;
import com.privilin.hmcp.beans.CommonPayloadData;
import com.privilin.hmcp.beans.CommonPayloadDataQueues;
import com.privilin.hmcp.beans.GamePlatformType;
import com.privilin.hmcp.beans.PauseServicePayload;
import com.privilin.hmcp.beans.PauseServicePayloadData;
import com.privilin.hmcp.beans.PlayStreamPayload;
import com.privilin.hmcp.beans.PlayStreamPayloadData;
import com.privilin.hmcp.beans.ResolutionInfo;
import com.privilin.hmcp.beans.StateChangePayload;
import com.privilin.hmcp.beans.StateChangePayloadData;
import com.privilin.hmcp.beans.StopServicePayload;
import com.privilin.hmcp.beans.SwitchStreamTypeData;
import com.privilin.hmcp.business.DpadMouseLongStepActiveTimer;
import com.privilin.hmcp.business.HmcpRequest;
import com.privilin.hmcp.business.HmcpRequestManager;
import com.privilin.hmcp.business.ResourceManager;
import com.privilin.hmcp.business.SendSceneState;
import com.privilin.hmcp.cloud.video.DownloadTaskProxy;
import com.privilin.hmcp.countly.CountlyUtil;
import com.privilin.hmcp.device.input.listener.DeviceInputListener;
import com.privilin.hmcp.enums.DownloadMode;
import com.privilin.hmcp.enums.StreamType;
import com.alibaba.fastjson.JSON;
import com.privilin.hmcp.listeners.CloudOperationListener;
import com.privilin.hmcp.listeners.HmcpPlayerListener;
import com.privilin.hmcp.listeners.IStreamModel;
import com.privilin.hmcp.listeners.OnContronListener;
import com.privilin.hmcp.listeners.OnLivingListener;
import com.privilin.hmcp.model.TvBattleModel;
import com.privilin.hmcp.utils.ErrorInfo;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.ScreenShotManager;
import com.privilin.hmcp.utils.StringUtils;
import com.privilin.hmcp.utils.TimeUtil;
import java.util.ArrayList;
import java.util.List;
import org.zallenor.SeiDataReportEvent;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.haima.listeners.HmPermissionHandler;

/**
 * Base view for a cloud play session. The doOperation* handlers turn server operation payloads
 * into player state changes (mPlayerState), scene reports and UiMessageSend callbacks to the
 * client listener.
 */
public abstract class AbsIjkVideoView extends FrameLayout implements IHmcpVideoView,
        HmcpRequestManager.OnHmcpSaasRequestListener, SeiDataReportEvent,ScreenShotManager.IScreenShotCallback,
        HmPermissionHandler,DeviceInputListener,HmcpManager.OnUpdateDataReportStatusListener, DpadMouseLongStepActiveTimer.DpadMouseLongStepActiveTimerListener {
    /**
     * Static, so it is shared by every instance of this view rather than held per session.
     */
    public static CloudPlayInfo cloudPlayInfo;
    protected boolean mInQueued;
    protected String promptMsg;
    public HmcpPlayerListener mListener;// client的listener
    protected HmcpRequest mRequestManager;// 直连云api管理类
    protected DownloadTaskProxy mDownloadTaskProxy;
    public int mPlayerState;// 当前播放器的状态
    protected long startPlayTime;//该实例启动播放的时间
    public boolean isCallbackFirstFrameArrived;//是否已回调firstFrameArrived
    public GamePlatformType mGamePlatformType;//应用的平台类型

    protected IStreamModel streamModel;
    protected int currentNetType;    // 当前连接的网络类型
    protected int curCloudServiceState; // 当前连接Saas服务状态

    protected int curConnectState;
    public boolean mNeedToSwitchRtmp;
    protected boolean isGetControl;
    protected boolean SASS_SERVER_MAINTENANCE;

    protected HmcpManager mHmcpManager;
    protected CloudOperationListener mCloudOperationListener;
    protected boolean isAudioMute;
    public int currentApkType;
    protected boolean isReconnectStream;

    protected boolean isGetCloudServiceSuccess;

    public ResolutionInfo resolutionInfo;
    protected String currenteResolutionID;
    protected SwitchStreamTypeData switchStreamTypeData;

    protected OnLivingListener mOnLivingListener;
    protected OnContronListener mOnContronListener;
    public JSONObject object;//回调给客户端的json对象

    protected boolean isFirstFrameArrived;//首帧是否已返回
    protected boolean isStartPlayCallBack;//是否已回调StartPlay

    private TvBattleModel tvBattleMode;

    /**
     * Handles being kicked off. The session is released at once with no retry, and the error is
     * reported with code 11.
     */
    public void doOperationKicked(String errorCode, String errorMsg) {
        mPlayerState = 4;
        isGetCloudServiceSuccess = false;
        object = callbackHmcpError(new ErrorInfo().put("errorCode", errorCode).put("errorMessage", errorMsg), 11);
        // Release runs before resetState(), so it still sees the session state as it was.
        release(object.toString());//踢下线不需要重试，直接停止播放
        resetState();// 复位各种状态
        //sdk 主动结束云游戏
        long playTime = (System.currentTimeMillis() - startPlayTime) / 1000;
        //场景埋点：END 没操作断开
        sendSceneStopMessage(playTime, ResourceManager.getString(R.string.privilin_hmcp_scene_no_operation));
    }

    /**
     * Enters the queue. The state is set to 0 here and only moves to -2 after the queue callback
     * is sent.
     */
    public void doOperationQueue(String errorMsg) throws JSONException {
        SendSceneState.needWait(getContext(), mListener);
        // Clears scene 1, which doOperationIntervalTime adds while waiting.
        removeScene(1L);
        mPlayerState = 0;
        isGetCloudServiceSuccess = false;
        mInQueued = true;//进入排队状态
        cleanTimer();
        CommonPayload queue_data = JSON.parseObject(errorMsg, CommonPayload.class);
        // On an empty or malformed payload this returns early. mInQueued is already true and the
        // timer is already cleared, but no callback is sent and the state stays 0.
        if(null == queue_data || null== queue_data.data){
            return ;
        }
        String queuePrompt = getQueuePrompt(queue_data);
        object = new JSONObject();
        object.put("message",queuePrompt);
        object.put("time",queue_data.data.time);
        object.put("index",queue_data.data.index);
        object.put("waitTotalNum",queue_data.data.waitTotalNum);
        List<CommonPayloadDataQueues> queues = queue_data.data.queues;
        if (queues != null){
            // Queues are sent as a JSON string when present, otherwise as an empty list, so the
            // key is always set.
            object.putOpt("queues",JSON.toJSONString(queues));
        } else {
            object.putOpt("queues",new ArrayList<>());
        }
        LogUtils.d("AbsIjkVideoView", "OPERATION_QUEUE:" + object.toString());
        // Callback 7 carries the queue message, wait time, position and total waiting count.
        UiMessageSend(7, object.toString());
        mPlayerState = -2;
    }

    /**
     * Handles a forced wait between sessions, reported as callback 13.
     */
    public void doOperationIntervalTime(String errorMsg, 
                                        String intervalTime) throws JSONException {
        SendSceneState.startWait(getContext(), mListener);
        mInQueued = true;//进入排队状态
        CommonPayload queue_data = JSON.parseObject(errorMsg, CommonPayload.class);
        // If the payload is missing, only mInQueued has changed. The state does not become -3 and
        // scene 1 is not added.
        if(null == queue_data || null== queue_data.data){
            return ;
        }
       String intervalTimePrompt = getIntervalTimePrompt(queue_data,intervalTime);
        mPlayerState = -3;
        addScene(1L);
       cleanTimer();
        object = new JSONObject();
        object.put("message",intervalTimePrompt);
        object.put("time",queue_data.data.time);
        object.put("index",queue_data.data.index);
        object.put("waitTotalNum",queue_data.data.waitTotalNum);
        List<CommonPayloadDataQueues> queues = queue_data.data.queues;
        if (queues != null){
            object.putOpt("queues",JSON.toJSONString(queues));
        } else {
            object.putOpt("queues",new ArrayList<>());
        }
        LogUtils.d("AbsIjkVideoView", "OPERATION_INTERVAL_TIME:" + object.toString());
        UiMessageSend(13,
                object.toString());
    }

    /**
     * Another instance of the same game is open. The session is released and reported with code
     * 27.
     */
    public void doOperationOpenMoreSameGame(String errorCode, String errorMsg) {
        mPlayerState = 5;
        String result = chooseMsg(errorMsg, getMetaInfoByKey("toast_open_same_game"));
        promptMsg = result;
        object = callbackHmcpError(new ErrorInfo().put("errorCode", errorCode).put("errorMessage", result), 27);
        release(object.toString());
        long playTime = (System.currentTimeMillis() - startPlayTime) / 1000;
        //场景埋点：END 多实例时
        sendSceneStopMessage(playTime, ResourceManager.getString(R.string.privilin_hmcp_scene_multi_inst));
    }

    /**
     * The server refused the queue. The state becomes 4 and the socket is dropped after the client
     * has been told.
     */
    public void doOperationRefuseQueue(String errorDetail, String errorMsg) throws JSONException {
        removeScene(1L);
        mPlayerState = 4;// refuse queue
        isGetCloudServiceSuccess = false;
        cleanTimer();
        CommonPayload queue_data = JSON.parseObject(errorDetail, CommonPayload.class);
        String refuseMsg = chooseMsg(errorMsg, getMetaInfoByKey("toast_wait_tooMany"));
        object = new JSONObject();
        object.put("message",refuseMsg);
        CommonPayloadData data = queue_data.data;
        List<CommonPayloadDataQueues> queues;
        if(null != data && null!= (queues = data.queues)){
            object.putOpt("queues",JSON.toJSONString(queues));
        } else {
            object.putOpt("queues",new ArrayList<>());
        }
        UiMessageSend(getCallbackData(10, object.toString()));
        // The disconnect comes after callback 10 is sent, so the client gets the refusal first.
        disconnectWebSocket();
    }

    /**
     * Handles the stream address (op 5). This may start playback, switch the video and sound on
     * once, report the first frame and the pin-code result, and always ends with callback 14 when
     * the payload parses.
     */
    public void doOperationStreamUrl(String errorDetail,
                                     com.alibaba.fastjson.JSONObject result,
                                     Integer animation_status,
                                     String errorCode,
                                     String errorMsg) throws JSONException {
        if(null != mDownloadTaskProxy){
            boolean isHang = mDownloadTaskProxy.checkHangUpData();
            DownloadMode mode = mDownloadTaskProxy.getMode();
            // With hung-up download data in DOWNLOAD_ONLY mode, curConnectState is reset to 0,
            // which makes the playPreparation call further down run.
            if(isHang && null != mode){
                if(mode == DownloadMode.DOWNLOAD_ONLY){
                    curConnectState
                            = 0;
                }
            }
        }
        mPlayerState = 0;// receive the stream address, into the play-ready state
        TimeUtil.StreamUrl = System.currentTimeMillis();
        object = new JSONObject();
        object.put("currentNetType",currentNetType);
        object.put("currentApkType",currentApkType);
        PlayStreamPayload data = JSON.parseObject(errorDetail, PlayStreamPayload.class);
        // If the payload does not parse, nothing is sent, not even callback 14, although
        // mPlayerState is already 0.
        if(null == data){
            return ;
        }
        if (data.data != null) {
            callbackRemoteInfo(data.data.gsmUsbNatData);
            CountlyUtil.recordEvent("12242", "receive op5, reconnectStream = " + data.data.reconnectStream);
            if (data.data.reconnectStream){
                // isReconnectStream is only marked when first-frame optimization is supported.
                // Otherwise the stream is still re-prepared but without the flag.
                if(streamModel.isSupportFirstFrameOptimization()){
                    isReconnectStream = true;
                }
                LogUtils.d("AbsIjkVideoView", "reconnectStream call rePreparation() =OperationStream");
                rePreparation();
            }
            // The timer is only cleared for a stream address the model accepts as valid.
            if (streamModel.isValidate(data)) {//有效流地址
                cleanTimer();
            }
                if (isGetControl) {
                    if(mGamePlatformType == GamePlatformType.X86) {
                        if (data.data != null && data.data.resolutionInfo != null) {
                            currenteResolutionID = data.data.resolutionInfo.id;
                            setResolutionList(mHmcpManager.getResolutionDatas(), data.data.resolutionInfo.id, false,false);
                        }
                    }
                }
            // Status 55 carries a pin-code result. A code of 0 means success. Both outcomes set
            // the cloud service state to 2.
            if (animation_status == 55) {
                    boolean result_success = result.getInteger("code") == 0;
                    if (result_success) {
                        CountlyUtil.recordEvent("13313");
                        getContronResult(true, errorMsg);
                    } else {
                        CountlyUtil.recordEvent("13314", errorCode);
                        getContronResult(false,ResourceManager.getString(R.string.privilin_hmcp_pin_code_error));
                    }
                    curCloudServiceState = 2;
                    CloudStateSend(2);
                    if (data.data != null && data.data.resolutionInfo != null) {
                        currenteResolutionID = data.data.resolutionInfo.id;
                        setResolutionList(mHmcpManager.getResolutionDatas(), data.data.resolutionInfo.id, false,false);
                    }
                }
            // Runs only while currentApkType is 1. It is set to 2 below, so video and sound are
            // switched on at most once per session.
            if (currentApkType == 1) {
                // When first-frame optimization is on and this is a reconnect, the video stays as
                // it is and the block is skipped.
                if (!streamModel.isSupportFirstFrameOptimization() || !data.data.reconnectStream) {
                LogUtils.d("AbsIjkVideoView", "=OperationStream==turn on Video and Sound");
                // Sound stays off if the user muted it.
                if (!isAudioMute) {
                    turnOnSound();
                }
                CountlyUtil.recordEvent("13063", "receive op5, turn on video");
                    if (null != cloudPlayInfo) {
                        cloudPlayInfo.isTurnOnVideoSuccess = true;
                    } else {
                        LogUtils.d("AbsIjkVideoView", "cloudPlayInfo == null,can't set cloudPlayInfo.isTurnOnVideoSuccess = true");
                    }
                turnOnVideo();
                currentApkType = 2;
                    if (streamModel.isSupportFirstFrameOptimization()){
                        // With first-frame optimization, the start-play callback (2) may fire
                        // here, and isStartPlayCallBack keeps it to a single call.
                        if(!isStartPlayCallBack){
                            UiMessageSend(2, "");
                            isStartPlayCallBack = true;
                        }
                    }
                    // The first frame may arrive before the stream address. In that case it is
                    // only reported now, once the video is on.
                    if(isFirstFrameArrived){
                        LogUtils.d("AbsIjkVideoView", "=OperationStream==isFirstFrameArrived is true, firstFrameArrival");
                    CountlyUtil.recordEvent("12045");
                    SendSceneState.firstFrameArrival(getContext(), mListener);
                    UiMessageSend(102, "");
                        isCallbackFirstFrameArrived = true;
                    LogUtils.i("AbsIjkVideoView", "fold screen: FirstFrameArrived");
                    resolutionCheck();
                    if (null != cloudPlayInfo) {
                        cloudPlayInfo.disable();
                        cloudPlayInfo.reset();
                    }
                    }
                }
                }

            LogUtils.e("AbsIjkVideoView", "OperationStream--OPERATION_STREAM_URL---5===" + curConnectState + "  " + currentApkType);
                // playPreparation is called only while curConnectState is 0, either from the
                // download hang-up check above or from earlier state.
                if (null != data.data && curConnectState
                        == 0) {
                    playPreparation(2, data.data);
                }
            UiMessageSend(getCallbackData(14, object.toString()));
                // Callback 48 is sent only when a KQI list is present.
                if (null != data.data && !TextUtils.isEmpty(data.data.kqiInfoList)) {
                    UiMessageSend(48, data.data.kqiInfoList);
                    DialogHelper.appendAndLog(new StringBuilder("OP-5,KQIInfoList = "), data.data.kqiInfoList, "AbsIjkVideoView");
                }
            }
    }

    public void doPlayerRelease() {
        // Does nothing when there is no stream model.
        if (isModelNull()) {
            return;
        }
        streamModel.doPlayerRelease();
    }

    /**
     * Falls back to RTMP only when the config flag allows it.
     */
    public void doSwitchToRtmpStreaming() {
        if (Constants.CONFIG_RTC_CONNECT_FAILURE_TO_RTMP_SWITCH) {
            // If a pooled restart is still waiting for the stream address, the switch is deferred
            // by setting mNeedToSwitchRtmp instead of switching now.
            if (isWaitStreamUrlPre()) {
                LogUtils.d("AbsIjkVideoView", "Switch to RTMP cancel because pooled restart receive op4.5 but not receive op5");
                CountlyUtil.recordEvent("12200","Switch to RTMP cancel because pooled restart receive op4.5 but not receive op5");
                mNeedToSwitchRtmp = true;
                return;
            }
            switchStreamType(StreamType.RTMP, 2, null);
        }
    }

    /**
     * The server is about to stop. The time string from the payload is used only in state 3, where
     * the state is left unchanged. Any other state gets the chosen prompt and moves to 4.
     */
    public void doOperationReadyPauseSaasServer(String errorDetail, String errorMsg) throws JSONException {
        String utcDate = "";
        PauseServicePayload data = JSON.parseObject(errorDetail, PauseServicePayload.class);
        if (data != null && data.data != null) {
            PauseServicePayloadData stopState = data.data;
            utcDate = stopState.timeStr;
        }
        object = new JSONObject();
        String utDesc;
        if (mPlayerState == 3) {
            utDesc = getMetaInfoByKey("toast_saas_ready_to_stop", utcDate);
            object.put("errorMessage",utDesc);
            UiMessageSend(getCallbackData(17, object.toString()));
        } else {
            promptMsg = chooseMsg(errorMsg, getMetaInfoByKey("tips_saas_to_stop"));
            utDesc = promptMsg;
            object.put("errorMessage",utDesc);
            UiMessageSend(getCallbackData(17, object.toString()));
            mPlayerState = 4;
        }
        //场景埋点：START 停云前
        sendSceneMaitMessage(ResourceManager.getString(R.string.privilin_hmcp_scene_soon));
    }

    public void doOperationPausedSaasServer(String errorDetail, String errorMsg) {
        // Set before parsing, so it is true even when the payload is missing.
        SASS_SERVER_MAINTENANCE = true;
        StopServicePayload syncPlayStatePayload = JSON.parseObject(errorDetail, StopServicePayload.class);
        if (syncPlayStatePayload != null && syncPlayStatePayload.data != null) {
            promptMsg = chooseMsg(errorMsg, StringUtils.replaceString(getMetaInfoByKey("tips_saas_already_stopped"), syncPlayStatePayload.data.endTimeText));
            mPlayerState = 4;
            UiMessageSend(getCallbackData(19, promptMsg));
            // Without a stream model this returns before the scene message. With a model, or with
            // a missing payload, the scene message is still sent.
            if(isModelNull()) {
                return;
            }
            stopPlay();
            //场景埋点：END saas server停云之后
        }
        sendSceneMaitMessage(ResourceManager.getString(R.string.privilin_hmcp_scene_start));
    }

    /**
     * Wraps the server reason into the same JSON shape doStateChangeReason expects, so both paths
     * report alike.
     */
    public void doOperationStateChangeReason(String errorDetail, String errorCode, String errorMsg) throws JSONException {
        String stateChangeReason = "";
        StateChangePayloadData data = JSON.parseObject(errorDetail, StateChangePayload.class).data;
        if(data != null){
            stateChangeReason = data.stateChangeReason;
        }
        JSONObject result = new JSONObject();
        result.put("errorCode",errorCode);//预留的错误码 预留
        result.put("errorMsg",errorMsg);//错误码相关描述
        result.put("stateChangeReason",stateChangeReason);
        doStateChangeReason(result.toString());
    }

    /**
     * Reports status 42, releases the session and leaves the state at 5. inQueued tells the client
     * whether the session was still queued.
     */
    public void doStateChangeReason(String errorMsg) throws JSONException {
        com.alibaba.fastjson.JSONObject msg = JSON.parseObject(errorMsg);
        object = new JSONObject();
        object.put("status",42);
        object.put("stateChangeReason",msg.getString("stateChangeReason"));
        promptMsg = chooseMsg(msg.getString("errorMsg"), getMetaInfoByKey("prompt_game_over"));
        object.put("errorMsg",promptMsg);
        object.put("errorCode",msg.getString("errorCode"));//预留的错误码 预留
        object.put("inQueued",mInQueued); //会话状态
        // Callback 42 is sent before release, so the client hears the reason first.
        UiMessageSend(getCallbackData(42, object.toString()));
        release(object.toString());
        mPlayerState = 5;
        long playTime = (System.currentTimeMillis() - startPlayTime) / 1000;
        //场景埋点：END 执行释放实例操作
        sendSceneStopMessage(playTime,  ResourceManager.getString(R.string.privilin_hmcp_scene_open_api_release_instance));
    }

    /**
     * masterId and pin stay empty strings unless the code is 0.
     */
    public void doOperationPinCode(String errorDetail, com.alibaba.fastjson.JSONObject result, String errorCode, String errorMsg){
        boolean result_success = result.getInteger("code") == 0;
        String masterId ="";
        String pin = "";
        if (result_success) {
            CountlyUtil.recordEvent("13308");
            PlayStreamPayload pin_data = JSON.parseObject(errorDetail, PlayStreamPayload.class);
            masterId = pin_data.data.masterId;
            pin = pin_data.data.pin;
        } else {
            CountlyUtil.recordEvent("13309", errorCode);
        }
        if (mOnContronListener != null)
            mOnContronListener.pinCodeResult(result_success,masterId,pin,errorMsg);
    }

    /**
     * 直播
     */
    public void doOperationStartLiving(com.alibaba.fastjson.JSONObject result,String errorDetail, String errorMsg){
        boolean success = result.getInteger("code") == 0;
        if (success) {
            CountlyUtil.recordEvent("13302");
        } else {
            CountlyUtil.recordEvent("13303",errorDetail);
        }
        if (null != mOnLivingListener) {
            mOnLivingListener.start(success,errorMsg);
        }
    }

    public void doOperationStopLiving(com.alibaba.fastjson.JSONObject result, String errorDetail, String errorMsg){
        boolean success = result.getInteger("code") == 0;
        if (success) {
            CountlyUtil.recordEvent("13305");
        } else {
            CountlyUtil.recordEvent("13306",errorDetail);
        }
        if (null != mOnLivingListener) {
            mOnLivingListener.stop(success,errorMsg);
        }
    }

    /**
     * 闲置超时提醒
     */
    public void doOperationNoInputTimeout(String errorDetail) throws JSONException {
        PlayStreamPayload playStreamPayload = JSON.parseObject(errorDetail, PlayStreamPayload.class);
        PlayStreamPayloadData data = playStreamPayload.data;
        if(data != null){
            object = new JSONObject();
            object.put("noInputRemainingTime",data.ahead);
            String replaceString = StringUtils.replaceString(getMetaInfoByKey("toast_reminder_no_input"), data.ahead + "");
            object.put("message",replaceString);
        }
        UiMessageSend(getCallbackData(36, object.toString()));
    }

    /**
     * Rebuilds the session from the stored switch data. Nothing happens unless both
     * switchStreamTypeData and its playData are set.
     */
    public void doSwitchStreamType() {
        if (null != switchStreamTypeData) {
            if (switchStreamTypeData.playData != null) {
                setExtParam(switchStreamTypeData.extParam);
                if (null != switchStreamTypeData.battleMode) {
                    tvBattleMode.setBattleMode(switchStreamTypeData.battleMode);
                }
                boolean sSuccess = isGetCloudServiceSuccess;
                // isMp4 is 1 when the cloud service was already obtained, otherwise 0. The same
                // value goes to connect2Access and onGetCloudServiceSuccess.
                int isMp4 = sSuccess ? 1 : 0;
                if (null != mRequestManager) {
                    mRequestManager.connect2Access(isMp4, false);
                }
                onGetCloudServiceSuccess(switchStreamTypeData.mCloudId, true, switchStreamTypeData.resolutionId, isMp4, false);
                PlayStreamPayloadData data = switchStreamTypeData.playData;
                // The cloud service state is set to 2 before playPreparation runs.
                curCloudServiceState = 2;
                playPreparation(currentApkType, data);
                JSONObject message = new JSONObject();
                try {
                    message.put("switchResolutionList", true);
                    // defaultChoiceId is sent only when the play data carries a resolution id.
                    // switchResolutionList is always true.
                    if (null != data.resolutionInfo && null != data.resolutionInfo.id) {
                        message.put("defaultChoiceId", data.resolutionInfo.id);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                UiMessageSend(getCallbackData(43, message.toString()));
            }
        }
    }

    @Override
    public void download(CloudFile startFile) {
        // Uses the listener stored on this view.
        download(startFile, mCloudOperationListener);
    }
}
