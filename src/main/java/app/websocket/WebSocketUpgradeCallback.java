/*
 * Completes a WebSocket handshake from the HTTP response. A failed call, or a response rejected by
 * checkResponse, fails the session. Otherwise the callback takes over the connection as raw
 * streams, notifies the listener, sets up the reader and writer, and calls loopReader.
 */
package app.websocket;

import connection.CallTransmitter;
import connection.ClosingStreamWrapper;
import connection.StreamAllocator;
import internal.CloseUtils;

import java.io.IOException;
import java.net.ProtocolException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public final class WebSocketUpgradeCallback implements Callback {
public WebSocketUpgradeCallback(WebSocketSession listener, Request call) {
    super();
    this.listener = listener;
    this.call = call;
}

@Override
public void onFailure(Call call, IOException e) {
    this.listener.failWebSocket(e, null);
}

@Override
public void onResponse(Call call, Response response) {
    try {
        // A ProtocolException means the upgrade was rejected. The failure is reported first, then
        // the response is closed.
        this.listener.checkResponse(response);
    } catch (ProtocolException e) {
        this.listener.failWebSocket(e, response);
        CloseUtils.closeQuietly(response);
        return;
    }
    StreamAllocator streamAllocator = call.b.b;
    // The connection now carries WebSocket frames, so no new HTTP streams may be allocated on it.
    streamAllocator.noNewStreams();
    CallTransmitter transmitter = streamAllocator.connection();
    ClosingStreamWrapper closingStreamWrapper = new ClosingStreamWrapper(transmitter, true, transmitter.source, transmitter.sink, streamAllocator);
    try {
        this.listener.webSocketListener.e(response);
        StringBuilder tag = new StringBuilder();
        tag.append("OkHttp WebSocket ");
        WebSocketUpgradeCallback outer = this;
        tag.append(outer.call.url().redact());
        outer.listener.initReaderAndWriter(tag.toString(), closingStreamWrapper);
        // Clearing the read timeout lets the reader wait indefinitely between frames.
        streamAllocator.connection().socket.setSoTimeout(0);
        this.listener.loopReader();
    } catch (Exception e2) {
        this.listener.failWebSocket(e2, null);
        return;
    }
}

public final WebSocketSession listener;

public final Request call;
}
