/*
 * Opens, tracks and closes several independent WebSocket links (access, instance ws-server,
 * upload, download, plus a transfer link run by a TransferHelper) and routes their events to
 * caller handlers and registered observers. Each connect method builds WebSocketOptions from the
 * sizes, timeouts and ping settings held in fields that setConfig fills, so setConfig must run
 * before a connect for its values to apply. The connect methods reuse a WebSocketConnection if one
 * exists and stamp it with the current time as a tag. Handler callbacks read shared flags that the
 * disconnect methods set, which decides what a close reports. Heartbeat recorders are replaced on
 * each access and ws-server connect and are read by isHearBeatNormal.
 */
package com.privilin.hmcp.business;

import android.content.Context;
import android.util.Log;

import com.privilin.hmcp.beans.CloudPlayInfo;
import com.privilin.hmcp.beans.WebSocketConfig;
import com.privilin.hmcp.countly.CountlyUtil;
import com.privilin.hmcp.enums.ErrorType;
import com.privilin.hmcp.listeners.WebSocketObserver;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.Utils;
import com.privilin.hmcp.websocket.WebSocketConnection;
import com.privilin.hmcp.websocket.WebSocketConnectionHandler;
import com.privilin.hmcp.websocket.exceptions.WebSocketException;
import com.privilin.hmcp.websocket.interfaces.IWebSocketConnectionHandler;
import com.privilin.hmcp.websocket.types.WebSocketOptions;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds at most one connection object per link type; a disconnect method sets that slot to null,
 * so the next connect for that type builds a new connection object.
 */
public class WebSocketManager extends BaseManager implements IWebSocket {
    /**
     * The instance fields below start at the same values as these constants: 6000 ms connect
     * timeout, 131072 bytes (128 * 1024) frame and message limits, ping interval 10 and 3 allowed
     * ping timeouts.
     */
    public static final int DEFAULT_WS_CONNECT_TIME_OUT = 6000;
    public static final int MAX_FRAME_PAYLOAD_SIZE = 131072;
    public static final int MAX_MESSAGE_PAYLOAD_SIZE = 131072;
    public static final int PING_INTERVAL = 10;
    public static final int PING_TIME_OUT_COUNT_MAX = 3;
    private static final String TAG = "WebSocketManager";
    /**
     * Replaced with a new recorder on every connect2Access call, so isHearBeatNormal for
     * TYPE_ACCESS reflects only pings and pongs of the latest attempt.
     */
    private WebSocketHeartBeatRecorder accessHeartBeat;
    /**
     * Set true by the matching disconnect method before the socket is cut off and false at the
     * start of each connect, so callbacks that arrive after a user stop can tell the close was
     * local.
     */
    private boolean isAccessStopByUser;
    private boolean isDownloadStopByUser;
    private boolean isInputStopByUserWsServer;
    /**
     * Passed to onConnect when the access socket opens; it becomes true on an access close or a
     * failed ping send and is reset to false only after a non-null handler has been told of a
     * close.
     */
    private boolean isReconnect;
    private boolean isUploadStopByUser;
    /**
     * Each connection slot stays null until its connect method first runs and is set back to null
     * by its disconnect method.
     */
    private WebSocketConnection mAccessSocket;
    private CloudPlayInfo mCloudPlayInfo;
    private WebSocketConnection mDownloadSocket;
    private WebSocketConnection mInstanceSocketWsServer;
    private Map<WebSocketType, List<WebSocketObserver>> mObservers;
    private TransferHelper mTransferHelper;
    private WebSocketConnection mUploadSocket;
    private WebSocketConfig mWebSocketConfig;
    /**
     * Observers are keyed by their toString() value, so two observers whose toString() results are
     * equal count as one entry; concurrent maps let callbacks iterate while observers are added or
     * removed.
     */
    private Map<String, WebSocketObserver> mAccessObservers = new ConcurrentHashMap();
    private Map<String, WebSocketObserver> mWsServerObservers = new ConcurrentHashMap();
    /**
     * Defaults used until setConfig replaces them; the two timeouts and the two payload limits are
     * held in milliseconds and bytes.
     */
    private int mWebSocketHeartBeatInterval = 10;
    private int mWebSocketHeartBeatTimeOutCountMax = 3;
    private int mFramePayloadMaxSize = 131072;
    private int mMessagePayloadMaxSize = 131072;
    private int mSaasLinkTimeOut = 6000;
    private int mWsLinkTimeOut = 6000;
    private int mAccessReconnectCount = 0;
    private WebSocketHeartBeatRecorder wsServerHeartBeat;

    /**
     * Selects which link a call acts on; TYPE_INSTANCE has no connection in this class, so
     * isConnect and the send methods do nothing for it and isConnect returns false.
     */
    public enum WebSocketType {
        TYPE_INSTANCE,
        TYPE_ACCESS,
        TYPE_INSTANCE_WS_SERVER,
        TYPE_UPLOAD,
        TYPE_DOWNLOAD,
        TYPE_TRANSFER
    }

    /**
     * Adds text delivery to the common connect, disconnect and heartbeat callbacks for the access
     * link.
     */
    public interface SimpleAccessConnectionHandler extends SimpleConnectionHandler {
        void onTextMessage(String message);
    }

