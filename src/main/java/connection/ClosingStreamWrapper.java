/*
 * Web-socket stream pair that, on close, reports its stream as finished to the shared
 * StreamAllocator. It reads the allocator's codec under the allocator's lock, then calls
 * streamFinished after releasing that lock.
 */
package connection;

import java.io.IOException;

public final class ClosingStreamWrapper extends websocket.RealWebSocket.Streams {
  public final StreamAllocator streamAllocation;

  public ClosingStreamWrapper(CallTransmitter transmitter, boolean client, okio.BufferedSource source, okio.BufferedSink sink,
                                                StreamAllocator streamAllocation) {
    super(client, source, sink);
    this.streamAllocation = streamAllocation;
  }

  @Override
  public void close() throws IOException {
    http.HttpCodec codec;
    // Reading under the same lock ConnectInterceptor writes with makes a codec set on another
    // thread visible here.
    synchronized (streamAllocation.lock) {
      codec = streamAllocation.codec;
    }
    streamAllocation.streamFinished(true, codec, null);
  }
}
