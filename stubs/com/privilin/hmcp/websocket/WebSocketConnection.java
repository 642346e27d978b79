// Stand-in for the hmcp cloud-game SDK's websocket connection (com.privilin.hmcp.websocket.WebSocketConnection),
// on the Java-WebSocket client: it connects to the URI it is given with the SDK's sub-protocol, passes text
// and binary frames both ways, pings on the options' interval and reports each heartbeat step, and closes
// the socket after more missed pongs than the options allow.
package com.privilin.hmcp.websocket;

import android.content.Context;

import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.websocket.exceptions.WebSocketException;
import com.privilin.hmcp.websocket.interfaces.IWebSocketConnectionHandler.HeartBeatState;
import com.privilin.hmcp.websocket.types.WebSocketOptions;

import org.java_websocket.WebSocket;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.framing.Framedata;
import org.java_websocket.handshake.ServerHandshake;
import org.java_websocket.protocols.IProtocol;
import org.java_websocket.protocols.Protocol;

import java.net.URI;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;

public class WebSocketConnection {
    public static final String TAG = "WebSocketConnection";

    private final String name;
    private String tag;
    private boolean reconnected;
    private volatile Client client;
    private String uri;
    private String[] protocols;
    private Map<String, String> headers;
    private WebSocketConnectionHandler handler;
    private WebSocketOptions options;
    private Timer heartBeat;
    private volatile long pingSentAt;
    private volatile long pingPongCostTime;
    private volatile int missedPongs;

    public WebSocketConnection(String name, Context context) {
        this.name = name;
    }

    /** The connection's work runs on the client's own threads, so there is nothing to hand over. */
    public static void runWithExecutor(WebSocketConnection connection, ExecutorService executor) {
    }

