/*
 * Interceptor that gives a request a live connection before later interceptors run. It gets the
 * StreamAllocator and timeouts from the chain and asks the allocator for a healthy connection. It
 * then builds a codec on that connection and publishes the codec on the allocator under its lock.
 * Finally it proceeds with the request, allocator, codec and connection.
 */
package connection;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Opens a connection to the target server and proceeds to the next interceptor. */
public final class ConnectInterceptor implements Interceptor {
  public final OkHttpClient client;

  public ConnectInterceptor(OkHttpClient client) {
    this.client = client;
  }

  @Override
  public Response intercept(Interceptor.Chain interceptorChain) throws IOException {
    // The cast throws ClassCastException for any other Chain implementation.
    http.InterceptorChain chain = (http.InterceptorChain) interceptorChain;
    Request request = chain.request;
    StreamAllocator streamAllocation = chain.streamAllocation;

    // Requests other than GET get extensive health checks.
    boolean doExtensiveHealthChecks = !request.method().equals("GET");
    int connectTimeout = chain.connectTimeout;
    int readTimeout = chain.readTimeout;
    int writeTimeout = chain.writeTimeout;
    int pingInterval = client.pingIntervalMillis();
    boolean retryOnConnectionFailure = client.retryOnConnectionFailure();
    http.HttpCodec httpCodec;
    try {
      httpCodec = streamAllocation.findHealthyConnection(connectTimeout, readTimeout, writeTimeout, pingInterval,
          retryOnConnectionFailure, doExtensiveHealthChecks).newCodec(client, chain, streamAllocation);
      synchronized (streamAllocation.lock) {
        streamAllocation.codec = httpCodec;
      }
    } catch (IOException e) {
      // Only failures from finding the connection or creating the codec are wrapped; an
      // IOException from chain.proceed propagates unchanged.
      throw new ConnectionFailedException(e);
    }

    return chain.proceed(request, streamAllocation, httpCodec, streamAllocation.connection());
  }
}
