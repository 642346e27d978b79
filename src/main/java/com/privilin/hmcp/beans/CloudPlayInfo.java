/*
 * Records which steps of a cloud-play session have succeeded and turns them into a nine-digit
 * report code. Callers set the public flags and the ping/pong counters as the session moves on,
 * copy them between instances with syncStatus, or clear them with reset. toStatusCode reads those
 * flags together with the connection state of the injected WebSocketManager and HMInput, stores
 * the chosen code in reportStatusCode and returns it. Without a non-null manager from
 * setWebSocketManager the code is empty, and after disable() every call returns empty.
 */
package com.privilin.hmcp.beans;

import android.util.Log;

import com.privilin.hmcp.business.WebSocketManager;
import com.privilin.hmcp.countly.CountlyUtil;
import com.privilin.hmcp.input.HMInput;
import com.privilin.hmcp.utils.LogUtils;

/**
 * 云玩各阶段的状态信息，用于生成上报的状态码
 */
public class CloudPlayInfo {

    private static final String TAG = "CloudPlayInfo";

    /**
     * 获取流地址是否成功
     */
    public boolean isGetStreamUrlSuccess = false;
    /**
     * 获取是否获取云服务成功
     */
    public boolean isGetCloudServiceSuccess = false;
    /**
     * op5是否成功
     */
    public boolean isGetOperationFiveSuccess = false;
    /**
     * 是否下发遮罩成功
     */
    public boolean isTurnOnVideoSuccess = false;
    /**
     * video和rtc是否连接成功
     */
    public boolean isVideoConnectSuccess = false;
    /**
     * audio和rtc是否连接成功
     */
    public boolean isAudioConnectSuccess = false;
    /**
     * 是否连接信令服务器成功
     */
    public boolean isSignalConnectSuccess = false;
    /**
     * rtc是否收到offer
     */
    public boolean isReceiveOffer = false;
    /**
     * 是否处理offer并向rtc发送answer
     */
    public boolean isSendAnswer = false;
    /**
     * 是否处理candidate并向rtc发送candidate
     */
    public boolean isSendCandidate = false;
    /**
     * 是否收到candidate
     */
    public boolean isReceiveCandidate = false;
    /**
     * webrtc是否已连接
     */
    public boolean isWebrtcConnectSuccess = false;
    /**
     * webrtc连接是否失败
     */
    public boolean isWebrtcConnectFailed = false;
    /**
     * webrtc连接是否超时
     */
    public boolean isWebrtcConnectTimeout = false;
    /**
     * 是否收到首帧
     */
    public boolean isFirstFrameArrival = false;
    /**
     * 流的类型是否与接收的类型匹配
     */
    public boolean isMatchStreamType = true;
    /**
     * 发送ping的次数
     */
    public int pingCount = 0;
    /**
     * 接收到pong的次数
     */
    public int pongCount = 0;

    /**
     * 上报的状态码
     */
    public String reportStatusCode = "";


    /**
     * Only disable() changes this, and reset and syncStatus leave it alone, so a disabled instance
     * stays disabled.
     */
    protected boolean isStatusCodeEnable = true;

    /**
     * Used by toStatusCode and toString to check the access long connection; syncStatus copies
     * neither this nor mHMInput.
     */
    protected WebSocketManager webSocketManager;
    protected HMInput mHMInput;

    /**
     * 禁用状态码
     */
    public void disable() {
        isStatusCodeEnable = false;
    }

    /**
     * 是否ping pong正常
     *
     * @return true 正常  反之异常
     */
    public boolean isPingPongNormal() {
        LogUtils.d(TAG, "pingCount : " + pingCount + "pongCount : " + pongCount);
        // True only when at least one ping and one pong were counted and the counts match: 3/3 is
        // normal, while 3/2 or 0/0 is not. toStatusCode and toString both call this, so each of
        // their calls also writes the log line above.
        return pingCount != 0 && pongCount != 0 && (pingCount == pongCount);
    }

    /**
     * ping数量加一
     */
    public void pingCountPlus1() {
        pingCount = pingCount + 1;
    }

    /**
     * pong数量加一
     */
    public void pongCountPlus1() {
        pongCount = pongCount + 1;
    }

    /**
     * 重置
     */
    public void reset() {
        LogUtils.d(TAG, "reset");

        isGetStreamUrlSuccess = false;
        isGetCloudServiceSuccess = false;
        isGetOperationFiveSuccess = false;
        isTurnOnVideoSuccess = false;
        isVideoConnectSuccess = false;
        isAudioConnectSuccess = false;
        isSignalConnectSuccess = false;
        isReceiveOffer = false;
        isSendAnswer = false;
        isSendCandidate = false;
        isReceiveCandidate = false;
        isWebrtcConnectSuccess = false;
        isWebrtcConnectFailed = false;
        isWebrtcConnectTimeout = false;
        isFirstFrameArrival = false;
        // Unlike the other flags, the stream-type match resets to true, so a fresh or reset
        // instance cannot yield 100999009 until someone sets it false.
        isMatchStreamType = true;
        pingCount = 0;
        pongCount = 0;

        // The manager, the input and the enable switch are kept across a reset.
        reportStatusCode = "";
    }

    /**
     * 重置Cloud info信息
     */
    public void resetCloudPlayInfo() {
        reset();
    }

    /**
     * 设置云服务的状态
     */
    public void setCloudServiceSuccess(boolean cloudServiceSuccess) {
        isGetCloudServiceSuccess = cloudServiceSuccess;
    }

    /**
     * 设置input
     *
     * @param hmInput 输入
     */
    public void setHMInput(HMInput hmInput) {
        LogUtils.d(TAG, "setHmInput");
        mHMInput = hmInput;
    }