    /**
     * onDisconnect's remote flag is computed differently per link: the access link passes true
     * unless the user stopped it, while the other links here always pass false.
     */
    public interface SimpleConnectionHandler {
        void onConnect(boolean isReconnect);

        void onDisconnect(int code, String reason, boolean remote);

        void onHeartBeatSuccess();
    }

    /**
     * Handler for the instance ws-server link; this class forwards connect, disconnect, text and
     * binary events to it.
     */
    public interface SimpleInstanceConnectionHandler extends SimpleConnectionHandler {
        void onClockDiffChange(long j, int i);

        void onFirstDiffClockSuccess(long j);

        void onMessage(byte[] payload, boolean isBinary);

        void onTextMessage(String message);
    }

    /**
     * Handler shared by the upload and download links, which forward both text and binary frames
     * unless the link was stopped by the user.
     */
    public interface SimpleTransmissionConnectionHandler extends SimpleConnectionHandler {
        void onMessage(String message);

        void onMessage(byte[] payload, boolean isBinary);
    }

    public WebSocketManager(Context context) {
        super(context);
    }

    /**
     * The stored object has its ping and pong counters reset on each access connect and disconnect
     * and incremented from access heartbeat events; a null value turns all of that off.
     */
    public void setCloudPlayInfo(CloudPlayInfo mCloudPlayInfo) {
        this.mCloudPlayInfo = mCloudPlayInfo;
    }

    // Leaves the TLS protocols of the options unchanged.
    private void setTLSEnabledProtocols(WebSocketOptions webSocketOptions) {
    }

    /**
     * Types other than TYPE_ACCESS and TYPE_INSTANCE_WS_SERVER are ignored; a null observer throws
     * NullPointerException from toString(), and an observer whose key is already present is not
     * added again.
     */
    @Override
    public void addObserver(WebSocketType webSocketType, WebSocketObserver webSocketObserver) {
        if (webSocketType == WebSocketType.TYPE_ACCESS && !this.mAccessObservers.containsKey(webSocketObserver.toString())) {
            this.mAccessObservers.put(webSocketObserver.toString(), webSocketObserver);
        }
        if (webSocketType == WebSocketType.TYPE_INSTANCE_WS_SERVER && !this.mWsServerObservers.containsKey(webSocketObserver.toString())) {
            this.mWsServerObservers.put(webSocketObserver.toString(), webSocketObserver);
        }
    }

    /**
     * Removes observers of both link types at once; connections stay open and keep notifying their
     * direct handlers.
     */
    @Override
    public void cleanObserver() {
        if (!this.mAccessObservers.isEmpty()) {
            this.mAccessObservers.clear();
        }
        if (!this.mWsServerObservers.isEmpty()) {
            this.mWsServerObservers.clear();
        }
    }

    /**
     * Unlike the other connect methods this one does not check whether the socket is already
     * connected before calling connect, and it catches any Exception, logging and recording it
     * rather than passing it to the handler.
     */
    @Override
    public void connect2Access(final String accessServiceUrl, final SimpleAccessConnectionHandler connectionHandler) {
        LogUtils.i(TAG, "========connect2Access========" + accessServiceUrl);
        WebSocketOptions options = new WebSocketOptions();
        options.setAutoPingInterval(this.mWebSocketHeartBeatInterval);
        // The ping timeout takes the same configured value as the ping interval, and the access
        // link uses the configurable heartbeat fields where the ws-server link uses fixed values.
        options.setAutoPingTimeout(this.mWebSocketHeartBeatInterval);
        options.setAutoPingTimeoutCountMax(this.mWebSocketHeartBeatTimeOutCountMax);
        options.setSocketConnectTimeout(this.mSaasLinkTimeOut);
        setTLSEnabledProtocols(options);
        // A connection left over from an earlier call is reused; only after disconnect2Access has
        // nulled it is a new one made.
        if (this.mAccessSocket == null) {
            this.mAccessSocket = new WebSocketConnection("access", this.mContext);
        }
        // The tag is the current time in milliseconds as a string; heartbeat events below include
        // it so records from different connect attempts can be told apart.
        this.mAccessSocket.setTag(Long.toString(System.currentTimeMillis()));
        this.mAccessSocket.setReconnected(true);
        // A fresh recorder is made before connect so isHearBeatNormal does not report state from a
        // previous connection.
        this.accessHeartBeat = new WebSocketHeartBeatRecorder();
        CloudPlayInfo cloudPlayInfo = this.mCloudPlayInfo;
        if (cloudPlayInfo != null) {
            cloudPlayInfo.setPingPong(0, 0);
        }
        // Cleared before connecting so a close during this attempt is reported to the handler as
        // remote.
        this.isAccessStopByUser = false;
        try {
            this.mAccessSocket.connect(accessServiceUrl, new WebSocketConnectionHandler(){

                @Override
                public void onOpen() {
                    LogUtils.d(WebSocketManager.TAG, "Ping-Debug mAccessSocket onOpen  current thread==" + Thread.currentThread().getName());
                    LogUtils.i(WebSocketManager.TAG, "==onOpen  current thread==" + Thread.currentThread().getName());
                    if (connectionHandler != null) {
                        // Reports whether a close or a failed ping send came before this open; see
                        // the isReconnect field for when it is reset.
                        connectionHandler.onConnect(WebSocketManager.this.isReconnect);
                    }
                    // Cleared again on open so a close that follows is reported as remote unless
                    // disconnect2Access runs first.
                    WebSocketManager.this.isAccessStopByUser = false;
                    if (WebSocketManager.this.mAccessObservers.isEmpty()) {
                        return;
                    }
                    // Each access observer gets state 1 here; onClose sends state 2 to the same
                    // map.
                    Iterator iterator = WebSocketManager.this.mAccessObservers.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry)iterator.next();
                        WebSocketObserver webSocketObserver = (WebSocketObserver)entry.getValue();
                        if (webSocketObserver != null) {
                            webSocketObserver.onObserver(WebSocketType.TYPE_ACCESS, 1);
                        }
                    }
                }

                @Override
                public void onClose(int code, String reason) {
                    LogUtils.i(WebSocketManager.TAG, "connectToAccessService=>onClose=code=>" + code + "=reason=>" + reason);
                    // Set before the handler runs so the flag is true during onDisconnect; with a
                    // null handler it stays true and the next onOpen reports a reconnect.
                    WebSocketManager.this.isReconnect = true;
                    LogUtils.i(WebSocketManager.TAG, " == onClose current thread==" + Thread.currentThread().getName());
                    if (code == 3) {
                        CountlyUtil.recordEvent("12303", "false ".concat(String.valueOf(reason)));
                    }
                    if (connectionHandler != null) {
                        // remote is the inverse of the user-stop flag: after disconnect2Access it
                        // is false, for a close from the network or server it is true.
                        connectionHandler.onDisconnect(code, reason, !WebSocketManager.this.isAccessStopByUser);
                        WebSocketManager.this.isReconnect = false;
                    }
                    if (WebSocketManager.this.mAccessObservers.isEmpty()) {
                        return;
                    }
                    Iterator iterator = WebSocketManager.this.mAccessObservers.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry)iterator.next();
                        WebSocketObserver webSocketObserver = (WebSocketObserver)entry.getValue();
                        if (webSocketObserver != null) {
                            webSocketObserver.onObserver(WebSocketType.TYPE_ACCESS, 2);
                        }
                    }
                }

