/*
 * Implements the WebRTC signalling channel over a WebSocket by wrapping a WebSocketConnection. It
 * forwards that connection's open, close and message callbacks to an IWebSocketConnectionEvent
 * listener. Open and message events are posted to a private HandlerThread. A failed connection
 * attempt (close code 2) schedules mReConnectRunnable, which tears down, reconnects and counts
 * attempts until mOptions.mReConnectCount is reached. connect must precede sendMessage, and after
 * release the listener is dropped, so later events reach no one.
 */
package com.privilin.hmcp.rtc.widgets.beans;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;


import com.privilin.cloudpc.android.dialog.DialogHelper;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.websocket.WebSocketConnection;
import com.privilin.hmcp.websocket.WebSocketConnectionHandler;
import com.privilin.hmcp.websocket.exceptions.WebSocketException;
import com.privilin.hmcp.websocket.types.WebSocketOptions;

import java.util.concurrent.atomic.AtomicInteger;

import org.webrtc.haima.WebSocketSignalClient;

public class RtcWebSocketClient implements WebSocketSignalClient {

    /**
     * Values come from the caller; this class reads mReConnectCount and mReConnectDelay.
     */
    public static class RtcWebSocketConnectOptions {

        public int mReConnectCount = 2;

        public int mReConnectDelay = 1500;

        public int mReHandShakeCount = 2;

        public int mReHandShakeDelay = 1000;

        public int mHeartBeatDelay = 1500;

    }