    /**
     * 设置ping 和 pong的数量
     *
     * @param pingCount ping的数量
     * @param pongCount pong的数量
     */
    public void setPingPong(int pingCount, int pongCount) {
        this.pingCount = pingCount;
        this.pongCount = pongCount;
    }

    /**
     * 设置webSocketManager，传null时重置原有的监听
     *
     * @param webSocketManager 长连接管理
     */
    public void setWebSocketManager(WebSocketManager webSocketManager) {
        // Only detaching clears the old manager's listeners; replacing it with another non-null
        // manager leaves the old listeners in place.
        if (webSocketManager == null && this.webSocketManager != null) {
            this.webSocketManager.resetListeners();
        }
        this.webSocketManager = webSocketManager;
    }

    /**
     * Overwrites every step flag, both counters and the last report code with those of info, but
     * keeps this instance's enable switch, manager and input. A null info throws
     * NullPointerException.
     */
    public void syncStatus(CloudPlayInfo info) {

        this.isGetStreamUrlSuccess = info.isGetStreamUrlSuccess;
        this.isGetCloudServiceSuccess = info.isGetCloudServiceSuccess;
        this.isGetOperationFiveSuccess = info.isGetOperationFiveSuccess;
        this.isTurnOnVideoSuccess = info.isTurnOnVideoSuccess;
        this.isVideoConnectSuccess = info.isVideoConnectSuccess;
        this.isAudioConnectSuccess = info.isAudioConnectSuccess;
        this.isSignalConnectSuccess = info.isSignalConnectSuccess;
        this.isReceiveOffer = info.isReceiveOffer;
        this.isSendAnswer = info.isSendAnswer;
        this.isSendCandidate = info.isSendCandidate;
        this.isReceiveCandidate = info.isReceiveCandidate;
        this.isWebrtcConnectSuccess = info.isWebrtcConnectSuccess;
        this.isWebrtcConnectFailed = info.isWebrtcConnectFailed;
        this.isWebrtcConnectTimeout = info.isWebrtcConnectTimeout;
        this.isFirstFrameArrival = info.isFirstFrameArrival;
        this.isMatchStreamType = info.isMatchStreamType;
        this.pingCount = info.pingCount;
        this.pongCount = info.pongCount;

        this.reportStatusCode = info.reportStatusCode;
    }

    /**
     * 转换为code
     *
     * @return 状态码
     */
    public String toStatusCode() {
        // A disabled instance returns the empty code without storing it in reportStatusCode.
        if (!isStatusCodeEnable) return "";
        String code = "";

        // Without a manager nothing is checked: an error event is recorded and the empty code is
        // stored and returned.
        if (webSocketManager != null) {
            try {
                // Before a stream URL exists, the first failed check picks the code, in this
                // order: cloud service, stream type, access connection, ping/pong. For example, a
                // cloud service that succeeded, matching types, a connected access socket and ping
                // 5 / pong 4 give 100999003.
                if (!isGetStreamUrlSuccess) {
                    if (!isGetCloudServiceSuccess) {
                        code = "100999001";
                    } else if (!isMatchStreamType) {
                        code = "100999009";
                    } else if (!webSocketManager.isConnect(WebSocketManager.WebSocketType.TYPE_ACCESS)) {
                        code = "100999002";
                    } else if (!isPingPongNormal()) {
                        code = "100999003";
                    } else {
                        code = "100999004";
                    }
                } else {
                    // Once the stream URL exists, the first success wins. Video gives 100999005
                    // even when audio and input are also up, and audio gives 100999006. Otherwise
                    // a connected input gives 100999007 (a null input counts as not connected),
                    // and nothing connected gives 100999008.
                    boolean connect = mHMInput != null && mHMInput.isConnected();
                    if (isVideoConnectSuccess) {
                        code = "100999005";
                    } else if (isAudioConnectSuccess) {
                        code = "100999006";
                    } else if (connect) {
                        code = "100999007";
                    } else {
                        code = "100999008";
                    }
                }
            } catch (Exception exception) {
                // Each code is assigned only after its checks return, so an exception from the
                // manager or the input leaves the code empty; the stack trace is recorded and the
                // empty code is stored.
                CountlyUtil.recordErrorEvent("CloudPlayInfo toStatusCode error : " + Log.getStackTraceString(exception));
            }
        } else {
            CountlyUtil.recordErrorEvent("CloudPlayInfo toStatusCode : webSocketManager null ");
        }

        // Every path except the disabled one overwrites reportStatusCode, even with an empty
        // string.
        reportStatusCode = code;
        return code;
    }

    @Override
    public String toString() {
        String cloudPlayInfo = super.toString();
        try {
            if (webSocketManager != null) {
                // Calling toStatusCode here also refreshes reportStatusCode, so logging this
                // object changes its stored code. If no manager is set or building the text
                // throws, the Object.toString text is returned.
                cloudPlayInfo
                        = "code : " + toStatusCode()
                        + "\n211、201成功 : " + isGetCloudServiceSuccess
                        + "\nAccess长连接成功 : " + webSocketManager.isConnect(WebSocketManager.WebSocketType.TYPE_ACCESS)
                        + "\n乒乓是否正常 : " + isPingPongNormal() + "ping : " + pingCount + " pong : " + pongCount
                        + "\n获取流地址成功 : " + isGetStreamUrlSuccess
                        + "\n视频流连接成功 : " + isVideoConnectSuccess
                        + "\n音频流连接成功 : " + isAudioConnectSuccess
                        + "\nInput长连接成功 : " + (mHMInput == null ? "null" : mHMInput.isConnected())
                        + "\nop5成功 : " + isGetOperationFiveSuccess
                        + "\n打开遮罩成功 : " + isTurnOnVideoSuccess;
            }
        } catch (Exception e) {
        }
        return cloudPlayInfo;
    }

}
