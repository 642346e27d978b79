package app.websocket;

import connection.CallTransmitter;
import connection.ClosingStreamWrapper;
import connection.StreamAllocator;
import internal.CloseUtils;

import java.io.IOException;
import java.net.ProtocolException;

import org.hmokhttp3.b0_2;
import org.hmokhttp3.f_2;
import org.hmokhttp3.x_2;
import org.hmokhttp3.y_2;

public final class WebSocketUpgradeCallback implements f_2 {
public WebSocketUpgradeCallback(WebSocketSession listener, y_2 call) {
    super();
    this.listener = listener;
    this.call = call;
}

@Override
public void a(IOException e) {
    this.listener.failWebSocket(e, null);
}

@Override
public void b(x_2 call, b0_2 response) {
    // A handshake rejected by checkResponse fails the socket with that response, then closes the
    // response, because no stream takes it over.
    try {
        this.listener.checkResponse(response);
    } catch (ProtocolException e) {
        this.listener.failWebSocket(e, response);
        CloseUtils.closeQuietly(response);
        return;
    }
    StreamAllocator streamAllocator = call.b.b;
    // The upgraded connection becomes the websocket's stream, so no further HTTP exchanges may be
    // allocated on it.
    streamAllocator.noNewStreams();
    CallTransmitter transmitter = streamAllocator.connection();
    ClosingStreamWrapper closingStreamWrapper = new ClosingStreamWrapper(transmitter, true, transmitter.source, transmitter.sink, streamAllocator);
    try {
        this.listener.webSocketListener.e(response);
        StringBuilder tag = new StringBuilder();
        tag.append("OkHttp WebSocket ");
        WebSocketUpgradeCallback outer = this;
        tag.append(outer.call.a_5.m());
        outer.listener.initReaderAndWriter(tag.toString(), closingStreamWrapper);
        // A timeout of 0 lets the reader loop block on reads indefinitely while waiting for
        // frames.
        streamAllocator.connection().socket.setSoTimeout(0);
        this.listener.loopReader();
    } catch (Exception e2) {
        // Failures after the upgrade reach failWebSocket with a null response.
        this.listener.failWebSocket(e2, null);
        return;
    }
}

public final WebSocketSession listener;

public final y_2 call;
}