    /** Posted tasks run on the client's own threads, so there is nothing left to run here. */
    public static void runPostedTask(WebSocketConnection connection) {
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public void setReconnected(boolean reconnected) {
        this.reconnected = reconnected;
    }

    public boolean isConnected() {
        Client current = client;
        return current != null && current.isOpen();
    }

    /** Round trip of the last answered ping, in ms. */
    public long getPingPongCostTime() {
        return pingPongCostTime;
    }

    public void connect(String uri, WebSocketConnectionHandler handler, WebSocketOptions options)
            throws WebSocketException {
        connect(uri, null, handler, options, null);
    }

    public void connect(String uri, String[] protocols, WebSocketConnectionHandler handler, WebSocketOptions options,
                        Map<String, String> headers) throws WebSocketException {
        this.uri = uri;
        this.protocols = protocols;
        this.handler = handler;
        this.options = options != null ? options : new WebSocketOptions();
        this.headers = headers;
        open();
    }

    /** Connects again to the last URI with the last handler and options. */
    public void reconnect() {
        if (uri == null || !reconnected) {
            return;
        }
        try {
            open();
        } catch (WebSocketException e) {
            LogUtils.e(TAG, name + " reconnect failed: " + e.getMessage());
        }
    }

    private synchronized void open() throws WebSocketException {
        URI target;
        try {
            target = new URI(uri);
        } catch (URISyntaxException | NullPointerException e) {
            throw new WebSocketException("invalid websocket uri: " + uri, e);
        }
        if (!"ws".equals(target.getScheme()) && !"wss".equals(target.getScheme())) {
            throw new WebSocketException("not a websocket uri: " + uri);
        }
        closeClient();
        List<IProtocol> offered = new ArrayList<>();
        if (protocols != null) {
            for (String protocol : protocols) {
                offered.add(new Protocol(protocol));
            }
        }
        offered.add(new Protocol(""));
        client = new Client(target, new Draft_6455(Collections.emptyList(), offered), headers,
                options.getSocketConnectTimeout());
        client.setConnectionLostTimeout(0);
        client.connect();
    }

    public void sendMessage(String text) {
        Client current = client;
        if (current != null && current.isOpen()) {
            current.send(text);
        }
    }

    public void sendMessage(byte[] data, boolean isBinary) {
        Client current = client;
        if (current == null || !current.isOpen()) {
            return;
        }
        if (isBinary) {
            current.send(data);
        } else {
            current.send(new String(data, StandardCharsets.UTF_8));
        }
    }

    /** Closes the socket normally; the handler hears onClose. */
    public void sendClose() {
        Client current = client;
        if (current != null) {
            current.close(1000);
        }
    }

    /** Drops the connection on the caller's request. */
    public void cutOff() {
        cutOff(true);
    }

    /** Drops the connection; with [notify] false the handler is not told of the close. */
    public synchronized void cutOff(boolean notify) {
        if (!notify) {
            handler = null;
        }
        closeClient();
    }

    private synchronized void closeClient() {
        stopHeartBeat();
        Client current = client;
        client = null;
        if (current != null) {
            current.close();
        }
    }

    private void startHeartBeat() {
        stopHeartBeat();
        final int interval = Math.max(1, options.getAutoPingInterval());
        missedPongs = 0;
        heartBeat = new Timer(name + "-heartbeat", true);
        heartBeat.schedule(new TimerTask() {
            @Override
            public void run() {
                Client current = client;
                WebSocketConnectionHandler h = handler;
                if (current == null || !current.isOpen()) {
                    return;
                }
                if (pingSentAt != 0 && ++missedPongs > options.getAutoPingTimeoutCountMax()) {
                    current.closeConnection(1006, "heartbeat timeout");
                    return;
                }
                try {
                    pingSentAt = System.currentTimeMillis();
                    current.sendPing();
                    if (h != null) {
                        h.onPing();
                        h.onHeartBeat(HeartBeatState.SEND_PING_SUCCESS, tag);
                    }
                } catch (RuntimeException e) {
                    if (h != null) {
                        h.onHeartBeat(HeartBeatState.SEND_PING_FAIL, tag);
                    }
                }
            }
        }, interval * 1000L, interval * 1000L);
    }

    private void stopHeartBeat() {
        if (heartBeat != null) {
            heartBeat.cancel();
            heartBeat = null;
        }
        pingSentAt = 0;
    }

    private final class Client extends WebSocketClient {
        Client(URI target, Draft_6455 draft, Map<String, String> headers, int connectTimeout) {
            super(target, draft, headers, connectTimeout);
        }

        private boolean current() {
            return client == this;
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
            WebSocketConnectionHandler h = handler;
            if (!current()) {
                return;
            }
            startHeartBeat();
            if (h != null) {
                h.onOpen();
            }
        }

        @Override
        public void onMessage(String message) {
            WebSocketConnectionHandler h = handler;
            if (current() && h != null) {
                h.onMessage(message);
            }
        }

        @Override
        public void onMessage(ByteBuffer bytes) {
            WebSocketConnectionHandler h = handler;
            if (current() && h != null) {
                byte[] data = new byte[bytes.remaining()];
                bytes.get(data);
                h.onMessage(data, true);
            }
        }

        @Override
        public void onWebsocketPong(WebSocket conn, Framedata f) {
            WebSocketConnectionHandler h = handler;
            missedPongs = 0;
            if (pingSentAt != 0) {
                pingPongCostTime = System.currentTimeMillis() - pingSentAt;
            }
            if (h != null) {
                h.onPong();
                h.onHeartBeat(HeartBeatState.RECEIVE_PANG_SUCCESS, tag);
            }
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            WebSocketConnectionHandler h = handler;
            if (client == this) {
                client = null;
                stopHeartBeat();
            } else if (client != null) {
                return;
            }
            if (h != null) {
                h.onClose(code, reason);
            }
        }

        @Override
        public void onError(Exception ex) {
            LogUtils.e(TAG, name + " error: " + ex.getMessage());
        }
    }
}