    public RtcWebSocketClient(final Context context, final String hostUri, final RtcWebSocketConnectOptions connectOptions, final IWebSocketConnectionEvent events) {
        mContext = context;

        // The parameters are appended with '&', so hostUri must already carry a query; a null
        // hostUri becomes "null&proto=6&act=1" through string concatenation.
        mHostUri = ("" + hostUri + "&proto=6&act=1");
        mOptions = connectOptions;
        mReConnectNum.set(0);
        mEvents = events;
        LogUtils.d(TAG, "rtcmessage create mHostUri:" + mHostUri);

        // The thread starts here, so each instance keeps a live thread until release() quits it.
        mHandlerThread = new HandlerThread(TAG);
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());
    }

    @Override
    public void connect() {
        if (TextUtils.isEmpty(mHostUri)) {
            return;
        }
        if (webSocketConnection == null) {
            webSocketConnection = new WebSocketConnection("rtcmessage", mContext);
        }
        // Already connected: it only re-announces the connection on the handler thread and
        // returns, with no new handshake.
        if (webSocketConnection.isConnected()) {
            if (mHandler != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mEvents != null) {
                            mEvents.onWebSocketConnected();
                        }
                    }
                });
            }
            mIsDisconnected = false;
            return;
        }
        // The auto-ping interval and timeout both use PING_INTERVAL, and up to
        // PING_TIME_OUT_COUNT_MAX timeouts are allowed.
        WebSocketOptions webSocketOptions = new WebSocketOptions();
        webSocketOptions.setAutoPingInterval(PING_INTERVAL);
        webSocketOptions.setAutoPingTimeout(PING_INTERVAL);
        webSocketOptions.setAutoPingTimeoutCountMax(PING_TIME_OUT_COUNT_MAX);
        setTLSEnabledProtocols(webSocketOptions);
        // A WebSocketException is only logged; the lines below still run, so the listener hears
        // "connecting" even after a failed start.
        try {
            webSocketConnection.connect(mHostUri, webSocketHandler, webSocketOptions);
        } catch (WebSocketException e) {
            LogUtils.d(TAG, " rtcmessage connect error = " + e.getMessage());
            e.printStackTrace();
        }

        mIsDisconnected = false;
        DialogHelper.appendStringAndLogDebug(new StringBuilder("rtcmessage connect to "), mHostUri, TAG);
        if (mEvents != null) {
            mEvents.onWebSocketConnectStatus("RTC Signal WebSocket connecting");
        }
    }

    @Override
    public void disconnect() {
        DialogHelper.appendStringAndLogDebug(new StringBuilder("rtcmessage disconnect "), mHostUri, TAG);
        innerDisconnect();
    }

    public void innerConnect() {
        LogUtils.d(TAG, "rtcmessage innerConnect");
        connect();
    }

    /**
     * Disconnecting first means the listener still receives onWebSocketDisconnected(0) before it
     * is dropped.
     */
    public void release() {
        LogUtils.d(TAG, "rtcmessage release");
        innerDisconnect();
        mEvents = null;
        if (mHandlerThread != null) {
            try {
                // Messages already queued may still run while the looper winds down; they find
                // mEvents null and do nothing.
                mHandlerThread.quitSafely();
            } catch (Exception e) {
                DialogHelper.logExceptionMessage(e, new StringBuilder("release HandlerThread error: "), TAG);
            }
        }
        mHandlerThread = null;
        mHandler = null;
        mContext = null;
    }

    @Override
    public void sendMessage(String message) {
        // It locks the same monitor as innerDisconnect, so the connection cannot be cut off and
        // nulled between the check and the send.
        synchronized (this) {
            if (webSocketConnection == null || !webSocketConnection.isConnected()) {
                return;
            }
            LogUtils.d(TAG, "rtcmessage sendMessage " + message);
            webSocketConnection.sendMessage(message);
        }
    }

    private void innerDisconnect() {
        LogUtils.d(TAG, "rtcmessage innerDisconnect");
        if (mHandler != null) {
            // It empties the handler queue before cutting the connection, so no pending retry or
            // queued event fires afterwards.
            mHandler.removeCallbacks(mReConnectRunnable);
            mHandler.removeCallbacksAndMessages(null);
        }
        mIsDisconnected = true;
        synchronized (this) {
            if (webSocketConnection != null) {
                LogUtils.d(TAG, "rtcmessage cutOff");
                webSocketConnection.cutOff(false);
                LogUtils.d(TAG, "rtcmessage cutOff end");
                // Nulled so the next connect() builds a fresh WebSocketConnection.
                webSocketConnection = null;
            }
        }
        // This runs on the caller's thread, unlike the posted callbacks, and it also fires on
        // every retry, because the reconnect runnable calls innerDisconnect.
        if (mEvents != null) {
            mEvents.onWebSocketDisconnected(0);
        }
    }


    private void setTLSEnabledProtocols(final WebSocketOptions options) {
    }

    /**
     * @作用：WebSocket连接事件监听
     */
    private WebSocketConnectionHandler webSocketHandler = new WebSocketConnectionHandler() {
        @Override
        public void onOpen() {
            // A successful open resets the retry counter and cancels any retry that is still
            // pending.
            if (mReConnectNum.get() > 0) {
                if (mHandler != null) {
                    mHandler.removeCallbacks(mReConnectRunnable);
                }
                mReConnectNum.set(0);
            }
            LogUtils.i(TAG, "onOpen:" + mReConnectNum.get());
            if (mHandler != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mEvents != null) {
                            mEvents.onWebSocketConnected();
                        }
                    }
                });
            }
        }

        @Override
        public void onClose(final int code, final String reason) {
            // code 2: the connection could not be established, retry until the limit is reached
            if (code == 2) {
                // With mReConnectCount 2, the first failure schedules a retry that raises the
                // counter to 1, and the second raises it to 2; the third consecutive failure
                // reports the error and resets the counter to 0.
                if (mReConnectNum.get() >= mOptions.mReConnectCount) {
                    if (mHandler != null) {
                        mHandler.removeCallbacks(mReConnectRunnable);
                    }
                    if (mEvents != null) {
                        mEvents.onWebSocketConnectStatus("RTC Signal WebSocket connect error");
                    }
                    mReConnectNum.set(0);
                } else {
                    if (mHandler != null) {
                        mHandler.postDelayed(mReConnectRunnable, mOptions.mReConnectDelay);
                    }
                }
            } else {
                // Any other close code goes straight to the listener on the callback's own thread
                // and triggers no retry.
                if (mEvents != null) {
                    mEvents.onWebSocketDisconnected(code);
                }
            }
        }

        @Override
        public void onMessage(final String payload) {
            DialogHelper.logDebugWithTwoStrings("rtc message onMessage ", payload, TAG);
            // Posting delivers payloads in order on a single thread; once release() has nulled the
            // handler, payloads are dropped.
            if (mHandler != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mEvents != null) {
                            mEvents.onWebSocketRecvMessage(payload);
                        }
                    }
                });
            }
        }
    };

    private HandlerThread mHandlerThread;

    private Handler mHandler;

    /**
     * Each retry tears down the old connection before starting a new one, and it increments the
     * counter only after the connect has been started.
     */
    private Runnable mReConnectRunnable = new Runnable() {
        @Override
        public void run() {
            innerDisconnect();
            innerConnect();
            mReConnectNum.incrementAndGet();
            if (mEvents != null) {
                mEvents.onWebSocketConnectStatus("RTC Signal WebSocket reconnecting");
            }
        }
    };

    private WebSocketConnection webSocketConnection;

    private Context mContext;

    private String mHostUri;

    private final RtcWebSocketConnectOptions mOptions;

    /**
     * Atomic because connection callbacks and the reconnect runnable on the handler thread both
     * read and update it.
     */
    private final AtomicInteger mReConnectNum = new AtomicInteger(0);

    private volatile boolean mIsDisconnected = false;

    private IWebSocketConnectionEvent mEvents;

    private static final String TAG = "RtcWebSocketClient";
    private static final int PING_INTERVAL = 2;
    private static final int PING_TIME_OUT_COUNT_MAX = 5;

}
