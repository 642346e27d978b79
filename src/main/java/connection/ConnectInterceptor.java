package connection;

import java.io.IOException;

import org.hmokhttp3.b0_2;
import org.hmokhttp3.t_2;
import org.hmokhttp3.v_2;
import org.hmokhttp3.y_2;

/** Opens a connection to the target server and proceeds to the next interceptor. */
public final class ConnectInterceptor implements t_2 {
  public final v_2 client;

  public ConnectInterceptor(v_2 client) {
    this.client = client;
  }

  @Override
  public b0_2 a(http.InterceptorChain chain) throws IOException {
    y_2 request = chain.request;
    StreamAllocator streamAllocation = chain.streamAllocation;

    // Requests other than GET get extensive health checks.
    boolean doExtensiveHealthChecks = !request.b.equals("GET");
    int connectTimeout = chain.connectTimeout;
    int readTimeout = chain.readTimeout;
    int writeTimeout = chain.writeTimeout;
    int pingInterval = client.B;
    boolean retryOnConnectionFailure = client.w;
    http.HttpCodec httpCodec;
    try {
      // The codec comes from a connection the allocator judged healthy. Retries follow the
      // client's retry flag, and the extensive check applies to non-GET requests.
      httpCodec = streamAllocation.findHealthyConnection(connectTimeout, readTimeout, writeTimeout, pingInterval,
          retryOnConnectionFailure, doExtensiveHealthChecks).newCodec(client, chain, streamAllocation);
      // The codec is published under the allocator's lock, the same lock the closing stream reads
      // it under, so that reader sees the new codec.
      synchronized (streamAllocation.lock) {
        streamAllocation.codec = httpCodec;
      }
    } catch (IOException e) {
      // Callers see connection failures as ConnectionFailedException rather than a bare
      // IOException.
      throw new ConnectionFailedException(e);
    }

    return chain.proceed(request, streamAllocation, httpCodec, streamAllocation.connection());
  }
}