                @Override
                public void onMessage(String message) {
                    LogUtils.i(WebSocketManager.TAG, "==onTextMessage  current thread==" + Thread.currentThread().getName());
                    // When Utils.countlyMessage returns true the message goes no further, so
                    // neither the handler nor the observers see it.
                    if (Utils.countlyMessage(WebSocketInstanceType.ACCESS, message)) {
                        return;
                    }
                    if (connectionHandler != null) {
                        connectionHandler.onTextMessage(message);
                    }
                    if (WebSocketManager.this.mAccessObservers.isEmpty()) {
                        return;
                    }
                    Iterator iterator = WebSocketManager.this.mAccessObservers.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry)iterator.next();
                        WebSocketObserver webSocketObserver = (WebSocketObserver)entry.getValue();
                        if (webSocketObserver != null) {
                            webSocketObserver.onMessage(WebSocketType.TYPE_ACCESS, message);
                        }
                    }
                }

                // Only three heartbeat states are acted on; any other state leaves all counters
                // and recorders unchanged.
                @Override
                public void onHeartBeat(IWebSocketConnectionHandler.HeartBeatState heartBeatState, String tag) {
                    String socketTag;
                    // On a failed ping send the event records the tag and current connected state,
                    // or a fixed text if the socket slot is already null, and marks the next open
                    // as a reconnect.
                    if (heartBeatState.equals(IWebSocketConnectionHandler.HeartBeatState.SEND_PING_FAIL)) {
                        LogUtils.d(WebSocketManager.TAG, "Ping-Debug mAccessSocket onHeartBeat SEND_PING_FAIL !");
                        if (WebSocketManager.this.mAccessSocket != null) {
                            boolean connected = WebSocketManager.this.mAccessSocket.isConnected();
                            socketTag = WebSocketManager.this.mAccessSocket.getTag();
                            StringBuilder stringBuilder = new StringBuilder("tag:");
                            stringBuilder.append(socketTag);
                            stringBuilder.append(";mAccessSocket connected:");
                            stringBuilder.append(connected);
                            socketTag = stringBuilder.toString();
                            CountlyUtil.recordEvent("13503", socketTag);
                            WebSocketManager.this.isReconnect = true;
                        } else {
                            CountlyUtil.recordEvent("13503", "mAccessSocket is null");
                        }
                    } else if (heartBeatState.equals(IWebSocketConnectionHandler.HeartBeatState.SEND_PING_SUCCESS)) {
                        // The tag defaults to the text null so an event is still recorded when
                        // disconnect2Access has already cleared the socket slot.
                        socketTag = "null";
                        if (WebSocketManager.this.mAccessSocket != null) {
                            socketTag = WebSocketManager.this.mAccessSocket.getTag();
                        }
                        socketTag = "tag:".concat(String.valueOf(socketTag));
                        CountlyUtil.recordEvent("14004", socketTag + ";SEND_PING_SUCCESS");
                        if (WebSocketManager.this.mCloudPlayInfo != null) {
                            WebSocketManager.this.mCloudPlayInfo.pingCountPlus1();
                        }
                        // Each successful send is counted in the recorder, and each received pong
                        // below is counted too; isHearBeatNormal reads this recorder.
                        WebSocketManager.this.accessHeartBeat.ping();
                    } else if (heartBeatState.equals(IWebSocketConnectionHandler.HeartBeatState.RECEIVE_PANG_SUCCESS)) {
                        // costTime stays -1 when the socket slot is null, so the recorded event
                        // then shows a use time of -1.
                        long costTime = -1;
                        socketTag = "null";
                        if (WebSocketManager.this.mAccessSocket != null) {
                            costTime = WebSocketManager.this.mAccessSocket.getPingPongCostTime();
                            socketTag = WebSocketManager.this.mAccessSocket.getTag();
                        }
                        CountlyUtil.recordEvent("14004", "tag:".concat(String.valueOf(socketTag)) + ";RECEIVE_PANG_SUCCESS " + "use time : ".concat(String.valueOf(costTime)));
                        if (WebSocketManager.this.mCloudPlayInfo != null) {
                            WebSocketManager.this.mCloudPlayInfo.pongCountPlus1();
                        }
                        WebSocketManager.this.accessHeartBeat.pong();
                        // The handler hears of a heartbeat only when a pong arrives, not when a
                        // ping is sent.
                        if (connectionHandler != null) {
                            connectionHandler.onHeartBeatSuccess();
                        }
                    }
                }
            }, options);
        }
        catch (Exception exception) {
            // A failed connect is logged and recorded only; the handler gets no onDisconnect from
            // this path.
            exception.printStackTrace();
            CountlyUtil.recordErrorEvent("WebSocketManager::connect2Access::".concat(String.valueOf(Log.getStackTraceString(exception))));
            LogUtils.e(TAG, "connect2Access Exception" + exception.getMessage() + ", accessUrl=" + accessServiceUrl);
        }
    }

    /**
     * Uses default WebSocketOptions apart from the TLS hook, so the configured payload limits and
     * timeouts are not applied to this link.
     */
    @Override
    public void connect2Download(String url, final SimpleTransmissionConnectionHandler connectionHandler) {
        LogUtils.i(TAG, "========connect2Download========" + url);
        this.isDownloadStopByUser = false;
        WebSocketOptions options = new WebSocketOptions();
        // The TLS hook is applied the same way on every link.
        this.setTLSEnabledProtocols(options);
        if (this.mDownloadSocket == null) {
            this.mDownloadSocket = new WebSocketConnection("download", this.mContext);
        }
        this.mDownloadSocket.setTag(Long.toString(System.currentTimeMillis()));
        // The tag is updated even when the method returns early because the socket is already
        // connected.
        if (this.mDownloadSocket.isConnected()) return;
        WebSocketConnectionHandler handler = new WebSocketConnectionHandler(){

            @Override
            public void onOpen() {
                LogUtils.i(WebSocketManager.TAG, "connect2Download=>onOpen");
                if (connectionHandler != null) {
                    connectionHandler.onConnect(false);
                }
            }

            @Override
            public void onClose(int code, String reason) {
                LogUtils.i(WebSocketManager.TAG, " connect2Download onClose=code=>" + code + "=reason=>" + reason + " isInputStopByUserWsServer = " + WebSocketManager.this.isInputStopByUserWsServer);
                // Whether onDisconnect is called depends on the ws-server stop flag, not on the
                // download stop flag.
                if (connectionHandler != null && !WebSocketManager.this.isInputStopByUserWsServer) {
                    connectionHandler.onDisconnect(code, reason, false);
                }
            }

            @Override
            public void onMessage(String message) {
                // Incoming frames are dropped once disconnect2Download has set its stop flag, even
                // if the socket still delivers them.
                if (connectionHandler != null && !WebSocketManager.this.isDownloadStopByUser) {
                    connectionHandler.onMessage(message);
                }
            }

            @Override
            public void onMessage(byte[] payload, boolean isBinary) {
                if (connectionHandler != null && !WebSocketManager.this.isDownloadStopByUser) {
                    connectionHandler.onMessage(payload, isBinary);
                }
            }
        };
        try {
            // The single subprotocol string is offered in the handshake; the final null argument
            // is passed through to the connection.
            this.mDownloadSocket.connect(url, new String[]{"privilin-cloud-protocol"}, handler, options, null);
        }
        catch (WebSocketException webSocketException) {
            webSocketException.printStackTrace();
            CountlyUtil.recordErrorEvent("WebSocketManager::connect2Download::".concat(String.valueOf(Log.getStackTraceString(webSocketException))));
        }
    }

    /**
     * Unlike connect2Access, this returns early without calling connect when the socket is already
     * connected, leaving the current heartbeat recorder in place.
     */
    @Override
    public void connect2InstanceWsServer(String url, final SimpleInstanceConnectionHandler connectionHandler) {
        LogUtils.i(TAG, "timeframe--========connect2InstanceWsServer========" + url);
        this.isInputStopByUserWsServer = false;
        WebSocketOptions options = new WebSocketOptions();
        // Ping interval, timeout and count are fixed at 10, 10 and 3 here regardless of setConfig;
        // frame and message limits and the connect timeout do come from configuration.
        options.setAutoPingInterval(10);
        options.setAutoPingTimeout(10);
        options.setAutoPingTimeoutCountMax(3);
        options.setMaxFramePayloadSize(this.mFramePayloadMaxSize);
        options.setMaxMessagePayloadSize(this.mMessagePayloadMaxSize);
        options.setSocketConnectTimeout(this.mWsLinkTimeOut);
        this.setTLSEnabledProtocols(options);
        if (this.mInstanceSocketWsServer == null) {
            this.mInstanceSocketWsServer = new WebSocketConnection("screen", this.mContext);
        }
        this.mInstanceSocketWsServer.setTag(Long.toString(System.currentTimeMillis()));
        this.mInstanceSocketWsServer.setReconnected(true);
        if (this.mInstanceSocketWsServer.isConnected()) {
            Log.e(TAG, "connect2InstanceWsServer already connect\uff1a" + url);
            return;
        }
        // The recorder is replaced only after the already-connected check, so a repeated call on a
        // live link keeps its heartbeat history.
        this.wsServerHeartBeat = new WebSocketHeartBeatRecorder();
        WebSocketConnectionHandler handler = new WebSocketConnectionHandler(){

            @Override
            public void onOpen() {
                LogUtils.i(WebSocketManager.TAG, "timeframe--connect2InstanceWsServer=>onOpen");
                if (connectionHandler != null) {
                    connectionHandler.onConnect(false);
                }
                if (WebSocketManager.this.mWsServerObservers.isEmpty()) {
                    return;
                }
                // ws-server observers receive state 1 on open and state 2 on close, matching the
                // access link.
                Iterator iterator = WebSocketManager.this.mWsServerObservers.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry)iterator.next();
                    WebSocketObserver webSocketObserver = (WebSocketObserver)entry.getValue();
                    if (webSocketObserver != null) {
                        webSocketObserver.onObserver(WebSocketType.TYPE_INSTANCE_WS_SERVER, 1);
                    }
                }
            }

            @Override
            public void onClose(int code, String reason) {
                LogUtils.i(WebSocketManager.TAG, " timeframe--connectWsServer connect2InstanceWsServer=>onClose=code=>" + code + "=reason=>" + reason + " isInputStopByUserWsServer = " + WebSocketManager.this.isInputStopByUserWsServer);
                if (connectionHandler != null && !WebSocketManager.this.isInputStopByUserWsServer) {
                    connectionHandler.onDisconnect(code, reason, false);
                }
                if (WebSocketManager.this.mWsServerObservers.isEmpty()) {
                    return;
                }
                Iterator iterator = WebSocketManager.this.mWsServerObservers.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry)iterator.next();
                    WebSocketObserver webSocketObserver = (WebSocketObserver)entry.getValue();
                    if (webSocketObserver != null) {
                        webSocketObserver.onObserver(WebSocketType.TYPE_INSTANCE_WS_SERVER, 2);
                    }
                }
            }

            @Override
            public void onMessage(String message) {
                LogUtils.i(WebSocketManager.TAG, " timeframe--connectWsServer connect2InstanceWsServer=>onMessage=" + message);
                // A message consumed by Utils.countlyMessage stops here, as on the access link.
                if (Utils.countlyMessage(WebSocketInstanceType.SCREEN, message)) {
                    return;
                }
                if (connectionHandler != null) {
                    connectionHandler.onTextMessage(message);
                }
                if (WebSocketManager.this.mWsServerObservers.isEmpty()) {
                    return;
                }
                Iterator iterator = WebSocketManager.this.mWsServerObservers.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry)iterator.next();
                    WebSocketObserver webSocketObserver = (WebSocketObserver)entry.getValue();
                    if (webSocketObserver == null) continue;
                    webSocketObserver.onMessage(WebSocketType.TYPE_INSTANCE_WS_SERVER, message);
                }
            }

            @Override
            public void onMessage(byte[] payload, boolean isBinary) {
                LogUtils.i(WebSocketManager.TAG, " timeframe--connectWsServer connect2InstanceWsServer=>onBinaryMessageSize=" + payload.length);
                // Binary frames go to the parent handler's onMessage first and then to the
                // caller's handler; observers are not told of binary frames.
                super.onMessage(payload, isBinary);
                if (connectionHandler != null) {
                    connectionHandler.onMessage(payload, isBinary);
                }
            }

            @Override
            public void onHeartBeat(IWebSocketConnectionHandler.HeartBeatState heartBeatState, String tag) {
                // Only successful ping sends are counted here; pong receipt is counted in onPong,
                // and failures are only passed to the parent handler.
                if (heartBeatState == IWebSocketConnectionHandler.HeartBeatState.SEND_PING_SUCCESS) {
                    LogUtils.i(WebSocketManager.TAG, "ws-server send ping");
                    WebSocketManager.this.wsServerHeartBeat.ping();
                }
            }

            @Override
            public void onPing() {
                LogUtils.i(WebSocketManager.TAG, "ws-server onPing");
            }

            // This no-payload overload is the one that feeds the recorder; onPong with a payload
            // only logs.
            @Override
            public void onPong() {
                LogUtils.i(WebSocketManager.TAG, "ws-server onPong");
                WebSocketManager.this.wsServerHeartBeat.pong();
            }

            @Override
            public void onPing(byte[] payload) {
                LogUtils.i(WebSocketManager.TAG, "ws-server onPing::payload");
            }

            @Override
            public void onPong(byte[] payload) {
                LogUtils.i(WebSocketManager.TAG, "ws-server onPong::payload");
            }
        };
        try {
            this.mInstanceSocketWsServer.connect(url, new String[]{"privilin-cloud-protocol"}, handler, options, null);
        }
        catch (WebSocketException webSocketException) {
            webSocketException.printStackTrace();
            CountlyUtil.recordErrorEvent("timeframe--WebSocketManager::connect2InstanceWsServer::".concat(String.valueOf(Log.getStackTraceString(webSocketException))));
        }
    }

    /**
     * The transfer link is run wholly by the given helper; a null helper also replaces any earlier
     * helper, so later transfer sends and disconnects see null.
     */
    @Override
    public void connect2Transfer(String url, TransferHelper transferHelper) {
        Log.i(TAG, " Transfer connect2Transfer  url =" + url);
        this.mTransferHelper = transferHelper;
        if (this.mTransferHelper != null) {
            this.mTransferHelper.setWsUri(url);
            // The helper receives the ws-link timeout in milliseconds, the same value that sets
            // the ws-server socket connect timeout.
            this.mTransferHelper.setConnectTimeOut(this.mWsLinkTimeOut);
            this.mTransferHelper.connectInternal();
        }
    }

    /**
     * Only the message payload limit is taken from configuration; frame size, ping and timeout use
     * library defaults.
     */
    @Override
    public void connect2Upload(String url, final SimpleTransmissionConnectionHandler connectionHandler) {
        LogUtils.i(TAG, "========connect2Upload========" + url);
        this.isUploadStopByUser = false;
        WebSocketOptions options = new WebSocketOptions();
        options.setMaxMessagePayloadSize(this.mMessagePayloadMaxSize);
        this.setTLSEnabledProtocols(options);
        if (this.mUploadSocket == null) {
            this.mUploadSocket = new WebSocketConnection("upload", this.mContext);
        }
        this.mUploadSocket.setTag(Long.toString(System.currentTimeMillis()));
        // An already connected upload socket is left as is and no new handler is attached.
        if (this.mUploadSocket.isConnected()) return;
        try {
            this.mUploadSocket.connect(url, new String[]{"privilin-cloud-protocol"}, new WebSocketConnectionHandler(){

                @Override
                public void onOpen() {
                    LogUtils.i(WebSocketManager.TAG, "connect2Upload=>onOpen");
                    if (connectionHandler != null) {
                        connectionHandler.onConnect(false);
                    }
                }

                @Override
                public void onClose(int code, String reason) {
                    LogUtils.i(WebSocketManager.TAG, " connect2Upload onClose=code=>" + code + "=reason=>" + reason + " isInputStopByUserWsServer = " + WebSocketManager.this.isInputStopByUserWsServer);
                    // As on the download link, onDisconnect is suppressed by the ws-server stop
                    // flag rather than the upload one.
                    if (connectionHandler != null && !WebSocketManager.this.isInputStopByUserWsServer) {
                        connectionHandler.onDisconnect(code, reason, false);
                    }
                }

                @Override
                public void onMessage(String message) {
                    if (connectionHandler != null && !WebSocketManager.this.isUploadStopByUser) {
                        connectionHandler.onMessage(message);
                    }
                }

                @Override
                public void onMessage(byte[] payload, boolean isBinary) {
                    if (connectionHandler != null && !WebSocketManager.this.isUploadStopByUser) {
                        connectionHandler.onMessage(payload, isBinary);
                    }
                }
            }, options, null);
            return;
        }
        catch (WebSocketException webSocketException) {
            webSocketException.printStackTrace();
            CountlyUtil.recordErrorEvent("WebSocketManager::connect2Upload::".concat(String.valueOf(Log.getStackTraceString(webSocketException))));
        }
    }

    /**
     * Closes every link in a fixed order; each step checks its own slot for null, so calling this
     * when nothing is connected only logs and sets the stop flags.
     */
    @Override
    public void disconnect() {
        LogUtils.i(TAG, "=== connectWsServer disconnect() ===");
        this.disconnect2Access();
        this.disconnect2InstanceWsServer();
        this.disconnect2Upload();
        this.disconnect2Download();
        this.disconnect2Transfer();
    }

    /**
     * Resets ping and pong counts, marks a user stop, cuts the socket only if connected, then
     * clears the slot so the next connect2Access builds a new connection.
     */
    @Override
    public void disconnect2Access() {
        LogUtils.i(TAG, "===disconnect2Access===");
        CloudPlayInfo cloudPlayInfo = this.mCloudPlayInfo;
        if (cloudPlayInfo != null) {
            cloudPlayInfo.setPingPong(0, 0);
        }
        // Set before cutOff so an onClose raised by the cut reports remote as false.
        this.isAccessStopByUser = true;
        WebSocketConnection webSocketConnection = this.mAccessSocket;
        if (webSocketConnection != null) {
            if (webSocketConnection.isConnected()) {
                this.mAccessSocket.cutOff();
                LogUtils.i(TAG, "===mAccessSocket  disconnect===");
            }
            this.mAccessSocket = null;
        }
    }

    /**
     * The stop flag is set even when no socket exists, so a later frame from a still-live handler
     * would be dropped.
     */
    @Override
    public void disconnect2Download() {
        LogUtils.i(TAG, "===disconnect2Download===");
        this.isDownloadStopByUser = true;
        WebSocketConnection webSocketConnection = this.mDownloadSocket;
        if (webSocketConnection != null) {
            if (webSocketConnection.isConnected()) {
                this.mDownloadSocket.cutOff();
                LogUtils.i(TAG, "===mDownloadSocket  disconnect===");
            }
            this.mDownloadSocket = null;
        }
    }

    /**
     * This flag also suppresses onDisconnect for the upload and download links, since their
     * onClose handlers read it.
     */
    @Override
    public void disconnect2InstanceWsServer() {
        LogUtils.i(TAG, "===disconnect2InstanceWsServer=== " + this.mInstanceSocketWsServer);
        this.isInputStopByUserWsServer = true;
        WebSocketConnection webSocketConnection = this.mInstanceSocketWsServer;
        if (webSocketConnection != null) {
            if (webSocketConnection.isConnected()) {
                this.mInstanceSocketWsServer.cutOff();
                LogUtils.i(TAG, "=== connectWsServer mInstanceSocket  disconnect===");
            }
            this.mInstanceSocketWsServer = null;
        }
    }

    /**
     * The transfer helper is kept after disconnect, so isConnect and sendTextMessage still ask it
     * for its state.
     */
    @Override
    public void disconnect2Transfer() {
        if (this.mTransferHelper != null) {
            this.mTransferHelper.innerDisconnect();
        }
    }

    /**
     * Same sequence as the download case: flag first, cut only if connected, then the slot is
     * nulled.
     */
    @Override
    public void disconnect2Upload() {
        LogUtils.i(TAG, "===disconnect2Upload===");
        this.isUploadStopByUser = true;
        WebSocketConnection webSocketConnection = this.mUploadSocket;
        if (webSocketConnection != null) {
            if (webSocketConnection.isConnected()) {
                this.mUploadSocket.cutOff();
                LogUtils.i(TAG, "===mUploadSocket  disconnect===");
            }
            this.mUploadSocket = null;
        }
    }

    /**
     * A null slot, TYPE_INSTANCE, or a transfer type with no helper all fall through to false.
     */
    @Override
    public boolean isConnect(WebSocketType webSocketType) {
        if (webSocketType == WebSocketType.TYPE_ACCESS) {
            WebSocketConnection webSocketConnection = this.mAccessSocket;
            if (webSocketConnection != null) {
                return webSocketConnection.isConnected();
            }
        } else if (webSocketType == WebSocketType.TYPE_UPLOAD) {
            WebSocketConnection webSocketConnection = this.mUploadSocket;
            if (webSocketConnection != null) {
                return webSocketConnection.isConnected();
            }
        } else if (webSocketType == WebSocketType.TYPE_DOWNLOAD) {
            WebSocketConnection webSocketConnection = this.mDownloadSocket;
            if (webSocketConnection != null) {
                return webSocketConnection.isConnected();
            }
        } else if (webSocketType == WebSocketType.TYPE_INSTANCE_WS_SERVER) {
            WebSocketConnection webSocketConnection = this.mInstanceSocketWsServer;
            if (webSocketConnection != null) {
                return webSocketConnection.isConnected();
            }
        } else if (webSocketType == WebSocketType.TYPE_TRANSFER && this.mTransferHelper != null) {
            return this.mTransferHelper.isConnected();
        }
        return false;
    }

    /**
     * Only the access and ws-server links have heartbeat recorders; any other type, or a type
     * whose recorder has not been made yet, returns false.
     */
    @Override
    public boolean isHearBeatNormal(WebSocketType webSocketType) {
        if (webSocketType == WebSocketType.TYPE_INSTANCE_WS_SERVER) {
            WebSocketHeartBeatRecorder webSocketHeartBeatRecorder = this.wsServerHeartBeat;
            return webSocketHeartBeatRecorder != null && webSocketHeartBeatRecorder.isNormal();
        }
        if (webSocketType == WebSocketType.TYPE_ACCESS) {
            WebSocketHeartBeatRecorder webSocketHeartBeatRecorder = this.accessHeartBeat;
            return webSocketHeartBeatRecorder != null && webSocketHeartBeatRecorder.isNormal();
        }
        return false;
    }

    /**
     * Removal goes by the observer's toString() key, so removing one observer also removes any
     * registered observer whose toString() value is equal; a null observer throws
     * NullPointerException.
     */
    @Override
    public void removeObserver(WebSocketType webSocketType, WebSocketObserver webSocketObserver) {
        if (webSocketType == WebSocketType.TYPE_ACCESS) {
            this.mAccessObservers.remove(webSocketObserver.toString());
        }
        if (webSocketType == WebSocketType.TYPE_INSTANCE_WS_SERVER) {
            this.mWsServerObservers.remove(webSocketObserver.toString());
        }
    }

    /**
     * Only ws-server, upload and download links take binary data; for other types the call does
     * nothing, and a closed link only logs.
     */
    @Override
    public void sendBinaryMessage(WebSocketType webSocketType, byte[] data) {
        if (webSocketType == WebSocketType.TYPE_INSTANCE_WS_SERVER) {
            if (this.mInstanceSocketWsServer != null && this.mInstanceSocketWsServer.isConnected()) {
                LogUtils.i(TAG, "sendBinaryMessage==send success:  " + data.length);
                this.mInstanceSocketWsServer.sendMessage(data, true);
            } else {
                LogUtils.i(TAG, "mInstanceSocketWsServer==send failed");
            }
        } else if (webSocketType == WebSocketType.TYPE_UPLOAD) {
            if (this.mUploadSocket != null && this.mUploadSocket.isConnected()) {
                this.mUploadSocket.sendMessage(data, true);
            } else {
                LogUtils.i(TAG, "mUploadSocket==send failed");
            }
        } else if (webSocketType == WebSocketType.TYPE_DOWNLOAD) {
            if (this.mDownloadSocket != null && this.mDownloadSocket.isConnected()) {
                this.mDownloadSocket.sendMessage(data, true);
            } else {
                LogUtils.i(TAG, "mDownloadSocket==send failed");
            }
        }
    }

    /**
     * Delegates to the three-argument overload with true as the extra flag.
     */
    @Override
    public void sendTextMessage(WebSocketType webSocketType, String message) {
        this.sendTextMessage(webSocketType, message, true);
    }

    @Override
    public void sendTextMessage(WebSocketType webSocketType, String message, boolean isBinaryData) {
        // Transfer and access failures go to mPlayerListener as ErrorType.OTHER errors when a
        // listener is set, while failures on the other three links are only logged.
        if (webSocketType == WebSocketType.TYPE_TRANSFER) {
            if (this.mTransferHelper != null && this.mTransferHelper.isConnected()) {
                this.mTransferHelper.sendTextMessage(message);
            } else if (this.mPlayerListener != null) {
                this.mPlayerListener.onError(ErrorType.OTHER, "mTransferHelper connection error");
            }
        }
        if (webSocketType == WebSocketType.TYPE_ACCESS) {
            if (this.mAccessSocket != null && this.mAccessSocket.isConnected()) {
                this.mAccessSocket.sendMessage(message);
            } else if (this.mPlayerListener != null) {
                this.mPlayerListener.onError(ErrorType.OTHER, "mAccessSocket connection error");
            }
        }
        if (webSocketType == WebSocketType.TYPE_INSTANCE_WS_SERVER) {
            if (this.mInstanceSocketWsServer != null && this.mInstanceSocketWsServer.isConnected()) {
                LogUtils.i(TAG, "ws server sendTextMessage==send success:  " + message);
                this.mInstanceSocketWsServer.sendMessage(message);
            } else {
                LogUtils.i(TAG, "mInstanceSocketWsServer==send failed");
            }
        }
        if (webSocketType == WebSocketType.TYPE_UPLOAD) {
            if (this.mUploadSocket != null && this.mUploadSocket.isConnected()) {
                LogUtils.i(TAG, "upload sendTextMessage==send success:  " + message);
                this.mUploadSocket.sendMessage(message);
            } else {
                LogUtils.i(TAG, "mUploadSocket==send failed");
            }
        }
        if (webSocketType == WebSocketType.TYPE_DOWNLOAD) {
            if (this.mDownloadSocket != null && this.mDownloadSocket.isConnected()) {
                LogUtils.i(TAG, "download sendTextMessage==send success:  " + message);
                this.mDownloadSocket.sendMessage(message);
            } else {
                LogUtils.i(TAG, "mDownloadSocket==send failed");
            }
        }
        return;
    }

    /**
     * A null config stores a default WebSocketConfig but leaves the numeric fields at their
     * current values rather than restoring the defaults.
     */
    @Override
    public void setConfig(WebSocketConfig config) {
        if (config == null) {
            this.mWebSocketConfig = new WebSocketConfig();
        } else {
            this.mWebSocketConfig = new WebSocketConfig(config);
            int accessPingInterval = config.getAccessPingInterval();
            int accessPingTimeoutCountMax = config.getAccessPingTimeoutCountMax();
            int framePayloadMaxSize = config.getFramePayloadMaxSize();
            int messagePayloadMaxSize = config.getMessagePayloadMaxSize();
            int saasLinkTimeOutSec = config.getSaasLinkTimeOutSec();
            int wsLinkTimeOutSec = config.getWsLinkTimeOutSec();
            // Non-positive ping settings fall back to 10 and 3; for example an interval of 0 gives
            // 10 and a count of 5 stays 5.
            this.mWebSocketHeartBeatInterval = accessPingInterval <= 0 ? 10 : accessPingInterval;
            this.mWebSocketHeartBeatTimeOutCountMax = accessPingTimeoutCountMax <= 0 ? 3 : accessPingTimeoutCountMax;
            // Payload sizes are configured in KB, timeouts in seconds.
            this.mFramePayloadMaxSize = framePayloadMaxSize <= 128 ? 131072 : framePayloadMaxSize * 1024;
            // The two ternaries are written in mirror form but pick the same way: values up to 128
            // give 131072 bytes, and 256 gives 256 * 1024 = 262144; any value above 2097151
            // overflows int.
            this.mMessagePayloadMaxSize = messagePayloadMaxSize > 128 ? messagePayloadMaxSize * 1024 : 131072;
            // Seconds become milliseconds, e.g. 8 gives 8000, while 0 or a negative value gives
            // 6000; any value above 2147483 overflows int.
            this.mSaasLinkTimeOut = saasLinkTimeOutSec <= 0 ? 6000 : saasLinkTimeOutSec * 1000;
            this.mWsLinkTimeOut = wsLinkTimeOutSec > 0 ? wsLinkTimeOutSec * 1000 : 6000;
        }
    }

}
