// Stand-in for the SolarEngine analytics SDK (com.reyun.solar.engine, not served): network response
package com.reyun.solar.engine.network;

/** Response callbacks of the SDK's own network layer. */
public class Response {
    public interface Listener<T> {
        void onResponse(T response, Request request);
    }
}
