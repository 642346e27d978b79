/*
 * Turns the cloud-play progress flags inherited from CloudPlayInfo into one status code that names
 * the first stage that did not complete. toStatusCode walks the flags in session order: the stream
 * URL request, then the signalling handshake and WebRTC connection, then the first frame, then two
 * later checks. It stores the result in reportStatusCode as well as returning it.
 */
package com.privilin.hmcp.rtc.widgets.beans;

import android.util.Log;

import com.privilin.hmcp.beans.CloudPlayInfo;
import com.privilin.hmcp.business.WebSocketManager;
import com.privilin.hmcp.countly.CountlyUtil;

/**
 * WebRtc Cloud play data, use to calculate the cloud play status
 *
 */
public class RtcCloudPlayInfo extends CloudPlayInfo {

    /**
     * Report states.
     */
    @Override
    public String toStatusCode() {
        // When status codes are disabled it returns an empty string and leaves reportStatusCode as
        // it was.
        if (!isStatusCodeEnable) {
            return "";
        }
        String statusCode = "";
        // A missing manager is recorded as an error event, and the empty code is still stored
        // below.
        if (webSocketManager == null) {
            CountlyUtil.recordErrorEvent("CloudPlayInfo toStatusCode : webSocketManager null ");
        } else {
            try {
                // Branches are tested in order and the first unmet stage wins; for example, with
                // the stream URL obtained but no signal connection the result is 100666005,
                // whatever the later flags hold.
                if (!isGetStreamUrlSuccess) {
                    if (!isGetCloudServiceSuccess) {
                        statusCode = "100666001";
                    } else if (!isMatchStreamType) {
                        statusCode = "100666017";
                    } else if (!webSocketManager.isConnect(WebSocketManager.WebSocketType.TYPE_ACCESS)) {
                        statusCode = "100666002";
                    } else if (!isPingPongNormal()) {
                        statusCode = "100666003";
                    } else {
                        statusCode = "100666004";
                    }
                } else if (isGetCloudServiceSuccess && !isWebrtcConnectSuccess) {
                    if (!isSignalConnectSuccess) {
                        statusCode = "100666005";
                    } else if (!isReceiveOffer) {
                        statusCode = "100666006";
                    } else if (!isSendAnswer) {
                        statusCode = "100666007";
                    } else if (!isSendCandidate) {
                        statusCode = "100666008";
                    } else if (!isReceiveCandidate) {
                        statusCode = "100666009";
                    } else if (isWebrtcConnectTimeout) {
                        statusCode = "100666010";
                    } else if (isWebrtcConnectFailed) {
                        if (mHMInput != null && mHMInput.isConnected()) {
                            statusCode = "100666015";
                        } else {
                            statusCode = "100666016";
                        }
                    } else {
                        // Connected with no timeout or failure, so the code depends on two things:
                        // whether the input channel is connected and whether the first frame has
                        // arrived.
                        if (mHMInput != null && mHMInput.isConnected()) {
                            if (!isFirstFrameArrival) {
                                statusCode = "100666012";
                            } else {
                                statusCode = "100666011";
                            }
                        } else {
                            if (!isFirstFrameArrival) {
                                statusCode = "100666014";
                            } else {
                                statusCode = "100666013";
                            }
                        }
                    }
                } else if (!isGetOperationFiveSuccess) {
                    statusCode = "100666019";
                } else if (!isTurnOnVideoSuccess) {
                    statusCode = "100666020";
                }
            } catch (Exception e) {
                CountlyUtil.recordErrorEvent("CloudPlayInfo toStatusCode error : " + Log.getStackTraceString(e));
            }
        }
        reportStatusCode = statusCode;
        return statusCode;
    }
}
