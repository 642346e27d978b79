/*
 * Sends input events to the instance over a WebSocket and passes connection changes and incoming
 * text to the input-sender callback. connect() builds socket options from the input config, reuses
 * or creates the connection, and opens it unless it is already connected. disConnected() stops the
 * input ping, marks the stop as requested locally so the close is not reported, and drops the
 * socket. sendMessage() writes only while the socket is connected. The socket field and the stop
 * flag are the state these methods share.
 */
package com.privilin.hmcp.input.sender;

import com.privilin.cloudpc.android.dialog.DialogHelper;
import com.privilin.hmcp.countly.CountlyUtil;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.websocket.WebSocketConnection;
import com.privilin.hmcp.websocket.WebSocketConnectionHandler;
import com.privilin.hmcp.websocket.types.WebSocketOptions;
import com.privilin.hmcp.widgets.AbsIjkVideoView;

/**
 *
 * WebSocket方式发送输入事件
 *
 */

public class WebSocketInputSender extends AbsHMInputSender {
    private static final String TAG = "WebSocketInputSender";
    protected WebSocketConnection mInstanceSocket;
    /**
     * Set false by connect() and true by disConnected(); onClose reads it to hold back
     * onDisconnect when the close followed a local disconnect.
     */
    private boolean isInputStopByUser;

    public WebSocketInputSender(AbsIjkVideoView ijkVideoView) {
        super(ijkVideoView);
    }

    @Override
    public void connect() {
        // Reset first so that closes on the new connection are reported to the callback again.
        isInputStopByUser = false;
        WebSocketOptions options = new WebSocketOptions();
        options.setAutoPingInterval(mHmInputConfig.inputPingInternal);
        // The ping timeout is given the same config value as the ping interval.
        options.setAutoPingTimeout(mHmInputConfig.inputPingInternal);
        options.setAutoPingTimeoutCountMax(mHmInputConfig.inputPingTimeoutCountMax);
        options.setSocketConnectTimeout(mHmInputConfig.connectTimeoutMS);
        setTLSEnabledProtocols(options);
        // The connection object is created once and reused by later connect() calls until
        // disConnected() sets it to null.
        if (mInstanceSocket == null){
            mInstanceSocket = new WebSocketConnection("input", mIjkVideoView.getContext());
        }
        // The tag is renewed with the current time on every call, even when the early return below
        // follows.
        mInstanceSocket.setTag(Long.toString(System.currentTimeMillis()));
        mInstanceSocket.setReconnected(true);
        // When already connected the existing handler stays in place, and no new onConnect
        // callback is made.
        if (mInstanceSocket.isConnected()) {
            LogUtils.d(TAG, "connect2Instance connected");
            return;
        }
        try {
            LogUtils.d(TAG, "start connect2Instance, Url=" + mHmInputConfig.addressUrl);
            mInstanceSocket.connect(mHmInputConfig.addressUrl, new String[]{"privilin-cloud-protocol"},
                new WebSocketConnectionHandler() {
                    @Override
                    public void onOpen() {
                        String timeframe = "timeframe--connectToInstance=>onOpen";
                        LogUtils.d(TAG, timeframe);
                        if (mHmInputSenderCallback != null) {
                            mHmInputSenderCallback.onConnect(false);
                        }
                    }

                    @Override
                    public void onClose(int code, String reason) {
                        String timeframe = "timeframe--connectToInstance=>onClose=code=>" + code + "=reason=>" + reason;
                        LogUtils.d(TAG, timeframe);
                        // Closes after disConnected() set the flag are only logged, not passed on.
                        if (mHmInputSenderCallback != null && !isInputStopByUser) {
                            mHmInputSenderCallback.onDisconnect(code, reason, false);
                        }
                    }

                    @Override
                    public void onMessage(String payload) {
                        DialogHelper.logDebugWithTwoStrings("onTextMessage==>", payload, TAG);
                        if (mHmInputSenderCallback != null) {
                            mHmInputSenderCallback.onTextMessage(payload);
                        }
                    }
                }, options, null);
        } catch (Exception e) {
            // A failure to start connecting is recorded as an error event with its stack trace and
            // is not rethrown; the callback is not told.
            String exceptionString = android.util.Log.getStackTraceString(e);
            String timeframe = "timeframe--WebSocketManager::connect2Instance::";
            CountlyUtil.recordErrorEvent(timeframe + exceptionString);
        }
    }

    // Leaves the TLS protocols of the options unchanged.
    private void setTLSEnabledProtocols(WebSocketOptions options) {
    }

    @Override
    public void disConnected() {
        LogUtils.d(TAG,"===disconnect2Instance===");
        if (null!=mIjkVideoView && null!= mIjkVideoView.mHMInput){
            mIjkVideoView.mHMInput.stopSendPing();
        }
        // Set before cutOff() so that the onClose that the cut-off may trigger sees the flag and
        // stays silent.
        isInputStopByUser = true;
        if (mInstanceSocket != null) {
            if (mInstanceSocket.isConnected()) {
                mInstanceSocket.cutOff();
                LogUtils.i(TAG, "===mInstanceSocket  disconnect===");
            }
            // Cleared even when the socket was not connected, so the next connect() builds a new
            // WebSocketConnection.
            mInstanceSocket = null;
        }
    }

    @Override
    public boolean isConnected() {
        return mInstanceSocket != null && mInstanceSocket.isConnected();
    }

    @Override
    public boolean sendMessage(String jsonString, boolean  smart) {
        // The smart flag is only logged; it has no effect on how the message is sent.
        LogUtils.d(TAG, "sendMessage payload:" + jsonString + ",isDiscardable:" + smart);
        // With no socket or a closed one the message is dropped, not queued, and false tells the
        // caller.
        if (mInstanceSocket != null && mInstanceSocket.isConnected()) {
            mInstanceSocket.sendMessage(jsonString);
            return true;
        } else {
            return false;
        }
    }
}
