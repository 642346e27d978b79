package com.privilin.hmcp.widgets;

import android.text.TextUtils;
import android.widget.FrameLayout;
import com.privilin.hmcp.Constants;
import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.IHmcpVideoView;
import com.privilin.hmcp.R;
import com.privilin.hmcp.beans.CloudPlayInfo;
import com.privilin.hmcp.beans.KeepAlivePayload;
import com.privilin.hmcp.beans.Message;
import com.privilin.hmcp.beans.PlayStreamPayload;
import com.privilin.hmcp.beans.PlayStreamPayloadData;
import com.privilin.hmcp.beans.ReportBaseError;
import com.privilin.hmcp.beans.ReportSaasWSMessage;
import com.privilin.hmcp.beans.ResolutionInfo;
import com.privilin.hmcp.business.DpadMouseLongStepActiveTimer;
import com.privilin.hmcp.business.HmcpRequest;
import com.privilin.hmcp.business.HmcpRequestManager;
import com.privilin.hmcp.business.ResourceManager;
import com.privilin.hmcp.business.SendSceneState;
import com.privilin.hmcp.countly.CountlyUtil;
import com.privilin.hmcp.device.input.listener.DeviceInputListener;
import com.alibaba.fastjson.JSON;
import com.privilin.hmcp.listeners.HmcpPlayerListener;
import com.privilin.hmcp.listeners.IStreamModel;
import com.privilin.hmcp.listeners.OnRequestAliveListener;
import com.privilin.hmcp.model.TvBattleModel;
import com.privilin.hmcp.utils.JsonUtil;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.ScreenShotManager;
import com.privilin.hmcp.utils.StringUtils;
import com.privilin.hmcp.utils.TimeUtil;
import org.zallenor.SeiDataReportEvent;
import org.json.JSONObject;
import org.webrtc.haima.listeners.HmPermissionHandler;

/**
 * Base view for cloud play. It keeps the player and stream state that the SaaS websocket
 * operations update and turns those operations into UI callbacks, scene messages and timers.
 */
