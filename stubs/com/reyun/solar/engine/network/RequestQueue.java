// Stand-in for the SolarEngine analytics SDK (com.reyun.solar.engine, not served): request queue
package com.reyun.solar.engine.network;

/** The SDK's request queue. */
public class RequestQueue {
    public interface RequestFilter {
        boolean apply(Request request);
    }

    /** True when the request is the tag being cancelled. */
    public static boolean matches(Object tag, Request request) {
        return request == tag;
    }
}