public abstract class AbsIjkVideoView extends FrameLayout implements IHmcpVideoView,
        HmcpRequestManager.OnHmcpSaasRequestListener, SeiDataReportEvent, ScreenShotManager.IScreenShotCallback, HmPermissionHandler, DeviceInputListener, HmcpManager.OnUpdateDataReportStatusListener,DpadMouseLongStepActiveTimer.DpadMouseLongStepActiveTimerListener {

    //当前应用云机类型
    public int currentApkType;

    public JSONObject object;
    public ResolutionInfo mCurResolution;
    public int mPlayerState;

    protected int currentNetType;
    /**
     * Set by op 5; while true, op 62 is ignored.
     */
    protected boolean isOperationStreamUrlReceived;
    /**
     * Set by op 68, the streaming confirm.
     */
    protected boolean isOperationWaitStreamingConfirmReceived;

    /**
     * Set by op 62 when it is acted on.
     */
    protected boolean isOperationStreamUrlPreReceived;
    protected OnRequestAliveListener mRequestKeepAliveListener;
    protected Runnable mRequestAliveTimer;
    protected Runnable mStopAliveTimer;
    public HmcpPlayerListener mListener;
    protected String promptMsg;
    protected long startPlayTime;
    public boolean mNeedToSwitchRtmp;
    protected HmcpRequest mRequestManager;
    protected IStreamModel streamModel;
    protected HmcpManager mHmcpManager;
    public int mCurrentState;

    protected int curCloudServiceState;//当前云状态

    public ResolutionInfo resolutionInfo;
    private TvBattleModel tvBattleMode;
    public boolean isExchangeControl = false;
    
    private WaitOperationStreamingTimeOut mWaitOperationStreamingTimeOut;
    private WaitOperationStreamingConfirm mWaitOperationStreamingConfirm;
    /**
     * Static, so all view instances share one play info; op 5 writes it only when it is present.
     */
    public static CloudPlayInfo cloudPlayInfo;

    /**
     * Dispatches an incoming SaaS websocket message by its type and, for operation messages,
     * by its operation code.
     */
    @Override
    public void handleMessage(String json) {
        // Null and empty text are reported and never parsed.
        if (TextUtils.isEmpty(json)) {
            CountlyUtil.recordEvent("12230", JsonUtil.toJsonString(new ReportBaseError("-1000", "empty")));
            return;
        }

        // The raw text also goes to the link handler first; normal dispatch still runs after it,
        // whatever that handler does.
        if (Constants.OPEN_MULTI_CONNECT > 0) {
            handleLinkMessage(json);
        }

        try {
            Message msg = JSON.parseObject(json, Message.class);
            LogUtils.e("AbsIjkVideoView", "handleMessage: " + json);
            if (2 == msg.type) {//operation
                String payload = msg.payload;
                com.alibaba.fastjson.JSONObject data = JSON.parseObject(payload);
                // A payload without "operation" is dropped without the 12054 record below.
                if (!data.containsKey("operation")) {
                    return;
                }
                // A present but null "operation" makes the switch unbox null and throw, which
                // lands in the catch below and is reported as a -1000 error.
                Integer operation = data.getInteger("operation");
                // "msg" and "errorMsg" are different keys: errorMsg holds "msg" and goes only to
                // the stream-url handlers (5 and 55), while errorMessage holds "errorMsg" and is
                // used by the other cases.
                String errorCode = data.getString("errorCode");
                String errorMsg = data.getString("msg");
                String errorMessage = data.getString("errorMsg");
                String kqiInfoList = data.getString("data");
                LogUtils.e("AbsIjkVideoView", "error code: " + errorCode + "  msg: " + errorMessage);

                // Every operation message is recorded before dispatch, including codes the switch
                // ignores, with the raw text Base64-encoded.
                CountlyUtil.recordEvent("12054", JsonUtil.toJsonString(new ReportSaasWSMessage("" + msg.type, "" + operation, StringUtils.encodeToBase64String(json))));

                switch (operation) {
                    case 7:
                        doOperationRefuseQueue(payload, errorMessage);
                        return;
                    case 6:
                        doOperationQueue(payload);
                        return;
                    case 5:
                        LogUtils.d("AbsIjkVideoView", "=OperationStream==receive op5");
                        if (cloudPlayInfo != null) {
                            cloudPlayInfo.isGetOperationFiveSuccess = true;
                        } else {
                            LogUtils.d("AbsIjkVideoView", "cloudPlayInfo == null, can`t set cloudPlayInfo.isGetOperationFiveSuccess = true");
                        }
                        // This flag is set before any stream handling so that a later op 62 sees
                        // it and is ignored; op 5 always wins over the pre-stream message.
                        isOperationStreamUrlReceived = true;
                        // The RTMP switch is one-shot: the request is cleared right after it runs,
                        // so only the first op 5 after setting it switches.
                        if (mNeedToSwitchRtmp) {
                            doSwitchToRtmpStreaming();
                            mNeedToSwitchRtmp = false;
                        }
                        doOperationStreamUrl(payload, data, operation, errorCode, errorMsg);
                        return;
                    case 3:
                        LogUtils.d("AbsIjkVideoView", "==OPERATION_HMCP_ERROR===");
                        showRetryPrompt("prompt_hmcp_error", errorCode, errorMessage);
                        // Elapsed time is whole seconds by integer division: 125900 ms since start
                        // gives 125.
                        sendSceneStopMessage((System.currentTimeMillis() - startPlayTime) / 1000,
                                ResourceManager.getString(R.string.privilin_hmcp_scene_instance_err));
                        if (!TextUtils.isEmpty(kqiInfoList)) {
                            UiMessageSend(48, kqiInfoList);
                            LogUtils.d("AbsIjkVideoView", "OP-3,KQIInfoList = " + kqiInfoList);
                        }
                        return;
                    case 4:
                        doOperationGameOver(payload, errorCode, errorMessage);
                        return;
                    case 52:
                        doOperationPinCode(payload, data, errorCode, errorMessage);
                        return;
                    case 16://暂停saas视频
                        doOperationPausedSaasServer(payload, errorMessage);
                        return;
                    case 2:
                        doOperationKicked(errorCode, errorMessage);
                        return;
                    case 100:
                        LogUtils.e("AbsIjkVideoView", "===================OPERATION_DEBUG_SWITCH===============");
                        return;
                    case 41:
                        KeepAlivePayload keepAlivePayload = JSON.parseObject(payload).getObject("data", KeepAlivePayload.class);
                        // With no listener the result is only recorded, and the pending request
                        // timer is not removed.
                        if (mRequestKeepAliveListener == null) {
                            CountlyUtil.recordEvent("13319", "mRequestKeepAliveListener = null");
                            return;
                        }
                        if (keepAlivePayload == null) {
                            mRequestKeepAliveListener.onRequestAliveResult(false, "saas msg must be wrong");
                        } else {
                            mRequestKeepAliveListener.onRequestAliveResult(keepAlivePayload.flag, keepAlivePayload.flag ? "" : "request keepAlive failed");
                            // The timer is removed whenever a payload arrives, whether the flag is
                            // true or false; a null payload leaves it posted.
                            if (mRequestAliveTimer != null) {
                                removeCallbacks(mRequestAliveTimer);
                            }
                            if (!keepAlivePayload.flag) {
                                CountlyUtil.recordEvent("13319", "keep-alive flag is false");
                            }
                        }
                        return;
                    case 43:
                        KeepAlivePayload stopAlivePayload = JSON.parseObject(payload).getObject("data", KeepAlivePayload.class);
                        if (mRequestKeepAliveListener == null) {
                            CountlyUtil.recordEvent("13326", "mRequestKeepAliveListener = null");
                            return;
                        }
                        if (stopAlivePayload == null) {
                            mRequestKeepAliveListener.onStopAliveResult(false, "saas msg must be wrong");
                        } else {
                            mRequestKeepAliveListener.onStopAliveResult(stopAlivePayload.flag, stopAlivePayload.flag ? "" : "stop keepAlive failed");
                            // Same rule as op 41: only a non-null payload cancels the stop timer.
                            if (mStopAliveTimer != null) {
                                removeCallbacks(mStopAliveTimer);
                            }
                            if (!stopAlivePayload.flag) {
                                CountlyUtil.recordEvent("13326", "stop-alive flag is false");
                            }
                        }
                        return;
                    case 42:
                        keepAliveTimeUp(msg);
                        if (mRequestKeepAliveListener != null) {
                            mRequestKeepAliveListener.onKeepAliveTimeUp();
                        }
                        return;
                    case 18:
                        LogUtils.d("AbsIjkVideoView", "==OPERATION_GAME_CRASH===");
                        // Only x86 games get the full crash handling; other games get just a crash
                        // scene message.
                        if (isX86Game()) {
                            doOperationAppCrash(payload);
                        } else {
                            sendSceneAppCrash();
                        }
                        return;
                    case 19:
                        LogUtils.d("AbsIjkVideoView", "==OPERATION_GAME_RESTART===");
                        sendSceneGameRestart();
                        return;
                    case 8:
                        // Cloud state and stoken refresh are updated even when no stream model
                        // exists; only stopPlay needs one.
                        curCloudServiceState = 2;
                        CloudStateSend(2);
                        cancelRefreshStokenTask();
                        if (streamModel == null) {
                            return;
                        }
                        stopPlay();
                        return;
                    case 9:
                        addScene(1L);
                        mPlayerState = 4;
                        promptMsg = chooseMsg(errorMessage, getMetaInfoByKey("toast_instance_apply"));
                        UiMessageSend(getCallbackData(16, promptMsg));
                        sendSceneChangedMessage(ResourceManager.getString(R.string.privilin_hmcp_scene_wait), null);
                        // Ops 9, 10 and 11 all clear the current resolution, so it must be set
                        // again once a stream is delivered.
                        mCurResolution = null;
                        return;
                    case 10:
                        LogUtils.d("AbsIjkVideoView", "timeframe--OPERATION_INSTANCE_INITIATING---10");
                        sendSceneChangedMessage(ResourceManager.getString(R.string.privilin_hmcp_scene_wait), null);
                        mCurResolution = null;
                        return;
                    case 11:
                        mPlayerState = 0;
                        UiMessageSend(getCallbackData(8, ""));
                        sendSceneChangedMessage(ResourceManager.getString(R.string.privilin_hmcp_scene_wait), null);
                        mCurResolution = null;
                        return;
                    case 12:
                        LogUtils.e("AbsIjkVideoView", "timeframe===================OPERATION_SWITCHING_RESOLUTION===============");
                        return;
                    case 13:
                        LogUtils.i("AbsIjkVideoView", "===================OPERATION_RESUME_SAAS_SERVER===============");
                        return;
                    case 15:
                        promptMsg = chooseMsg(errorMessage, getMetaInfoByKey("tips_saas_to_stop"));
                        object = new JSONObject();
                        this.object.put("errorMessage", promptMsg);
                        UiMessageSend(getCallbackData(18, object.toString()));
                        // A player already in state 3 keeps that state; any other state moves to 4
                        // with the "soon" scene.
                        if (mPlayerState != 3) {
                            mPlayerState = 4;
                            sendSceneMaitMessage(ResourceManager.getString(R.string.privilin_hmcp_scene_soon));
                        }
                        return;
                    case 54:
                        CountlyUtil.recordEvent("13315");
                        controlLost(JSON.parseObject(payload, PlayStreamPayload.class));
                        return;
                    case 55:
                        // Same handling as op 5 but without setting the received flags, the static
                        // play info or the RTMP switch.
                        doOperationStreamUrl(payload, data, operation, errorCode, errorMsg);
                        return;
                    case 56:
                        LogUtils.e("AbsIjkVideoView", "GAME_EXIT operation 56 & : " + json);
                        CountlyUtil.recordEvent("13316");
                        UiMessageSend(37, "");
                        return;
                    case 57:
                        mPlayerState = 0;
                        TimeUtil.StreamUrl = System.currentTimeMillis();
                        object = new JSONObject();
                        this.object.put("currentNetType", currentNetType);
                        this.object.put("currentApkType", currentApkType);
                        PlayStreamPayload exchangePayload = JSON.parseObject(payload, PlayStreamPayload.class);
                        if (streamModel.isValidate(exchangePayload)) {
                            // restore == false means control was taken over; true means it was
                            // handed back, which also returns the player to state 3.
                            if (!exchangePayload.data.restore) {
                                isExchangeControl = true;
                                CountlyUtil.recordEvent("13321");
                                SendSceneState.exchangeControlSuccess(getContext(), mListener);
                            } else {
                                isExchangeControl = false;
                                CountlyUtil.recordEvent("13323");
                                SendSceneState.exchangeControlRestoreSuccess(getContext(), mListener);
                                mPlayerState = 3;
                            }
                            curCloudServiceState = 2;
                            CloudStateSend(2);
                            if (exchangePayload.data != null && exchangePayload.data.resolutionInfo != null) {
                                setResolutionList(mHmcpManager.getResolutionDatas(), exchangePayload.data.resolutionInfo.id, false, false);
                            }
                            if (exchangePayload.data != null) {
                                if (streamModel == null) {
                                    return;
                                }
                                // Order matters here: the old player is released and the socket
                                // closed before preparation starts with mode 2 on the new data.
                                streamModel.doPlayerRelease();
                                disconnectSocketIo(true, true, true);
                                playPreparation(2, exchangePayload.data);
                            }
                            UiMessageSend(getCallbackData(14, object.toString()));
                            return;
                        }
                        if (exchangePayload != null && exchangePayload.data != null) {
                            if (!exchangePayload.data.restore) {
                                CountlyUtil.recordEvent("13322");
                                SendSceneState.exchangeControlFail(getContext(), mListener);
                            } else {
                                CountlyUtil.recordEvent("13324");
                                SendSceneState.exchangeControlRestoreFail(getContext(), mListener);
                            }
                        } else {
                            CountlyUtil.recordEvent("13317");
                            SendSceneState.exchangeControlOtherFail(getContext(), mListener);
                        }
                        // Every failed exchange ends in state 3, whatever the failure reason.
                        mPlayerState = 3;
                        return;
                    case 62:
                        if (mRequestManager != null && mRequestManager.isDisableAutoStream()) {
                            return;
                        }
                        LogUtils.d("AbsIjkVideoView", "=OperationStream==receive op4.5");
                        CountlyUtil.recordEvent("12241", "receive op4.5");
                        // Once op 5 has arrived, op 62 must not restart playback on top of the
                        // real stream.
                        if (isOperationStreamUrlReceived) {
                            LogUtils.d("AbsIjkVideoView", "already receive op5, this op4.5 is untreated");
                            CountlyUtil.recordEvent("12054", "already receive op5, this op4.5 is untreated");
                            return;
                        }
                        isOperationStreamUrlPreReceived = true;
                        PlayStreamPayload prePayload = JSON.parseObject(payload, PlayStreamPayload.class);
                        if (prePayload != null && prePayload.data != null) {
                            rePreparation();
                            playPreparation(1, prePayload.data);
                        }
                        // The same value is used as both delay and period, and the timer starts
                        // even if the payload had no data to prepare.
                        long firstFrameTimeout = Constants.FIRST_FRAME_TIMEOUT;
                        startTimer(firstFrameTimeout, firstFrameTimeout, 3, "wait operation five");
                        return;
                    case 68:
                        isOperationWaitStreamingConfirmReceived = true;
                        LogUtils.d("AbsIjkVideoView", "=OperationStream==receive op68");
                        // Op 68 ends the wait for the confirm and starts the wait for op 69; op 69
                        // cancels the latter, so the two timers never run for the same stage.
                        cancelTimer(mWaitOperationStreamingConfirm);
                        // The interval is in seconds and the timer takes milliseconds, so a value
                        // of 10 gives a 10000 ms wait for op 69.
                        int videoUrlTimerIntvl5 = Constants.VIDEO_URL_TIMER_INTVAL;
                        startTimer(videoUrlTimerIntvl5 * 1000, videoUrlTimerIntvl5 * 1000, 5, "wait operation 69");
                        CountlyUtil.recordEvent("14701", "receive op68");
                        SendSceneState.waitStreamingConfirm(getContext(), mListener);
                        return;
                    case 69:
                        LogUtils.d("AbsIjkVideoView", "=OperationStream==receive op69");
                        cancelTimer(mWaitOperationStreamingTimeOut);
                        CountlyUtil.recordEvent("14702", "receive op69");
                        SendSceneState.waitStreamingTimeout(getContext(), mListener);
                        object = new JSONObject();
                        // Both states are set before release so that anything release reports
                        // already sees the stopped state; the payload passed is {"errorCode":69}.
                        mPlayerState = 5;
                        mCurrentState = -1;
                        this.object.put("errorCode", 69);
                        release(object.toString());
                        return;
                    case 35:
                        doOperationGameTimeCountDown(payload);
                        return;
                    case 36:
                        PlayStreamPayloadData tipData = JSON.parseObject(payload, PlayStreamPayload.class).data;
                        // A missing or empty tip sends no callback at all.
                        if (tipData != null && !TextUtils.isEmpty(tipData.tip)) {
                            object = new JSONObject();
                            this.object.put("tip", tipData.tip);
                            UiMessageSend(getCallbackData(31, object.toString()));
                        }
                        return;
                    case 37:
                        doOperationGameTimeHighlight(payload);
                        return;
                    case 40:
                        doOperationNoInputTimeout(payload);
                        return;
                    case 22:
                        doOperationForcedOffline(errorCode, errorMessage);
                        return;
                    case 21:
                        doOperationOpenMoreSameGame(errorCode, errorMessage);
                        return;
                    case 20:

                        onSwitchResolutionError();
                        return;
                    case 1:
                        //a period of time
                        doOperationIntervalTime(payload, errorMessage);
                        return;
                    case 14:
                        doOperationReadyPauseSaasServer(payload, errorMessage);
                        return;
                    case 32:
                        LogUtils.d("AbsIjkVideoView", "==OPERATION_GAME_ARCHIVING===");
                        showRetryPrompt("prompt_hmcp_error", errorCode, errorMessage);
                        sendSceneStopMessage((System.currentTimeMillis() - startPlayTime) / 1000,
                                ResourceManager.getString(R.string.privilin_hmcp_scene_instance_err));
                        return;
                    case 65:
                        maintenanceInQueued(payload, kqiInfoList);
                        return;
                    case 46:
                    case 47:
                    case 48:
                        // These three codes are passed on with their operation number so the
                        // battle model can tell them apart.
                        tvBattleMode.handleSaasOperation(operation, payload);
                        return;
                    case 45:
                        streamModel.doOperationNetTraceRoute(payload);
                        return;
                    case 201:
                        doHmSysConfigNotify(payload);
                        return;
                    case 51:
                        doOperationStartLiving(data, errorCode, errorMessage);
                        return;
                    case 53:
                        doOperationStopLiving(data, errorCode, errorMessage);
                        return;
                    case 58:
                        doOperationStateChangeReason(payload, errorCode, errorMessage);
                        return;
                    // Unknown operations are ignored after the record above.
                    default:
                        return;
                }
            } else if (5 == msg.type) {//virtual game pad
                handleMessageVirtualGamePAD(msg);
            } else {
                // Non-operation messages other than type 5 are recorded with a fixed type "1" and
                // no operation, then handed to the application.
                CountlyUtil.recordEvent("12054", JsonUtil.toJsonString(new ReportSaasWSMessage("1", "", StringUtils.encodeToBase64String(json))));
                forwardMessageToApplication(msg);
            }
        } catch (Exception e) {
            LogUtils.e("AbsIjkVideoView", e.getLocalizedMessage());
            CountlyUtil.recordEvent("12230", JsonUtil.toJsonString(new ReportBaseError("-1000", e.getMessage())));
        }

    }

}
